// Stand-in for a Media3 file extractor (reached under a renamed package): reads no media.
package files

import extractor.Extractor

class FileExtractor : Extractor
