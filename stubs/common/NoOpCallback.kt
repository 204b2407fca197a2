// Stand-in for the monitoring SDK's callback that does nothing (reached under a renamed package).
package common

class NoOpCallback private constructor() {
    companion object {
        @JvmField val instance = NoOpCallback()
    }
}
