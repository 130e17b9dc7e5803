/*
 * Runs the verification-code step of login, using the LoginViewModel shared with the host
 * activity. Observers fill in the code and submit it when verifyCode emits, show the phone number,
 * and show the name field when needInformation is true. The submit button checks its input
 * locally, then observes the LiveData returned by viewModel.verifyCode. That result toggles the
 * button's progress indicator and, on success, opens SplashActivity and finishes the host
 * activity.
 */
package ir.co.sytario.nosrat.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import ir.co.sytario.nosrat.data.event.ToastEvent
import ir.co.sytario.nosrat.databinding.FragmentVerifyCodeBinding
import ir.co.sytario.nosrat.ui.base.BaseFragment
import ir.co.sytario.nosrat.ui.splash.SplashActivity
import ir.co.sytario.nosrat.utils.hideCenterProgress
import ir.co.sytario.nosrat.utils.showCenterProgress

@AndroidEntryPoint(BaseFragment::class)
class VerifyCodeFragment : Hilt_VerifyCodeFragment() {
    /**
     * Scoped to the host activity, so values set by earlier login screens, such as phoneNumber,
     * are visible here.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    private lateinit var binding: FragmentVerifyCodeBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentVerifyCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An emitted code goes through the same click handler and validation as a manual tap.
        viewModel.verifyCode.observe(viewLifecycleOwner) {
            binding.code.setText(it)
            binding.sendCode.performClick()
        }
        viewModel.phoneNumber.observe(viewLifecycleOwner) {
            binding.sentTo.text = String.format("رمز پیامکی به شماره %s ارسال شد", it)
        }
        viewModel.needInformation.observe(viewLifecycleOwner) {
            // Null counts as false, so the name field stays hidden until the value is explicitly
            // true.
            binding.name.isVisible = it == true
        }

        binding.sendCode.setOnClickListener {
            // Null text makes code null, and null != 4 is true, so it is rejected; " 1234 " trims
            // to four characters and passes.
            val code = binding.code.text?.toString()?.trim()
            if (code?.length != 4) {
                ToastEvent("کد تایید 4 رقمی را وارد کنید").send()
                return@setOnClickListener
            }
            val fullName = binding.name.text?.toString()?.trim()
            // The name is required only while its field is visible; otherwise fullName may be null
            // or empty and is passed on as it is.
            if (binding.name.isVisible) {
                if (fullName.isNullOrEmpty()) {
                    ToastEvent("نام و نام خانوادگی را وارد کنید").send()
                    return@setOnClickListener
                }
            }
            viewModel.verifyCode(fullName, code)
                ?.observe(viewLifecycleOwner, { resource ->
                    if (resource.loading) {
                        binding.sendCode.showCenterProgress()
                    } else {
                        // Runs for every non-loading resource, including failures, so the button
                        // leaves its progress state either way.
                        binding.sendCode.hideCenterProgress("تایید کد پیامکی")
                    }
                    if (resource.success) {
                        startActivity(SplashActivity::class.java)
                        // Finishing the host means Back from the splash screen cannot return to
                        // login.
                        lifecycleActivity?.finish()
                    }
                })
        }
    }
}
