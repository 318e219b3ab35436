// Stand-in for the YouTube Android Player API, which no registry serves: a plain view, no player.
package com.google.android.youtube.player

interface YouTubePlayer {

    fun loadVideo(videoId: String)

    /**
     * Empty here; the real Provider declares initialize.
     */
    interface Provider

    interface OnInitializedListener {
        fun onInitializationSuccess(provider: Provider, youTubePlayer: YouTubePlayer, wasRestored: Boolean)

        fun onInitializationFailure(provider: Provider, youTubeInitializationResult: YouTubeInitializationResult)
    }
}
