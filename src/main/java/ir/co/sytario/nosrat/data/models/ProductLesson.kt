/*
 * Models one lesson of a product, stored in the Room lessons table and parsed by Gson, with
 * productId linking it to its product.
 */
package ir.co.sytario.nosrat.data.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The JSON key isComplete is stored in the isCompleted column.
 */
@Entity(tableName = "lessons")
data class ProductLesson(
    @PrimaryKey @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("product_id") var productId: Int,
    @SerializedName("encryptedFileAddress") val encryptedFileAddress: String?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("isFree") val isFree: Boolean,
    @SerializedName("number") val number: Int,
    @ColumnInfo(name = "isCompleted") @SerializedName("isComplete") val isComplete: Boolean,
) {
    var type = ProductType.Video

    /**
     * Being transient, Gson neither reads nor writes it.
     */
    @Transient
    var progress: Int = -2
}
