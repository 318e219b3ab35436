/*
 * Shared by AppTest and Launcher: start MainActivity as a launch does, then pump the main looper
 * until the feed job's sticky result is on the event bus.
 */
package syvatra.com.narutofights

import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import syvatra.com.narutofights.app.Root
import syvatra.com.narutofights.event.Events
import syvatra.com.narutofights.ui.MainActivity

/** Runs the main looper, as the host does, until the feed's result has reached the app. */
fun awaitFeed(): Events.FeedResultEvent? {
    // A 10 second limit; on timeout the loop stops and the result may still be null.
    val end = System.currentTimeMillis() + 10_000
    // The job posts from a background thread, but main-thread subscribers and posted callbacks run
    // only when the looper is idled; a sticky event left from an earlier start ends the wait at
    // once.
    while (Root.instance.eventBus.getStickyEvent(Events.FeedResultEvent::class.java) == null && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // One last idle runs whatever that post queued, so subscribers have seen the result before the
    // caller checks.
    shadowOf(Looper.getMainLooper()).idle()
    return Root.instance.eventBus.getStickyEvent(Events.FeedResultEvent::class.java)
}

/** Opens the launcher activity, as a tap on the app's icon does, and waits for its feed. */
fun startApp(): MainActivity {
    // setup() takes the activity through create, start and resume, so onCreate's version checks
    // and feed loading happen here.
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    awaitFeed()
    return activity
}
