/*
 * Shows full-screen video by attaching the view to the player owned by PlayerService. The activity
 * binds to the service in onCreate and gets the service through the Host callbacks. It releases
 * the service in onDestroy and closes itself when the service disconnects or a ReDownloadEvent is
 * posted.
 */
package ir.co.sytario.nosrat.ui.productdetails

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import dagger.hilt.android.AndroidEntryPoint
import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.data.event.ReDownloadEvent
import ir.co.sytario.nosrat.databinding.ActivityVideoPlayerBinding
import ir.co.sytario.nosrat.services.PlayerService
import ir.co.sytario.nosrat.ui.base.BaseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint(BaseActivity::class)
class VideoPlayerActivity : Hilt_VideoPlayerActivity(), PlayerService.Host {

    private lateinit var binding: ActivityVideoPlayerBinding
    private var playerService: PlayerService? = null
    override var connection: ServiceConnection? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideSystemUI()

        // Binding is asynchronous, so the player view stays empty until onConnected supplies the
        // service.
        PlayerService.bind(this)


        // The safe call means a layout without a back view just gets no click handler.
        findViewById<AppCompatImageView>(R.id.back)?.setOnClickListener { onBackPressed() }
    }

    /**
     * Uses the non-sticky immersive flag, so a user swipe brings the bars back and they stay
     * visible until these flags are set again.
     */
    private fun hideSystemUI() {
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    /**
     * Runs on the main thread, so calling finish from here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReDownloadEvent(event: ReDownloadEvent) {
        finish()
    }

    override fun onPlayingStarted() = Unit

    /**
     * The service reference is kept so that onBackPressed can pause playback.
     */
    override fun onConnected(service: PlayerService) {
        playerService = service
        binding.playerView.player = service.player
    }

    override val context: VideoPlayerActivity
        get() = this@VideoPlayerActivity

    /**
     * Losing the service leaves nothing to play, so the screen closes.
     */
    override fun onDisconnected() {
        finish()
    }

    /**
     * Pauses before leaving so playback does not go on in the background; nothing happens if the
     * service never connected.
     */
    override fun onBackPressed() {
        playerService?.pause()
        super.onBackPressed()
    }

    override fun onDestroy() {
        PlayerService.release(this)
        super.onDestroy()
    }

    companion object {

        /**
         * Starts the player with no extras, so what gets played depends only on the service's
         * current player.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            context.startActivity(intent)
        }
    }
}
