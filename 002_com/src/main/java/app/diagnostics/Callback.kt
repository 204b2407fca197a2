package app.diagnostics

/** Receives the one result of a diagnostics request. */
interface Callback {
    /**
     * Called at most once per request, instead of onFailure.
     */
    fun onSuccess(data: Any?)

    fun onFailure(error: CommandError)
}
