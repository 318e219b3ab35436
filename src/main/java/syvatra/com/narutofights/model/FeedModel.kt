/*
 * Gson-mapped shape of the feed response: a list of videos, each with link, title, thumbnail and a
 * two-character label. Fields are lateinit and filled by Gson through reflection, so a key missing
 * from the JSON leaves its field unset and reading it throws.
 */
package syvatra.com.narutofights.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FeedModel : Serializable {

    @SerializedName("response")
    lateinit var videoList: List<Video>

    class Video : Serializable {

        @SerializedName("label")
        lateinit var label: Label

        @SerializedName("link")
        lateinit var link: String
        @SerializedName("title")
        lateinit var title: String
        @SerializedName("thumbnail")
        lateinit var thumbnail: String


        class Label : Serializable {
            @SerializedName("character1")
            lateinit var character1: String
            @SerializedName("character2")
            lateinit var character2: String
        }

        class Views : Serializable {

            @SerializedName("count")
            lateinit var count: String
            @SerializedName("userid")
            lateinit var userid: List<String>
        }
    }
}
