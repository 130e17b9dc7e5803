/*
 * Sets up process-wide services when the application starts and handles crashes. On start it
 * installs itself as the default handler for uncaught exceptions, enables vector resources only
 * below Lollipop, initializes Firebase, subscribes to the "android" messaging topic, plants a
 * debug log tree and configures the toast font and queuing. On any uncaught exception it opens the
 * crash screen with the stack trace and then ends its own process.
 */
package ir.co.sytario.nosrat

import android.app.Application
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.HiltAndroidApp
import es.dmoral.toasty.Toasty
import ir.co.sytario.nosrat.ui.CrashActivity
import kotlin.system.exitProcess
import timber.log.Timber

@HiltAndroidApp(Application::class)
class App : Hilt_App(), Thread.UncaughtExceptionHandler {


    override fun onCreate() {
        super.onCreate()
        Thread.setDefaultUncaughtExceptionHandler(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        FirebaseApp.initializeApp(this)
        FirebaseMessaging.getInstance().subscribeToTopic("android")

        Timber.plant(Timber.DebugTree())

        // getFont is forced non-null with !!, so a missing font resource throws during startup.
        Toasty.Config.getInstance()
            .setToastTypeface(ResourcesCompat.getFont(this, R.font.is_regular)!!)
            .allowQueue(true)
            .apply()
    }

    /**
     * The crash screen is started first because the two calls after it end this process, and
     * nothing after them runs.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        CrashActivity.start(this, e.stackTraceToString())
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(10)
    }
}
