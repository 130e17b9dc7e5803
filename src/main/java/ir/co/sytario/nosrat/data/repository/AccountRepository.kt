/*
 * Manages the account session: sending and verifying OTP codes, fetching and storing tokens,
 * Firebase registration, profile updates and logout. Remote calls go through
 * AccountRemoteDataSource. verifyCode saves the refresh token in SharedPreferences, and getToken
 * and updateProfile read it back, so they send a real token only after a verification. Fetched
 * tokens are stored with TokenDao, and the returned LiveData follows what is stored.
 */
package ir.co.sytario.nosrat.data.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import ir.co.sytario.nosrat.data.local.AppDatabase
import ir.co.sytario.nosrat.data.local.TokenDao
import ir.co.sytario.nosrat.data.models.profile.ApiToken
import ir.co.sytario.nosrat.data.models.profile.GetTokenRequest
import ir.co.sytario.nosrat.data.models.profile.SendOtpRequest
import ir.co.sytario.nosrat.data.models.profile.SendOtpResponse
import ir.co.sytario.nosrat.data.models.profile.UpdateFirebaseRequest
import ir.co.sytario.nosrat.data.models.profile.UpdateProfileRequest
import ir.co.sytario.nosrat.data.models.profile.VerifyOtpRequest
import ir.co.sytario.nosrat.data.models.profile.VerifyResponse
import ir.co.sytario.nosrat.data.remote.AccountRemoteDataSource
import ir.co.sytario.nosrat.utils.Resource
import ir.co.sytario.nosrat.utils.performRemoteGetOperation
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody

class AccountRepository @Inject constructor(
    private val remoteDataSource: AccountRemoteDataSource,
    private val sharedPreferences: SharedPreferences,
    private val database: AppDatabase
) {

    private val tokenDao: TokenDao = database.tokenDao()

    /**
     * A missing key gives an empty string, so token requests are still sent, just with an empty
     * refresh token.
     */
    private fun getRefreshToken() = sharedPreferences.getString("refresh_token", null) ?: ""

    fun sendOtp(number: String, sourceType: Int, client: Int): LiveData<Resource<SendOtpResponse>> =
        performRemoteGetOperation { remoteDataSource.sendOtp(SendOtpRequest(number, sourceType, client)) }

    fun verifyCode(request: VerifyOtpRequest): LiveData<Resource<VerifyResponse>> =
        performRemoteGetOperation {
            val resource = remoteDataSource.verifyCode(request)
            sharedPreferences.edit {
                // This runs even when verification failed. A null refreshToken removes the key,
                // which getRefreshToken then reads as an empty string.
                putString("refresh_token", resource.data?.refreshToken)
            }
            resource
        }

    fun getToken(fromApi: Boolean): LiveData<ApiToken> = liveData {
        if (fromApi) {
            val resource = remoteDataSource.getToken(GetTokenRequest(getRefreshToken()))
            // Only a successful response is stored. Either way the LiveData then follows the
            // stored token, so a failed refresh still shows the last saved one.
            if (resource.success) tokenDao.insert(resource.data!!)
        }
        emitSource(tokenDao.get())
    }

    suspend fun updateFirebase(token: String, deviceId: String): Resource<ResponseBody> {
        return remoteDataSource.updateFirebase(UpdateFirebaseRequest(token, deviceId))
    }

    // On IO, since Room refuses clearAllTables on the main thread.
    fun logout(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        remoteDataSource.logout()
        // The remote logout result is not checked, so local tables and all preferences are cleared
        // anyway and true is emitted.
        database.clearAllTables()
        sharedPreferences.edit { clear() }
        emit(true)
    }

    fun updateProfile(request: UpdateProfileRequest): LiveData<Resource<ApiToken>> = liveData {
        val update = remoteDataSource.updateProfile(request)
        // Both the update and the token refresh must succeed. A failure at either step emits the
        // same error message.
        if (update.success) {
            // Refresh the stored token so it reflects the updated profile
            val refresh = remoteDataSource.getToken(GetTokenRequest(getRefreshToken()))
            if (refresh.success) {
                tokenDao.insert(refresh.data!!)
                emit(refresh)
            } else {
                emit(Resource.error("خطا در بروزرسانی اطلاعات"))
            }
        } else {
            emit(Resource.error("خطا در بروزرسانی اطلاعات"))
        }
    }
}
