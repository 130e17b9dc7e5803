/*
 * Describes an app version as read by Gson and stored inside ApiToken's version_ columns.
 */
package ir.co.sytario.nosrat.data.models.profile

import com.google.gson.annotations.SerializedName

/**
 * Only url is declared nullable, and isForce is a plain Boolean flag.
 */
data class AppVersionModel(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("isForce")
    val isForce: Boolean,
    @SerializedName("number")
    val number: Int,
    @SerializedName("url")
    val url: String?
)
