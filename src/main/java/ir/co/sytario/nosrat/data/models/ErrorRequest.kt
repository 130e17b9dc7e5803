/*
 * Gson error report with an optional message, device details and the isPwa flag. It is also
 * Java-serializable.
 */
package ir.co.sytario.nosrat.data.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ErrorRequest (
    @SerializedName("error")
    val error: String?,
    @SerializedName("deviceInfo")
    val deviceInfo: String,
    @SerializedName("isPwa")
    val isPwa: Boolean
) : Serializable
