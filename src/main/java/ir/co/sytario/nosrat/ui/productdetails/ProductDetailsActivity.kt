/*
 * Shows one product, its lesson list and its price, and lets the user pay, download lesson files
 * and play them through a bound PlayerService. onCreate shows a loading layout until the details
 * observable yields a product. setupBasics then inflates the real layout, binds the service and
 * observes the lessons; that observer decides for each tapped lesson whether to play a downloaded
 * file, download it or stream it, based on access and the offline_play preference. Downloads run
 * in a coroutine on the IO dispatcher and report progress for each lesson to the adapter.
 * isDownloading and downloadJob let back navigation ask before cancelling a batch.
 */
package ir.co.sytario.nosrat.ui.productdetails

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import coil.Coil
import coil.request.ImageRequest

import com.google.android.material.appbar.AppBarLayout

import dagger.hilt.android.AndroidEntryPoint

import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.data.event.ReDownloadEvent
import ir.co.sytario.nosrat.data.event.ToastEvent
import ir.co.sytario.nosrat.data.models.Product
import ir.co.sytario.nosrat.data.models.ProductLesson
import ir.co.sytario.nosrat.data.models.ProductType
import ir.co.sytario.nosrat.databinding.ActivityProductDetailsBinding
import ir.co.sytario.nosrat.services.PlayerService
import ir.co.sytario.nosrat.ui.common.AppDialog
import ir.co.sytario.nosrat.ui.common.LoadingLayout
import ir.co.sytario.nosrat.ui.voucher.VoucherActivity
import ir.co.sytario.nosrat.utils.FileManager
import ir.co.sytario.nosrat.utils.Utils
import ir.co.sytario.nosrat.utils.dp
import ir.co.sytario.nosrat.utils.hideCenterProgress
import ir.co.sytario.nosrat.utils.showCenterProgress

