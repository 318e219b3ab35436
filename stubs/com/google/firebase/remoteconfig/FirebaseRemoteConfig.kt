// Stand-in for Firebase Remote Config, which no registry serves: its server's values are the JVM's system properties.
// Set one as -Dandroid_latest_version_code=8; each fetch reads them anew.
package com.google.firebase.remoteconfig

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class FirebaseRemoteConfig private constructor() {

    private var defaults: Map<String, Any> = emptyMap()
    private var fetched: Map<String, String>? = null
    private var activated: Map<String, String> = emptyMap()

    // with no fetch quota here, developer mode changes nothing
    fun setConfigSettings(settings: FirebaseRemoteConfigSettings) {
    }

    fun setDefaults(defaults: Map<String, Any>) {
        this.defaults = HashMap(defaults)
    }

    /** Reads the server's values on the main thread once the caller has returned. */
    fun fetch(cacheExpirationSeconds: Long): Task<Void?> {
        // cacheExpirationSeconds is ignored, so every fetch reads anew, whereas the real one
        // reuses values fetched within that many seconds.
        val source = TaskCompletionSource<Void?>()
        Handler(Looper.getMainLooper()).post {
            val properties = System.getProperties()
            fetched = properties.stringPropertyNames().associateWith { properties.getProperty(it) }
            source.setResult(null)
        }
        return source.task
    }

    /** Makes the last fetched values the ones read; false when nothing new was fetched. */
    fun activateFetched(): Boolean {
        activated = fetched ?: return false
        fetched = null
        return true
    }

    fun getString(key: String): String {
        return activated[key] ?: defaults[key]?.toString() ?: ""
    }

    companion object {
        private val instance = FirebaseRemoteConfig()

        fun getInstance() = instance
    }
}
