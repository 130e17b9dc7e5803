/*
 * Request body for sending the push token; callers need to supply only the token.
 */
package ir.co.sytario.nosrat.data.models.profile

import com.google.gson.annotations.SerializedName
import ir.co.sytario.nosrat.utils.Utils

/**
 * By default, deviceName comes from Utils.getDeviceModel() each time an instance is built,
 * deviceId stays null and the numeric fields are fixed values.
 */
data class UpdateFirebaseRequest(
    @SerializedName("firebaseToken") val firebaseToken: String,
    @SerializedName("deviceId") val deviceId: String? = null,
    @SerializedName("deviceName") val deviceName: String = Utils.getDeviceModel(),
    @SerializedName("versionNumber") val versionNumber: Int = 22,
    @SerializedName("deviceType") val deviceType: Int = 1,
    @SerializedName("sourceType") val sourceType: Int = 1,
)
