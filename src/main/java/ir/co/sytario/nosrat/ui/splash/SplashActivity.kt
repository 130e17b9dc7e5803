/*
 * Decides where the app goes at launch from the saved refresh token and current connectivity. With
 * no token, it either shows a retry dialog when offline or goes to LoginActivity. With a token, it
 * asks SplashViewModel for an ApiToken and, once a non-null one arrives, either opens MainActivity
 * or first shows an update dialog. checkInternet calls itself again from the retry button, and
 * openApp runs any deep link from the launching intent after starting the main screen.
 */
package ir.co.sytario.nosrat.ui.splash

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ir.co.sytario.nosrat.data.models.UrlModel
import ir.co.sytario.nosrat.databinding.ActivitySplashBinding
import ir.co.sytario.nosrat.ui.base.BaseActivity
import ir.co.sytario.nosrat.ui.common.AppDialog
import ir.co.sytario.nosrat.ui.login.LoginActivity
import ir.co.sytario.nosrat.ui.main.MainActivity
import ir.co.sytario.nosrat.utils.Utils
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class SplashActivity : Hilt_SplashActivity() {

    private lateinit var binding: ActivitySplashBinding
    private val viewModel: SplashViewModel by viewModels()

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        checkInternet()
    }

    private fun checkInternet() {
        val token = sharedPreferences.getString("refresh_token", null)
        val isInternetAvailable = Utils.isNetworkConnected(this)

        // Only the case with no token and no network blocks here; a saved token lets startup
        // continue offline, with the offline flag passed on to the token request.
        if (token.isNullOrEmpty() && !isInternetAvailable) {
            AppDialog.Builder(this)
                .setTitle("عدم دسترسی به اینترنت")
                .setMessage("برقراری ارتباط با سرور امکان پذیر نمیباشد")
                .setPositiveBtn("تلاش مجدد") {
                    checkInternet()
                }
                .setNegativeBtn("خروج") {
                    finish()
                }
                .show()
        } else if (token.isNullOrEmpty()) {
            startActivity(LoginActivity::class.java)
            finish()
        } else {
            viewModel.getToken(isInternetAvailable).observe(this) { response ->
                if (response == null) return@observe
                if (response.appVersion == null) openApp()
                else AppDialog.Builder(this)
                    .setTitle(response.appVersion.title)
                    .setMessage(response.appVersion.description)
                    .setPositiveBtn("بروزرسانی") {
                        finish()
                        Utils.openUrl(this, response.appVersion.url)
                    }
                    .apply {
                        // A forced update offers only exit, so the app cannot be entered without
                        // updating; otherwise the second button continues into the app.
                        if (response.appVersion.isForce) setNegativeBtn("خروج") {
                            finish()
                        }
                        else setNegativeBtn("بعداً") {
                            openApp()
                        }
                    }
                    .show()
            }
        }
    }

    internal fun openApp() {
        startActivity(MainActivity::class.java) {
            // NEW_TASK with CLEAR_TASK clears the existing task, so back from MainActivity does
            // not return here.
            flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        getUrl(intent.dataString)?.doAction(this)
        finish()
    }

    // Deep links look like nosrat://<actionId>/<param>
    private fun getUrl(url: String?): UrlModel? {
        if (url == null) return null
        if ("nosrat://([0-9]+)/(.*)".toRegex().matches(url)) {
            "nosrat://([0-9]+)/(.*)".toRegex().matchEntire(url)?.destructured?.let { (actionId, param) ->
                return UrlModel(actionId.toInt(), param)
            }
        }
        return null
    }
}
