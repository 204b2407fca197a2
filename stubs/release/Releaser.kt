// Stand-in for a library marker interface (reached under a renamed package); it declares no members.
package release

interface Releaser
