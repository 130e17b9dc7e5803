/*
 * Device identity strings, a connectivity check and opening web links in another app.
 */
package ir.co.sytario.nosrat.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

object Utils {
    fun getDeviceModel(): String = "${Build.MANUFACTURER}-${Build.MODEL}"

    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Connected only when there is an active network and it reports connected.
        return (cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected)
    }

    fun getDeviceId(context: Context): String = Settings.Secure.getString(context.contentResolver,
        Settings.Secure.ANDROID_ID)

    fun openUrl(context: Context, url: String?) {
        if (!url.isNullOrBlank()) {
            val link = if (url.startsWith("http")) url else "http://$url"
            try {
                // Any exception from the launch, such as having no app for the link, is silently
                // ignored.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            } catch (e: Exception) {
                // no app can open the link
            }
        }
    }
}
