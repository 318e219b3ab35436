package syvatra.com.narutofights.app

/**
 * Versions are strings; compare them as numbers, since as text "10" sorts before "5".
 */
interface Constant {

    companion object {

        // least supported app version
        const val LEAST_VERSION = "5"

        // app version
        const val APP_VERSION = "7"

        // base url for the api
        const val BASE_URL = "https://functions.app.example"

        // retry limit for job queue
        const val RETRY_LIMIT = 1

        // key to access runtime feed model
        const val RS_FEEDMODEL = "RS_FEEDMODEL"
    }
}
