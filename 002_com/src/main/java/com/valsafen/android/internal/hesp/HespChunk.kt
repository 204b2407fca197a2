package com.valsafen.android.internal.hesp

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.datasource.StatsDataSource
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import java.util.concurrent.atomic.AtomicLong
import O2.B_2
import u2.I_2
import u2.g
import u2.l_2

/**
 * One HESP chunk load: opens [dataSpec] and passes everything it reads through [extractor].
 */
internal class HespChunk(
    dataSourceFactory: g,
    val dataSpec: l_2,
    private val extractor: FragmentedMp4Extractor,
    transferListener: I_2,
    val trackFormat: Format,
    val trackSelection: ExoTrackSelection,
    val dataType: Int,
) : B_2 {
    val loadTaskId = nextLoadTaskId.incrementAndGet()
    val dataSource = StatsDataSource(dataSourceFactory.createDataSource()).apply {
        addTransferListener(transferListener)
    }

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
            dataSource.close()
        }
    }

    private companion object {
        val nextLoadTaskId = AtomicLong()
    }
}
