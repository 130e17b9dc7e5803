/*
 * Gives the product screens one injected entry point to two repositories. Every method returns the
 * repository call unchanged, and validate is the only one that goes to SettingsRepository.
 */
package ir.co.sytario.nosrat.ui.productdetails

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.co.sytario.nosrat.data.repository.ProductsRepository
import ir.co.sytario.nosrat.data.repository.SettingsRepository
import javax.inject.Inject

@HiltViewModel
class ProductDetailsViewModel @Inject constructor(
    private val productsRepository: ProductsRepository,
    private val settingsRepository: SettingsRepository,
) : ViewModel() {

    fun details(id: Int) = productsRepository.productDetails(id)

    fun lessons(id: Int) = productsRepository.productLessons(id)

    fun buy(id: Int) = productsRepository.buy(id)

    fun validate(id: String, token: String) = settingsRepository.bazaarVerify(id, token)

    fun getLessonStreamLink(id: Int) = productsRepository.streamUrl(id)
}
