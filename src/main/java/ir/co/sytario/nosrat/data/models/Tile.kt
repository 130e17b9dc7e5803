package ir.co.sytario.nosrat.data.models

import com.google.gson.annotations.SerializedName

/**
 * url is a nested UrlModel, and its type decides the action.
 */
data class Tile(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("large") val large: Boolean,
    @SerializedName("imageAddress") val imageAddress: String,
    @SerializedName("url") val url: UrlModel
)
