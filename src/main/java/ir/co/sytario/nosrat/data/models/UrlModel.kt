/*
 * Describes a navigation target as a type code plus a path string, and doAction turns it into
 * opening a page, a URL, a product screen or the voucher screen. Being Serializable, it can be
 * passed in Intent extras.
 */
package ir.co.sytario.nosrat.data.models

import android.content.Context
import android.content.Intent

import com.google.gson.annotations.SerializedName

import ir.co.sytario.nosrat.ui.page.PageActivity
import ir.co.sytario.nosrat.ui.productdetails.ProductDetailsActivity
import ir.co.sytario.nosrat.ui.voucher.VoucherActivity
import ir.co.sytario.nosrat.utils.Utils

import java.io.Serializable

data class UrlModel(
    @SerializedName("type") val type:Int,
    @SerializedName("path") val path:String
):Serializable {
    fun doAction(context: Context)
    {
        // Codes other than 1, 3, 4 and 5 do nothing; case 4 also does nothing when path is not an
        // integer, and case 5 ignores path.
        when (type) {
            //goTo page
            1 -> {
                // The path is parsed as a page id; a non-numeric path or any other exception is
                // swallowed, so nothing opens.
                try {
                    PageActivity.start(context,path.toInt())
                }catch (e:Exception){}
            }
            //url
            3 -> Utils.openUrl(context,path)
            //goTo product
            4 -> path.toIntOrNull()?.let { ProductDetailsActivity.start(context, it) }
            //goTo Voucher
            5 -> context.startActivity(Intent(context, VoucherActivity::class.java))
        }
    }
}
