/*
 * Exposes product calls as suspend functions, each handing getResult a lambda that calls
 * ProductsService, so the call runs inside getResult and returns whatever getResult yields.
 */
package ir.co.sytario.nosrat.data.remote

import ir.co.sytario.nosrat.api.ProductsService
import javax.inject.Inject

class ProductsRemoteDataSource @Inject constructor(
    private val service: ProductsService
) : BaseDataSource() {
    suspend fun products(id: Int) = getResult { service.product(id) }
    suspend fun myProducts() = getResult { service.myProducts() }
    suspend fun productDetails(id: Int) = getResult { service.productDetails(id) }
    suspend fun buyProduct(id: Int) = getResult { service.buyProduct(id) }
    suspend fun streamUrl(id: Int) = getResult { service.streamUrl(id) }
    /**
     * Both ids go to the service unchanged and in the same order: productId first, then lessonId.
     */
    suspend fun setLessonAsCompleted(productId: Int, lessonId: Int) =
        getResult { service.setLessonAsCompleted(productId, lessonId) }
}
