/*
 * Models a product both as a row of the Room products table and as a Gson-parsed API object, with
 * @SerializedName tying each property to its JSON key.
 */
package ir.co.sytario.nosrat.data.models

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The property names type and purchaseKey differ from their JSON keys mediaType and bazzarSku.
 */
@Entity(tableName = "products")
data class Product(
    @PrimaryKey @SerializedName("id")    val id: Int,
    @SerializedName("groupId")    var groupId: Int?,
    @SerializedName("title")    val title: String,
    @SerializedName("categoryTitle")    val categoryTitle: String,
    @SerializedName("mediaType") val type: ProductType,
    @SerializedName("price") val price: String,
    @SerializedName("position") val position: Double,
    @SerializedName("lessonCount") val lessonCount: Int,
    @SerializedName("coverAddress") val coverAddress: String?,
    @SerializedName("bazzarSku") val purchaseKey: String?,
    @SerializedName("hasAccess") val hasAccess: Boolean,
) {
    /**
     * Room skips lessons, so only Gson fills it from JSON.
     */
    @Ignore
    @SerializedName("lessons")
    var lessons: List<ProductLesson>? = null
        private set
}
