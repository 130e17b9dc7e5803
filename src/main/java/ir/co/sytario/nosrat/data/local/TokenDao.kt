package ir.co.sytario.nosrat.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ir.co.sytario.nosrat.data.models.profile.ApiToken

@Dao
interface TokenDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(profile: ApiToken)


    /**
     * Reads one row, or null while the table is empty; with several stored tokens, which one is
     * returned is unspecified.
     */
    @Query("SELECT * FROM api_token limit 1")
    fun get(): LiveData<ApiToken>

    @Query("SELECT * FROM api_token limit 1")
    suspend fun getNow(): ApiToken?

    @Query("delete from api_token")
    suspend fun delete()
}
