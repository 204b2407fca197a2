// Stand-in for a group node of an outside node-tree library, reached under this name: it holds its children.
package nodes

class NodeGroup(val children: List<Node>)
