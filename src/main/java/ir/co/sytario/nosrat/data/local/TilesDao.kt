/*
 * Keeps the tiles table: bulk upsert, the observed full list, and complete clearing.
 */
package ir.co.sytario.nosrat.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ir.co.sytario.nosrat.data.models.Tile

@Dao
interface TilesDao {

    /**
     * REPLACE overwrites tiles with the same primary key instead of failing on conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(tiles: List<Tile>)


    @Query("SELECT * FROM tiles")
    fun all(): LiveData<List<Tile>>

    @Query("delete from tiles")
    suspend fun deleteAll()
}
