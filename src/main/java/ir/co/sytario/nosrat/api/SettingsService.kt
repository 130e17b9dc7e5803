/*
 * Declares the settings, orders, tiles, voucher and store-purchase endpoints as suspend Retrofit
 * calls that return raw Responses.
 */
package ir.co.sytario.nosrat.api

import ir.co.sytario.nosrat.data.models.HomeTilesResponse
import ir.co.sytario.nosrat.data.models.OrdersResponse
import ir.co.sytario.nosrat.data.models.VoucherResponse
import ir.co.sytario.nosrat.data.models.profile.SettingsResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SettingsService {
    @GET("Setting")
    suspend fun settings(): Response<SettingsResponse>

    @GET("Orders")
    suspend fun orders(): Response<OrdersResponse>

    /**
     * The SKU and purchase token go as query parameters on a POST with no body. The result is an
     * unparsed ResponseBody.
     */
    @POST("BazzarVerify")
    suspend fun bazaarVerify(
        @Query("sku") sku: String,
        @Query("purchase_token") token: String
    ): Response<ResponseBody>

    @GET("Tiles2")
    suspend fun tiles(): Response<HomeTilesResponse>

    /**
     * The voucher code is also sent as a query parameter rather than in a body.
     */
    @POST("Voucher")
    suspend fun voucher(@Query("code") code: String): Response<VoucherResponse>
}
