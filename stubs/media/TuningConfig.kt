// Stand-in for a Media3 internal object made with three settings (reached under a renamed package): keeps them.
package media

class TuningConfig(@JvmField val count: Int, @JvmField val factor: Float, @JvmField val flag: Boolean)
