/*
 * Declares the account endpoints as suspend Retrofit POST calls, each relative to the client's
 * base URL. Every call returns the raw Response, so callers must check the status themselves
 * before reading the body. Calls with no typed model hand back an unparsed ResponseBody. sendOtp
 * and verifyOtp carry the one-time-password login, and getToken uses the same endpoint that
 * AppApiInterceptor calls directly with a refresh token.
 */
package ir.co.sytario.nosrat.api

import ir.co.sytario.nosrat.data.models.profile.ApiToken
import ir.co.sytario.nosrat.data.models.profile.GetTokenRequest
import ir.co.sytario.nosrat.data.models.profile.SendOtpRequest
import ir.co.sytario.nosrat.data.models.profile.SendOtpResponse
import ir.co.sytario.nosrat.data.models.profile.UpdateFirebaseRequest
import ir.co.sytario.nosrat.data.models.profile.UpdateProfileRequest
import ir.co.sytario.nosrat.data.models.profile.VerifyOtpRequest
import ir.co.sytario.nosrat.data.models.profile.VerifyResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AccountService {

    @POST("account/sendOtp2")
    suspend fun sendOtp(@Body request: SendOtpRequest): Response<SendOtpResponse>

    /**
     * logout sends no body at all.
     */
    @POST("account/logout")
    suspend fun logout(): Response<ResponseBody>

    @POST("account/verifyotp2")
    suspend fun verifyOtp(@Body request: VerifyOtpRequest): Response<VerifyResponse>

    @POST("account/updatefirebase")
    suspend fun updateFirebase(@Body request: UpdateFirebaseRequest): Response<ResponseBody>

    @POST("account/gettoken")
    suspend fun getToken(@Body request: GetTokenRequest): Response<ApiToken>

    @POST("account/update")
    suspend fun update(@Body request: UpdateProfileRequest): Response<ResponseBody>
}
