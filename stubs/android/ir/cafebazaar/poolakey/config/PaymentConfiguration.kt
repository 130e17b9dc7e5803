// A stand-in for the configuration classes of Cafe Bazaar's Poolakey billing library, which no
// registry serves. Nothing is checked: the stand-in store signs nothing.
package ir.cafebazaar.poolakey.config

class PaymentConfiguration(val localSecurityCheck: SecurityCheck)

sealed class SecurityCheck {
    class Enable(val rsaPublicKey: String) : SecurityCheck()
}
