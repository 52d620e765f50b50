package com.cyrivia.caculatorlock.screen.shop

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import com.cyrivia.caculatorlock.database.SharePref

object BillingClientSetup {
    private const val TIME_UPGRADE = "TIME_UPGRADE"

    // A new client each time, so purchases reach the given listener
    fun getInstance(context: Context, listener: PurchasesUpdatedListener): BillingClient =
        BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build()

    // Upgraded while the stored end time (seconds) lies ahead
    fun isUpgraded(context: Context): Boolean =
        SharePref.getInstance(context).getValueLong(TIME_UPGRADE) > System.currentTimeMillis() / 1000

    fun updateTimeUpgrade(context: Context, time: Long) =
        SharePref.getInstance(context).setValueLong(TIME_UPGRADE, time)
}
