package ir.co.sytario.nosrat.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map

/**
 * Loading first, then the cached rows as success. The network result is saved into the database,
 * whose LiveData then re-emits; a failed call emits the error once and goes back to the cache.
 */
fun <T, A> performGetOperation(
    databaseQuery: () -> LiveData<T>,
    networkCall: suspend () -> Resource<A>,
    saveCallResult: suspend (A) -> Unit
): LiveData<Resource<T>> = liveData {
    emit(Resource.loading())
    val source = databaseQuery.invoke().map { Resource.success<T>(it) }
    emitSource(source)

    val response = networkCall.invoke()
    if (response.success) {
        response.data?.let { saveCallResult(it) }
    } else if (response.failed) {
        emit(Resource.error(response.message ?: ""))
        emitSource(source)
    }
}

/**
 * Loading first, then the call's own Resource. Nothing is cached.
 */
fun <T> performRemoteGetOperation(networkCall: suspend () -> Resource<T>): LiveData<Resource<T>> =
    liveData {
        emit(Resource.loading())
        emit(networkCall.invoke())
    }
