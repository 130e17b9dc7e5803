/*
 * User profile read by Gson and stored inside ApiToken under the profile_ column prefix.
 */
package ir.co.sytario.nosrat.data.models.profile

import com.google.gson.annotations.SerializedName

/**
 * fullName and avatarAddress are mutable and default to null. phoneNumber is the only argument
 * without a default, and totalMoney starts at 0.
 */
data class Profile(
    @SerializedName("fullName")
    var fullName: String? = null,
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("totalMoney")
    val totalMoney: Int = 0,
    @SerializedName("avatarAddress")
    var avatarAddress: String? = null
)
