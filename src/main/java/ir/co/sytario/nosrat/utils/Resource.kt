/*
 * Holds an operation's state, optional data and message, with Gson field names for
 * (de)serialization. The factories pair each status with its fields, and the flags test the
 * status.
 */
package ir.co.sytario.nosrat.utils

import com.google.gson.annotations.SerializedName

data class Resource<out T>(
    @SerializedName("status") val status: Status,
    @SerializedName("data") val data: T?,
    @SerializedName("message") val message: String?
) {

    val success: Boolean
        get() {
            return status == Status.SUCCESS
        }
    val loading: Boolean
        get() {
            return status == Status.LOADING
        }
    val failed: Boolean
        get() {
            return status == Status.ERROR
        }

    companion object {

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        /**
         * Only errors carry a message; `data` can still hold earlier content.
         */
        fun <T> error(message: String, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, message)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }
}
