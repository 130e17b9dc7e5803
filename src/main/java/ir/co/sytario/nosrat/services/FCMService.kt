package ir.co.sytario.nosrat.services

import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.data.models.UrlModel
import ir.co.sytario.nosrat.data.models.profile.FirebaseMessageModel
import ir.co.sytario.nosrat.data.repository.AccountRepository
import ir.co.sytario.nosrat.ui.splash.SplashActivity
import ir.co.sytario.nosrat.utils.Utils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Sends each new push token to the server and shows each push message as a notification that
 * opens its link through the splash screen.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class FCMService : Hilt_FCMService() {

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        sharedPreferences.edit {
            putString(KEY_TOKEN, token)
        }
        // Without a login the call would be refused with 401, which restarts the app; the login
        // itself sends the token then.
        if (sharedPreferences.getString("refresh_token", null).isNullOrEmpty()) return

        // GlobalScope is not tied to this service, so the call finishes even if the service stops.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                accountRepository.updateFirebase(token, Utils.getDeviceId(this@FCMService))
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val message = readMessage(remoteMessage)
        // A message with nothing to show is dropped.
        if (message.title.isNullOrEmpty() && message.description.isNullOrEmpty()) return
        showNotification(message)
    }

    /**
     * The data keys title, description and url (a JSON UrlModel, e.g. {"type":4,"path":"12"}) are
     * read first; a notification payload fills a missing title or text.
     */
    private fun readMessage(remoteMessage: RemoteMessage): FirebaseMessageModel {
        val data = remoteMessage.data
        val url = data["url"]?.let {
            try {
                Gson().fromJson(it, UrlModel::class.java)
            } catch (e: Exception) {
                null
            }
        }
        return FirebaseMessageModel(
            title = data["title"] ?: remoteMessage.notification?.title,
            description = data["description"] ?: remoteMessage.notification?.body,
            url = url
        )
    }

    private fun showNotification(message: FirebaseMessageModel) {
        val manager = NotificationManagerCompat.from(this)
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName("اعلان ها")
                .build()
        )

        // SplashActivity runs the nosrat://<type>/<path> link once the app is open.
        val intent = Intent(this, SplashActivity::class.java).apply {
            message.url?.let {
                action = Intent.ACTION_VIEW
                data = Uri.parse("nosrat://${it.type}/${it.path}")
            }
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        var pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            pendingFlags = pendingFlags or PendingIntent.FLAG_IMMUTABLE
        // Each notification gets its own id and request code, so an earlier one keeps its link.
        val id = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
        val pendingIntent = PendingIntent.getActivity(this, id, intent, pendingFlags)

        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(message.title)
            .setContentText(message.description)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message.description))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(id, notification)
    }

    companion object {
        private const val CHANNEL_ID = "messages"
        /**
         * The latest push token. LoginViewModel asks FirebaseMessaging for it itself.
         */
        private const val KEY_TOKEN = "firebase_token"
    }
}
