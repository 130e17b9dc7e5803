/*
 * Checks that VoucherActivity, reached from the product details screen, buys a product with a
 * serial and then opens it, and that offline, blank and unknown serials are refused with toasts.
 * submit types a serial and taps done. The first test registers a serial for product 201 on
 * TestServer before submitting; the second leaves its serials unregistered. Orders are read back
 * from the server per phone number.
 */
package ir.co.sytario.nosrat.purchase

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.TestServer.server
import ir.co.sytario.nosrat.nextStarted
import ir.co.sytario.nosrat.services.PlayerService
import ir.co.sytario.nosrat.startLoggedIn
import ir.co.sytario.nosrat.ui.productdetails.ProductDetailsActivity
import ir.co.sytario.nosrat.ui.voucher.VoucherActivity
import ir.co.sytario.nosrat.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A voucher serial buys the product. */
@RunWith(RobolectricTestRunner::class)
class VoucherTest {

    /**
     * editText must exist on the layout, hence !!; both tests enter serials only through this
     * helper.
     */
    private fun submit(voucher: VoucherActivity, serial: String) {
        voucher.findViewById<TextInputLayout>(R.id.serial).editText!!.setText(serial)
        voucher.findViewById<View>(R.id.done).performClick()
    }

    @Test
    fun aRegisteredSerialBuysTheProductAndOpensIt() {
        val phone = "989126000011"
        val main = startLoggedIn(phone)
        // ProductDetailsActivity binds PlayerService, so its binder is handed to Robolectric
        // before the screen is built.
        val service = Robolectric.buildService(PlayerService::class.java).create().get()
        shadowOf(main.application).setComponentNameAndServiceForBindService(
            ComponentName(main, PlayerService::class.java), service.onBind(null))
        ProductDetailsActivity.start(main, 201)
        val details = Robolectric.buildActivity(ProductDetailsActivity::class.java, nextStarted(main)).setup().get()
        waitUntil { details.findViewById<View>(R.id.buy_container)?.visibility == View.VISIBLE }

        details.findViewById<View>(R.id.enter_serial).performClick()
        // The voucher screen is built from the intent that the enter_serial click started.
        val voucher = Robolectric.buildActivity(VoucherActivity::class.java, nextStarted(details)).setup().get()
        // Registered after the screen opens but before submitting, which is when the server checks
        // it.
        server.registerVoucher("NSR-6-201", 201)
        // The surrounding spaces check that the serial is trimmed before it is sent.
        submit(voucher, " NSR-6-201 ")

        // On success the voucher screen starts the details of the bought product.
        val opened = nextStarted(voucher)
        assertEquals("خرید محصول با موفقیت انجام شد", ShadowToast.getTextOfLatestToast())
        assertTrue(voucher.isFinishing)
        // 0 is the default, so a missing extra fails the comparison.
        assertEquals(201, opened.getIntExtra(ProductDetailsActivity.KEY_ID, 0))
        val owned = Robolectric.buildActivity(ProductDetailsActivity::class.java, opened).setup().get()
        // A gone buy box shows the product is now owned.
        waitUntil { owned.findViewById<View>(R.id.buy_container)?.visibility == View.GONE }
        assertEquals(listOf(201), server.orderProductIds(phone))
    }

    @Test
    fun offlineBlankAndRefusedSerialsAreToasted() {
        val phone = "989126000012"
        startLoggedIn(phone)
        // Opened directly with an explicit intent rather than through the details screen.
        val voucher = Robolectric.buildActivity(VoucherActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VoucherActivity::class.java)).setup().get()
        val cm = voucher.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so the network can be restored after the offline check.
        val network = cm.activeNetworkInfo

        // With no active network the submit only shows the offline toast.
        shadowOf(cm).setActiveNetworkInfo(null)
        submit(voucher, "NSR-6-OFF")
        assertEquals("اتصال به اینترنت برقرار نمیباشد", ShadowToast.getTextOfLatestToast())

        shadowOf(cm).setActiveNetworkInfo(network)
        // A serial of spaces counts as blank; the toast is read at once, with no wait for a
        // request.
        submit(voucher, "   ")
        assertEquals("شماره سریال را وارد کنید", ShadowToast.getTextOfLatestToast())

        submit(voucher, "NSR-6-UNKNOWN")
        // The server refuses the unknown serial asynchronously, so the test waits for the toast
        // and then for done to be enabled again.
        waitUntil { ShadowToast.getTextOfLatestToast() == "شماره سریال نامعتبر است" }
        waitUntil { voucher.findViewById<View>(R.id.done).isEnabled }
        assertTrue(!voucher.isFinishing && server.orderProductIds(phone).isEmpty())
    }
}
