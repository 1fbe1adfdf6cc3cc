package com.valroto.sdk.ads

import com.valroto.sdk.util.reporting.Reporting

/**
 * A Reporting whose calls all do nothing, so messages and exceptions are dropped.
 */
class SdkReporting : Reporting {
    override fun initialise() {
        //do nothing
    }

    override fun report(message: String) {
        //do nothing
    }

    override fun reportException(throwable: Throwable) {
        //do nothing
    }


}
