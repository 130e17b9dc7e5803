/*
 * Collects the phone number, shows the selected country code and requests an OTP through a
 * LoginViewModel scoped to the activity. The country field opens CountryCodesDialog, and any
 * change to countryCode reaches the field through an observer. A successful send stores the phone
 * and needInformation in the shared ViewModel and then sets state to 1.
 */
package ir.co.sytario.nosrat.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import ir.co.sytario.nosrat.databinding.FragmentSendCodeBinding
import ir.co.sytario.nosrat.utils.Utils
import ir.co.sytario.nosrat.utils.hideCenterProgress
import ir.co.sytario.nosrat.utils.persianToEnglish
import ir.co.sytario.nosrat.utils.showCenterProgress

@AndroidEntryPoint(Fragment::class)
class SendCodeFragment : Hilt_SendCodeFragment() {
    private lateinit var binding: FragmentSendCodeBinding
    /**
     * Scoped to the activity so that other fragments of the login flow read the same phoneNumber,
     * needInformation and state.
     */
    private val viewModel by activityViewModels<LoginViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSendCodeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.countryCode.observe(viewLifecycleOwner) {
            binding.country.setText(it)
        }

        binding.country.setOnClickListener {
            CountryCodesDialog().show(requireActivity())
        }
        // Opens the dialog when the field gains focus, as well as on click.
        binding.country.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                CountryCodesDialog().show(requireActivity())

        }

        binding.sendCode.setOnClickListener {
            // Null text ends the handler. Otherwise the text is trimmed and its digits are
            // converted to English.
            var phone = binding.phone.text?.toString()?.trim()?.persianToEnglish() ?: return@setOnClickListener
            // The country code is prepended separately, so drop the local leading zero
            if (phone.startsWith('0'))
                phone = phone.substring(1)

            // Each click starts a new request whose observer is tied to the view lifecycle.
            viewModel.sendCode(phone).observe(viewLifecycleOwner) { resource ->
                if (resource.loading)
                    // The button shows a progress indicator while loading and gets its label back
                    // once loading ends.
                    binding.sendCode.showCenterProgress()
                else
                    binding.sendCode.hideCenterProgress("پذیرش قوانین و ثبت نام")

                if (resource.success) {
                    // phoneNumber and needInformation are set before state, so anything reacting
                    // to state finds them already filled.
                    viewModel.phoneNumber.value = phone
                    // A response without data counts as not needing information.
                    viewModel.needInformation.value = resource.data?.needInformation ?: false
                    viewModel.state.value = 1
                }
            }

        }

        binding.laws.setOnClickListener {
            // Opens the laws page through Utils.openUrl with the hosting activity.
            Utils.openUrl(requireActivity(), "http://app.example/laws")
        }
    }
}
