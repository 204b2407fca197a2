// Stand-in for Media3's ExtractorInput.
package androidx.media3.extractor

interface ExtractorInput
