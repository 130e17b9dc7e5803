/*
 * Groups products under a title; Room stores only id and title, while Gson also fills products
 * from JSON.
 */
package ir.co.sytario.nosrat.data.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The id is kept in a column named productType.
 */
@Entity(tableName = "product_group")
data class ProductsGroup(
    @PrimaryKey @ColumnInfo(name = "productType") @SerializedName("id")    var id: Int,
    @SerializedName("title")    var title: String,
) {
    @Ignore
    @SerializedName("products")
    var products: List<Product>?=null
}
