/*
 * Checks in Robolectric that SplashActivity runs under App, shows its layout and, with no stored
 * token, starts LoginActivity; and that after TestServer.login has stored a refresh token, the
 * splash leads to MainActivity and its nav_view appears.
 */
package ir.co.sytario.nosrat

import android.widget.LinearLayout
import ir.co.sytario.nosrat.ui.login.LoginActivity
import ir.co.sytario.nosrat.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashShowsItsLayoutAndSendsANewUserToLogin() {
        // The started activity is read right after setup without waitUntil, so the splash must
        // have started login by the time setup returns.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        assertTrue(splash.application is App)
        val content = splash.findViewById<android.view.ViewGroup>(android.R.id.content)
        assertTrue(content.getChildAt(0) is LinearLayout)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun aStoredTokenIsRefreshedAndOpensMain() {
        val main = startLoggedIn()
        // waitUntil fails with an AssertionError after 15 seconds if nav_view never shows.
        waitUntil { main.findViewById<android.view.View>(R.id.nav_view) != null }
    }
}
