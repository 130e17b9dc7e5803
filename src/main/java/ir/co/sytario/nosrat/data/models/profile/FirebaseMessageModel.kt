/*
 * Holds a push message's title, description and link object as Gson reads them.
 */
package ir.co.sytario.nosrat.data.models.profile

import com.google.gson.annotations.SerializedName
import ir.co.sytario.nosrat.data.models.UrlModel

/**
 * Every field is nullable, so callers must cope with any of them being absent.
 */
data class FirebaseMessageModel(
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("url")
    val url: UrlModel?,
)
