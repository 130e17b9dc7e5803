/*
 * Each test builds real activities against the shared TestServer, drives them by clicking views,
 * and then checks the started intents, the ShadowToast counts and what the server recorded. idle
 * only drains the main looper; waitUntil also lets background work finish, so it is used wherever
 * the network is involved. Tests that log in each use a different number built from PHONE, because
 * one server serves the whole test JVM.
 */
package ir.co.sytario.nosrat.login

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.TestServer
import ir.co.sytario.nosrat.data.event.ToastEvent
import ir.co.sytario.nosrat.nextStarted
import ir.co.sytario.nosrat.texts
import ir.co.sytario.nosrat.ui.common.AppDialog
import ir.co.sytario.nosrat.ui.login.CountryCodesDialog
import ir.co.sytario.nosrat.ui.login.LoginActivity
import ir.co.sytario.nosrat.ui.login.VerifyCodeFragment
import ir.co.sytario.nosrat.ui.main.MainActivity
import ir.co.sytario.nosrat.ui.productdetails.ProductDetailsActivity
import ir.co.sytario.nosrat.ui.splash.SplashActivity
import ir.co.sytario.nosrat.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

/** Splash branches, log in by SMS code, country codes. */
@RunWith(RobolectricTestRunner::class)
class StartLoginTest {

    private val server = TestServer.server // started before the app reads its address
    private val app get() = RuntimeEnvironment.getApplication()

