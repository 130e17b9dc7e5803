package ir.co.sytario.nosrat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import ir.co.sytario.nosrat.databinding.ActivityCrashBinding
import ir.co.sytario.nosrat.ui.splash.SplashActivity
import ir.co.sytario.nosrat.utils.ApiLogging
import ir.co.sytario.nosrat.utils.Utils
import javax.inject.Inject

/**
 * Shows the stack trace of an uncaught exception and sends it to the server's error log.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class CrashActivity : Hilt_CrashActivity() {

    @Inject
    lateinit var apiLogging: ApiLogging

    private lateinit var binding: ActivityCrashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCrashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val text = intent.getStringExtra(KEY_TEXT)
        binding.text.text = text

        // Sent once per crash, not again when the screen is recreated.
        if (savedInstanceState == null) submit(text)

        binding.restart.setOnClickListener {
            startActivity(Intent(this, SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            finish()
        }
    }

    private fun submit(text: String?) {
        if (!Utils.isNetworkConnected(this)) {
            binding.status.text = "اتصال به اینترنت برقرار نیست؛ گزارش خطا ارسال نشد"
            return
        }
        binding.status.text = "در حال ارسال گزارش خطا..."
        apiLogging.submit(text) {
            // The callback runs on an IO thread.
            runOnUiThread {
                binding.status.text = "گزارش خطا ارسال شد"
            }
        }
    }

    companion object {
        private const val KEY_TEXT = "text"

        /**
         * Called from the application's exception handler, which has no task: hence a new one.
         */
        @JvmStatic
        fun start(context: Context, text: String) {
            context.startActivity(Intent(context, CrashActivity::class.java).apply {
                // Kept well under the binder transaction limit; a deep recursion's trace can be
                // very long.
                putExtra(KEY_TEXT, text.take(MAX_LENGTH))
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }

        private const val MAX_LENGTH = 100_000
    }
}
