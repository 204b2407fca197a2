// Stand-in for Media3's list of cues (reached under a renamed package): handed to listeners as it is.
package cues

class CueList
