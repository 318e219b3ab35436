/*
 * Shows the entries of a FeedModel's videoList as RecyclerView rows, each with a YouTube thumbnail
 * and a player inside a switcher. feedModel must be set before the list asks for its count, and
 * context is captured in onCreateViewHolder for later use by share clicks. Binding starts the
 * thumbnail load for the row's link; a tap flips the switcher and starts the player on that same
 * link. Both async callbacks compare adapterPosition with the bound position, so a recycled holder
 * drops late results.
 */
package syvatra.com.narutofights.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView

import kotlinx.android.synthetic.main.adapter_video.view.*

import syvatra.com.narutofights.R
import syvatra.com.narutofights.model.FeedModel
import syvatra.com.narutofights.util.Util

class VideoAdapter : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder, so a share click can only use it once at least
     * one holder has been created.
     */
    private lateinit var context: Context
    /**
     * Must be assigned before the adapter is attached; getItemCount reads it, and reading a
     * lateinit property unset throws UninitializedPropertyAccessException.
     */
    lateinit var feedModel: FeedModel
    lateinit var onInitializedListener: YouTubePlayer.OnInitializedListener


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_video, parent, false)
        return VideoViewHolder(view)
    }

    override fun getItemCount(): Int {
        return feedModel.videoList.size
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        try {
            holder.itemView.youtube_thumnail.initialize("YOUR_YOUTUBE_API_KEY", object : YouTubeThumbnailView.OnInitializedListener {
                override fun onInitializationSuccess(thumbnailView: YouTubeThumbnailView?, thumbnailLoader: YouTubeThumbnailLoader?) {
                    // The position is read when the callback fires, not when the row was bound; a
                    // holder that by then shows no row, or another one, lets its loader go.
                    if (holder.adapterPosition != position) {
                        thumbnailLoader!!.release()
                        return
                    }
                    // The guard above has just made adapterPosition equal to position, so this
                    // reads the link of the row that was bound.
                    thumbnailLoader!!.setVideo(feedModel.videoList.get(holder.adapterPosition).link)
                    thumbnailLoader.setOnThumbnailLoadedListener(object : YouTubeThumbnailLoader.OnThumbnailLoadedListener {
                        override fun onThumbnailLoaded(loadedView: YouTubeThumbnailView?, videoId: String?) {
                            // The loader is released once its one thumbnail has loaded (or failed),
                            // then the switcher moves to its next child.
                            thumbnailLoader.release()
                            holder.itemView.switcher.showNext()
                        }

                        override fun onThumbnailError(errorView: YouTubeThumbnailView?, errorReason: YouTubeThumbnailLoader.ErrorReason?) {
                            thumbnailLoader.release()
                        }
                    })

                }

                override fun onInitializationFailure(thumbnailView: YouTubeThumbnailView?, result: YouTubeInitializationResult?) {

                }
            })
            holder.itemView.youtube_thumnail.setOnClickListener {
                Util.isConnected(context)
                // The switcher moves on before the player is ready, so the player view is already
                // showing while initialization runs.
                holder.itemView.switcher.showNext()
                holder.itemView.youtube_player.initialize("YOUR_YOUTUBE_API_KEY", object : YouTubePlayer.OnInitializedListener {
                    override fun onInitializationSuccess(provider: YouTubePlayer.Provider, youTubePlayer: YouTubePlayer, wasRestored: Boolean) {
                        // If the holder has been rebound to another row by the time the player is
                        // ready, this row's video is not loaded into it.
                        if (holder.adapterPosition != position) return
                        youTubePlayer.loadVideo(feedModel.videoList.get(holder.adapterPosition).link)
                    }

                    override fun onInitializationFailure(provider: YouTubePlayer.Provider, youTubeInitializationResult: YouTubeInitializationResult) {

                    }

                })

            }
            // A label with character1 "A" and character2 "B" gives the title "A vs B"; any lookup
            // that throws lands in the catch below.
            holder.itemView.text_title.text = feedModel.videoList.get(holder.adapterPosition).label.character1 + " vs " + feedModel.videoList.get(holder.adapterPosition).label.character2
            holder.itemView.img_share.setOnClickListener {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                // The link is read at click time through adapterPosition, so the shared text is
                // the youtu.be short address followed by the link of the item the row shows now.
                val shareBody = "https://youtu.be/" + feedModel.videoList.get(holder.adapterPosition).link
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title")
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                // NEW_TASK lets the chooser be started from a context that is not an Activity.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                context.startActivity(Intent.createChooser(sharingIntent, "Choose sharing method"))
            }
        } catch (e: Exception) {
            // An item that can't be bound shows no title or share of the row the holder showed before.
            holder.itemView.text_title.text = ""
            holder.itemView.img_share.setOnClickListener(null)
        }


    }


    /**
     * Holds no view fields; the adapter reaches each child through the synthetic accessors on
     * itemView.
     */
    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
