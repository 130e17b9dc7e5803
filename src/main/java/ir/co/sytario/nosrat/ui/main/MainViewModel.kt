/*
 * Exposes repository data for the main screen as LiveData. The properties are created once at
 * construction, so all observers share the same streams for the ViewModel's lifetime. logout is a
 * function, so each call gets a fresh LiveData from AccountRepository.
 */
package ir.co.sytario.nosrat.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.co.sytario.nosrat.data.models.MyProduct
import ir.co.sytario.nosrat.data.models.Tile
import ir.co.sytario.nosrat.data.models.profile.ApiToken
import ir.co.sytario.nosrat.data.models.profile.SettingItem
import ir.co.sytario.nosrat.data.repository.AccountRepository
import ir.co.sytario.nosrat.data.repository.ProductsRepository
import ir.co.sytario.nosrat.data.repository.SettingsRepository
import ir.co.sytario.nosrat.utils.Resource
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val settingsRepository: SettingsRepository,
    private val productsRepository: ProductsRepository
) : ViewModel() {
    val token: LiveData<ApiToken> = accountRepository.getToken(false)
    fun logout(): LiveData<Boolean> = accountRepository.logout()

    val tiles: LiveData<List<Tile>> = settingsRepository.tiles()
    val settings: LiveData<List<SettingItem>> = settingsRepository.settings()
    /**
     * Wrapped in Resource, so observers also see the loading and success state and not just the
     * list.
     */
    val myProducts: LiveData<Resource<List<MyProduct>>> = productsRepository.myProducts()
}
