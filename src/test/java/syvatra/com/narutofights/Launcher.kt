/*
 * Serves a feed file over HTTP and starts the app twice under Robolectric. Each time it prints
 * every row's title with the view its switcher shows, plus any dialog, toast, and whether the
 * activity is finishing. Two starts show Remote Config acting on the second start, and the feed
 * being taken from the runtime store on the second start.
 */
package syvatra.com.narutofights

import android.support.v7.app.AlertDialog
import android.widget.TextView
import feedserver.FeedServer
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.adapter_video.view.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/**
 * The start (see README): serves -Dfeed.file on the port of -Dfeed.url, opens the app twice under
 * Robolectric, its host here, and prints what its screen shows each time.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun start() {
        // The port is taken from feed.url, the same property ApiFactory reads, so the app's
        // requests reach this server.
        FeedServer.start(File(System.getProperty("feed.file")), URL(System.getProperty("feed.url")).port)
        // The first start fetches config values and loads the feed; the second acts on the
        // activated values and reuses the stored feed.
        for (run in 1..2) {
            println("-- start $run")
            val activity = startApp()
            val list = activity.recycler_video
            for (i in 0 until list.childCount) {
                val row = list.getChildAt(i)
                println(row.text_title.text.toString() + "  [shows " + activity.resources.getResourceEntryName(row.switcher.currentView.id) + "]")
            }
            (ShadowDialog.getLatestDialog() as AlertDialog?)?.let { println("dialog: " + it.findViewById<TextView>(R.id.alertTitle)?.text) }
            ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
            if (activity.isFinishing) println("the app closed")
            // Resetting keeps a dialog or toast from the first start from being printed again for
            // the second.
            ShadowDialog.reset()
            ShadowToast.reset()
        }
    }
}
