// Stand-in for Media3's HorizontalTextInVerticalContextSpan (reached under a renamed name); it carries no data.
package text

class VerticalContextSpan
