/*
 * Room row of the orders table, also filled by Gson; title may be null.
 */
package ir.co.sytario.nosrat.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * JSON gives paymentType as "1", "2" or "3", but Converters stores it as ordinals 0, 1 or 2.
 */
@Entity(tableName = "orders")
data class Order(
    @PrimaryKey
    @SerializedName("id")
    val id: Int,
    @SerializedName("createDate")
    val createDate: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("imageAddress")
    val imageAddress: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("productId")
    val productId: Int,
    @SerializedName("paymentType")
    val paymentType: PaymentType
)
