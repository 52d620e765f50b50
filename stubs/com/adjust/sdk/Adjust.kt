// Stand-in for the Adjust attribution SDK: no server; calls are accepted and logged.
package com.adjust.sdk

import android.content.Context
import android.util.Log

private fun log(msg: String) {
    Log.d("Adjust", msg)
}

enum class LogLevel { VERBOSE }

class AdjustConfig(context: Context, private val appToken: String, private val environment: String) {
    fun setLogLevel(level: LogLevel) = log("logLevel $level")

    fun setPreinstallTrackingEnabled(enabled: Boolean) = log("preinstallTracking $enabled")

    override fun toString() = "$appToken $environment"

    companion object {
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}

class AdjustEvent(private val token: String) {
    override fun toString() = token
}

class AdjustAdRevenue(private val source: String) {
    private var revenue = ""

    fun setRevenue(amount: Double, currency: String) {
        revenue = "$amount $currency"
    }

    override fun toString() = "$source $revenue"
}

object Adjust {
    fun onCreate(config: AdjustConfig) = log("onCreate $config")
    fun onResume() = log("onResume")
    fun onPause() = log("onPause")
    /**
     * The real SDK queues each event for sending to its backend; this one keeps nothing after the
     * log line.
     */
    fun trackEvent(event: AdjustEvent) = log("event $event")
    fun trackAdRevenue(revenue: AdjustAdRevenue) = log("adRevenue $revenue")
}
