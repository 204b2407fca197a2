// Stand-in for the monitoring SDK's clock, reached under a renamed package.
package clocks

interface Clock {
    fun timestamp(): Long
}
