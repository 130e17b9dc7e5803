/*
 * Declares the product and lesson endpoints as suspend Retrofit calls that return raw Responses.
 * Their path segments are filled from integer ids.
 */
package ir.co.sytario.nosrat.api

import ir.co.sytario.nosrat.data.models.MyProductsResponse
import ir.co.sytario.nosrat.data.models.ProductResponse
import ir.co.sytario.nosrat.data.models.ProductsResponse
import ir.co.sytario.nosrat.data.models.StreamUrlResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ProductsService {

    @GET("Product/{id}/2")
    suspend fun product(@Path("id") id: Int): Response<ProductsResponse>

    @GET("Product/my")
    suspend fun myProducts(): Response<MyProductsResponse>

    @GET("Lesson/{id}/ArvanStreamUrl")
    suspend fun streamUrl(@Path("id") id: Int): Response<StreamUrlResponse>

    /**
     * Both ids go into the path. The call sends no body and returns an unparsed ResponseBody.
     */
    @POST("Product/{pid}/Lesson/{lid}/complete")
    suspend fun setLessonAsCompleted(
        @Path("pid") productId: Int,
        @Path("lid") lessonId: Int
    ): Response<ResponseBody>

    /**
     * The result is typed as String, so the body is converted to text rather than to a model.
     */
    @POST("Product/{id}/buy")
    suspend fun buyProduct(@Path("id") id: Int): Response<String>

    @GET("Product/detail/{id}")
    suspend fun productDetails(@Path("id") id: Int): Response<ProductResponse>
}
