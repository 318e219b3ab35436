/*
 * Application subclass that builds the app-wide services once at process start and exposes them
 * through a static instance. onCreate stores itself in root, then creates the event bus, REST
 * factory, runtime store, job manager and shared preferences, in that order. Other code reaches
 * these lateinit fields through Root.instance, so any read before onCreate sets them throws.
 */
package syvatra.com.narutofights.app

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.config.Configuration

import org.greenrobot.eventbus.EventBus

import syvatra.com.narutofights.rest.ApiFactory

class Root : Application() {

    private lateinit var context: Context

    // jobManager for scheduling job
    lateinit var jobManager: JobManager

    // event bus for handling event in the app
    lateinit var eventBus: EventBus

    // api factory for making the http calls
    lateinit var apiFactory: ApiFactory

    // shared preference
    lateinit var sharedPreferences: SharedPreferences

    // shared preference name
    private val prefDefault = "share-app-pref"


    override fun onCreate() {
        super.onCreate()
        // Set first so calls made during the init steps below can already use Root.instance.
        root = this
        context = baseContext

        initEventBus()
        initRest()
        initRuntimeStore()
        initJobManager()
        initSharedPreference()
    }

    private fun initSharedPreference() {
        sharedPreferences = context.getSharedPreferences(prefDefault, Context.MODE_PRIVATE)
    }

    private fun initJobManager() {
        // Runs one to three consumer threads, adding one per three waiting jobs; idle consumers
        // stop after 120 seconds.
        val configuration: Configuration = Configuration.Builder(context)
                .minConsumerCount(1)
                .maxConsumerCount(3)
                .loadFactor(3)
                .consumerKeepAlive(120)
                .build()
        this.jobManager = JobManager(configuration)
    }

    private fun initRuntimeStore() {
        RuntimeStore.init()
    }

    private fun initRest() {
        this.apiFactory = ApiFactory()
    }

    private fun initEventBus() {
        this.eventBus = EventBus.builder()
                .logNoSubscriberMessages(false)
                .sendNoSubscriberEvent(false).build()
    }


    companion object {

        // application instance
        lateinit var root: Root

        val instance: Root
            get() = root
    }
}
