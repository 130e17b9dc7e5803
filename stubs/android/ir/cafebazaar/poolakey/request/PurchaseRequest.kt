// A stand-in for Cafe Bazaar's Poolakey PurchaseRequest, which no registry serves.
package ir.cafebazaar.poolakey.request

/**
 * requestCode comes back to onActivityResult with the store's answer.
 */
class PurchaseRequest(val productId: String, val requestCode: Int, val payload: String? = null)
