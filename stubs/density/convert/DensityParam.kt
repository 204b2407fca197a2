// Stand-in for Compose UI's boxed Constraints, as a layout lambda receives it: [value] is the packed constraints.
package density.convert

class DensityParam(val value: Long)
