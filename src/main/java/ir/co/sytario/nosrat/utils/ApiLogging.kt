package ir.co.sytario.nosrat.utils

import android.os.Build
import com.google.gson.Gson
import ir.co.sytario.nosrat.data.models.ErrorRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.idik.lib.cipher.so.CipherClient
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ApiLogging @Inject constructor() {

    // Read on first use, so submit may run as soon as this is constructed.
    private val baseUrl: String by lazy { CipherClient.baseUrl() }

    /**
     * Runs on the IO dispatcher. The callback gets the response body as text, or null if there is
     * none. When the server cannot be reached nothing is sent and the callback is not called.
     */
    fun submit(text: String?, callback: (body: String?) -> Unit): Job =
        GlobalScope.launch(Dispatchers.IO) {
            // The agent joins the device model, the SDK level and a fixed V: 22.
            val agent = "${Utils.getDeviceModel()} | API: ${Build.VERSION.SDK_INT} | V: 22"
            val request = ErrorRequest(error = text, deviceInfo = agent, isPwa = false)
            val client = OkHttpClient.Builder().build()
            val gson = Gson().toJson(request)
            val body = try {
                client.newCall(
                    Request.Builder()
                        .url(baseUrl + "error")
                        .post(RequestBody.create(MediaType.parse("application/json"), gson))
                        .build()
                ).execute().body()?.string()
            } catch (e: IOException) {
                return@launch
            }

            callback(body)
        }

}
