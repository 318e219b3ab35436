package syvatra.com.narutofights.app

import java.util.HashMap

/**
 * this runtime store will hold the key-value in memory
 * cannot be saved once the app exit.
 */
class RuntimeStore private constructor() {

    // runtime map for maintaining key-value
    private val runtimeMap = HashMap<String, Any>()


    /**
     * Returns null for a key never stored.
     */
    fun getValueFor(key: String): Any? {
        return runtimeMap[key]
    }

    fun putKeyValues(key: String, value: Any) {
        // A repeated key replaces the earlier value.
        runtimeMap[key] = value
    }


    companion object {


        // runtime store instance
        var instance: RuntimeStore? = null
            private set


        /**
         * Each call makes a new store and drops all stored values. instance stays null until this
         * runs.
         */
        fun init() {
            instance = RuntimeStore()
        }
    }

}
