// A stand-in for the callback builders of Cafe Bazaar's Poolakey billing library, which no
// registry serves. Only the blocks the app sets exist; Payment runs them.
package ir.cafebazaar.poolakey.callback

import ir.cafebazaar.poolakey.entity.PurchaseInfo

class ConnectionCallback {
    internal var succeed: () -> Unit = {}

    fun connectionSucceed(block: () -> Unit) {
        succeed = block
    }

    /**
     * The stand-in always connects, so this block never runs.
     */
    fun connectionFailed(block: (Throwable) -> Unit) = Unit
}

class PurchaseIntentCallback {
    /**
     * The stand-in's flow always begins, so this block never runs.
     */
    fun failedToBeginFlow(block: (Throwable) -> Unit) = Unit
}

class PurchaseCallback {
    internal var succeed: (PurchaseInfo) -> Unit = {}
    internal var failed: (Throwable) -> Unit = {}

    fun purchaseSucceed(block: (PurchaseInfo) -> Unit) {
        succeed = block
    }

    fun purchaseFailed(block: (Throwable) -> Unit) {
        failed = block
    }
}

class ConsumeCallback {
    internal var succeed: () -> Unit = {}

    fun consumeSucceed(block: () -> Unit) {
        succeed = block
    }
}
