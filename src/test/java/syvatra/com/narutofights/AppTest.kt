/*
 * Drives the app end to end under Robolectric against a MockWebServer. Class setup points feed.url
 * at that server, and every request gets whatever response the tests last set. Before each test
 * the sample feed file is served, and some tests swap in a failing body. Each test starts the
 * activity through startApp, then reads the list rows, toasts, dialogs and started intents. Remote
 * Config values come from system properties set through withServerValue.
 */
package syvatra.com.narutofights

import android.content.Intent
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.widget.TextView
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.adapter_video.view.*
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.*
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import syvatra.com.narutofights.app.Root
import syvatra.com.narutofights.job.get.FeedJob
import syvatra.com.narutofights.ui.adapter.VideoAdapter
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppTest {

    companion object {
        /**
         * Shared with the dispatcher, which answers every request with whatever this holds at that
         * moment, so a test may replace it before starting the app.
         */
        private var response = MockResponse()

        @BeforeClass
        @JvmStatic
        fun startFeedServer() {
            val server = MockWebServer()
            server.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = response
            }
            // ApiFactory reads this property when it builds its api, so it must be set before any
            // job runs; server.url("/") ends with the slash Retrofit needs.
            System.setProperty("feed.url", server.url("/").toString())
        }
    }

    @Before
    fun serveSampleFeed() {
        // Reset before each test, so a failing response one test swapped in does not carry over;
        // the path is relative to the working directory.
        response = MockResponse().setBody(File("stubs/feed.json").readText())
    }

    @Test
    fun feedJobPostsTheParsedFeed() {
        // Runs the job without any activity; awaitFeed then pumps the main looper until the sticky
        // result event is on the bus.
        Root.instance.jobManager.addJobInBackground(FeedJob())
        val event = awaitFeed()!!
        assertTrue(event.isSuccess)
        // Each video becomes character1, character2 and link joined by spaces: Akari, Bento and
        // vid00000001 give Akari Bento vid00000001.
        val videos = event.result!!.videoList.map { it.label.character1 + " " + it.label.character2 + " " + it.link }
        assertEquals(listOf("Akari Bento vid00000001", "Chiyo Daigo vid00000002", "Emi Fuyu vid00000003"), videos)
    }

    @Test
    fun feedJobPostsAFailureForABodyThatIsNoFeed() {
        // A body that is not JSON fails parsing, so the event must report failure and carry no
        // result.
        response = MockResponse().setBody("no feed")
        Root.instance.jobManager.addJobInBackground(FeedJob())
        val event = awaitFeed()!!
        assertFalse(event.isSuccess)
        assertNull(event.result)
    }

    @Test
    fun listShowsOneRowAVideoWithItsThumbnail() {
        val list = startApp().recycler_video
        // Three videos in the sample feed give three rows; index 1 is the second video.
        assertEquals(3, list.childCount)
        assertEquals("Chiyo vs Daigo", list.getChildAt(1).text_title.text.toString())
        // A bound row's switcher shows the thumbnail view, not the player.
        assertEquals(R.id.youtube_thumnail, list.getChildAt(1).switcher.currentView.id)
    }

    @Test
    fun failedFeedTellsTheUser() {
        // A 500 makes the job post a null result, which onFeedResult turns into this toast.
        response = MockResponse().setResponseCode(500)
        startApp()
        assertEquals("Could not load the videos", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun thumbnailReadyAfterItsRowWasRecycledLoadsNothing() {
        val list = startApp().recycler_video
        val adapter = list.adapter as VideoAdapter
        // A fresh holder bound to row 1; its thumbnail callbacks are posted to the main looper and
        // run only at the idle() below.
        val recycled = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(recycled, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // After those callbacks run, the recycled holder's switcher must show the player view
        // rather than the thumbnail.
        assertEquals(R.id.youtube_player, recycled.itemView.switcher.currentView.id)
    }

    @Test
    fun tapOnThumbnailPlaysTheRowsVideo() {
        val row = startApp().recycler_video.getChildAt(1)
        // The stub player view shows Playing and the id instead of playing, so its text tells
        // which video was loaded.
        row.youtube_thumnail.performClick()
        assertEquals(row.youtube_player, row.switcher.currentView)
        assertEquals("Playing vid00000002", row.youtube_player.text.toString())
    }

    @Test
    fun shareOpensAChooserWithTheRowsLink() {
        val activity = startApp()
        activity.recycler_video.getChildAt(1).img_share.performClick()
        // The share click starts a chooser around an ACTION_SEND intent whose text is the youtu.be
        // link for the row's id, vid00000002.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://youtu.be/vid00000002", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun olderLatestVersionPromptsNothing() = withServerValue("android_latest_version_code", "6") {
        // withServerValue's first start only fetched the value, so this second start is the one
        // that reads 6, and it must show no dialog.
        startApp()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun newerLatestVersionPromptsAnUpdateOnTheNextStart() = withServerValue("android_latest_version_code", "8") {
        // The first start inside withServerValue only fetched 8, so no dialog has appeared yet.
        assertNull(ShadowDialog.getLatestDialog())
        // This start reads the activated 8 and must prompt; Yes then must open the app's store
        // page.
        startApp()
        val yes = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Update Available", yes.findViewById<TextView>(R.id.alertTitle)!!.text.toString())
        yes.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("market://details?id=syvatra.com.narutofights", store.dataString)

        // The value stays activated, so a later start prompts again; No must only dismiss the
        // dialog and start nothing.
        startApp()
        val no = ShadowDialog.getLatestDialog() as AlertDialog
        no.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(no.isShowing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun leastVersionAboveTheInstalledOneClosesTheApp() = withServerValue("android_last_version_code", "8") {
        // With the value activated, this start must finish the activity and show this toast.
        assertTrue(startApp().isFinishing)
        assertEquals("Please update the application to use!", ShadowToast.getTextOfLatestToast())
    }

    /** Sets a Remote Config server value, which the first start fetches; the next fetch drops it. */
    private fun withServerValue(key: String, value: String, check: () -> Unit) {
        // Set before the first start, whose fetch reads all system properties.
        System.setProperty(key, value)
        try {
            // This start only fetches the value, which is activated on a later start, so the app
            // must not close yet.
            assertFalse(startApp().isFinishing)
            check()
        } finally {
            // Clearing the property and starting once more fetches a config without it, so the
            // value does not carry into later tests.
            System.clearProperty(key)
            startApp()
        }
    }
}
