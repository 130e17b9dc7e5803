/*
 * Runs an in-app purchase through the Poolakey billing library and then confirms it with the
 * backend. The flow is startBazaarPayment, which connects and starts a purchase, then
 * onActivityResult, then validatePurchase, which checks the token through the view model. A
 * confirmed token is consumed and the screen is rebuilt. The payment and connection fields carry
 * state across these steps, and the connection is closed in onDestroy.
 */
package ir.co.sytario.nosrat.ui.productdetails

import android.content.Intent
import androidx.activity.viewModels
import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck
import ir.cafebazaar.poolakey.request.PurchaseRequest
import ir.co.sytario.nosrat.data.event.ToastEvent
import ir.co.sytario.nosrat.data.models.Product
import ir.co.sytario.nosrat.ui.base.BaseActivity
import ir.co.sytario.nosrat.ui.common.LoadingDialog

abstract class PaymentActivity: BaseActivity() {

    /**
     * Stays null until startBazaarPayment runs, so any result delivered before that is ignored by
     * onActivityResult.
     */
    var payment: Payment? = null
    protected val viewModel: ProductDetailsViewModel by viewModels()
    private var paymentConnection: Connection? = null
    private val loadingDialog = LoadingDialog()

    /**
     * Reads the "_id" extra each time it is accessed, and gives 0 when the launching intent did
     * not set it.
     */
    protected val productId: Int
        get() {
            return intent.getIntExtra("_id", 0)
        }

    /**
     * Each call builds a new Payment and connection and replaces the earlier ones, so only the
     * latest connection is closed in onDestroy.
     */
    protected fun startBazaarPayment(product: Product) {
        val securityCheck = SecurityCheck.Enable(
            rsaPublicKey = "YOUR_BAZAAR_RSA_PUBLIC_KEY"
        )
        val configuration = PaymentConfiguration(localSecurityCheck = securityCheck)

        payment = Payment(context = this, config = configuration)

        paymentConnection = payment?.connect {
            connectionSucceed {
                // A product without a purchaseKey silently ends the callback, so no purchase flow
                // starts and no toast is shown.
                val productId = product.purchaseKey ?: return@connectionSucceed
                val purchaseRequest = PurchaseRequest(productId, 1000, product.id.toString())
                payment?.purchaseProduct(
                    activity = this@PaymentActivity,
                    request = purchaseRequest
                ) {
                    failedToBeginFlow {
                        ToastEvent("خطا در شروع خرید").send()
                    }
                }
            }
            connectionFailed {
                ToastEvent("خطا در اتصال به بازار").send()
            }
        }
    }

    /**
     * Purchase results arrive here because purchaseProduct was given this activity; the payment
     * object routes them to the success or failure callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        payment?.onActivityResult(requestCode, resultCode, data) {
            purchaseSucceed {
                validatePurchase(it.productId, it.purchaseToken)
            }
            purchaseFailed {
                ToastEvent("خطا در پرداخت").send()
            }
        }
    }

    /**
     * Each call gets new LiveData from the view model, so the observer's lifetime follows this
     * activity's lifecycle.
     */
    fun validatePurchase(id: String, token: String) {
        viewModel.validate(id, token).observe(this){
            if (it.loading) {
                loadingDialog.show(this)
            } else {
                loadingDialog.dismiss()
            }

            // Consuming only after the server accepts the token lets the same item be bought
            // again; recreate then reloads the screen.
            if (it.success) {
                payment?.consumeProduct(token) {
                    consumeSucceed {
                        recreate()
                    }
                }
            }
        }
    }

    /**
     * Disconnects before super so the billing connection does not outlive the activity.
     */
    override fun onDestroy() {
        paymentConnection?.disconnect()
        super.onDestroy()
    }
}
