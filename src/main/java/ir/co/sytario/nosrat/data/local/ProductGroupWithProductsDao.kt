/*
 * Observes the product_group row for a type as a ProductGroupWithProducts.
 */
package ir.co.sytario.nosrat.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import ir.co.sytario.nosrat.data.models.ProductGroupWithProducts

@Dao
interface ProductGroupWithProductsDao {

    /**
     * Transaction makes Room run this read and any related queries as one consistent read; emits
     * null without a match.
     */
    @Transaction
    @Query("Select * from product_group where productType = :id")
    fun get(id: Int): LiveData<ProductGroupWithProducts?>
}
