/*
 * Refreshes tiles, settings and orders from the remote source into local DAOs, then exposes the
 * local tables as LiveData, so these lists are read from the database. When the remote call
 * returns data, the whole table is replaced. When it returns null, the cached rows are kept.
 * Voucher and purchase verification go straight to the remote through performRemoteGetOperation
 * and are not stored.
 */
package ir.co.sytario.nosrat.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import ir.co.sytario.nosrat.data.local.AppDatabase
import ir.co.sytario.nosrat.data.local.OrdersDao
import ir.co.sytario.nosrat.data.local.SettingsDao
import ir.co.sytario.nosrat.data.local.TilesDao
import ir.co.sytario.nosrat.data.models.Order
import ir.co.sytario.nosrat.data.models.Tile
import ir.co.sytario.nosrat.data.models.VoucherResponse
import ir.co.sytario.nosrat.data.models.profile.SettingItem
import ir.co.sytario.nosrat.data.remote.SettingsRemoteDataSource
import ir.co.sytario.nosrat.utils.Resource
import ir.co.sytario.nosrat.utils.performRemoteGetOperation
import okhttp3.ResponseBody
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SettingsRepository @Inject constructor(
    private val remote: SettingsRemoteDataSource, private val database: AppDatabase
) {

    /**
     * The DAOs are taken once from the injected database and reused by every call.
     */
    private val tilesDao: TilesDao = database.tilesDao()
    private val settingsDao: SettingsDao = database.settingsDao()
    private val ordersDao: OrdersDao = database.ordersDao()

    fun tiles(): LiveData<List<Tile>> = liveData {

        remote.tiles().data?.data?.let {
            // Clearing the table before inserting drops rows that are missing from the new remote
            // list.
            tilesDao.deleteAll()
            tilesDao.insert(it)
        }
        // The local source is attached only after the remote call returns, so observers get
        // nothing until then.
        emitSource(tilesDao.all())

    }

    fun settings(): LiveData<List<SettingItem>> = liveData {

        remote.settings().data?.data?.let {
            settingsDao.deleteAll()
            settingsDao.insert(it)
        }
        emitSource(settingsDao.all())

    }

    fun orders(): LiveData<Resource<List<Order>>> = liveData {

        // Loading is emitted first. A null remote result still ends in success with the cached
        // orders.
        emit(Resource.loading())
        remote.orders().data?.data?.let {
            ordersDao.deleteAll()
            ordersDao.insert(it)
        }
        // Each change to the orders table is wrapped in Resource.success and passed on to
        // observers.
        emitSource(Transformations.map(ordersDao.all()) {
            Resource.success(it)
        })

    }

    fun voucher(code: String): LiveData<Resource<VoucherResponse>> =
        performRemoteGetOperation { remote.voucher(code) }

    fun bazaarVerify(productId: String, token: String): LiveData<Resource<ResponseBody>> =
        performRemoteGetOperation { remote.bazaarVerify(productId, token) }

}
