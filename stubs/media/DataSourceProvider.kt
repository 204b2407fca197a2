// Stand-in for Media3's HlsDataSourceFactory: a data source for a data type.
package media

import androidx.media3.datasource.DataSource

fun interface DataSourceProvider {
    fun createDataSource(dataType: Int): DataSource
}
