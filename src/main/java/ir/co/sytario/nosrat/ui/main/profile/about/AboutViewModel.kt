/*
 * Exposes the repository's settings LiveData to the about screen; it is fetched once per view
 * model, which outlives configuration changes.
 */
package ir.co.sytario.nosrat.ui.main.profile.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.co.sytario.nosrat.data.models.profile.SettingItem
import ir.co.sytario.nosrat.data.repository.SettingsRepository
import javax.inject.Inject

@HiltViewModel
class AboutViewModel @Inject constructor(
    private val repository: SettingsRepository
) : ViewModel() {
    val settings: LiveData<List<SettingItem>> = repository.settings()
}
