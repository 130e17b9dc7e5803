/*
 * Runs audio playback in a service that is both started and bound. Clients call bind, receive the
 * service through PlayerBinder, then call playOnline for a streamed HLS address or playList for
 * downloaded, encrypted lesson files. Both play methods build a ConcatenatingMediaSource, hand it
 * to one lazily built ExoPlayer and notify the Host. A PlayerNotificationManager mirrors the
 * player in a media notification, and its posted and cancelled callbacks move the service in and
 * out of the foreground. Player callbacks map the current window index back into mediaList to mark
 * lessons completed in ProductsRepository, and to log errors and request a re-download.
 */
package ir.co.sytario.nosrat.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Binder
import android.os.IBinder

import coil.Coil
import coil.request.ImageRequest
import coil.target.Target

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.NotificationUtil

import dagger.hilt.android.AndroidEntryPoint

import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.data.event.ReDownloadEvent
import ir.co.sytario.nosrat.data.models.Product
import ir.co.sytario.nosrat.data.models.ProductLesson
import ir.co.sytario.nosrat.data.repository.ProductsRepository
import ir.co.sytario.nosrat.utils.ApiLogging
import ir.co.sytario.nosrat.utils.FileManager
import ir.co.sytario.nosrat.utils.encrypt.CryptedDefaultDataSourceFactory

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import net.idik.lib.cipher.so.CipherClient

/**
 * Serves as its own notification description adapter, notification listener and player listener,
 * so every callback reads the same product and mediaList fields.
 */
