/*
 * Caches products by type, their lessons and the my_products list. LiveData methods serve
 * observers, while suspend methods serve coroutine reads and refreshes.
 */
package ir.co.sytario.nosrat.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ir.co.sytario.nosrat.data.models.MyProduct
import ir.co.sytario.nosrat.data.models.Product
import ir.co.sytario.nosrat.data.models.ProductLesson

@Dao
interface ProductsDao {
    /**
     * The 'is' operator compares like '=' but also matches null.
     */
    @Query("select * from products where type is :type")
    fun all(type: Int): LiveData<List<Product>>


    @Query("select * from products where id is :id")
    fun get(id: Int): LiveData<Product?>


    /**
     * One-shot read of the same rows as all, for coroutines that need the list at once.
     */
    @Query("select * from products where type is :type")
    suspend fun getAll(type: Int): List<Product>?

    @Query("delete from products where type is :type")
    suspend fun deleteAll(type: Int)

    /**
     * REPLACE overwrites by primary key; products of that type missing from the list stay until
     * deleteAll(type).
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(products: List<Product>)

    @Query("select * from lessons where productId is :id")
    fun lessons(id: Int): LiveData<List<ProductLesson>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLessons(lessons: List<ProductLesson>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addToMyProducts(products: List<MyProduct>)

    @Query("select * from my_products")
    fun myProducts(): LiveData<List<MyProduct>>

    /**
     * Sets isCompleted on one lesson; an unknown id changes no row. Observers of lessons are
     * notified of the change.
     */
    @Query("update lessons set isCompleted = 1 where id = :id")
    suspend fun setAsCompleted(id: Int)


}
