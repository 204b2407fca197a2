// Stand-in for a Media3 sample track type (reached under a renamed package); callers only cast to it.
package sample

interface SampleTrack
