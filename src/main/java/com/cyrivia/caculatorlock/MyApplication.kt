/*
 * Sets up process-wide services when the app starts: the mobile ads SDK, a crash screen, and
 * Adjust attribution. All three run inside one try block, so an exception in any step is printed
 * and every later step in the block is skipped. The companion object holds static references that
 * onCreate fills in. appOpenManager stays null until the ads SDK reports that initialization is
 * done. A private lifecycle callback forwards each activity's resume and pause to Adjust.
 */
package com.cyrivia.caculatorlock

import android.app.Activity
import android.app.Application
import android.os.Bundle
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.google.android.gms.ads.MobileAds
import com.cyrivia.caculatorlock.ads.AppOpenManager
import com.cyrivia.caculatorlock.screen.error.ErrorActivity
import com.cyrivia.caculatorlock.screen.splash.SplashActivity
import org.litepal.LitePalApplication

/**
 * Base class is LitePalApplication; super.onCreate() must run first, and instance and
 * myApplication are set next so the context getter and getInstance work for code run later.
 */
class MyApplication : LitePalApplication() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        myApplication = this
        try {
            // AppOpenManager is created only in the initialization-complete callback, so code that
            // reads appOpenManager before then gets null.
            MobileAds.initialize(this) {
                appOpenManager = AppOpenManager(this)
            }
            // After an uncaught crash, the crash library shows ErrorActivity, and its restart
            // action opens SplashActivity.
            CaocConfig.Builder.create().errorActivity(ErrorActivity::class.java)
                .restartActivity(SplashActivity::class.java).apply()

            val appToken = "YOUR_ADJUST_APP_TOKEN"
            val environment = AdjustConfig.ENVIRONMENT_PRODUCTION

            val config = AdjustConfig(this, appToken, environment)
            config.setLogLevel(LogLevel.VERBOSE)
            config.setPreinstallTrackingEnabled(true)

            // Adjust is started with the finished config before the callbacks below begin
            // reporting activity resumes and pauses.
            Adjust.onCreate(config)
            registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        var myApplication: MyApplication? = null
        fun getInstance(): MyApplication {
            if (myApplication == null) myApplication = MyApplication()
            return myApplication!!
        }

        var appOpenManager: AppOpenManager? = null

        private var instance: MyApplication? = null

        /**
         * Throws NullPointerException if it is read before onCreate has set instance.
         */
        val context: MyApplication
            get() = instance!!
    }
    /**
     * Only resume and pause are forwarded to Adjust; every other lifecycle event is a no-op.
     */
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
