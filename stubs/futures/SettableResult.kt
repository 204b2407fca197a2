// Stand-in for WorkManager's SettableFuture (reached under a renamed package): completed by set or
// setException.
package futures

class SettableResult<V> : BaseFuture<V>() {
    fun set(value: V?) = complete(value ?: NULL)

    fun setException(throwable: Throwable) = complete(Failure(throwable))
}
