/*
 * Tests, against the shared TestServer, how the app's own OkHttpClient and AppApiInterceptor
 * handle token refresh, 401 responses and error statuses, how FCMService handles a new push token
 * and a message, and how crashes reach CrashActivity and ApiLogging. fromHilt pulls the client,
 * interceptor and database out of the app's Hilt component by reflection, so the tests drive the
 * same singletons as the app. call sends a request through that client and reads its body after
 * the interceptor has run, returning only the status. deviceId sets ANDROID_ID before every test.
 */
package ir.co.sytario.nosrat.requests

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.RemoteMessage
import com.sun.net.httpserver.HttpServer
import dagger.hilt.internal.GeneratedComponentManager
import ir.co.sytario.nosrat.TestServer
import ir.co.sytario.nosrat.api.AppApiInterceptor
import ir.co.sytario.nosrat.data.models.profile.TokenModel
import ir.co.sytario.nosrat.data.local.AppDatabase
import ir.co.sytario.nosrat.main.offline
import ir.co.sytario.nosrat.services.FCMService
import ir.co.sytario.nosrat.startLoggedIn
import ir.co.sytario.nosrat.texts
import ir.co.sytario.nosrat.ui.CrashActivity
import ir.co.sytario.nosrat.ui.login.LoginActivity
import ir.co.sytario.nosrat.ui.productdetails.ProductDetailsActivity
import ir.co.sytario.nosrat.ui.splash.SplashActivity
import ir.co.sytario.nosrat.utils.ApiLogging
import ir.co.sytario.nosrat.waitUntil
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.InetSocketAddress

/** AppApiInterceptor on the app's own OkHttpClient, push messages, crash reports. */
@RunWith(RobolectricTestRunner::class)
class RequestsPushCrashTest {

    private val server = TestServer.server // started before the app reads its address
    private val app get() = RuntimeEnvironment.getApplication()

