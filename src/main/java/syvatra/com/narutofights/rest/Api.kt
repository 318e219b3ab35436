/*
 * Declares the one Retrofit call, a GET of feed relative to the base URL.
 */
package syvatra.com.narutofights.rest

import retrofit2.Call
import retrofit2.http.GET
import syvatra.com.narutofights.model.FeedModel

interface Api {

    // the videos of the feed
    @GET("feed")
    fun feedApi(): Call<FeedModel>
}
