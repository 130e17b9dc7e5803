/*
 * Declares the Room database over eight entity tables. It exposes one DAO per data area, and enum
 * columns pass through Converters.
 */
package ir.co.sytario.nosrat.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ir.co.sytario.nosrat.data.models.MyProduct
import ir.co.sytario.nosrat.data.models.Order
import ir.co.sytario.nosrat.data.models.Product
import ir.co.sytario.nosrat.data.models.ProductLesson
import ir.co.sytario.nosrat.data.models.ProductsGroup
import ir.co.sytario.nosrat.data.models.Tile
import ir.co.sytario.nosrat.data.models.profile.ApiToken
import ir.co.sytario.nosrat.data.models.profile.SettingItem

/**
 * Room checks the stored schema against version. Changing any listed entity's columns needs this
 * number raised, plus a migration or destructive fallback where the database is built.
 */
@Database(
    entities =
    [
        ApiToken::class,
        Product::class,
        MyProduct::class,
        ProductLesson::class,
        Order::class,
        SettingItem::class,
        Tile::class,
        ProductsGroup::class
    ],
    version = 17
)
/**
 * Enum fields in the listed entities are read and written through these converters.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun tokenDao(): TokenDao
    abstract fun productsDao(): ProductsDao
    abstract fun ordersDao(): OrdersDao
    abstract fun settingsDao(): SettingsDao
    abstract fun tilesDao(): TilesDao
    abstract fun productGroupDao(): ProductGroupDao
    /**
     * Reads the same product_group table as productGroupDao, returning ProductGroupWithProducts
     * instead.
     */
    abstract fun productGroupWithProductsDao(): ProductGroupWithProductsDao

}
