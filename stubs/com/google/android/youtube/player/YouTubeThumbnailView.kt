// Stand-in for the YouTube Android Player API, which no registry serves: a plain view, no player.
package com.google.android.youtube.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView

class YouTubeThumbnailView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    /** Answers later on the main thread, as the real one does once its service is bound. */
    fun initialize(developerKey: String, listener: OnInitializedListener) {
        // The key is ignored and failure never comes, unlike the real view.
        Handler(Looper.getMainLooper()).post { listener.onInitializationSuccess(this, YouTubeThumbnailLoader(this)) }
    }

    interface OnInitializedListener {
        fun onInitializationSuccess(thumbnailView: YouTubeThumbnailView?, thumbnailLoader: YouTubeThumbnailLoader?)

        fun onInitializationFailure(thumbnailView: YouTubeThumbnailView?, result: YouTubeInitializationResult?)
    }
}
