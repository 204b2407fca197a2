// Stand-in for Compose foundation's LazyGridItemScope: the receiver of a lazy grid item's content.
package app.grid

interface GridItemScope
