/*
 * Holds one key/value setting, stored in a Room settings table and filled from JSON by Gson.
 */
package ir.co.sytario.nosrat.data.models.profile

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * key is the primary key, so each setting id has at most one row.
 */
@Entity(tableName = "settings")
data class SettingItem(
    @PrimaryKey
    @SerializedName("key")
    val key: Int,
    @SerializedName("value")
    val value: String
) {
    /**
     * Integer ids meant for key, each naming which setting a row's value holds.
     */
    companion object {
        const val aboutUs = 0
        const val telegram = 1
        const val instagram = 2
        const val phoneNumber = 3
        const val whatsApp = 4
        const val website = 5
    }
}
