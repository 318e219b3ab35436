/*
 * Holds stateless UI helpers that need only a Context: opening the app's store page, a short
 * toast, and a connectivity check that toasts when offline.
 */
package syvatra.com.narutofights.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.Toast

object Util {

    /**
     * Opens this app's page in the Play Store app, or on the web where no store app is installed.
     */
    fun directPlayStore(context: Context) {
        // For the package syvatra.com.narutofights this gives details?id=syvatra.com.narutofights,
        // shared by both URLs.
        val page = "details?id=" + context.packageName
        try {
            // A market: URI resolves only where a store app is installed; otherwise startActivity
            // throws ActivityNotFoundException and the https page opens instead.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://$page")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/$page")))
        }
    }

    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Tells the user when there is no connection.
     */
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null with no network, and the == true comparison turns that null
        // into false.
        val connected = manager.activeNetworkInfo?.isConnected == true
        if (!connected) {
            showToast(context, "No internet connection")
        }
        return connected
    }
}
