package ir.co.sytario.nosrat.data.models

import com.google.gson.annotations.SerializedName

data class ProductsGroup(
    @SerializedName("id")    var id: Int,
    @SerializedName("title")    var title: String,
) {
    /**
     * Outside the constructor, so equals and copy ignore it; null when JSON omits it.
     */
    @SerializedName("products")
    var products: List<Product>?=null
}
