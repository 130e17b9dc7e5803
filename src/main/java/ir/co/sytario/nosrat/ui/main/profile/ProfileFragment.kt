/*
 * Shows the signed-in user's name, phone and avatar from the activity-scoped MainViewModel's token
 * stream, and sends taps to the orders, settings and about screens. Logout goes through a
 * confirmation dialog. Only when the view model's logout result emits true are local files
 * deleted, the activity task finished and the splash screen started. Observers are bound to the
 * view lifecycle, so they stop when the view is destroyed.
 */
package ir.co.sytario.nosrat.ui.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import coil.load
import dagger.hilt.android.AndroidEntryPoint
import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.databinding.FragmentProfileBinding
import ir.co.sytario.nosrat.ui.base.BaseFragment
import ir.co.sytario.nosrat.ui.common.AppDialog
import ir.co.sytario.nosrat.ui.main.MainViewModel
import ir.co.sytario.nosrat.ui.main.profile.about.AboutActivity
import ir.co.sytario.nosrat.ui.main.profile.orders.OrdersActivity
import ir.co.sytario.nosrat.ui.main.profile.settings.SettingsActivity
import ir.co.sytario.nosrat.ui.splash.SplashActivity
import ir.co.sytario.nosrat.utils.FileManager

@AndroidEntryPoint(BaseFragment::class)
class ProfileFragment : Hilt_ProfileFragment() {

    private lateinit var binding: FragmentProfileBinding
    /**
     * Scoped to the host activity, so this fragment shares token and logout state with other
     * fragments of that activity.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.token.observe(viewLifecycleOwner) {
            // A null token, or a user without a profile, leaves the views as they are, so any
            // earlier values stay shown.
            it?.let { user ->
                if (user.profile != null) {
                    with(user.profile) {
                        binding.name.text = this.fullName
                        binding.phone.text = this.phoneNumber
                        // The same person icon covers three cases: loading, a failed load, and a
                        // null address.
                        binding.avatar.load(this.avatarAddress) {
                            placeholder(R.drawable.ic_fill_person_24)
                            error(R.drawable.ic_fill_person_24)
                            fallback(R.drawable.ic_fill_person_24)
                        }
                    }
                }
            }
        }

        binding.purchases.setOnClickListener {
            OrdersActivity::class.java.startActivity()

        }

        binding.settings.setOnClickListener {
            SettingsActivity::class.java.startActivity()
        }

        binding.about.setOnClickListener {
            AboutActivity::class.java.startActivity()
        }

        binding.version.text = String.format("نسخه ی اپلیکیشن: %s", "1.5.0")

        binding.logout.setOnClickListener {
            AppDialog.Builder(requireActivity())
                .setTitle("خروج از حساب")
                .setMessage("با خروج از حساب کاربری تمام فایل های آموزشی از دستگاه پاک میشوند\nآیا برای این کار مطمئنید؟")
                .setPositiveBtn("بله") {
                    // Nothing happens unless logout reports true. A false result keeps the user on
                    // this screen with their files intact.
                    viewModel.logout().observe(viewLifecycleOwner) {
                        if (it) {
                            // Deletion runs before the task is finished, while requireActivity is
                            // still called on the current activity.
                            FileManager.deleteAll(requireActivity())
                            lifecycleActivity?.finishAffinity()
                            SplashActivity::class.java.startActivity()
                        }
                    }
                }
                .setNegativeBtn("خیر")
                .show()
        }
    }
}
