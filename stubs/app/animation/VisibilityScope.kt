// Stand-in for Compose animation's AnimatedVisibilityScope: the receiver of animated-visibility content.
package app.animation

interface VisibilityScope
