package ir.co.sytario.nosrat.data.models.profile

import com.google.gson.annotations.SerializedName

/**
 * There is no no-arg constructor, so Gson does not apply the userId default of 1 when decoding. A
 * missing user_id decodes as 0. token is a var, so it can be swapped without copying the object.
 */
data class ApiToken(
    @SerializedName("user_id")
    val userId: Int = 1,
    @SerializedName("token")
    var token: TokenModel,
    @SerializedName("profile")
    val profile: Profile,
    @SerializedName("appVersion")
    val appVersion: AppVersionModel? = null,
)
