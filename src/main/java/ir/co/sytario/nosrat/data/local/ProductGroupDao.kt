/*
 * Writes, clears and observes product_group rows, selecting them by their productType integer.
 */
package ir.co.sytario.nosrat.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ir.co.sytario.nosrat.data.models.ProductsGroup

@Dao
interface ProductGroupDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(group: ProductsGroup)

    @Query("DELETE FROM product_group WHERE productType = :type")
    suspend fun deleteAll(type: Int)

    /**
     * Emits null while no row matches. If several rows match, the single-object LiveData gets the
     * first one.
     */
    @Query("select * from product_group where productType = :id")
    fun get(id: Int): LiveData<ProductsGroup?>

}
