/*
 * Room row of my_products, also filled by Gson from the listed JSON keys.
 */
package ir.co.sytario.nosrat.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Id is the key, so addToMyProducts overwrites rows with the same id. Converters stores type as
 * its ordinal.
 */
@Entity(tableName = "my_products")
data class MyProduct(
    @PrimaryKey
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: ProductType,
    @SerializedName("price")
    val price: String,
    @SerializedName("lessonCount")
    val lessonCount: Int,
    @SerializedName("coverAddress")
    val coverAddress: String
)
