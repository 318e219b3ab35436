/*
 * Shows the video feed in a list. On create it runs the two version checks, subscribes to the
 * event bus, then shows a feed kept in the runtime store or queues a background FeedJob. The job's
 * result comes back through onFeedResult on the main thread. A feed is stored and bound to the
 * adapter, and a null result gives a toast.
 */
package syvatra.com.narutofights.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.google.android.youtube.player.YouTubeBaseActivity
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import syvatra.com.narutofights.R
import syvatra.com.narutofights.app.Constant
import syvatra.com.narutofights.app.Root
import syvatra.com.narutofights.app.RuntimeStore
import syvatra.com.narutofights.event.Events
import syvatra.com.narutofights.job.get.FeedJob
import syvatra.com.narutofights.model.FeedModel
import syvatra.com.narutofights.ui.adapter.VideoAdapter
import syvatra.com.narutofights.util.AppStartUtil
import syvatra.com.narutofights.util.Util

class MainActivity : YouTubeBaseActivity() {

    private val videoAdapter = VideoAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        recycler_video.layoutManager = LinearLayoutManager(this)

        AppStartUtil().checkLeastVersion(this)
        AppStartUtil().checkVersion(this)

        // Because the subscriber is sticky, registering at once delivers any FeedResultEvent
        // already posted, so a result from an earlier start is handled here too.
        Root.instance.eventBus.register(this)
        // the feed is loaded once a run, then kept in the runtime store
        val feedModel = RuntimeStore.instance?.getValueFor(Constant.RS_FEEDMODEL) as FeedModel?
        if (feedModel != null) {
            showFeed(feedModel)
        } else {
            // Until the job's event arrives the list has no adapter and shows no rows.
            Root.instance.jobManager.addJobInBackground(FeedJob())
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFeedResult(event: Events.FeedResultEvent) {
        val feedModel = event.result
        // A null result comes from a failed load, such as a 500 or a body that is not a feed in
        // the tests. Nothing is stored, so the next start queues the job again.
        if (feedModel == null) {
            Util.showToast(this, "Could not load the videos")
            return
        }
        // Once stored, later creates in the same run skip the network and show this feed directly.
        RuntimeStore.instance?.putKeyValues(Constant.RS_FEEDMODEL, feedModel)
        showFeed(feedModel)
    }

    private fun showFeed(feedModel: FeedModel) {
        videoAdapter.feedModel = feedModel
        recycler_video.adapter = videoAdapter
    }

    override fun onDestroy() {
        // Unregistering stops the bus from holding this activity and from delivering to it after
        // it is destroyed.
        Root.instance.eventBus.unregister(this)
        super.onDestroy()
    }
}
