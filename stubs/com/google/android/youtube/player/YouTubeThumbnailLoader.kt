// Stand-in for the YouTube Android Player API, which no registry serves: a plain view, no player.
package com.google.android.youtube.player

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper

/** Loads a plain grey placeholder for any video, later on the main thread. */
class YouTubeThumbnailLoader(private val view: YouTubeThumbnailView) {

    private var listener: OnThumbnailLoadedListener? = null

    fun setVideo(videoId: String) {
        Handler(Looper.getMainLooper()).post {
            view.setImageDrawable(ColorDrawable(Color.GRAY))
            listener?.onThumbnailLoaded(view, videoId)
        }
    }

    fun setOnThumbnailLoadedListener(listener: OnThumbnailLoadedListener) {
        this.listener = listener
    }

    /**
     * Only drops the listener, so a load already posted still sets the grey drawable; the real
     * loader cannot be used after release.
     */
    fun release() {
        listener = null
    }

    enum class ErrorReason

    interface OnThumbnailLoadedListener {
        fun onThumbnailLoaded(loadedView: YouTubeThumbnailView?, videoId: String?)

        fun onThumbnailError(errorView: YouTubeThumbnailView?, errorReason: ErrorReason?)
    }
}
