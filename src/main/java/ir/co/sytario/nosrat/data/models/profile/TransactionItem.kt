/*
 * Gson-mapped record of one transaction, whose type arrives as a numeric string code.
 */
package ir.co.sytario.nosrat.data.models.profile

import com.google.gson.annotations.SerializedName

data class TransactionItem(
    @SerializedName("amount") val amount: String,
    @SerializedName("type") val type: Type,
    @SerializedName("domainId") val domainId: Int,
    @SerializedName("createDate") val createDate: String,
    @SerializedName("id") val id: Int,
) {
    /**
     * Gson matches the JSON strings "1" through "4" to these constants, so renaming a constant
     * does not change the wire format.
     */
    enum class Type {
        @SerializedName("1")
        BuyProduct,

        @SerializedName("2")
        SeeAdMob,

        @SerializedName("3")
        Payment,

        @SerializedName("4")
        Voucher
    }
}
