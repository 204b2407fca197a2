// Stand-in for Media3's CueGroup (reached under a renamed package): handed to listeners as it is.
package text

class CueSet
