package app.ui

/** The padding, in dp, that the inset layouts (ComposeLambdaWrapper ids 0 and 1) take off each side. */
object PaddingInsets {
    /**
     * This is taken off each side, so an inset child spans 16 dp more than its layout.
     */
    const val horizontal = 8f
    const val vertical = 8f
}
