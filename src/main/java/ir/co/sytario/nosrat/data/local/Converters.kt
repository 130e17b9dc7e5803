/*
 * Stores ProductType and PaymentType as their ordinal integers and maps stored integers back to
 * constants for Room.
 */
package ir.co.sytario.nosrat.data.local

import androidx.room.TypeConverter
import ir.co.sytario.nosrat.data.models.PaymentType
import ir.co.sytario.nosrat.data.models.ProductType

class Converters {

    @TypeConverter
    fun fromProductType(type: ProductType): Int {
        return type.ordinal
    }

    @TypeConverter
    fun toProductType(ordinal: Int): ProductType {
        // Stored rows depend on constant order, so reordering or inserting constants changes what
        // existing rows mean.
        return ProductType.values()[ordinal]
    }

    @TypeConverter
    fun fromPaymentType(type: PaymentType): Int {
        return type.ordinal
    }

    @TypeConverter
    fun toPaymentType(ordinal: Int): PaymentType {
        // Online is 0, Voucher 1 and Voucher2 2; reading 3 throws ArrayIndexOutOfBoundsException.
        return PaymentType.values()[ordinal]
    }
}
