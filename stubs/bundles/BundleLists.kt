// Stand-in for Media3's bundle collection helper, reached under a renamed package.
package bundles

import android.os.Bundle
import transform.Transformer

object BundleLists {
    /** Each element of list turned into a Bundle by toBundle, in order. */
    @JvmStatic
    fun toBundleArrayList(list: List<*>, toBundle: Transformer): ArrayList<Bundle> =
        list.mapTo(ArrayList(list.size)) { toBundle.apply(it) as Bundle }
}
