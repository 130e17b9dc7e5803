/*
 * Request body for checking a one-time code against a phone number, which also sends device and
 * push-token details.
 */
package ir.co.sytario.nosrat.data.models.profile

import com.google.gson.annotations.SerializedName
import ir.co.sytario.nosrat.utils.Utils

/**
 * Callers pass the first five fields and the rest default; the JSON key here is fireBaseToken,
 * unlike firebaseToken in UpdateFirebaseRequest.
 */
data class VerifyOtpRequest(
    @SerializedName("code") val code: String,
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("fullName") val fullName: String?,
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("fireBaseToken") val fireBaseToken: String?,
    @SerializedName("deviceName") val deviceName: String = Utils.getDeviceModel(),
    @SerializedName("versionNumber") val versionNumber: Int = 22,
    @SerializedName("deviceType") val deviceType: Int = 1,
    @SerializedName("sourceType") val sourceType: Int = 1,
    @SerializedName("client") val client: Int = 0,
)
