// Stand-in for a node of an outside node-tree library, reached under this name.
package nodes

interface Node
