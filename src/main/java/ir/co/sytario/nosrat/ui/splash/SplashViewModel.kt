/*
 * Passes the splash screen's token request straight to AccountRepository with the connectivity
 * flag unchanged, so how an ApiToken is obtained online or offline is decided inside the
 * repository.
 */
package ir.co.sytario.nosrat.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.co.sytario.nosrat.data.models.profile.ApiToken
import ir.co.sytario.nosrat.data.repository.AccountRepository
import javax.inject.Inject

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
) :
    ViewModel() {

    fun getToken(isInternetAvailable: Boolean): LiveData<ApiToken> {
        return accountRepository.getToken(isInternetAvailable)
    }
}
