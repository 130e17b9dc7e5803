/*
 * Serves product groups, product details and lessons as LiveData by pairing
 * ProductsRemoteDataSource calls with DAOs taken from AppDatabase. The products and productDetails
 * flows emit loading, fetch remotely, store any returned data, then hand observers the database
 * query. Observers therefore see stored rows even when the network call fails. Purchase and
 * stream-URL requests go only to the remote side. Lesson completion writes locally before calling
 * remote.
 */
package ir.co.sytario.nosrat.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import ir.co.sytario.nosrat.data.local.AppDatabase
import ir.co.sytario.nosrat.data.local.ProductGroupDao
import ir.co.sytario.nosrat.data.local.ProductGroupWithProductsDao
import ir.co.sytario.nosrat.data.local.ProductsDao
import ir.co.sytario.nosrat.data.models.Product
import ir.co.sytario.nosrat.data.models.ProductGroupWithProducts
import ir.co.sytario.nosrat.data.models.ProductLesson
import ir.co.sytario.nosrat.data.remote.ProductsRemoteDataSource
import ir.co.sytario.nosrat.utils.Resource
import ir.co.sytario.nosrat.utils.performGetOperation
import ir.co.sytario.nosrat.utils.performRemoteGetOperation
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProductsRepository @Inject constructor(
        private val remote: ProductsRemoteDataSource,
        private val database: AppDatabase
) {
    private val productsDao: ProductsDao = database.productsDao()
    private val productsGroupDao: ProductGroupDao = database.productGroupDao()
    private val productsGroupWithProductDao: ProductGroupWithProductsDao = database.productGroupWithProductsDao()


    fun products(
            id: Int
    ) = liveData<Resource<ProductGroupWithProducts>> {
        emit(Resource.loading())
        val remoteData = remote.products(id)
        val data = remoteData.data?.data
        // A failed or empty response skips the writes, but any group already stored for id is
        // still emitted below.
        if (remoteData.success && data != null) {
            val products = data.products ?: emptyList()
            // The requested id is stamped on the group and on every product so that the group
            // lookup by id finds them, and a null product list is stored as empty.
            data.id = id
            data.products = products

            products.forEach { it.groupId = id }
            productsDao.insert(products)
            productsGroupDao.insert(data)
        }
        // emitSource re-emits whenever the stored rows change, wrapping each value as success.
        emitSource(productsGroupWithProductDao.get(id).map {
            Resource.success(it)
        })
    }

    fun myProducts() = performGetOperation(
            databaseQuery = { productsDao.myProducts() },
            networkCall = { remote.myProducts() },
            saveCallResult = { data ->
                val products = data.data
                if (products != null) {
                    productsDao.addToMyProducts(products)
                }
            }
    )

    fun productDetails(
            id: Int
    ) = liveData<Resource<Product>> {
        emit(Resource.loading())

        val remoteData = remote.productDetails(id)
        val data = remoteData.data?.data
        // Only a non-null payload is checked here, not the success flag.
        if (data != null) {
            productsDao.insert(listOf(data))
            // Each lesson is changed in place to carry the product id and the product's type
            // before storing, and a null lesson list becomes an empty insert.
            val productLessons = data.lessons?.map {
                it.apply {
                    this.productId = id
                    this.type = data.type
                }
            }
            productsDao.insertLessons(productLessons ?: emptyList())
        }


        emitSource(productsDao.get(id).map {
            Resource.success(it)
        })
    }

    fun productLessons(
            id: Int
    ): LiveData<List<ProductLesson>> {
        // Reads only from the database, and lessons reach it through productDetails.
        return productsDao.lessons(id)
    }

    fun buy(id: Int) = performRemoteGetOperation {
        remote.buyProduct(id)
    }

    fun streamUrl(id: Int) = performRemoteGetOperation {
        remote.streamUrl(id)
    }

    /**
     * The local flag is written first, so if the remote call throws, the lesson stays completed
     * locally.
     */
    suspend fun setAsCompleted(productId: Int, lessonId: Int) {
        productsDao.setAsCompleted(lessonId)
        remote.setLessonAsCompleted(productId, lessonId)
    }


}
