// Stand-in for Firebase Remote Config, which no registry serves: its server's values are the JVM's system properties.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings {

    class Builder {
        /**
         * Ignores the flag; build keeps no setting, unlike the real settings.
         */
        fun setDeveloperModeEnabled(enabled: Boolean) = this

        fun build() = FirebaseRemoteConfigSettings()
    }
}
