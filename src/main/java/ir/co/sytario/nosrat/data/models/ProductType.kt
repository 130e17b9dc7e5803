/*
 * Maps the JSON mediaType values 0 and 1 to Video and Audio.
 */
package ir.co.sytario.nosrat.data.models

import com.google.gson.annotations.SerializedName

enum class ProductType {
    @SerializedName("0")
    Video,

    @SerializedName("1")
    Audio,
}
