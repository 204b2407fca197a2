package app.resource

/** Identifies the resource whose timestamps are tracked. */
class DispatchResourceId(val id: String)
