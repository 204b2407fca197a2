// Stand-in for Media3's HlsMediaChunkExtractor (obfuscated E2.n): extracts the samples of one HLS
// segment into an extractor output.
package E2;

import java.io.IOException;

public interface n {
    void init(S2.p extractorOutput);

    /** Returns false once the input is exhausted. */
    boolean read(S2.o_2 extractorInput) throws IOException;

    boolean isPackedAudioExtractor();

    boolean isReusable();

    n recreate();

    void onTruncatedSegmentParsed();
}
