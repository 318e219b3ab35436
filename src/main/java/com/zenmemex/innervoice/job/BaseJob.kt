package com.zenmemex.innervoice.job

import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import syvatra.com.narutofights.app.Constant

/**
 * Subclasses inherit a retry limit of 1, which caps how many times the job queue runs a failing
 * job.
 */
abstract class BaseJob protected constructor(params: Params) : Job(params) {

    /**
     *
     * this method will declare how many
     * limit of retry can we do
     * if job failed
     */
    override fun getRetryLimit(): Int {
        return Constant.RETRY_LIMIT
    }
}
