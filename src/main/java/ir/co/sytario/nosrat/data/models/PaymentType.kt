/*
 * Payment kinds whose JSON codes are 1 to 3 rather than the constant names.
 */
package ir.co.sytario.nosrat.data.models

import com.google.gson.annotations.SerializedName

enum class PaymentType {
    @SerializedName("1")
    Online,

    @SerializedName("2")
    Voucher,

    @SerializedName("3")
    Voucher2
}
