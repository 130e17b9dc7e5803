package ir.co.sytario.nosrat.data.remote

import ir.co.sytario.nosrat.utils.Resource
import retrofit2.Response

/**
 * Turns a service call into a Resource: a 2xx status gives success with the body, any other
 * status or a thrown exception gives an error with a message. Nothing is thrown to the caller.
 */
abstract class BaseDataSource {

    protected suspend fun <T> getResult(call: suspend () -> Response<T>): Resource<T> {
        return try {
            val response = call()
            // A 2xx with no body is still a success, with null data.
            if (response.isSuccessful) Resource.success(response.body())
            else Resource.error("${response.code()} ${response.message()}")
        } catch (e: Exception) {
            Resource.error(e.message ?: e.toString())
        }
    }
}
