// Stand-in for an obfuscated image library callback (H4.f_2) with the member DeviceNetworkHelper overrides.
package H4

import android.graphics.Bitmap

interface f_2 {
    fun u(result: H5.a_2?, bitmap: Bitmap?)
}
