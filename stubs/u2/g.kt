// Stand-in for Media3's DataSource.Factory (obfuscated u2.g): the stand-in DataSource.Factory under this name.
package u2

typealias g = androidx.media3.datasource.DataSource.Factory
