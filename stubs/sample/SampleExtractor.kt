// Stand-in for Media3's single-sample-format extractor (reached under a renamed package): reads no media;
// it keeps the MIME type and flags it is given.
package sample

import extractor.Extractor

class SampleExtractor(val mimeType: String, val flags: Int) : Extractor
