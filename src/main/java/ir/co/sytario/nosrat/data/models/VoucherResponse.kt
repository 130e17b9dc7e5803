/*
 * Holds one voucher as Gson reads it from JSON, matching each property to the key named in its
 * SerializedName.
 */
package ir.co.sytario.nosrat.data.models

import com.google.gson.annotations.SerializedName

/**
 * Price is kept as text rather than a number, unlike the integer id, type and lessonCount.
 */
data class VoucherResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("price")
    val price: String,
    @SerializedName("lessonCount")
    val lessonCount: Int,
    @SerializedName("coverAddress")
    val coverAddress: String
)
