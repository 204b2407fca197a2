// Stand-in for an outside type (reached under a renamed package) that a three-argument callback takes first.
package invocation

interface Invocable
