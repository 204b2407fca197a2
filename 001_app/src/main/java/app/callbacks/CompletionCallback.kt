package app.callbacks

/** Called once work completes; returns its result. */
interface CompletionCallback : () -> Any
