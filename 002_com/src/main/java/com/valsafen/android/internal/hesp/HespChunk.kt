/*
 * Loads one HESP chunk for a Media3 Loader. The data source is wrapped in a StatsDataSource that
 * also reports to the transfer listener. It is opened at dataSpec, and the fragmented MP4
 * extractor reads from it until end of input or until the load is canceled. The source is closed
 * in every case. The track format, selection and data type are not used here; they are kept for
 * whoever handles the finished load.
 */
package com.valsafen.android.internal.hesp

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.StatsDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import java.util.concurrent.atomic.AtomicLong

/**
 * One HESP chunk load: opens [dataSpec] and passes everything it reads through [extractor].
 */
internal class HespChunk(
    dataSourceFactory: DataSource.Factory,
    val dataSpec: DataSpec,
    private val extractor: FragmentedMp4Extractor,
    transferListener: TransferListener,
    val trackFormat: Format,
    val trackSelection: ExoTrackSelection,
    val dataType: Int,
) : Loader.Loadable {
    /**
     * A distinct id for each chunk, taken from one shared counter, so the first chunk gets 1.
     */
    val loadTaskId = nextLoadTaskId.incrementAndGet()
    val dataSource = StatsDataSource(dataSourceFactory.createDataSource()).apply {
        addTransferListener(transferListener)
    }

    /**
     * Volatile because cancelLoad is called from a thread other than the one running load. The
     * read loop checks this flag before each read.
     */
    @Volatile
    private var canceled = false

    override fun cancelLoad() {
        canceled = true
    }

    override fun load() {
        try {
            dataSource.open(dataSpec)
            while (!canceled && extractor.read(dataSource) != C.RESULT_END_OF_INPUT) {
                // One box per read.
            }
        } finally {
            // Runs even when open or a read throws, so the source is never left open.
            dataSource.close()
        }
    }

    private companion object {
        val nextLoadTaskId = AtomicLong()
    }
}
