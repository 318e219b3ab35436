/*
 * Compares the installed app's version code with version codes held in Firebase Remote Config and
 * acts when the installed one is lower. Each method sets up the shared Remote Config instance,
 * registers a default for its own key, starts an asynchronous fetch and then reads the key at
 * once. Because the read runs before the fetch listener fires, it sees the last activated values
 * or the default, so a newly fetched value takes effect only on a later call. checkVersion only
 * offers an update in a dialog, while checkLeastVersion closes the app's activities.
 */
package syvatra.com.narutofights.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import syvatra.com.narutofights.app.Constant

class AppStartUtil {
    fun checkVersion(context: Context) {
        // Any exception, such as a failed package lookup or an error while building the dialog,
        // goes to the empty catch, so the check ends with no prompt.
        try {
            val firebaseRemoteConfig =
                FirebaseRemoteConfig.getInstance()

            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build()
            firebaseRemoteConfig.setConfigSettings(configSettings)

            val map: HashMap<String, Any> = HashMap()
            map.put("android_latest_version_code", Constant.APP_VERSION)
            firebaseRemoteConfig.setDefaults(map)

            // Fetched values are cached for 3600 seconds; on success activateFetched makes them
            // visible to later getString calls, not to the read just below.
            firebaseRemoteConfig.fetch(60 * 60).addOnCompleteListener(object : OnCompleteListener<Void?> {
                override fun onComplete(task: Task<Void?>) {
                    if (task.isSuccessful()) {
                        firebaseRemoteConfig.activateFetched()
                    }
                }
            })

            val latestVersion = firebaseRemoteConfig.getString("android_latest_version_code")
            val packageManager = context.packageManager
            // Flag 0 asks for no extra package details, since only versionCode is used.
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val versionCode = packageInfo.versionCode

            // Only a higher remote code prompts, e.g. remote "7" against installed 6; a non-numeric
            // value makes toInt throw, which is caught and skips the check.
            if (latestVersion.toInt() > versionCode) {

                val alert_box = AlertDialog.Builder(context)
                alert_box.setTitle("Update Available")
                alert_box.setMessage("Do you want to update to the latest version?")
                alert_box.setPositiveButton(
                    "Yes",
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        Util.directPlayStore(context)
                    })
                alert_box.setNegativeButton(
                    "No",
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        dialogInterface.dismiss()
                    })
                alert_box.create().show()
            }

        } catch (e: Exception) {

        }
    }

    fun checkLeastVersion(context: Context) {
        try {
            val firebaseRemoteConfig =
                FirebaseRemoteConfig.getInstance()

            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build()
            firebaseRemoteConfig.setConfigSettings(configSettings)

            // LEAST_VERSION applies until a fetched value has been activated.
            val map: HashMap<String, Any> = HashMap()
            map.put("android_last_version_code", Constant.LEAST_VERSION)
            firebaseRemoteConfig.setDefaults(map)

            // This is the same one-hour fetch and activation as in checkVersion.
            firebaseRemoteConfig.fetch(60 * 60)
                .addOnCompleteListener(object : OnCompleteListener<Void?> {
                    override fun onComplete(task: Task<Void?>) {
                        if (task.isSuccessful()) {
                            firebaseRemoteConfig.activateFetched()
                        }
                    }
                })

            val leastVersion = firebaseRemoteConfig.getString("android_last_version_code")
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val versionCode = packageInfo.versionCode


            // For example, remote "5" against installed 4 shows the toast. The cast then needs an
            // Activity context, and finishAffinity closes this activity and those below it in the
            // task that share its affinity.
            if (leastVersion.toInt() > versionCode) {
                Util.showToast(context, "Please update the application to use!")
                (context as Activity).finishAffinity()
            }
        } catch (e: Exception) {

        }
    }
}
