/*
 * Carries the single Boolean the server returns under needInformation.
 */
package ir.co.sytario.nosrat.data.models.profile

import com.google.gson.annotations.SerializedName

data class SendOtpResponse(
    @SerializedName("needInformation")
    val needInformation: Boolean
)
