// A stand-in for Cafe Bazaar's Poolakey billing library (ir.cafebazaar.poolakey), which no
// registry serves. It connects at once, and a purchase is answered the way the store answers:
// through the activity's onActivityResult. The answer is "not purchased" unless code among the
// tests sets Payment.paidPurchase.
package ir.cafebazaar.poolakey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.callback.ConsumeCallback
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.callback.PurchaseIntentCallback
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.request.PurchaseRequest

class Payment(context: Context, config: PaymentConfiguration) {

    fun connect(callback: ConnectionCallback.() -> Unit): Connection {
        ConnectionCallback().apply(callback).succeed()
        return Connection()
    }

    /**
     * The flow always begins. The store's answer reaches the activity's onActivityResult on the
     * next pass of the main looper, with RESULT_OK only while paidPurchase is set.
     */
    fun purchaseProduct(
        activity: Activity,
        request: PurchaseRequest,
        callback: PurchaseIntentCallback.() -> Unit
    ) {
        PurchaseIntentCallback().apply(callback)
        val resultCode = if (paidPurchase != null) Activity.RESULT_OK else Activity.RESULT_CANCELED
        Handler(Looper.getMainLooper()).post {
            // onActivityResult is protected; the platform calls it the same way.
            Activity::class.java.getDeclaredMethod(
                "onActivityResult",
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Intent::class.java
            ).apply { isAccessible = true }.invoke(activity, request.requestCode, resultCode, null)
        }
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: PurchaseCallback.() -> Unit
    ) {
        val purchaseCallback = PurchaseCallback().apply(callback)
        val purchase = paidPurchase
        if (resultCode == Activity.RESULT_OK && purchase != null) purchaseCallback.succeed(purchase)
        else purchaseCallback.failed(IllegalStateException("Not purchased"))
    }

    fun consumeProduct(purchaseToken: String, callback: ConsumeCallback.() -> Unit) {
        ConsumeCallback().apply(callback).succeed()
    }

    companion object {
        /**
         * Null: every purchase is answered unpaid. Set (by a test): purchases succeed with it.
         */
        @JvmField
        var paidPurchase: PurchaseInfo? = null
    }
}

/**
 * Nothing is bound, so there is nothing to release.
 */
class Connection {
    fun disconnect() = Unit
}
