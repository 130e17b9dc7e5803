/*
 * Download tests for lessons in ProductDetailsActivity. Details logs in, may grant access to the
 * product or switch off offline_play, creates the real PlayerService and registers its binder,
 * then opens the details activity the way the app does and waits until lessons are loaded and the
 * service is bound. From then on it records each lesson row change as (lesson id, progress): in
 * these tests -1 is the first step of a lesson's download and 101 its end, whether saved or
 * failed, so tests wait on those pairs instead of on time. Each test keeps its Details so @After
 * can tear it down, and confirm taps the positive button of the single open AppDialog.
 */
package ir.co.sytario.nosrat.productdetails

import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.os.Environment
import android.view.View
import android.view.View.MeasureSpec
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.TestServer
import ir.co.sytario.nosrat.data.local.AppDatabase
import ir.co.sytario.nosrat.data.repository.ProductsRepository
import ir.co.sytario.nosrat.nextStarted
import ir.co.sytario.nosrat.services.PlayerService
import ir.co.sytario.nosrat.startLoggedIn
import ir.co.sytario.nosrat.ui.common.AppDialog
import ir.co.sytario.nosrat.ui.productdetails.LessonsAdapter
import ir.co.sytario.nosrat.ui.productdetails.ProductDetailsActivity
import ir.co.sytario.nosrat.utils.FileManager
import ir.co.sytario.nosrat.waitUntil
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

/** ProductDetailsActivity opened from MainActivity as the app does, with the real PlayerService bound. */
class Details(val phone: String, productId: Int, grant: Boolean = true, offline: Boolean = true) {
    /**
     * Property initialisers and init run in declaration order, so main exists before init grants
     * access or starts the activity from it.
     */
    private val main = startLoggedIn(phone)
    val service: ServiceController<PlayerService>
    val controller: ActivityController<ProductDetailsActivity>
    val act: ProductDetailsActivity
    /** (lesson id, progress) for every row change. */
    val seen = mutableListOf<Pair<Int, Int>>()

