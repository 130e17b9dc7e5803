package ir.co.sytario.nosrat.ui.login

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import dagger.hilt.android.AndroidEntryPoint
import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.databinding.ActivityLoginBinding
import ir.co.sytario.nosrat.ui.base.BaseActivity

/**
 * Hosts the login steps. The fragments share this activity's LoginViewModel, and its state picks
 * the step: 1 once a code is sent, 0 when the phone number must be entered again.
 */
@AndroidEntryPoint(BaseActivity::class)
class LoginActivity : Hilt_LoginActivity() {

    private lateinit var binding: ActivityLoginBinding
    private val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After recreation the fragment manager restores the current step itself.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.container, SendCodeFragment())
            }
        }

        viewModel.state.observe(this) {
            when (it) {
                1 -> showVerifyCode()
                0 -> showSendCode()
            }
        }
    }

    private fun currentStep(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    /**
     * On the back stack, so back returns to the phone number.
     */
    private fun showVerifyCode() {
        if (currentStep() is VerifyCodeFragment) return
        supportFragmentManager.commit {
            replace(R.id.container, VerifyCodeFragment())
            addToBackStack(null)
        }
    }

    private fun showSendCode() {
        if (currentStep() is SendCodeFragment) return
        // Going back is enough when the code step was reached from the phone step.
        if (!supportFragmentManager.popBackStackImmediate()) {
            supportFragmentManager.commit {
                replace(R.id.container, SendCodeFragment())
            }
        }
    }
}
