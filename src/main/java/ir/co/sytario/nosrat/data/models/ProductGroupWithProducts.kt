package ir.co.sytario.nosrat.data.models

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A group row with the products whose groupId equals the group's id (its productType column).
 */
data class ProductGroupWithProducts(
    @Embedded val group: ProductsGroup,
    @Relation(parentColumn = "productType", entityColumn = "groupId")
    val products: List<Product>
)
