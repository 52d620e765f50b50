/*
 * Callbacks for waiting on an ad and for its dismissal.
 */
package com.cyrivia.caculatorlock.ads

interface AdsListener {
    fun onWaitAds()
    fun onAdDismissed()
}
