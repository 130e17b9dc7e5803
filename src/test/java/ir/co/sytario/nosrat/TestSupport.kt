package ir.co.sytario.nosrat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import ir.co.sytario.nosrat.server.StandInServer
import ir.co.sytario.nosrat.ui.main.MainActivity
import ir.co.sytario.nosrat.ui.splash.SplashActivity
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stand-in server, started once per test JVM, with the app's CipherClient settings pointed at it. */
object TestServer {
    const val KEY = "TestLessonKey123"

    val server: StandInServer by lazy {
        StandInServer(0, KEY).also {
            it.start()
            System.setProperty("nosrat.baseUrl", it.baseUrl())
            System.setProperty("nosrat.secretKey", KEY)
        }
    }

    private val json = MediaType.parse("application/json")

    fun post(path: String, body: String): String =
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + path).post(RequestBody.create(json, body)).build())
            .execute().body()!!.string()

    /** Logs [phone] in on the server the way LoginActivity does and stores the refresh token as the app keeps it. */
    fun login(phone: String, name: String = "کاربر آزمون") {
        post("account/sendOtp2", """{"phoneNumber":"$phone","sourceType":1,"client":1}""")
        val code = server.lastCode(phone)
        val answer = post("account/verifyotp2", """{"code":"$code","phoneNumber":"$phone","fullName":"$name","client":1}""")
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("refresh_token", JSONObject(answer).getString("refreshToken")).commit()
    }
}

/** Runs the main looper and lets background work (network, Room) go on until [done] holds. */
fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(20)
    }
}

/** The next activity [from] started, waiting for it. */
fun nextStarted(from: Activity): Intent {
    var next: Intent? = null
    waitUntil { shadowOf(from).nextStartedActivity?.also { next = it } != null }
    return next!!
}

/** Starts the app as the launcher does, logged in as [phone], and returns MainActivity once splash opened it. */
fun startLoggedIn(phone: String = "989120000001"): MainActivity {
    TestServer.login(phone)
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
    val next = nextStarted(splash.get())
    assertEquals(MainActivity::class.java.name, next.component?.className)
    // Android destroys the finished splash; Robolectric leaves it observing the token unless told.
    splash.pause().stop().destroy()
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
}

/** Every text shown under [view], depth first. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
