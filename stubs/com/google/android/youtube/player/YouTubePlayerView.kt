// Stand-in for the YouTube Android Player API, which no registry serves: a plain view, no player.
package com.google.android.youtube.player

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** Shows the id of the video it plays. */
class YouTubePlayerView(context: Context, attrs: AttributeSet?) : TextView(context, attrs), YouTubePlayer.Provider {

    /**
     * Ignores the key and succeeds at once; the real view answers later, after binding the YouTube
     * service.
     */
    fun initialize(developerKey: String, listener: YouTubePlayer.OnInitializedListener) {
        val player = object : YouTubePlayer {
            override fun loadVideo(videoId: String) {
                text = "Playing $videoId"
            }
        }
        listener.onInitializationSuccess(this, player, false)
    }
}
