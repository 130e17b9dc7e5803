/*
 * Lets the user choose offline or online playback and, for offline playback, whether to store on
 * internal storage or the SD card, keeping both choices as booleans in the injected
 * SharedPreferences. onCreate first reads the stored values and checks the matching radio buttons.
 * It then keeps the storage buttons enabled only in offline mode, and the external option also
 * needs a mounted SD card. The save button writes the current selections back and closes the
 * screen.
 */
package ir.co.sytario.nosrat.ui.main.profile.settings

import android.content.SharedPreferences
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.data.event.ToastEvent
import ir.co.sytario.nosrat.databinding.ActivitySettingsBinding
import ir.co.sytario.nosrat.ui.base.BaseActivity
import ir.co.sytario.nosrat.utils.sdCardMounted
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class SettingsActivity : Hilt_SettingsActivity() {

    private lateinit var binding: ActivitySettingsBinding

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBarWithBack(binding.toolbar)

        // restore saved values
        val isOfflinePlay: Boolean = sharedPreferences.getBoolean("offline_play", true)
        // Missing keys default to offline playback and internal storage.
        val isSavedToSd: Boolean = sharedPreferences.getBoolean("save_to_sd", false)

        // show saved values
        binding.playMode.check(if (isOfflinePlay) R.id.offline else R.id.online)
        // The listener is attached after the initial check, so it does not fire for the restored
        // value, and the enabled state is set separately below.
        binding.playMode.setOnCheckedChangeListener { _, i ->
            binding.saveToInternal.isEnabled = i == R.id.offline
            // if sdCard is not mounted then saveToExternal must be deactivated
            binding.saveToExternal.isEnabled = (i == R.id.offline) && sdCardMounted(this)
        }

        // A stored SD choice falls back to internal when no card is mounted. For example,
        // save_to_sd = true with no card checks save_to_internal.
        binding.saveGroup.check(
            if (isSavedToSd && sdCardMounted(this)) R.id.save_to_external
            else R.id.save_to_internal
        )
        binding.saveToInternal.isEnabled = isOfflinePlay
        // we must check that sdCard mounted
        binding.saveToExternal.isEnabled = isOfflinePlay && sdCardMounted(this)

        // The storage selection is saved whatever the play mode is, because a disabled radio
        // button can still be the checked one.
        binding.save.setOnClickListener {
            val isSaveToExternal: Boolean =
                binding.saveGroup.checkedRadioButtonId == R.id.save_to_external
            val isOffline: Boolean = binding.playMode.checkedRadioButtonId == R.id.offline
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            editor.putBoolean("save_to_sd", isSaveToExternal)
            editor.putBoolean("offline_play", isOffline)
            // apply() commits to memory at once and writes to disk in the background, so finishing
            // right after it keeps the new values.
            editor.apply()
            ToastEvent("\u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f", ToastEvent.Type.SUCCESS).send()
            finish()
        }
    }
}
