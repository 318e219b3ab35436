/*
 * Builds the Retrofit client for Api once per ApiFactory instance, resolving relative paths
 * against the base URL and parsing response bodies with Gson.
 */
package syvatra.com.narutofights.rest

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import syvatra.com.narutofights.app.Constant

class ApiFactory {

    // the system property feed.url points the api at another server than Constant.BASE_URL
    val api: Api = Retrofit.Builder()
            .baseUrl(System.getProperty("feed.url", Constant.BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api::class.java)
}
