/*
 * Maps each AccountService request to a Resource through getResult. A 2xx becomes success, and any
 * other status or a thrown exception becomes an error. So callers of these suspend functions check
 * the Resource instead of catching.
 */
package ir.co.sytario.nosrat.data.remote

import ir.co.sytario.nosrat.api.AccountService
import ir.co.sytario.nosrat.data.models.profile.GetTokenRequest
import ir.co.sytario.nosrat.data.models.profile.SendOtpRequest
import ir.co.sytario.nosrat.data.models.profile.UpdateFirebaseRequest
import ir.co.sytario.nosrat.data.models.profile.UpdateProfileRequest
import ir.co.sytario.nosrat.data.models.profile.VerifyOtpRequest

/**
 * Account calls through getResult, like the product and settings sources. DataModule provides it.
 */
class AccountRemoteDataSource(
    private val service: AccountService
) : BaseDataSource() {
    /**
     * The service call sits inside the lambda, so getResult catches whatever it throws, including
     * network failures.
     */
    suspend fun sendOtp(request: SendOtpRequest) = getResult { service.sendOtp(request) }
    suspend fun verifyCode(request: VerifyOtpRequest) = getResult { service.verifyOtp(request) }
    suspend fun getToken(request: GetTokenRequest) = getResult { service.getToken(request) }
    suspend fun updateFirebase(request: UpdateFirebaseRequest) =
        getResult { service.updateFirebase(request) }
    suspend fun logout() = getResult { service.logout() }
    suspend fun updateProfile(request: UpdateProfileRequest) = getResult { service.update(request) }
}
