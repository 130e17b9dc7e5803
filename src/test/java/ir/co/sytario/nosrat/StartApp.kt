package ir.co.sytario.nosrat

import android.app.Activity
import ir.co.sytario.nosrat.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Not a test: the README's start command. Starts the stand-in server, then the app as Android does
 * (App, then the launcher SplashActivity) in its host, Robolectric, and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        println("server: " + TestServer.server.baseUrl())
        var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        waitUntil { true }
        println("screen: " + screen.javaClass.simpleName)
        texts(screen.window.decorView).filter { it.isNotBlank() }.forEach { println("  text: $it") }
    }
}
