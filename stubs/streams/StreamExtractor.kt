// Stand-in for a Media3 stream extractor (reached under a renamed package): reads no media.
package streams

import extractor.Extractor

class StreamExtractor : Extractor
