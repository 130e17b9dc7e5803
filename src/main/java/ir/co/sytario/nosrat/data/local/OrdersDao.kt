/*
 * Observes all cached orders as LiveData and changes them in bulk.
 */
package ir.co.sytario.nosrat.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ir.co.sytario.nosrat.data.models.Order

@Dao
interface OrdersDao {
    @Query("select * from orders")
    fun all(): LiveData<List<Order>>
    /**
     * A row with an existing id is overwritten, but orders missing from the list stay until
     * deleteAll runs.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(items: List<Order>)

    @Query("delete from orders")
    suspend fun deleteAll()
}
