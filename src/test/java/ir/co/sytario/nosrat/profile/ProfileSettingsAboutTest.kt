/*
 * Drives the profile tab, the settings screen and the about screen under Robolectric against the
 * shared TestServer, and checks the key lookup in SettingsResponse. The profile test logs in with
 * startLoggedIn, switches the bottom navigation to the profile page and waits for the server's
 * name and avatar. It then checks that each row starts its own activity, confirms logout through
 * AppDialog, and follows the started intents from main through SplashActivity to LoginActivity.
 * The settings tests build fresh SettingsActivity instances, so a choice saved by one screen can
 * be seen coming back on the next. All tests share the default preferences through prefs.
 */
package ir.co.sytario.nosrat.profile

import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import ir.co.sytario.nosrat.*
import ir.co.sytario.nosrat.data.models.profile.SettingsResponse
import ir.co.sytario.nosrat.main.*
import ir.co.sytario.nosrat.ui.common.AppDialog
import ir.co.sytario.nosrat.ui.login.LoginActivity
import ir.co.sytario.nosrat.ui.main.profile.ProfileFragment
import ir.co.sytario.nosrat.ui.main.profile.about.AboutActivity
import ir.co.sytario.nosrat.ui.main.profile.orders.OrdersActivity
import ir.co.sytario.nosrat.ui.main.profile.settings.SettingsActivity
import ir.co.sytario.nosrat.ui.splash.SplashActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileSettingsAboutTest {
    /**
     * A getter, so each use fetches the default preferences of the application running the current
     * test rather than one captured when the class was built.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun profileShowsTheUserOpensItsScreensAndLogsOutToLogin() {
        val phone = "989128000001"
        val main = startLoggedIn(phone)
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.profile
        val v = main.page<ProfileFragment>().requireView()
        fun text(id: Int) = v.findViewById<TextView>(id).text.toString()
        // The name and avatar arrive asynchronously from the server, so the test polls until both
        // are set before reading the other fields.
        waitUntil { text(R.id.name) == "کاربر آزمون" && v.findViewById<ImageView>(R.id.avatar).drawable != null }
        assertEquals(phone, text(R.id.phone))
        assertEquals("نسخه ی اپلیکیشن: 1.5.0", text(R.id.version))
        // nextStarted consumes the intent a click started, so each row is clicked and checked one
        // at a time; a row starting the wrong activity, or none, fails at once.
        mapOf(R.id.purchases to OrdersActivity::class.java, R.id.settings to SettingsActivity::class.java,
            R.id.about to AboutActivity::class.java).forEach { (id, cls) ->
            v.findViewById<View>(id).performClick()
            assertEquals(cls.name, nextStarted(main).component?.className)
        }

        // Written before logout so that the logout can be seen to delete files in the first
        // external files directory.
        val lesson = File(main.getExternalFilesDirs(null)[0], "1011").apply { writeText("x") }
        v.findViewById<View>(R.id.logout).performClick()
        // The logout confirmation is found by its fragment tag; only clicking its positive button
        // performs the logout.
        val dialog = main.supportFragmentManager.findFragmentByTag("AppDialog") as AppDialog
        dialog.requireView().findViewById<View>(R.id.positive).performClick()
        // Logout starts SplashActivity and finishes main; the splash is built from that very
        // intent so its own next start can be checked.
        val splash = open(SplashActivity::class.java, nextStarted(main))
        assertTrue(main.isFinishing)
        assertFalse(lesson.exists())
        // After logout no token survives anywhere: not the refresh token in preferences, not an
        // active refresh token on the server for this phone, not a row in the Room token table.
        assertNull(prefs.getString("refresh_token", null))
        assertTrue(TestServer.server.activeRefreshTokens(phone).isEmpty())
        assertNull(appDb { it.tokenDao().getNow() })
        assertEquals(LoginActivity::class.java.name, nextStarted(splash).component?.className)
    }

    /**
     * Each call builds, creates and resumes a new SettingsActivity, so its radio states are read
     * from the preferences as they are at that moment.
     */
    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    private fun SettingsActivity.radio(id: Int) = findViewById<RadioButton>(id)

    @Test
    fun settingsStartOfflineInternalAndSaveBothChoices() {
        val s = settings()
        // With empty preferences the screen starts on offline play and internal storage, with the
        // external choice disabled.
        assertTrue(s.radio(R.id.offline).isChecked && s.radio(R.id.save_to_internal).isChecked)
        assertTrue(s.radio(R.id.save_to_internal).isEnabled)
        assertFalse(s.radio(R.id.save_to_external).isEnabled)
        // Choosing online play disables the storage choice as well.
        s.radio(R.id.online).performClick()
        assertFalse(s.radio(R.id.save_to_internal).isEnabled)
        s.findViewById<View>(R.id.save).performClick()
        assertEquals("با موفقیت ذخیره شد", ShadowToast.getTextOfLatestToast())
        assertTrue(s.isFinishing)
        // Both reads default to true, so false proves the values were written rather than merely
        // absent.
        assertFalse(prefs.getBoolean("offline_play", true))
        assertFalse(prefs.getBoolean("save_to_sd", true))
        val again = settings()
        assertTrue(again.radio(R.id.online).isChecked)
        // The new screen restores the saved online choice and therefore keeps both storage buttons
        // disabled.
        assertFalse(again.radio(R.id.save_to_internal).isEnabled || again.radio(R.id.save_to_external).isEnabled)
    }

    @Test
    @Config(shadows = [TwoVolumesContextImpl::class])
    fun theSdChoiceIsOfferedOnlyForOfflinePlayWhileACardIsMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // commit writes synchronously, so the saved SD choice is in place before the screen is
        // built.
        prefs.edit().putBoolean("save_to_sd", true).commit()
        val s = settings()
        // With a mounted card and the saved choice, the SD button starts checked and enabled.
        assertTrue(s.radio(R.id.save_to_external).isChecked && s.radio(R.id.save_to_external).isEnabled)
        s.radio(R.id.online).performClick()
        assertFalse(s.radio(R.id.save_to_external).isEnabled)
        s.radio(R.id.offline).performClick()
        assertTrue(s.radio(R.id.save_to_external).isEnabled)

        // The saved SD preference is still true, yet with the card removed the new screen falls
        // back to internal storage and disables SD.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
        val noCard = settings()
        assertTrue(noCard.radio(R.id.save_to_internal).isChecked)
        assertFalse(noCard.radio(R.id.save_to_external).isEnabled)
    }

    /**
     * Clicks the view and returns the intent the activity started, or null if the click started
     * nothing; each call consumes that intent.
     */
    private fun AboutActivity.tap(id: Int): Intent? {
        findViewById<View>(id).performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun aboutShowsTheServersTextAndOpensItsLinks() {
        val a = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The body text comes from the server's settings, so the test waits for it before tapping
        // any link.
        waitUntil { a.findViewById<TextView>(R.id.body).text.startsWith("نصرت مجموعه") }
        // Each social link is the server's site path plus the page name, for example baseUrl +
        // "site/instagram".
        val site = TestServer.server.baseUrl() + "site/"
        mapOf(R.id.instagram to "instagram", R.id.telegram to "telegram", R.id.whatsapp to "whatsapp").forEach { (id, page) ->
            val link = a.tap(id)!!
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals(site + page, link.dataString)
        }
        // The phone row opens the dialer with a tel: URI; it does not place the call.
        a.tap(R.id.phone_call)!!.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:02100000000", it.dataString) }
        // Only the action of the website row is checked, not its address.
        assertEquals(Intent.ACTION_VIEW, a.tap(R.id.web)!!.action)
    }

    @Test
    fun aboutWithoutAnySettingDoesNothingButTheWebsite() = offline {
        val a = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The settings request fails inside offline, so the body stays empty; waiting for an idle
        // main looper ensures the failure has been handled before the taps.
        waitUntil { a.findViewById<TextView>(R.id.body).text.isEmpty() && shadowOf(a.mainLooper).isIdle }
        // With no setting loaded, none of these rows starts anything.
        listOf(R.id.instagram, R.id.telegram, R.id.whatsapp, R.id.phone_call).forEach { assertNull(a.tap(it)) }
        assertEquals(Intent.ACTION_VIEW, a.tap(R.id.web)!!.action)
    }

    @Test
    fun settingsResponseLooksUpTheFirstValueOfAKey() {
        // Key 1 appears twice and key 0 not at all: indexing returns the first matching value,
        // null for an absent key, and null on a response built with no data.
        val r = Gson().fromJson("""{"data":[{"key":1,"value":"a"},{"key":1,"value":"b"},{"key":3,"value":"c"}]}""",
            SettingsResponse::class.java)
        assertEquals("a", r[1])
        assertNull(r[0])
        assertNull(SettingsResponse()[1])
    }
}
