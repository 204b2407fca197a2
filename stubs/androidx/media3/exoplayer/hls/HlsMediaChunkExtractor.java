// Stand-in for Media3's HlsMediaChunkExtractor: extracts the samples of one HLS
// segment into an extractor output.
package androidx.media3.exoplayer.hls;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import java.io.IOException;

public interface HlsMediaChunkExtractor {
    void init(ExtractorOutput extractorOutput);

    /** Returns false once the input is exhausted. */
    boolean read(ExtractorInput extractorInput) throws IOException;

    boolean isPackedAudioExtractor();

    boolean isReusable();

    HlsMediaChunkExtractor recreate();

    void onTruncatedSegmentParsed();
}
