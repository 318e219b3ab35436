/*
 * Fetches the feed synchronously in the background and reports the outcome as a sticky
 * FeedResultEvent on the app event bus. onRun catches every exception and posts a failure event,
 * and onCancel does the same, so a subscriber gets an event whether the call succeeds, throws or
 * the job is cancelled.
 */
package syvatra.com.narutofights.job.get

import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.zenmemex.innervoice.job.BaseJob
import com.zenmemex.innervoice.job.Priority

import syvatra.com.narutofights.app.Root
import syvatra.com.narutofights.event.Events

/**
 * Jobs sharing this group run one at a time.
 */
class FeedJob : BaseJob(Params(Priority.HIGH).groupBy("category-job")) {


    override fun onAdded() {

    }

    override fun onRun() {

        try {
            val feedModel = Root.instance.apiFactory.api.feedApi().execute().body()
            Root.instance.eventBus.postSticky(Events.FeedResultEvent(feedModel, true))
        } catch (e: Exception) {
            Root.instance.eventBus.postSticky(Events.FeedResultEvent(null, false))
        }

    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint? {
        return null
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        Root.instance.eventBus.postSticky(Events.FeedResultEvent(null, false))
    }
}
