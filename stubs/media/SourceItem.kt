// Stand-in for a Media3 source item (reached under a renamed package).
package media

class SourceItem
