package app.callbacks

/** A three-argument callback, such as a composable lambda taking its receiver, composer and change flags. */
interface TernaryCallback : (Any?, Any?, Any?) -> Any?
