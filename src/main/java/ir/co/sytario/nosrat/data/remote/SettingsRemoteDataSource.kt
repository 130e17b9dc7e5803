/*
 * Wraps each SettingsService call in a lambda passed to the inherited getResult, giving suspend
 * functions whose return type comes from getResult.
 */
package ir.co.sytario.nosrat.data.remote

import ir.co.sytario.nosrat.api.SettingsService
import javax.inject.Inject

class SettingsRemoteDataSource @Inject constructor(
    private val service: SettingsService
) : BaseDataSource() {
    suspend fun tiles() = getResult { service.tiles() }
    suspend fun settings() = getResult { service.settings() }
    suspend fun orders() = getResult { service.orders() }
    suspend fun voucher(code: String) = getResult { service.voucher(code) }
    /**
     * The productId and token strings reach bazaarVerify in that order, with no checks here.
     */
    suspend fun bazaarVerify(productId: String, token: String) = getResult {
        service.bazaarVerify(productId, token)
    }
}
