package navigation

// Where a video deeplink navigates to.
sealed interface VideoTarget
