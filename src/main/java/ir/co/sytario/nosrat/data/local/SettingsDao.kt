/*
 * Caches setting items, exposing them as LiveData and refreshing them through bulk insert or full
 * deletion.
 */
package ir.co.sytario.nosrat.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ir.co.sytario.nosrat.data.models.profile.SettingItem

@Dao
interface SettingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(settings: List<SettingItem>)


    @Query("SELECT * FROM settings")
    fun all(): LiveData<List<SettingItem>>

    /**
     * Running this before insert lets a refresh drop items absent from the new list.
     */
    @Query("delete from settings ")
    suspend fun deleteAll()
}
