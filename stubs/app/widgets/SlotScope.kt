// Stand-in for a Compose Material slot's receiver scope (the column of a slot's content).
package app.widgets

interface SlotScope
