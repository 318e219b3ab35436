/*
 * Integer priority levels for job Params, from LOW 0 to HIGH 1000.
 */
package com.zenmemex.innervoice.job

internal interface Priority {
    companion object {

        val LOW = 0
        val MID = 500
        val HIGH = 1000
    }
}
