/*
 * Serves as both a Room row and a Gson target for the login result, with the nested token, profile
 * and version objects flattened into one table.
 */
package ir.co.sytario.nosrat.data.models.profile

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * userId defaults to 1, so rows built without an id share one primary key. Each embedded object's
 * columns carry its prefix. A null appVersion leaves the version_ columns null.
 */
@Entity(tableName = "api_token")
data class ApiToken(
    @PrimaryKey
    @SerializedName("user_id")
    val userId: Int = 1,
    @Embedded(prefix = "token_")
    @SerializedName("token")
    var token: TokenModel,
    @Embedded(prefix = "profile_")
    @SerializedName("profile")
    val profile: Profile,
    @Embedded(prefix = "version_")
    @SerializedName("appVersion")
    val appVersion: AppVersionModel? = null,
)
