// Stand-in for Media3's default container extractor (reached under a renamed package): reads no media.
package fallback

import extractor.Extractor

class DefaultExtractor : Extractor