@SuppressLint("UnsafeOptInUsageError")
@AndroidEntryPoint(Service::class)
class PlayerService : Hilt_PlayerService(), PlayerNotificationManager.MediaDescriptionAdapter, Player.Listener,
    PlayerNotificationManager.NotificationListener {

    @Inject
    lateinit var apiLogging: ApiLogging

    @Inject
    lateinit var productsRepository: ProductsRepository
    /**
     * Built in onCreate; onDestroy detaches it from the player before the player is released.
     */
    private lateinit var notificationManager: PlayerNotificationManager

    private val binder = PlayerBinder()

    override fun onBind(intent: Intent?): PlayerBinder {
        return binder
    }


    /**
     * Set by each play call and read by the notification title, content intent, cover image and
     * error log; null until the first play.
     */
    var product: Product? = null
        private set

    /**
     * Read from CipherClient in onCreate and passed to CryptedDefaultDataSourceFactory, so
     * playList relies on onCreate having run.
     */
    private lateinit var secretKey: String
    /**
     * Holds lessons in the order playList queues their sources, so a player window index also
     * indexes this list; playOnline leaves it empty, so every lesson lookup then returns null.
     */
    private val mediaList = arrayListOf<ProductLesson>()

    /**
     * Created on first access, which is the audio attribute call in onCreate, and released in
     * onDestroy.
     */
    val player by lazy { SimpleExoPlayer.Builder(this).build() }

    val isPlaying: Boolean
        get() = player.isPlaying

    /**
     * Set by the ServiceConnection from bind; told when playback starts and when the service is
     * destroyed.
     */
    var host: Host? = null

    override fun onCreate() {
        super.onCreate()
        secretKey = CipherClient.secretKey()

        val attr = AudioAttributes.Builder().setUsage(C.USAGE_MEDIA)
            .setContentType(C.CONTENT_TYPE_MUSIC).build()

        // The true flag lets ExoPlayer handle audio focus for these attributes.
        player.setAudioAttributes(attr, true)
        player.addListener(this)

        notificationManager =
            PlayerNotificationManager.Builder(this, NOTIFICATION_ID, CHANNEL_ID, this)
                .setChannelNameResourceId(R.string.player)
                .setChannelDescriptionResourceId(R.string.player_desc)
                .setChannelImportance(NotificationUtil.IMPORTANCE_LOW)
                .setNotificationListener(this)
                .build()

        // Enables stop, play/pause, previous and next buttons and binds the notification to the
        // player, after which the posted and cancelled callbacks can fire.
        notificationManager.apply {
            setUseStopAction(true)
            setUsePlayPauseActions(true)
            setUsePreviousAction(true)
            setUseNextAction(true)
            setSmallIcon(R.mipmap.ic_launcher)
            setColorized(true)
            setPlayer(player)
        }

    }

    /**
     * Streams a single HLS address; because mediaList is cleared, the notification text falls back
     * to lesson 1 and completion and error handling find no lesson.
     */
    fun playOnline(product: Product, url: String) {
        this.product = product

        mediaList.clear()
        val concat = ConcatenatingMediaSource()
        val uri = Uri.parse(url)

        val dataSourceFactory = DefaultDataSourceFactory(this, "nosrat")

        val source = HlsMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))

        concat.addMediaSource(source)

        player.apply {
            setMediaSource(concat)
            seekTo(0, 0L)
            prepare()
            playWhenReady = true
        }
        host?.onPlayingStarted()

    }

    /**
     * Queues each downloaded lesson from list as a decrypting local source and starts at the
     * lesson whose id is playId, or at the first queued one when no id matches.
     */
    fun playList(product: Product, list: List<ProductLesson>, playId: Int) {
        this.product = product

        mediaList.clear()
        // Lessons that FileManager does not report as downloaded are dropped, so they are absent
        // from both mediaList and the queue.
        mediaList.addAll(list.filter { FileManager.downloaded(this, it.id) })

        val concat = ConcatenatingMediaSource()
        var indexToPlay = 0
        mediaList.forEach {
            // A lesson whose file does not exist gets no source; return@forEach only skips to the
            // next lesson.
            FileManager.getFileToPlay(this, it.id)?.takeIf { f -> f.exists() }?.also { f ->
                val uri = Uri.fromFile(f)
                val dataSourceFactory = CryptedDefaultDataSourceFactory(this, secretKey)
                val source = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri))
                concat.addMediaSource(source)

                // Records the queue position just added; with lessons 5, 7 and 9 queued and playId
                // 7, indexToPlay becomes 1.
                if (it.id == playId) indexToPlay = concat.size - 1

            } ?: return@forEach
        }


        player.apply {
            setMediaSource(concat)
            seekTo(indexToPlay, 0L)
            prepare()
            playWhenReady = true
        }
        host?.onPlayingStarted()
    }


    fun pause() {
        player.pause()
    }

    fun play() {
        player.play()
    }

    /**
     * Leaves the foreground and removes the notification before stopping; the player is kept, so a
     * later play call can prepare it again.
     */
    fun stop() {
        stopForeground(true)
        player.stop()
    }

    /**
     * Tells the host first, then unhooks the notification so it stops tracking the player before
     * the player is released.
     */
    override fun onDestroy() {
        host?.onDisconnected()
        notificationManager.setPlayer(null)
        stopForeground(true)
        player.release()
        mediaList.clear()
        super.onDestroy()
        stopSelf()
    }

    /**
     * START_STICKY lets the system recreate the service after killing it; the intent is not read.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    /**
     * An ongoing notification pins the service to the foreground; otherwise the service leaves the
     * foreground, and the false flag keeps the notification shown.
     */
    override fun onNotificationPosted(
        notificationId: Int,
        notification: Notification,
        ongoing: Boolean
    ) {
        super.onNotificationPosted(notificationId, notification, ongoing)

        if (ongoing) {
            startForeground(notificationId, notification)
        } else {
            stopForeground(false)
        }
    }

    /**
     * Dismissing the notification stops playback through stop().
     */
    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
        super.onNotificationCancelled(notificationId, dismissedByUser)
        stop()
    }

    override fun getCurrentContentTitle(player: Player): CharSequence {
        return product?.title ?: ""
    }

    /**
     * Tapping the notification opens a nosrat URI built from the product id; with no product, the
     * id part reads null.
     */
    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("nosrat://4/${product?.id}"))
        return PendingIntent.getActivity(
            this,
            12,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    override fun getCurrentContentText(player: Player): CharSequence? {

        val currentLesson = getCurrentPlayingLesson()

        // Falls back to 1 when no lesson matches the current window, as during playOnline.
        return String.format("درس %d", currentLesson?.number ?: 1)
    }

    /**
     * Starts an asynchronous Coil load of the product cover and returns null at once; the
     * notification manager receives the bitmap later through callback, and a failed load leaves no
     * large icon.
     */
    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        val request = ImageRequest.Builder(this)
            .data(product?.coverAddress)
            .target(object : Target {
                override fun onSuccess(result: Drawable) {
                    callback.onBitmap((result as BitmapDrawable).bitmap)
                }

                override fun onError(error: Drawable?) {

                }

                override fun onStart(placeholder: Drawable?) {

                }
            }).build()

        Coil.imageLoader(this).enqueue(request)
        return null
    }

    /**
     * On an automatic move to the next item, the lesson that just finished sits one window back:
     * moving from window 2 to 3 marks mediaList[2] completed. Seeks and playlist changes mark
     * nothing.
     */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        when (reason) {
            Player.MEDIA_ITEM_TRANSITION_REASON_AUTO -> {
                mediaList.getOrNull(player.currentWindowIndex - 1)?.also {
                    setAsCompleted(it.productId, it.id)
                } ?: return
            }
        }
    }

    /**
     * The last item never gets an automatic transition, so reaching the end marks the current
     * lesson completed instead.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            Player.STATE_ENDED -> {
                getCurrentPlayingLesson()?.also {
                    setAsCompleted(it.productId, it.id)
                } ?: return
            }
        }
    }

    /**
     * Sends the product and lesson ids with the stack trace to the logging API, ignoring its
     * result, then asks for the lesson to be downloaded again.
     */
    override fun onPlayerError(error: ExoPlaybackException) {

        val lesson = getCurrentPlayingLesson()

        val message = "PlayerError: Id ${product?.id} and Lesson ${lesson?.id}" +
                "\n${error.stackTraceToString()}"

        apiLogging.submit(message) {

        }

        // Uses lesson id 0 when no lesson maps to the current window.
        ReDownloadEvent(lesson?.id ?: 0).send()

        super.onPlayerError(error)
    }

    /**
     * Runs the repository update in a coroutine on the main dispatcher and returns without waiting
     * for it.
     */
    private fun setAsCompleted(productId: Int, lessonId: Int): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            productsRepository.setAsCompleted(productId, lessonId)
        }
    }

    /**
     * Relies on mediaList and the queued sources sharing one order; an index outside mediaList
     * gives null.
     */
    private fun getCurrentPlayingLesson(): ProductLesson? {
        return mediaList.getOrNull(player.currentWindowIndex)

    }

    /**
     * Returned from onBind, so a client in the same process gets the service object directly.
     */
    inner class PlayerBinder : Binder() {
        fun getService(): PlayerService {
            return this@PlayerService
        }
    }

    /**
     * Implemented by binding clients: context is used to start, bind and unbind, and release
     * unbinds the stored connection.
     */
    interface Host {
        var connection: ServiceConnection?
        val context: Context
        fun onConnected(service: PlayerService)
        fun onDisconnected()
        fun onPlayingStarted()
    }

    companion object {
        private const val NOTIFICATION_ID = 11
        private const val CHANNEL_ID = "player"
        /**
         * Starts the service before binding so it keeps running after all clients unbind, then
         * binds with BIND_AUTO_CREATE and returns the connection for the caller to keep.
         */
        fun bind(host: Host): ServiceConnection {
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    (service as PlayerBinder).getService().also {
                        host.onConnected(it)
                        // Assigned only after onConnected returns, so host callbacks start from
                        // then on.
                        it.host = host
                    }
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    host.onDisconnected()
                }

            }

            val intent = Intent(host.context, PlayerService::class.java)
            // start service
            host.context.startService(intent)
            // bind to the service
            host.context.bindService(intent, connection, Context.BIND_AUTO_CREATE)

            return connection
        }

        /**
         * Unbinds only when the host holds a connection; the service was also started, so
         * unbinding alone does not stop it.
         */
        fun release(host: Host) {
            host.connection?.also {
                host.context.unbindService(it)
            }
        }
    }
}
