/*
 * Models a tile with a title, an image address and a large flag, stored in the Room tiles table
 * and parsed by Gson.
 */
package ir.co.sytario.nosrat.data.models

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "tiles")
data class Tile(
    @PrimaryKey @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("large") val large: Boolean,
    @SerializedName("imageAddress") val imageAddress: String,
    @Embedded @SerializedName("url") val url: UrlModel
)
