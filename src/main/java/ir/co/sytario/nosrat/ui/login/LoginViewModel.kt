/*
 * Holds the login form state that several screens share through LiveData, and passes OTP send and
 * verify calls on to AccountRepository. The country code defaults to "+98". Both calls strip "+"
 * from it, convert Persian digits to English and put it in front of the local number. The Firebase
 * messaging token arrives asynchronously after construction and is attached to the verify request.
 * phoneNumber must be set before verifyCode is called, or the call fails early.
 */
package ir.co.sytario.nosrat.ui.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.co.sytario.nosrat.data.models.profile.SendOtpResponse
import ir.co.sytario.nosrat.data.models.profile.VerifyOtpRequest
import ir.co.sytario.nosrat.data.models.profile.VerifyResponse
import ir.co.sytario.nosrat.data.repository.AccountRepository
import ir.co.sytario.nosrat.utils.Resource
import ir.co.sytario.nosrat.utils.Utils
import ir.co.sytario.nosrat.utils.persianToEnglish
import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(
    application: Application,
    private val accountRepository: AccountRepository
) : AndroidViewModel(application) {
    val state = MutableLiveData<Int?>()
    val phoneNumber = MutableLiveData<String?>()
    val verifyCode = MutableLiveData<String?>()
    val needInformation = MutableLiveData(false)
    val countryCode = MutableLiveData("+98")

    private var firebaseToken: String? = null

    init {
        // Until this listener fires, firebaseToken stays null, and a verify request sent before
        // then carries no token.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token: String? ->
            firebaseToken = token
        }
    }

    fun sendCode(phone: String): LiveData<Resource<SendOtpResponse>> {
        // For example, "+98" becomes "98", so a phone of "9123456789" is sent as "989123456789".
        val prefix = countryCode.value?.replace("+", "")?.persianToEnglish()
        return accountRepository
            .sendOtp(
                prefix + phone.persianToEnglish(),
                1,
                1
            )
    }

    /**
     * Returns null instead of a LiveData when no phone number is stored, so callers must handle
     * the null.
     */
    fun verifyCode(name: String?, code: String): LiveData<Resource<VerifyResponse>>? {
        val phone = phoneNumber.value?.persianToEnglish()
        val country = countryCode.value?.persianToEnglish()

        var fullPhone: String?

        if (phone.isNullOrEmpty()) {
            // Sets state to 0 to signal the missing phone before giving up.
            this.state.value = 0
            return null
        } else {
            fullPhone = phone
            // Drops a local leading zero, so "0912..." becomes "912..." before the country prefix
            // is added.
            if (fullPhone.startsWith("0")) {
                fullPhone = fullPhone.substring(1)
            }
        }
        fullPhone = country?.replace("+", "") + fullPhone

        val request = VerifyOtpRequest(
            code, fullPhone, name,
            Utils.getDeviceId(getApplication<Application>()),
            firebaseToken,
            client = 1
        )

        return accountRepository.verifyCode(request)
    }
}
