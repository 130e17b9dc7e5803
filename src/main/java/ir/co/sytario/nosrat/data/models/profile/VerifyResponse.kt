/*
 * Verification reply; the refresh token is its only mapped field.
 */
package ir.co.sytario.nosrat.data.models.profile

import com.google.gson.annotations.SerializedName

data class VerifyResponse(
    @SerializedName("refreshToken") val refreshToken: String,
)
