/*
 * Playback tests through the PlayerService set up by Details, with the lesson downloaded first
 * when a local file is needed. assertPlays records the service player's state changes, runs the
 * given action, then advances the main looper in 10 ms steps until STATE_READY is seen, and checks
 * that no player error is set and no new error report reached the server. The tests cover a video
 * lesson handed to VideoPlayerActivity and read back through the decrypting data source, the audio
 * queue and notification kept by the service, recovery from a corrupt file, and streaming when
 * offline_play is off.
 */
package ir.co.sytario.nosrat.productdetails

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.app.NotificationCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSpec
import ir.co.sytario.nosrat.R
import ir.co.sytario.nosrat.TestServer
import ir.co.sytario.nosrat.nextStarted
import ir.co.sytario.nosrat.ui.productdetails.VideoPlayerActivity
import ir.co.sytario.nosrat.utils.FileManager
import ir.co.sytario.nosrat.utils.dp
import ir.co.sytario.nosrat.utils.encrypt.CryptedDefaultDataSourceFactory
import ir.co.sytario.nosrat.waitUntil
import net.idik.lib.cipher.so.CipherClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayTest {
    private var details: Details? = null

    @After
    fun close() {
        details?.close()
    }

    /** Runs [start], then waits until the service's player itself reaches STATE_READY, with no error and no report sent. */
    private fun assertPlays(d: Details, start: () -> Unit) {
        // Counted before the action so that only reports caused by it fail the check.
        val reports = TestServer.server.errorReports().size
        val states = mutableListOf<Int>()
        // The listener is attached before start runs, so a quick move to STATE_READY is not
        // missed.
        d.service.get().player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                states += playbackState
            }
        })
        start()
        // The player's own thread schedules its work by the clock, which Robolectric moves only when told.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)).let { Player.STATE_READY in states } }
        assertNull(d.service.get().player.playerError)
        assertEquals(reports, TestServer.server.errorReports().size)
    }

    @Test
    fun aDownloadedVideoLessonOpensTheVideoPlayerAndDecryptsFromAnyPosition() {
        // Product 301 without access; lesson 3011 can still be downloaded and played because it is
        // free.
        val d = Details("989127000011", 301, grant = false).also { details = it }
        d.download(3011)
        val rv = d.act.findViewById<View>(R.id.recycler_view)
        val bottom = rv.paddingBottom
        lateinit var video: ActivityController<VideoPlayerActivity>
        assertPlays(d) {
            d.row(3011).binding.action.performClick()
            // The tap starts VideoPlayerActivity, built here from the intent it started.
            video = Robolectric.buildActivity(VideoPlayerActivity::class.java, nextStarted(d.act)).setup()
        }
        // No inline player for video, and no padding taken away for it.
        assertEquals(bottom, rv.paddingBottom)
        // The video screen shows the service's own player, not one it creates itself, and only the
        // tapped video is queued.
        waitUntil { video.get().findViewById<PlayerView>(R.id.player_view).player === d.service.get().player }
        assertEquals(1, d.service.get().player.mediaItemCount)
        // The video screen is torn down before the file is read directly.
        video.pause().stop().destroy()

        val file = FileManager.getFileToPlay(d.act, 3011)!!
        val plain = TestServer.server.lessonPlainBytes(3011)
        fun read(position: Long): ByteArray {
            // Each read builds a new decrypting data source with the app's key, opens the
            // downloaded file at the given byte position, and collects 5000-byte chunks until end
            // of input.
            val source = CryptedDefaultDataSourceFactory(d.act, CipherClient.secretKey()).createDataSource()
            source.open(DataSpec.Builder().setUri(Uri.fromFile(file)).setPosition(position).build())
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(5000)
            while (true) {
                val n = source.read(buffer, 0, buffer.size)
                if (n == C.RESULT_END_OF_INPUT) break
                out.write(buffer, 0, n)
            }
            source.close()
            return out.toByteArray()
        }
        assertArrayEquals(plain, read(0))
        // Opening at 4103, a position inside the file and not a multiple of the buffer size, must
        // give exactly the plaintext from that byte onward.
        assertArrayEquals(plain.copyOfRange(4103, plain.size), read(4103))
    }

    @Test
    fun theServicePlaysTheDownloadedLessonsFromTheTappedOneAndMarksFinishedOnes() {
        val d = Details("989127000012", 201).also { details = it }
        val service = d.service.get()
        // Only 2011 and 2013 are downloaded, so the service can queue just these two.
        d.download(2011)
        d.download(2013)
        val rv = d.act.findViewById<View>(R.id.recycler_view)
        val bottom = rv.paddingBottom

        d.row(2013).binding.action.performClick()
        waitUntil { shadowOf(service).lastForegroundNotification != null }
        assertEquals(2, service.player.mediaItemCount)
        // Tapping 2013 queues both downloaded lessons and starts at index 1, the tapped one, with
        // the inline player shown.
        assertEquals(1, service.player.currentWindowIndex)
        assertEquals(View.VISIBLE, d.act.findViewById<View>(R.id.player).visibility)
        val extras = shadowOf(service).lastForegroundNotification.extras
        assertEquals("داستان\u200cهای شب", extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        // The foreground notification carries the product title and the text for the tapped
        // lesson.
        assertEquals("درس 3", extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())

        // The tapped lesson plays to its end; the one before it ended with an automatic move on.
        service.onPlaybackStateChanged(Player.STATE_ENDED)
        service.onMediaItemTransition(service.player.currentMediaItem, Player.MEDIA_ITEM_TRANSITION_REASON_AUTO)
        // The service's callbacks are called directly; both lessons must reach the server as
        // completed for this phone and appear complete in the adapter.
        waitUntil { TestServer.server.completedLessons(d.phone) == setOf(2011, 2013) }
        waitUntil { d.act.lessonsAdapter.items.filter { it.isComplete }.map { it.id } == listOf(2011, 2013) }

        // A second audio lesson keeps the room made once for the inline player.
        d.row(2011).binding.action.performClick()
        // The padding grows by 56 dp for the inline player only once, not again for a second
        // lesson.
        assertEquals(bottom + 56.dp, rv.paddingBottom)
    }

    @Test
    fun aPlayerErrorIsReportedAndTheLessonDownloadedAgain() {
        val d = Details("989127000013", 201, grant = false).also { details = it }
        d.download(2012)
        d.row(2012).binding.action.performClick()
        val file = FileManager.getFileToPlay(d.act, 2012)!!
        // Overwriting the played file with 100 zero bytes corrupts it, and seen is cleared so only
        // the download that follows is recorded.
        file.writeBytes(ByteArray(100))
        d.seen.clear()

        // Called directly, as the player would on a source error.
        d.service.get().onPlayerError(ExoPlaybackException.createForSource(IOException("broken file")))
        assertEquals("فایل درس ناقص است. دانلود مجدد آغاز شد", ShadowToast.getTextOfLatestToast())
        waitUntil { d.seen.contains(2012 to 101) }
        waitUntil { file.readBytes().contentEquals(TestServer.server.lessonEncryptedBytes(2012)) }
        // The recovery downloads the lesson again until its bytes match the server's, and sends a
        // report naming product 201 and lesson 2012.
        waitUntil { TestServer.server.errorReports().any { "PlayerError: Id 201 and Lesson 2012" in it } }
    }

    @Test
    fun onlinePlayStreamsTheServersUrl() {
        // offline = false turns offline_play off, so tapping an undownloaded lesson streams it.
        val d = Details("989127000014", 201, grant = false, offline = false).also { details = it }
        assertPlays(d) { d.row(2011).binding.action.performClick() }
        // The queued item points at the server's playlist URL, and no local file exists for the
        // lesson.
        assertTrue(d.service.get().player.currentMediaItem?.playbackProperties?.uri.toString().endsWith("/index.m3u8"))
        assertTrue(FileManager.getFileToPlay(d.act, 2011) == null)
    }
}
