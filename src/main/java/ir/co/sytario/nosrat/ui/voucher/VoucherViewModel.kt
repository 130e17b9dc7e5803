/*
 * Passes a voucher serial to the settings repository and returns the repository's LiveData of
 * Resource unchanged. The view model keeps no state of its own.
 */
package ir.co.sytario.nosrat.ui.voucher

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.co.sytario.nosrat.data.models.VoucherResponse
import ir.co.sytario.nosrat.data.repository.SettingsRepository
import ir.co.sytario.nosrat.utils.Resource
import javax.inject.Inject

@HiltViewModel
class VoucherViewModel @Inject constructor(private val repository: SettingsRepository) :
    ViewModel() {

    fun checkVoucher(code: String): LiveData<Resource<VoucherResponse>> =
        repository.voucher(code)

}
