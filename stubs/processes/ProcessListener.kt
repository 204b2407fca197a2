// Stand-in for the monitoring SDK's process name listener, reached under a renamed package.
package processes

interface ProcessListener {
    fun setProcessName(name: String)
}
