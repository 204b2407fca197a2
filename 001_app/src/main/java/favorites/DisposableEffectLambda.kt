package favorites

// Names the DisposableEffect body that FavoritesNavLambda hands out; [classId] selects which one, and the first
// commit holds no body for it.
class DisposableEffectLambda(val classId: Int)
