// Stand-in for the monitoring SDK's tracker factory (reached under a renamed package): makes a tracker of the
// class a descriptor names, through its no-argument constructor.
package tracking

object TrackerFactory {
    @JvmStatic
    fun create(descriptor: Class<out Tracker>): Tracker = descriptor.getDeclaredConstructor().newInstance()
}