import java.io.FileOutputStream
import java.net.URL

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint(PaymentActivity::class)
class ProductDetailsActivity : Hilt_ProductDetailsActivity(), AppBarLayout.OnOffsetChangedListener,
    PlayerService.Host {

    companion object {
        /**
         * Intent extra key under which start passes the product id.
         */
        const val KEY_ID = "_id"

        @JvmStatic
        fun start(context: Context, id: Int) {
            context.startActivity(Intent(context, ProductDetailsActivity::class.java)
                .apply {
                    putExtra(KEY_ID, id)
                    // With SINGLE_TOP, if this activity is already on top, the existing instance
                    // receives the intent through onNewIntent instead of a new one being created.
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
            )
        }

    }

    override val context: ProductDetailsActivity
        get() = this

    @Inject
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Set in onConnected and cleared in onDisconnected; until the bind completes it is null, so
     * every call made through ?. does nothing.
     */
    var playerService: PlayerService? = null
    override var connection: ServiceConnection? = null

    private lateinit var binding: ActivityProductDetailsBinding
    /**
     * Created with the activity; hasAccess and playOffline are set in setupBasics before the
     * adapter is attached to the list.
     */
    val lessonsAdapter = LessonsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placeholder content until a product with data arrives.
        setContentView(LoadingLayout(this))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // statusBarColor exists only from API 21, hence the version check.
            window.statusBarColor = Color.TRANSPARENT
        }

        // Emissions without data are ignored; each one that carries a product runs setupBasics,
        // which inflates a fresh binding and binds the service.
        viewModel.details(productId).observe(this) {
            it.data?.let { product ->
                setupBasics(product)
            }
        }
    }

    private fun setupBasics(product: Product) {
        binding = ActivityProductDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBarWithBack(binding.toolbar)
        // Binding is asynchronous: onConnected arrives later, so playerService is still null right
        // after this line.
        connection = PlayerService.bind(this)
        binding.appbar.addOnOffsetChangedListener(this)
        // Defaults to true when never set; it chooses between download-then-play and streaming for
        // every lesson.
        val offlinePlay = sharedPreferences.getBoolean("offline_play", true)
        lessonsAdapter.hasAccess = product.hasAccess
        lessonsAdapter.playOffline = offlinePlay
        binding.recyclerView.adapter = lessonsAdapter
        binding.enterSerial.setOnClickListener {
            startActivity(VoucherActivity::class.java)
            finish()
        }

        binding.title.text = product.title
        binding.subtitle.text = String.format("%d درس", product.lessonCount)
        val cover: ImageView = binding.cover
        Coil.imageLoader(cover.context).enqueue(
            ImageRequest.Builder(cover.context)
                .data(product.coverAddress)
                .target(cover)
                .build()
        )
        supportActionBar?.title = product.title

        binding.price.text = product.price
        binding.onlinePay.setOnClickListener {
            // Both payment paths need the network, so with no connection only a toast is shown.
            if (!Utils.isNetworkConnected(this)) {
                ToastEvent("اتصال به اینترنت برقرار نیست").send()
                return@setOnClickListener
            }
            // A null or empty purchaseKey selects the web payment; any other value selects the
            // Bazaar path.
            if (product.purchaseKey.isNullOrEmpty()) startOnlinePayment(product) else startBazaarPayment(product)
        }

        // Each emission rebuilds the buy and download UI and replaces both click handlers, so they
        // always act on the latest list.
        viewModel.lessons(productId).observe(this) { list ->
            lessonsAdapter.submitList(list)
            binding.buyContainer.visibility = if (product.hasAccess.not()) View.VISIBLE else View.GONE
            // True when at least one lesson is not on disk, for example 3 of 5 downloaded; it only
            // counts when the user has access.
            var hasUndownloaded = list.orEmpty().any { !FileManager.downloaded(this, it.id) }
            hasUndownloaded = hasUndownloaded && product.hasAccess

            binding.downloadAll.visibility = if (hasUndownloaded && offlinePlay) View.VISIBLE else View.GONE
            binding.downloadAll.setOnClickListener {
                // Hidden at once so a second tap cannot start a second batch.
                binding.downloadAll.visibility = View.GONE
                // Only this batch is kept in downloadJob; downloads started from a single lesson
                // or a redownload event are not, so back navigation cancels only this one.
                downloadJob = downloadList(list)
            }
            lessonsAdapter.setOnActionButtonClick {
                // A locked lesson that is not free ignores the tap.
                if (it.isFree || product.hasAccess) {
                    if (offlinePlay) {
                        // A downloaded lesson queues the whole list starting at this lesson; if it
                        // is a video the full-screen player opens as well.
                        if (FileManager.downloaded(this, it.id)) {
                            playerService?.playList(product, list.orEmpty(), it.id)
                            if (it.type == ProductType.Video)
                                VideoPlayerActivity.start(this)
                        } else {
                            // An undownloaded lesson is only downloaded on this tap; a later tap
                            // plays it.
                            downloadList(listOf(it))
                        }
                    } else {
                        playOnline(product, it)
                    }
                }
            }
        }
    }

    private fun startOnlinePayment(product: Product) {
        // While loading the button shows a spinner; otherwise its label is restored. On success
        // the returned URL is opened and the activity closes.
        viewModel.buy(product.id).observe(this) {
            if (it.loading) {
                binding.onlinePay.showCenterProgress()
            } else {
                binding.onlinePay.hideCenterProgress("پرداخت آنلاین")
            }
            if (it.success) {
                Utils.openUrl(this, it.data)
                finish()
            }
        }
    }


    fun playOnline(product: Product, lesson: ProductLesson) {
        viewModel.getLessonStreamLink(lesson.id).observe(this) {
            // Without a URL at any level of the response nothing plays and no message is shown.
            val link = it?.data?.data?.url ?: return@observe
            playerService?.playOnline(product, link)
            if (lesson.type == ProductType.Video)
                VideoPlayerActivity.start(this)
        }
    }

    override fun onConnected(service: PlayerService) {
        playerService = service
        // Reconnecting to a service already playing this product restores the inline player and
        // padding.
        if (service.product?.id == productId) {
            onPlayingStarted()
        }
    }

    /**
     * With the service gone the inline player is hidden and detached from any player.
     */
    override fun onDisconnected() {
        playerService = null
        binding.player.visibility = View.GONE
        binding.player.player = null
    }

    /**
     * Video hides the inline player and removes 56dp of bottom padding; audio shows it and adds
     * 56dp so the last lessons stay above it. The padding changes only when the player appears or
     * goes, so it is added once however many lessons play.
     */
    override fun onPlayingStarted() {
        val shown = binding.player.visibility == View.VISIBLE
        if (playerService?.product?.type == ProductType.Video) {
            binding.player.visibility = View.GONE
            binding.player.player = null
            binding.recyclerView.setPadding(
                binding.recyclerView.paddingLeft,
                binding.recyclerView.paddingTop,
                binding.recyclerView.paddingRight,
                binding.recyclerView.paddingBottom - if (shown) 56.dp else 0
            )
        } else {
            binding.player.visibility = View.VISIBLE
            binding.player.player = playerService?.player
            binding.recyclerView.setPadding(
                binding.recyclerView.paddingLeft,
                binding.recyclerView.paddingTop,
                binding.recyclerView.paddingRight,
                binding.recyclerView.paddingBottom + if (shown) 0 else 56.dp
            )
        }
    }

    // Tints the toolbar title and icons according to how far the app bar is collapsed
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Worked example: range 200 and offset -100 give 100*255/201 = 126; fully collapsed gives
        // 253. The +1 keeps the divisor nonzero when the range is 0, and a null layout gives a
        // divisor of 2.
        val maxScroll = appBarLayout?.totalScrollRange ?: 1
        val percentage = abs(verticalOffset) * 255 / (maxScroll + 1)
        val color = Color.rgb(percentage, percentage, percentage)
        val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)

        binding.toolbar.apply {
            // Alpha follows the same value, so at offset 0 the title is fully transparent and it
            // fades in while turning from black toward gray.
            setTitleTextColor(Color.argb(percentage, percentage, percentage, percentage))
            navigationIcon?.colorFilter = colorFilter
            overflowIcon?.colorFilter = colorFilter
            menu?.let {
                for (i in 0 until it.size()) {
                    it.getItem(i)?.icon?.colorFilter = colorFilter
                }
            }
        }
    }

    private var downloadJob : Job? = null
    /**
     * Set from the IO coroutine and read on the main thread by onBackPressed.
     */
    var isDownloading = false
    /**
     * Returns the launched Job; lifecycleScope also cancels it when the activity is destroyed.
     */
    fun downloadList(list: List<ProductLesson>?) = lifecycleScope.launch(Dispatchers.IO) {
        if (list.isNullOrEmpty()) return@launch

        for (it in list) {
            // Cancellation is checked between lessons as well as between reads.
            if (this.isActive.not()) return@launch

            val encryptedFileAddress = it.encryptedFileAddress
            // A lesson with no file is passed over; the rest of the list still downloads.
            if (encryptedFileAddress.isNullOrEmpty()) continue
            // Lessons already on disk are skipped, so running the batch again fetches only the
            // rest.
            if (FileManager.downloaded(this@ProductDetailsActivity, it.id)) continue

            val fileToSave = FileManager.getFileToSave(this@ProductDetailsActivity, it.id)

            isDownloading = true
            // Sends -1 before any byte arrives, the same value used when no length is reported.
            lessonsAdapter.downloadProgressChanged(it.id, -1)

            try {
                val connection = URL(encryptedFileAddress).openConnection()
                val contentLength = connection.contentLength
                val input = connection.getInputStream()
                val output = FileOutputStream(fileToSave)
                var total: Long = 0
                val data = ByteArray(8192)
                var count = input.read(data)

                while (count >= 0) {
                    // On cancel the partial file is deleted and the read loop stops; the streams
                    // are still flushed and closed, and 101 is still sent.
                    if (this.isActive.not()) {
                        fileToSave.delete()
                        break
                    }
                    total += count.toLong()
                    output.write(data, 0, count)

                    // The next read comes before the progress figure, which is based on the bytes
                    // written so far.
                    count = input.read(data)
                    // Percent of the reported length, e.g. 4096 of 8192 bytes gives 50; with no
                    // length reported it stays -1, as before the first byte.
                    val progress = if (contentLength > 0) (total * 100 / contentLength).toInt() else -1
                    lessonsAdapter.downloadProgressChanged(it.id, progress)
                }
                output.flush()
                output.close()
                input.close()
            } catch (e: Exception) {
                // Any failure deletes the partial file and shows a toast, and the loop moves on to
                // the next lesson.
                fileToSave.delete()
                ToastEvent("خطا در دانلود").send()
            }
            // Sent after success, failure or cancel; it lies past the 0 to 100 percent range.
            lessonsAdapter.downloadProgressChanged(it.id, 101)
        }
        // Cleared once every lesson in the list has been handled.
        isDownloading = false
    }

    /**
     * After confirmation, each lesson's playable file is deleted if it exists, then the whole
     * adapter redraws so download states refresh.
     */
    private fun deleteAll(list: List<ProductLesson>?) {
        if (list.isNullOrEmpty()) return
        AppDialog.Builder(this)
            .setTitle("حذف همه")
            .setMessage("تمام فایل های دانلود شده ی این دوره حذف شود؟")
            .setPositiveBtn("بله") {
                list.forEach {
                    FileManager.getFileToPlay(this, it.id)?.delete()
                }
                lessonsAdapter.notifyDataSetChanged()
            }
            .setNegativeBtn("خیر")
            .show()
    }

    override fun onBackPressed() {
        // During downloads, leaving needs confirmation; confirming cancels downloadJob before the
        // activity closes.
        if (isDownloading) {
            AppDialog.Builder(this)
                .setTitle("توقف دانلود ها")
                .setMessage("آیا برای خروج از این صفحه و لغو همه ی دانلود های جاری اطمینان دارید؟")
                .setPositiveBtn("بله") {
                    downloadJob?.cancel()
                    isDownloading = false
                    super.onBackPressed()
                }
                .setNegativeBtn("خیر")
                .show()
        } else {
            // Playback is paused only if it belongs to this product; audio from another product
            // keeps playing.
            if (playerService?.isPlaying == true && playerService?.product?.id == productId)
                playerService?.pause()
            super.onBackPressed()
        }
    }

    /**
     * EventBus delivers this on the main thread. A null event, or an id not in the adapter's
     * current items, is ignored; otherwise the incomplete file is deleted and just that lesson
     * downloads again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReDownloadEvent(event: ReDownloadEvent?) {
        val lesson = lessonsAdapter.items.find { event?.lessonId == it.id } ?: return
        FileManager.getFileToPlay(this, lesson.id)?.delete()
        downloadList(listOf(lesson))
        ToastEvent("فایل درس ناقص است. دانلود مجدد آغاز شد").send()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Item id 0 is what onOptionsItemSelected matches to delete all files.
        menu?.add(0,0,0, "حذف همه")?.setIcon(R.drawable.ic_round_delete_24)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Other ids, such as the toolbar's back arrow, go to super.
        when (item.itemId) {
            0 -> deleteAll(lessonsAdapter.items)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Releases the service binding before the activity is torn down.
        PlayerService.release(this)
        super.onDestroy()
    }
}
