/*
 * Gson-mapped token pair with expiry; each property reads the JSON key of the same name.
 */
package ir.co.sytario.nosrat.data.models.profile

import com.google.gson.annotations.SerializedName

data class TokenModel(
    @SerializedName("token") val token: String,
    @SerializedName("expireDate") val expireDate: Long,
    @SerializedName("refreshToken") val refreshToken: String,
)