    init {
        if (grant) TestServer.server.grantAccess(phone, productId)
        // commit() writes synchronously, so the activity started below already reads offline_play
        // as false.
        if (!offline) PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("offline_play", false).commit()
        service = Robolectric.buildService(PlayerService::class.java).create()
        // The binder is registered before the activity starts, so its bindService connects to this
        // service instance.
        shadowOf(main.application).setComponentNameAndServiceForBindService(
            ComponentName(main, PlayerService::class.java), service.get().onBind(null))
        ProductDetailsActivity.start(main, productId)
        controller = Robolectric.buildActivity(ProductDetailsActivity::class.java, nextStarted(main)).setup()
        act = controller.get()
        // The observer is added only after loading ends, so seen holds just the changes the test
        // itself causes.
        waitUntil { act.lessonsAdapter.itemCount > 0 && act.playerService != null }
        act.lessonsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Every notifyItemChanged reaches this overload, with or without a payload; only the
            // item at positionStart is recorded, so a change covering several rows logs one pair.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                act.lessonsAdapter.items[positionStart].also { seen += it.id to it.progress }
            }
        })
    }

    fun row(lessonId: Int): LessonsAdapter.ViewHolder {
        val rv = act.findViewById<RecyclerView>(R.id.recycler_view)
        // A fixed measure and layout of 1080 by 4000 binds view holders synchronously; without it
        // the lookup returns null. An id not in the list gives index -1, so the cast fails.
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return rv.findViewHolderForAdapterPosition(act.lessonsAdapter.items.indexOfFirst { it.id == lessonId }) as LessonsAdapter.ViewHolder
    }

    /** Taps the row's action button and waits until that lesson's download ended. */
    fun download(lessonId: Int) {
        row(lessonId).binding.action.performClick()
        waitUntil { seen.contains(lessonId to 101) }
    }

    fun close() {
        // Skipped when the test has already destroyed the activity, since the controller cannot
        // destroy it twice.
        if (!act.isDestroyed) controller.pause().stop().destroy()
        service.destroy()
        // MainActivity outlives the test otherwise; unregistering keeps it off the default
        // EventBus for the tests that follow.
        EventBus.getDefault().unregister(main)
    }
}

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    /**
     * Set as soon as each test builds its Details, so teardown happens even when an assertion
     * fails.
     */
    private var details: Details? = null

    @After
    fun close() {
        details?.close()
    }

    @Test
    fun downloadAllFetchesEachMissingLessonOnceWhereFileManagerSaves() {
        val d = Details("989127000001", 201).also { details = it }
        d.download(2012)
        val all = d.act.findViewById<View>(R.id.download_all)
        // download_all is shown while lessons are still missing, here after one of four was
        // fetched by hand.
        assertEquals(View.VISIBLE, all.visibility)

        all.performClick()
        assertEquals(View.GONE, all.visibility)
        // Four lessons ending includes the 2012 download from before the click, and isDownloading
        // must be false too.
        waitUntil { d.seen.count { it.second == 101 } == 4 && !d.act.isDownloading }

        // Each lesson's -1 appears once, in start order: 2012 from the manual download, then the
        // other three, so download all skipped the file already saved.
        assertEquals(listOf(2012, 2011, 2013, 2014), d.seen.filter { it.second == -1 }.map { it.first })
        val steps = d.seen.filter { it.first == 2013 }.map { it.second }
        assertEquals(-1, steps.first())
        assertEquals(listOf(100, 101), steps.takeLast(2))
        // After the initial -1, 2013's progress never goes down and ends with 100 and then 101.
        assertEquals(steps.drop(1), steps.drop(1).sorted())
        for (id in 2011..2014) {
            val file = FileManager.getFileToSave(d.act, id)
            // Files keep the server's encrypted bytes, and the play path is the same file that was
            // saved.
            assertArrayEquals(TestServer.server.lessonEncryptedBytes(id), file.readBytes())
            assertEquals(file, FileManager.getFileToPlay(d.act, id))
        }
        assertEquals(View.GONE, d.row(2014).binding.downloadProgress.visibility)

        // Menu "delete all" removes the files once confirmed.
        d.act.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(0))
        // RoboMenuItem(0) stands for the delete-all item; its files stay until the dialog is
        // confirmed.
        confirm(d.act)
        assertTrue((2011..2014).none { FileManager.downloaded(d.act, it) })
    }

    @Test
    fun withoutAccessOnlyFreeLessonsDownloadAndSdIsUsedWhenChosen() {
        val d = Details("989127000002", 101, grant = false).also { details = it }
        // Without access the download-all button is hidden, and locked lesson 1012 shows the lock
        // with no action button, while free lesson 1011 can still be downloaded.
        assertEquals(View.GONE, d.act.findViewById<View>(R.id.download_all).visibility)
        assertEquals(View.VISIBLE, d.row(1012).binding.lock.visibility)
        assertEquals(View.GONE, d.row(1012).binding.action.visibility)

        d.download(1011)
        assertArrayEquals(TestServer.server.lessonEncryptedBytes(1011), FileManager.getFileToSave(d.act, 1011).readBytes())

        // With a second volume mounted, "save_to_sd" picks it; a file there is still found to play.
        val sd = File(d.act.cacheDir, "sd").apply { mkdirs() }
        val twoVolumes = object : ContextWrapper(d.act) {
            // The wrapper reports the primary directory first and the sd directory second, which
            // is all FileManager gets to see.
            override fun getExternalFilesDirs(type: String?) = arrayOf(d.act.getExternalFilesDir(null)!!, sd)
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // While save_to_sd is unset, new files go to the primary volume even with a card present.
        assertEquals(File(d.act.getExternalFilesDir(null), "1013"), FileManager.getFileToSave(twoVolumes, 1013))
        PreferenceManager.getDefaultSharedPreferences(d.act).edit().putBoolean("save_to_sd", true).commit()
        assertEquals(File(sd, "1013"), FileManager.getFileToSave(twoVolumes, 1013))
        File(sd, "1013").writeText("x")
        // getFileToPlay finds a file on the second volume, not only on the primary one.
        assertEquals(File(sd, "1013"), FileManager.getFileToPlay(twoVolumes, 1013))

        // A card taken out leaves a null volume: deleting all still empties the others.
        val cardOut = object : ContextWrapper(d.act) {
            // Android's getExternalFilesDirs gives null for a volume that is not available;
            // deleteAll has to pass over it and still empty the primary directory.
            override fun getExternalFilesDirs(type: String?) = arrayOf(d.act.getExternalFilesDir(null), null)
        }
        FileManager.deleteAll(cardOut)
        // 1011 was downloaded earlier in this test, so this checks the primary files were removed.
        assertFalse(FileManager.downloaded(d.act, 1011))
    }

    @Test
    fun aLessonWithoutAFileIsPassedOverAndTheRestDownload() {
        val d = Details("989127000004", 201).also { details = it }
        // Destructuring takes the first three of the product's lessons.
        val (a, b, c) = d.act.lessonsAdapter.items
        // downloadList returns a job; join waits until the whole list is handled, so the checks
        // below see the final state.
        runBlocking { d.act.downloadList(listOf(a, b.copy(encryptedFileAddress = null), c)).join() }
        assertTrue(FileManager.downloaded(d.act, c.id))
        assertFalse(FileManager.downloaded(d.act, b.id))
        assertFalse(d.act.isDownloading)
    }

    @Test
    fun aFailedDownloadToastsAndBackWhileDownloadingAsksThenCancels() {
        val d = Details("989127000003", 102).also { details = it }
        val release = CountDownLatch(1)
        // A one-connection local server that announces 65536 bytes but sends 8192, waits on
        // release, then sends 8192 more and closes, so the file can never complete.
        val slow = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) {
            try {
                slow.accept().use { s ->
                    val r = s.getInputStream().bufferedReader()
                    // Reads request lines up to the blank one that ends the headers before
                    // answering.
                    while (r.readLine()?.isNotEmpty() == true) Unit
                    s.getOutputStream().apply {
                        write("HTTP/1.1 200 OK\r\nContent-Length: 65536\r\n\r\n".toByteArray()); write(ByteArray(8192)); flush()
                        release.await(); write(ByteArray(8192)); flush()
                    }
                }
            } catch (e: Exception) {
            }
        }
        try {
            // The server's links for this product: one broken, one that stalls mid-file.
            val db = ProductsRepository::class.java.getDeclaredField("database").apply { isAccessible = true }
                .get(d.service.get().productsRepository) as AppDatabase
            val (a, b) = d.act.lessonsAdapter.items
            val broken = TestServer.server.baseUrl() + "files/lessons/9.enc"
            runBlocking {
                db.productsDao().insertLessons(listOf(a.copy(encryptedFileAddress = broken),
                    b.copy(encryptedFileAddress = "http://127.0.0.1:${slow.localPort}/b.enc")))
            }
            // Waits until the adapter has reloaded the rewritten addresses before the download
            // starts.
            waitUntil { d.act.lessonsAdapter.items[0].encryptedFileAddress == broken }

            d.act.findViewById<View>(R.id.download_all).performClick()
            // Lesson a ends with a failure while b already counts as downloaded although its
            // transfer is stalled halfway.
            waitUntil { d.seen.contains(a.id to 101) && FileManager.downloaded(d.act, b.id) }
            assertEquals("خطا در دانلود", ShadowToast.getTextOfLatestToast())
            assertFalse(FileManager.downloaded(d.act, a.id))

            d.act.onBackPressed()
            // Back while downloading only opens the question; the activity finishes once it is
            // confirmed.
            assertFalse(d.act.isFinishing)
            confirm(d.act)
            assertTrue(d.act.isFinishing)
            release.countDown()
            waitUntil { d.seen.contains(b.id to 101) }
            // After cancelling and releasing the stalled reply, b ends without being kept as
            // downloaded.
            assertFalse(FileManager.downloaded(d.act, b.id))
        } finally {
            // countDown on an already released latch does nothing; repeating it here frees the
            // server thread if an assertion failed first.
            release.countDown()
            slow.close()
        }
    }

    private fun confirm(act: ProductDetailsActivity) {
        // Waits until the dialog's view exists so the positive button can be found, and afterwards
        // until the dialog is gone; single() fails if more than one is open.
        waitUntil { act.supportFragmentManager.fragments.any { it is AppDialog && it.view != null } }
        act.supportFragmentManager.fragments.filterIsInstance<AppDialog>().single()
            .requireView().findViewById<View>(R.id.positive).performClick()
        waitUntil { act.supportFragmentManager.fragments.none { it is AppDialog } }
    }
}
