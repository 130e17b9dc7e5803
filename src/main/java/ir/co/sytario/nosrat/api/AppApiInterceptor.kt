/*
 * Attaches a bearer token to outgoing requests and turns failed responses into user feedback. The
 * token is cached in a field that is kept current by observing the token table. When the token has
 * expired, getAccessToken fetches a new one through a separate plain OkHttpClient using the stored
 * refresh token, then writes it back to the database in the background. Failures post toast events
 * chosen by status code. A 401 restarts the app at the splash or login screen, at most once per
 * five seconds. Every path returns the response to the caller.
 */
package ir.co.sytario.nosrat.api

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.co.sytario.nosrat.data.event.ToastEvent
import ir.co.sytario.nosrat.data.local.AppDatabase
import ir.co.sytario.nosrat.data.models.ApiErrorMessage
import ir.co.sytario.nosrat.data.models.profile.ApiToken
import ir.co.sytario.nosrat.data.models.profile.GetTokenRequest
import ir.co.sytario.nosrat.data.models.profile.TokenModel
import ir.co.sytario.nosrat.ui.login.LoginActivity
import ir.co.sytario.nosrat.ui.splash.SplashActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.idik.lib.cipher.so.CipherClient
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class AppApiInterceptor @Inject constructor(
    @ApplicationContext private val context: Context,
    private val database: AppDatabase,
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) :
    Interceptor {


    /**
     * Wall-clock millis of the last 401 redirect; the initial zero lets the first 401 through.
     */
    private var lastAppRestart = 0L
    /**
     * Null means no stored token, so requests go out without an Authorization header.
     */
    private var token: TokenModel? = null
    private var apiAddress = ""

    init {
        // observeForever is not tied to a lifecycle, and this code never removes the observer, so
        // updates keep arriving for the life of the interceptor.
        database
            .tokenDao()
            .get()
            .observeForever {
                token = it?.token
            }
        // The base URL is read in a task posted to the main looper, so the field is set only after
        // the current main-thread work finishes.
        Handler(Looper.getMainLooper()).post { apiAddress = CipherClient.baseUrl() + "account/gettoken" }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // The request is rebuilt with the same URL so that a header can be added to it.
        val newRequest = chain.request().newBuilder().url(chain.request().url())
        getAccessToken()?.let {
            newRequest.addHeader("Authorization", "Bearer " + it.token)
        }

        val response = chain.proceed(newRequest.build())
        if (response.isSuccessful)
            return response
        else when (response.code()) {
            // The body is peeked, so the caller can still read it.
            500 -> ToastEvent(response.body()?.let { response.peekBody(Long.MAX_VALUE).string() } ?: "خطای ناشناخته").send()
            404 -> ToastEvent("سرور در حال بروزرسانی است").send()
            // A 400 body is parsed as ApiErrorMessage, and each element becomes its own toast; a
            // null parse result shows nothing.
            400 -> gson.fromJson(response.peekBody(Long.MAX_VALUE).string(), ApiErrorMessage::class.java)?.forEach {
                ToastEvent(it).send()
            }
            401 -> {
                // Restart the flow at most once every 5 seconds
                if (System.currentTimeMillis() < lastAppRestart + 5000)
                    return response

                // Worked example: after a redirect at t=1000, a 401 at t=4000 is returned
                // silently, and one at t=6500 redirects again.
                lastAppRestart = System.currentTimeMillis()

                val intent = if (token == null)
                    Intent(context, SplashActivity::class.java)
                else Intent(
                    context,
                    LoginActivity::class.java
                )
                // NEW_TASK is required because this is the application context and not an
                // activity; the clear flags drop the existing task.
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                context.startActivity(intent)
            }
            else -> ToastEvent("خطای ناشناخته کد: ${response.code()}").send()
        }
        return response
    }

    // Returns the cached token, refreshing it synchronously when it has expired
    private fun getAccessToken(): TokenModel? {
        // Returns null in these cases: no token is cached, the refresh fails or has no body,
        // parsing gives null, or any exception is thrown.
        return token?.let {

            // expireDate is compared with wall-clock millis, so it is read as an epoch time in
            // milliseconds.
            if (System.currentTimeMillis() < it.expireDate)
                return it

            try {
                val refreshToken = sharedPreferences.getString("refresh_token", null)
                val request = Request.Builder()
                    .url(apiAddress)
                    .post(
                        RequestBody.create(
                            MediaType.parse("application/json"),
                            gson.toJson(GetTokenRequest(refreshToken))
                        )
                    )
                    .build()

                // A fresh client without this interceptor is used, so the refresh call does not
                // recurse into intercept. execute blocks the calling network thread.
                val response = OkHttpClient.Builder().build().newCall(request).execute()
                // use closes the body on every path, the failed ones too.
                response.body()?.use {

                    if (!response.isSuccessful)
                        return null

                    val token = gson.fromJson(it.string(), ApiToken::class.java) ?: return null
                    // The new token is returned at once while the insert runs on IO; the table
                    // observer then refreshes the cached field.
                    GlobalScope.launch(Dispatchers.IO) {
                        database.tokenDao().insert(token)
                    }
                    return token.token
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
            // Reached when the refresh response has no body.
            return null
        }
    }
}
