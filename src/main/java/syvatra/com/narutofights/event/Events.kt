/*
 * FeedResultEvent carries a feed fetch outcome posted on the event bus.
 */
package syvatra.com.narutofights.event

import syvatra.com.narutofights.model.FeedModel

class Events {

    class FeedResultEvent(var result: FeedModel?, var isSuccess: Boolean)
}