    /** Robolectric leaves ANDROID_ID unset; every device has one. */
    @Before
    fun deviceId() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    }

    /**
     * Runs only the tasks already queued on the main thread, which is enough for dialog clicks and
     * fragment transactions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Skips copies that are dismissed or have no view yet, and returns null when no AppDialog is
     * showing.
     */
    private fun dialog(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<AppDialog>().lastOrNull { it.isAdded && it.view != null }

    private fun setOnline(online: Boolean) {
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Offline means no active network at all; online means a connected Wi-Fi network.
        cm.setActiveNetworkInfo(if (!online) null else ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    @Test
    fun offlineWithoutTokenOffersRetryAndExit() {
        // Set before setup, so the splash's first check already finds no network and its dialog is
        // there without waiting.
        setOnline(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var shown = dialog(splash)!!
        // texts returns every visible TextView, depth first, so this pins both the order and that
        // no other visible text is present.
        assertEquals(listOf("عدم دسترسی به اینترنت", "برقراری ارتباط با سرور امکان پذیر نمیباشد", "تلاش مجدد", "خروج"),
            texts(shown.requireView()))

        // Retry while still offline asks again; once online it goes on to login.
        shown.requireView().findViewById<View>(R.id.positive).performClick()
        idle()
        shown = dialog(splash)!!
        // While still offline, retrying must start nothing.
        assertNull(shadowOf(splash).nextStartedActivity)
        setOnline(true)
        shown.requireView().findViewById<View>(R.id.positive).performClick()
        // nextStarted waits, because going online may lead to network work before login is
        // started.
        assertEquals(LoginActivity::class.java.name, nextStarted(splash).component?.className)

        setOnline(false)
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Recreated, as on rotation: the restored copy closes and the new splash asks again.
        controller.recreate()
        idle()
        val other = controller.get()
        // Exactly one AppDialog may remain after recreation.
        assertEquals(1, other.supportFragmentManager.fragments.count { it is AppDialog })
        dialog(other)!!.requireView().findViewById<View>(R.id.negative).performClick()
        idle()
        assertTrue(other.isFinishing)
        // The negative button exits: the splash finishes and starts nothing.
        assertNull(shadowOf(other).nextStartedActivity)
    }

    @Test
    fun aNewerVersionAsksFirstAndAForcedOneOnlyExits() {
        TestServer.login(PHONE + "1")
        try {
            // The finally block puts the server back to 22, not forced, so later tests in this JVM
            // do not get the version dialog.
            server.setServerVersion(23, false)
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // The version comes over the network, so this waits for the dialog.
            waitUntil { dialog(splash) != null }
            val later = dialog(splash)!!.requireView()
            assertTrue(texts(later).containsAll(listOf("بروزرسانی", "بعداً")))
            later.findViewById<View>(R.id.negative).performClick()
            assertEquals(MainActivity::class.java.name, nextStarted(splash).component?.className)

            server.setServerVersion(23, true)
            val forced = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            waitUntil { dialog(forced) != null }
            val exit = dialog(forced)!!.requireView()
            // When forced, the later option is gone, and the negative button exits instead of
            // going on.
            assertFalse(texts(exit).contains("بعداً"))
            exit.findViewById<View>(R.id.negative).performClick()
            idle()
            assertTrue(forced.isFinishing)
            assertNull(shadowOf(forced).nextStartedActivity)
        } finally {
            server.setServerVersion(22, false)
        }
    }

    @Test
    fun aDeepLinkOpensItsProductAfterTheApp() {
        TestServer.login(PHONE + "2")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("nosrat://4/12"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        // Most recent first: the product was opened after MainActivity.
        val details = nextStarted(splash)
        assertEquals(ProductDetailsActivity::class.java.name, details.component?.className)
        // getIntExtra falls back to 0, so 12 can only come from the link.
        assertEquals(12, details.getIntExtra(ProductDetailsActivity.KEY_ID, 0))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun logInWithPersianDigitsRefusingBadCodesAndEmptyName() {
        val phone = PHONE + "3"
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Every ASCII digit d becomes the character d places after '۰'. For 989124000003, drop(2)
        // leaves 9124000003, so the field gets Persian 0 followed by those digits. The lastCode
        // check below passes only if the app turned this into 989124000003.
        login.findViewById<EditText>(R.id.phone).setText("۰" + phone.drop(2).map { '۰' + (it - '0') }.joinToString(""))
        login.findViewById<View>(R.id.send_code).performClick()
        // The code step appears only after the send request, so this waits for its view.
        waitUntil { (login.supportFragmentManager.findFragmentById(R.id.container) as? VerifyCodeFragment)?.view != null }
        val verify = login.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        val code = verify.findViewById<EditText>(R.id.code)
        val name = verify.findViewById<EditText>(R.id.name)
        val submit = verify.findViewById<View>(R.id.send_code)
        val sent = server.lastCode(phone)
        assertNotNull("sendOtp2 reached the server for $phone", sent)
        assertEquals(View.VISIBLE, name.visibility)

        // Each refusal must add exactly one toast with this text, so a refusal that shows two
        // toasts fails.
        fun refused(codeText: String, nameText: String, toast: String) {
            val before = ShadowToast.shownToastCount()
            code.setText(codeText)
            name.setText(nameText)
            submit.performClick()
            waitUntil { ShadowToast.shownToastCount() > before }
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertEquals(before + 1, ShadowToast.shownToastCount())
        }
        refused("123", "علی", "کد تایید 4 رقمی را وارد کنید")
        refused(sent!!, "", "نام و نام خانوادگی را وارد کنید")
        // Picks a four-digit code that differs from the sent one: 2222 if that was 1111, otherwise
        // 1111.
        refused(if (sent == "1111") "2222" else "1111", "علی", "کد تایید اشتباه است")

        code.setText(sent)
        name.setText("علی رضایی")
        submit.performClick()
        val next = nextStarted(login)
        // On success the app starts the splash, finishes login, stores the refresh token, and the
        // server keeps the name; a splash built from that intent then opens main.
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        assertTrue(login.isFinishing)
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(app).getString("refresh_token", null))
        assertEquals("علی رضایی", server.userName(phone))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, next).setup().get()
        assertEquals(MainActivity::class.java.name, nextStarted(splash).component?.className)
    }

    @Test
    fun aChosenCountryCodeIsUsedAndEachToastShowsOnce() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.country).performClick()
        idle()
        // The tag is the simple class name, the one BaseBottomSheetDialog.show passes.
        val dialog = login.supportFragmentManager.findFragmentByTag("CountryCodesDialog") as CountryCodesDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // With an empty search, every entry of the asset is listed.
        assertEquals(246, list.adapter!!.itemCount)
        dialog.requireView().findViewById<EditText>(R.id.search).setText("germ")
        idle()
        // Only one country's name contains germ when case is ignored.
        assertEquals(1, list.adapter!!.itemCount)
        // The list is measured and laid out here so that a view holder exists for row 0.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // The click stores the row's dial code in the shared LoginViewModel, and the country field
        // shows it.
        assertEquals("+49", login.findViewById<EditText>(R.id.country).text.toString())

        login.findViewById<EditText>(R.id.phone).setText("1512345678")
        login.findViewById<View>(R.id.send_code).performClick()
        // The server must get the chosen 49 followed by the local number.
        waitUntil { server.lastCode("491512345678") != null }

        // Two started screens, one toast.
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        val before = ShadowToast.shownToastCount()
        ToastEvent("یک بار").send()
        idle()
        // A single send while two login screens exist must add exactly one toast.
        assertEquals(before + 1, ShadowToast.shownToastCount())
    }

    companion object {
        /**
         * Tests add one digit to this, so each one gets its own account on the shared server.
         */
        const val PHONE = "98912400000"
    }
}
