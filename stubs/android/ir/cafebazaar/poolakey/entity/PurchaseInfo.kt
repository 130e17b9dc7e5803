// A stand-in for Cafe Bazaar's Poolakey PurchaseInfo, which no registry serves.
package ir.cafebazaar.poolakey.entity

/**
 * productId is the SKU; purchaseToken is what the server verifies and the store consumes.
 */
class PurchaseInfo(val productId: String, val purchaseToken: String)
