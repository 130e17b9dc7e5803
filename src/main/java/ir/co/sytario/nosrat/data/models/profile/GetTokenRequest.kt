/*
 * Request body that sends a refresh token together with version and source numbers.
 */
package ir.co.sytario.nosrat.data.models.profile

import com.google.gson.annotations.SerializedName

/**
 * versionNumber defaults to 22 and sourceType to 1 unless overridden. refreshToken may be null.
 */
data class GetTokenRequest(
    @SerializedName("refreshToken")
    val refreshToken: String?,
    @SerializedName("versionNumber")
    val versionNumber: Int = 22,
    @SerializedName("sourceType")
    val sourceType: Int = 1
)
