package app.handlers

/** An action picked by kind. */
class HandlerAction(val kind: Int)
