package com.cyrivia.caculatorlock.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.screen.lock.LockScreenActivity
import com.cyrivia.caculatorlock.screen.lockscreen.SetPasswordActivity
import com.cyrivia.caculatorlock.screen.splash.SplashActivity
import com.cyrivia.caculatorlock.utils.Constants
import com.cyrivia.caculatorlock.utils.Utils

/**
 * Loads and shows the app-open ad, and runs the welcome-back check each time the app comes to the
 * foreground.
 */
class AppOpenManager(private val application: Application) :
    Application.ActivityLifecycleCallbacks, LifecycleEventObserver {
    private var appOpenAd: AppOpenAd? = null
    private var currentActivity: Activity? = null
    private var onAdsClosed: (() -> Unit)? = null

    val isAdAvailable: Boolean
        get() = appOpenAd != null

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun fetchAd() {
        AppOpenAd.load(
            application, application.getString(R.string.calculator_open_id),
            AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    appOpenAd = null
                }
            })
    }

    fun setOpenAdsListener(listener: () -> Unit) {
        onAdsClosed = listener
    }

    // Without a loaded ad the listener runs at once
    fun showAdIfAvailable() {
        val ad = appOpenAd
        val activity = currentActivity
        if (ad == null || activity == null) {
            onAdsClosed?.invoke()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                AdsManager.adsType = Constants.TYPE_ADS_OPEN
                closeAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                closeAd()
            }
        }
        ad.show(activity)
    }

    private fun closeAd() {
        appOpenAd = null
        onAdsClosed?.invoke()
        fetchAd()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_START) return
        val activity = currentActivity ?: return
        // The splash routes to a lock screen itself, and one already asking for the code needs no
        // second: the return is dropped there, and the check still watches for the next one
        if (activity is SplashActivity || (activity is LockScreenActivity || activity is SetPasswordActivity)
            && !activity.intent.getBooleanExtra("FROM_LOCKTYPE", false)) Utils.onShow = false
        Utils.showWelcomeBackScreen(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        // Added once an activity is known (later calls do nothing): made after the app started, the ON_START that comes at once still reaches it
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity == activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
