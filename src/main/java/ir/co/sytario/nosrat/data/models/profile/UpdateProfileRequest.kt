/*
 * Single-field request body that carries the profile's full name, which may be null.
 */
package ir.co.sytario.nosrat.data.models.profile

import com.google.gson.annotations.SerializedName

data class UpdateProfileRequest(
    @SerializedName("fullName") val fullName: String?,
)
