// Stand-in for a Media3 container extractor (reached under a renamed package): reads no media.
package containers

import extractor.Extractor

class ContainerExtractor : Extractor
