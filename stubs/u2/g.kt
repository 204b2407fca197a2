// Stand-in for Media3's DataSource.Factory (obfuscated u2.g).
package u2

import androidx.media3.datasource.DataSource

fun interface g {
    fun createDataSource(): DataSource
}
