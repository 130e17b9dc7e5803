/*
 * Hands the group id straight to ProductsRepository and returns the repository's LiveData of a
 * Resource-wrapped group with its products.
 */
package ir.co.sytario.nosrat.ui.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.co.sytario.nosrat.data.models.ProductGroupWithProducts
import ir.co.sytario.nosrat.data.repository.ProductsRepository
import ir.co.sytario.nosrat.utils.Resource
import javax.inject.Inject

@HiltViewModel
class PageViewModel @Inject constructor(
    private val productsRepository: ProductsRepository
) : ViewModel() {

    /**
     * PageActivity passes its intent's group id as type.
     */
    fun product(type: Int): LiveData<Resource<ProductGroupWithProducts>> =
        productsRepository.products(type)

}
