/*
 * Request body that asks for a one-time code for a phone number.
 */
package ir.co.sytario.nosrat.data.models.profile

import com.google.gson.annotations.SerializedName

/**
 * sourceType defaults to 1, but client has no default and must always be passed.
 */
data class SendOtpRequest(
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("sourceType")
    val sourceType: Int = 1,
    @SerializedName("client")
    val client: Int
)
