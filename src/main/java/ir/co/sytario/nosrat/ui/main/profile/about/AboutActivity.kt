/*
 * Shows the about screen, filling the body text and the contact buttons from the settings list the
 * view model exposes. On each non-null list the observer sets the text again and attaches the four
 * contact click listeners again. Those listeners look up their setting when tapped, so they use
 * the newest list. A button whose setting is missing does nothing when tapped. The web button is
 * wired once, outside the observer, so it works even before any settings arrive.
 */
package ir.co.sytario.nosrat.ui.main.profile.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ir.co.sytario.nosrat.data.models.profile.SettingItem
import ir.co.sytario.nosrat.databinding.ActivityAboutBinding
import ir.co.sytario.nosrat.ui.base.BaseActivity
import ir.co.sytario.nosrat.utils.Utils

@AndroidEntryPoint(BaseActivity::class)
class AboutActivity : Hilt_AboutActivity() {

    private lateinit var binding: ActivityAboutBinding
    private val viewModel: AboutViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBarWithBack(binding.toolbar)
        viewModel.settings.observe(this) {
            // A null emission returns early, so the text and listeners from the previous list stay
            // in place.
            it ?: return@observe
            // Value of the first setting with the given key, or null
            fun getValue(key: Int): String? = it.firstOrNull { item -> item.key == key }?.value
            // A missing about text gives null, which leaves the body empty.
            binding.body.text = getValue(SettingItem.aboutUs)
            binding.instagram.setOnClickListener { _ ->
                val link = getValue(SettingItem.instagram) ?: return@setOnClickListener
                Utils.openUrl(this, link)
            }
            binding.telegram.setOnClickListener { _ ->
                val link = getValue(SettingItem.telegram) ?: return@setOnClickListener
                Utils.openUrl(this, link)
            }
            binding.whatsapp.setOnClickListener { _ ->
                val link = getValue(SettingItem.whatsApp) ?: return@setOnClickListener
                Utils.openUrl(this, link)
            }
            binding.phoneCall.setOnClickListener { _ ->
                val number = getValue(SettingItem.phoneNumber) ?: return@setOnClickListener
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${number}")))
            }
        }
        binding.web.setOnClickListener {
            Utils.openUrl(this, "https://company.example/")
        }
    }

}