    /** Robolectric leaves ANDROID_ID unset; every device has one. */
    @Before
    fun deviceId() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "f0e1d2c3b4a59687")
    }

    /** A singleton of the app's Hilt component (no test entry point can join a component built in main). */
    private inline fun <reified T> fromHilt(field: String): T {
        // The application is the Hilt component manager; its generated component keeps one
        // provider field per singleton, chosen here by name.
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        val provider = component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component)
        // Invokes the provider's get to obtain the singleton; the cast is unchecked, so a wrong
        // type fails where the value is used.
        return provider.javaClass.getMethod("get").invoke(provider) as T
    }

    private fun call(method: String, path: String, base: String = server.baseUrl()): Int {
        // Only GET goes without a body; every other method sends an empty JSON object.
        val body = if (method == "GET") null else RequestBody.create(MediaType.parse("application/json"), "{}")
        val request = Request.Builder().url(base + path).method(method, body).build()
        // The body is read after the interceptor, as Retrofit reads an error body.
        return fromHilt<OkHttpClient>("provideClientProvider").newCall(request).execute().use { it.body()!!.string(); it.code() }
    }

    /**
     * Reads the stored token from the app's own database; null when none is stored.
     */
    private fun storedToken() = runBlocking { fromHilt<AppDatabase>("provideDatabaseProvider").tokenDao().getNow() }

    @Test
    fun anExpiredTokenIsRefreshedAndARejectedOneGoesToLogin() {
        val phone = PHONE + "1"
        // A lifetime of 1 ms makes the token issued at login already expired when it is first
        // used.
        server.setAccessTokenLifetimeMillis(1)
        try {
            // Splash only: MainActivity's own calls would meet the short-lived token too.
            TestServer.login(phone)
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            waitUntil { shadowOf(splash).nextStartedActivity != null } // the access token is already out of date
        } finally {
            // Restored in finally, to one hour (3,600,000 ms), so the following steps and tests
            // get a normal token even if the splash wait fails.
            server.setAccessTokenLifetimeMillis(3_600_000)
        }
        // The interceptor takes the stored token from Room's LiveData on the main looper.
        val interceptor = fromHilt<AppApiInterceptor>("provideAppInterceptorProvider")
        // Reflection on the interceptor's private token field, which holds its own copy of the
        // stored token.
        val field = AppApiInterceptor::class.java.getDeclaredField("token").apply { isAccessible = true }
        // The interceptor updates its copy asynchronously, so the test waits until it matches the
        // stored token before calling.
        val interceptorHasStoredToken = { (field.get(interceptor) as TokenModel?)?.token == storedToken()!!.token.token }
        waitUntil(done = interceptorHasStoredToken)
        val old = storedToken()!!.token
        // The expired token is refreshed and the request retried, so the caller still sees 200.
        assertEquals(200, call("GET", "Product/my"))
        waitUntil { storedToken()!!.token.token != old.token }
        assertTrue(storedToken()!!.token.expireDate > System.currentTimeMillis())
        // Waits again so the interceptor holds the refreshed token before the next step.
        waitUntil(done = interceptorHasStoredToken)

        // A stored token the server no longer accepts: log in again.
        server.expireAccessTokens(phone)
        // A rejected token reaches the caller as 401 and starts LoginActivity with
        // FLAG_ACTIVITY_NEW_TASK, as starting from the application context requires.
        assertEquals(401, call("GET", "Product/my"))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun withoutATokenA401RestartsAtSplashOnlyOnceInFiveSeconds() {
        // With no token stored, the first 401 restarts the app at splash; a second 401 right after
        // starts nothing.
        assertEquals(401, call("GET", "Product/my"))
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals(401, call("GET", "Orders"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun errorStatusesBecomeToasts() {
        startLoggedIn(PHONE + "2")
        // The toast count is taken before the call so the wait detects a new toast even when its
        // text repeats an earlier one.
        fun toast(method: String, path: String, status: Int, text: String, base: String = server.baseUrl()) {
            val before = ShadowToast.shownToastCount()
            assertEquals(status, call(method, path, base))
            waitUntil { ShadowToast.shownToastCount() > before }
            assertEquals(text, ShadowToast.getTextOfLatestToast())
        }
        toast("POST", "Voucher?code=NOPE", 400, "شماره سریال نامعتبر است")
        toast("GET", "no/such/page", 404, "سرور در حال بروزرسانی است")
        // The stand-in answers bad input with 400; a server of the test's own answers 500.
        val failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        failing.createContext("/") { exchange ->
            val text = "خطای داخلی سرور".toByteArray()
            exchange.sendResponseHeaders(500, text.size.toLong())
            exchange.responseBody.use { it.write(text) }
        }
        failing.start()
        try {
            // The shown toast is the body text this server sent with its 500.
            toast("POST", "Voucher?code=X", 500, "خطای داخلی سرور", "http://127.0.0.1:${failing.address.port}/")
        } finally {
            failing.stop(0)
        }
        // A status with no message of its own gets the generic text with the code appended.
        toast("GET", "account/sendOtp2", 405, "خطای ناشناخته کد: 405")
    }

    @Test
    fun aPushTokenReachesTheServerAndAMessageOpensItsLink() {
        val phone = PHONE + "3"
        startLoggedIn(phone)
        val service = Robolectric.setupService(FCMService::class.java)
        service.onNewToken("push-token-$phone")
        // The token is sent to the server asynchronously and also saved in preferences under
        // firebase_token.
        waitUntil { server.firebaseToken(phone) == "push-token-$phone" }
        assertEquals("push-token-$phone",
            PreferenceManager.getDefaultSharedPreferences(app).getString("firebase_token", null))

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "دوره‌ی تازه")
            putString("description", "درس‌های تازه آمد")
            putString("url", """{"type":4,"path":"12"}""")
        }))
        // single() also proves exactly one notification was posted.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("دوره‌ی تازه", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("درس‌های تازه آمد", shown.extras.getString(Notification.EXTRA_TEXT))
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals("nosrat://4/12", tap.dataString)

        // The notification's saved intent is replayed into a new SplashActivity, as a tap would
        // deliver it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        // The first splash, finished but never destroyed here, reopens main too: look for the product.
        val started = mutableListOf<Intent>()
        waitUntil {
            // Drains every started intent into started on each poll, since main may be started
            // before the product details.
            generateSequence { shadowOf(splash).nextStartedActivity }.toCollection(started)
            started.any { it.component?.className == ProductDetailsActivity::class.java.name }
        }
        // The path 12 from the push message arrives as the product id extra.
        assertEquals(12, started.first { it.component?.className == ProductDetailsActivity::class.java.name }
            .getIntExtra(ProductDetailsActivity.KEY_ID, 0))
    }

    @Test
    fun aCrashOpensCrashActivityWhichSendsTheTrace() {
        // The application itself is installed as the default uncaught exception handler.
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler())
        // nanoTime makes the trace unique, so a report left by an earlier run cannot match it.
        val trace = IllegalStateException("w4 crash " + System.nanoTime()).stackTraceToString()
        CrashActivity.start(app, trace)
        val crash = Robolectric.buildActivity(CrashActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(texts(crash.window.decorView).contains(trace))
        waitUntil { texts(crash.window.decorView).contains("گزارش خطا ارسال شد") }
        // Only the first line of the trace is looked for in the last report the server received.
        assertTrue(server.errorReports().last().contains(trace.lines().first()))

        // A report sent as soon as ApiLogging is made arrives; one the server cannot take is no crash.
        val crashes = mutableListOf<Throwable>()
        // Replaced with a recorder so any exception escaping ApiLogging is caught in crashes
        // instead of ending the test.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        runBlocking { ApiLogging().submit("at once") {}.join() }
        assertTrue("at once" in server.errorReports().last())
        // Offline, the callback must not run, since fail() would throw, and the failed send must
        // reach no handler.
        offline { runBlocking { ApiLogging().submit("offline") { fail() }.join() } }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    companion object {
        /**
         * Each test appends its own digit, so every test logs in with a distinct phone number.
         */
        const val PHONE = "98912900000"
    }
}
