/*
 * Exposes the repository's orders as LiveData of Resource, whose loading flag and data drive the
 * orders screen; it is fetched once per view model.
 */
package ir.co.sytario.nosrat.ui.main.profile.orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.co.sytario.nosrat.data.models.Order
import ir.co.sytario.nosrat.data.repository.SettingsRepository
import ir.co.sytario.nosrat.utils.Resource
import javax.inject.Inject

@HiltViewModel
class OrdersViewModel @Inject constructor(
    private val repository: SettingsRepository
) : ViewModel() {
    val orders: LiveData<Resource<List<Order>>> = repository.orders()
}
