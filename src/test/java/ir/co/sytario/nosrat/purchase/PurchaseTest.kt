/*
 * Exercises buying from ProductDetailsActivity against TestServer, once through the online payment
 * link and once through the Bazaar store. openDetails binds PlayerService, starts the details
 * screen from MainActivity and waits for its buy box; each test then taps online_pay.
 * Payment.paidPurchase decides what the store answers, so noPaidPurchase clears it after every
 * test. Server state (payment ids, access, orders, Bazaar attempts) is checked per phone, and each
 * test uses its own phone number.
 */
package ir.co.sytario.nosrat.purchase

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.TestServer.server
import ir.co.sytario.nosrat.nextStarted
import ir.co.sytario.nosrat.services.PlayerService
import ir.co.sytario.nosrat.startLoggedIn
import ir.co.sytario.nosrat.ui.main.MainActivity
import ir.co.sytario.nosrat.ui.productdetails.ProductDetailsActivity
import ir.co.sytario.nosrat.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Buying a product from its details, through the online link or Bazaar. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    /**
     * Cleared after each test so that a paid purchase set in one test cannot carry over into the
     * next.
     */
    @After
    fun noPaidPurchase() {
        Payment.paidPurchase = null
    }

    /** Opens the product's details the way the app does and waits until its buy box shows. */
    private fun openDetails(main: MainActivity, id: Int): ActivityController<ProductDetailsActivity> {
        // The host binds PlayerService for the activity; Robolectric needs to be given the binder.
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        shadowOf(main.application).setComponentNameAndServiceForBindService(
            ComponentName(main, PlayerService::class.java), service.onBind(null))
        ProductDetailsActivity.start(main, id)
        // The intent started by main is replayed into a built controller; returning the controller
        // lets a caller detect when the activity is recreated.
        val controller = Robolectric.buildActivity(ProductDetailsActivity::class.java, nextStarted(main)).setup()
        // findViewById can return null before the layout is ready; the safe call keeps the wait
        // polling instead of throwing.
        waitUntil { controller.get().findViewById<View>(R.id.buy_container)?.visibility == View.VISIBLE }
        return controller
    }

    @Test
    fun onlinePayOpensThePaymentLinkAndClosesButNotOffline() {
        val phone = "989126000001"
        val details = openDetails(startLoggedIn(phone), 102).get()
        val pay = details.findViewById<View>(R.id.online_pay)
        // cm is the shadow used to switch the network off; network keeps the current active info
        // so it can be restored afterwards.
        val cm = shadowOf(details.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val network = (details.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

        // With no active network the click only shows the offline toast, and no payment id is
        // created on the server.
        cm.setActiveNetworkInfo(null)
        pay.performClick()
        assertEquals("اتصال به اینترنت برقرار نیست", ShadowToast.getTextOfLatestToast())
        assertTrue(server.paymentIds(phone).isEmpty())

        cm.setActiveNetworkInfo(network)
        pay.performClick()
        // The button is disabled while the payment request is running.
        assertFalse("progress on the button", pay.isEnabled)
        waitUntil { details.isFinishing }
        val link = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The link is the server's pay path plus the payment id just created; single() also proves
        // that exactly one was created.
        assertEquals(server.baseUrl() + "pay/" + server.paymentIds(phone).single(), link.dataString)
        // Opening the link grants no access by itself.
        assertFalse(server.hasAccess(phone, 102))
    }

    @Test
    fun bazaarPurchaseIsRefusedUnlessPaidAndVerified() {
        val phone = "989126000002"
        val controller = openDetails(startLoggedIn(phone), 101)
        val details = controller.get()

        // The store answers unpaid: nothing reaches the server.
        details.findViewById<View>(R.id.online_pay).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "خطا در پرداخت" }
        // Each Bazaar attempt is recorded with the phone as a "-phone" suffix, so none ending that
        // way means the unpaid answer never reached the server.
        assertTrue(server.bazaarAttempts().none { it.endsWith("-$phone") })
        assertTrue(server.paymentIds(phone).isEmpty())

        // Paid in the store but the server does not verify it: its message, no access, no reload.
        Payment.paidPurchase = PurchaseInfo("nosrat_photography", "refused-$phone")
        details.findViewById<View>(R.id.online_pay).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "خرید شما در بازار تایید نشد" }
        // Attempts are recorded as the product key and the purchase token separated by a space.
        assertTrue(server.bazaarAttempts().contains("nosrat_photography refused-$phone"))
        assertFalse(server.hasAccess(phone, 101))
        // The same instance shows the screen was not recreated after the refusal.
        assertTrue(controller.get() === details)

        // Paid and verified: consumed, the screen is recreated and shows the product as owned.
        Payment.paidPurchase = PurchaseInfo("nosrat_photography", "paid-$phone")
        // The server is told to accept this token, so the next attempt is verified.
        server.acceptBazaarPurchase("paid-$phone")
        details.findViewById<View>(R.id.online_pay).performClick()
        // A new instance in the controller shows the screen was recreated after the verified
        // purchase.
        waitUntil { controller.get() !== details }
        waitUntil { controller.get().findViewById<View>(R.id.buy_container)?.visibility == View.GONE }
        assertTrue(server.hasAccess(phone, 101))
        assertEquals(listOf(101), server.orderProductIds(phone))
        // The Bazaar path never opens a payment link.
        assertNull(shadowOf(details).nextStartedActivity)
    }
}
