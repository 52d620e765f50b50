/*
 * Keeps at most one preloaded interstitial ad in shared singleton state and shows it through three
 * entry points with different gating. loadAds requests an ad and stores it. showAds adds a
 * cooldown and purchase and flag checks, showSplashAds bounds the wait with a countdown, and
 * showAlwaysAds checks only for a failed load. When no ad is ready, mWaitLoading and mActivity let
 * the load callback show it on arrival, while the timer's message 100 ends the wait. Each show
 * path clears the cached ad once it is on screen and reloads after dismissal or a failed show.
 */
package com.cyrivia.caculatorlock.ads

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.screen.shop.BillingClientSetup
import com.cyrivia.caculatorlock.utils.Constants
import com.cyrivia.caculatorlock.utils.Utils

object AdsManager {
    /**
     * Context of the latest loadAds call; the timeout handler reuses it to request a fresh ad.
     */
    private var mContext: Context? = null
    /**
     * Listener of the latest show call. Callbacks of ads shown earlier read this field when they
     * fire, so they notify whichever listener was stored last.
     */
    internal var mAdsListener: AdsListener? = null
    /**
     * The single cached ad; null means none is loaded yet or it has already been put on screen.
     */
    internal var mInterstitialAd: InterstitialAd? = null
    /**
     * Set when a load fails and cleared at the start of each loadAds. While it is true, every show
     * method calls onAdDismissed at once without showing anything.
     */
    internal var mLoadFail = false
    /**
     * Activity a deferred ad is shown in. It is set only in the deferred branches and never reset
     * to null here.
     */
    internal var mActivity: Activity? = null
    internal var mWaitLoading = false // Flag in splash screen show waiting ad, if ad not loaded yet.
    /**
     * Seconds since the epoch at which an interstitial was last dismissed, compared in showAds
     * against getDistanceTimeShowAds.
     */
    var lastTimeShowAds: Long = 0
    var adsPosition = 0
    /**
     * Kind of ad shown last; every interstitial dismissal sets it to TYPE_ADS_INTER, which selects
     * the shorter same-kind cooldown for the next showAds.
     */
    var adsType = Constants.TYPE_ADS_OPEN// 1: inter, 0: open
    /**
     * onAdLoaded auto-shows a deferred ad only while this is true. The timeout clears it, and
     * showAds and the deferred branch of showAlwaysAds set it again.
     */
    var mIsNotDismissSplashAds = true
    var distanceTimeShowSameAds = 2 // second
    var distanceTimeShowOtherAds = 3 // second
    var IsShowBannerAds = true
    var IsShowInterAds = true
    var IsShowOpenAds = true
    var IsShowNativeSettingAds = true
    var IsShowNativeAds = true
    var IsShowNativeHomeAds = true
    var IsShowNativeLanguageAds = true
    var IsShowExitDialogAtHome = true
    private var mHandler: Handler? = null
    /**
     * Runs for MAX_TIME_AT_SPLASH with one-second ticks that do nothing. showSplashAds starts it,
     * and stopTimer cancels it once an ad shows, fails to show, or fails to load while waiting.
     */
    private var mTimeNextScreen: CountDownTimer = object : CountDownTimer(Constants.MAX_TIME_AT_SPLASH, 1000) {
        override fun onTick(l: Long) {}
        override fun onFinish() {
            if (mHandler != null) {
                mHandler!!.sendEmptyMessage(100)
            }
        }
    }

    init {
        // Bound to the main looper, so the timeout work runs on the main thread.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 100) {
                    // Clearing these ends the wait and stops a late-loading ad from auto-showing in
                    // onAdLoaded after the splash has already moved on.
                    mIsNotDismissSplashAds = false //Dismiss ads at splash, next time click is show inter
                    mWaitLoading = false
                    Utils.IsReadyShowOpenAds = true
                    if (mAdsListener != null) mAdsListener!!.onAdDismissed()
                    // Any ad that arrived too late is dropped and a new one requested, so the next
                    // show uses a freshly loaded ad.
                    mInterstitialAd = null
                    if (mContext != null) loadAds(mContext!!)
                }
            }
        }
    }

    fun loadAds(context: Context) {
        // Cleared before the request so show calls stop short-circuiting while it is in flight.
        mLoadFail = false
        mContext = context
        val adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(context, context.getString(R.string.calculator_inters_id), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
                // Auto-show only when a caller is waiting, an activity is known and the timeout
                // has not fired yet.
                if (mWaitLoading && mActivity != null && mIsNotDismissSplashAds) {
                    mWaitLoading = false
                    mInterstitialAd?.onPaidEventListener = OnPaidEventListener { adValue ->
                        Log.d(
                            "555555555",
                            "Inter:  " + adValue.valueMicros / 1000000f + "   " + adValue.currencyCode
                        )
                        Utils.setTrackRevenueByAdjust(adValue.valueMicros, adValue.currencyCode)
                    }
                    mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            if (mAdsListener != null) mAdsListener!!.onAdDismissed()
                            lastTimeShowAds = System.currentTimeMillis() / 1000
                            adsType = Constants.TYPE_ADS_INTER
                            mInterstitialAd = null
                            Utils.IsReadyShowOpenAds = true
                            // mActivity was non-null when this ad was shown, and the code here
                            // never sets it back to null.
                            loadAds(mActivity!!)
                            mWaitLoading = false
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            // Cancelling the timer stops the timeout from sending a second
                            // onAdDismissed.
                            stopTimer()
                            if (mAdsListener != null) mAdsListener!!.onAdDismissed()
                            mInterstitialAd = null
                            Utils.IsReadyShowOpenAds = true
                            loadAds(mActivity!!)
                        }

                        override fun onAdShowedFullScreenContent() {
                            Utils.IsReadyShowOpenAds = false
                            // Clearing the cache once the ad is on screen keeps later show calls
                            // from showing the same ad again.
                            mInterstitialAd = null
                            stopTimer()
                        }
                    }
                    if (mInterstitialAd != null) mInterstitialAd!!.show(mActivity!!)
                }
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                mInterstitialAd = null
                mLoadFail = true
                Log.d("555555555", "Inter:  " + loadAdError.message + "  " + loadAdError.responseInfo)
                // The listener is released only when a caller is waiting, so a failed load never
                // leaves the splash stuck; the wait and the splash timeout end here.
                if (mAdsListener != null && mWaitLoading) {
                    stopTimer()
                    mWaitLoading = false
                    if (mAdsListener != null) mAdsListener!!.onAdDismissed()
                }
            }
        })
    }

    /**
     * Shows the cached ad only after the cooldown. Example: dismissed at second 100 with adsType
     * inter gives a distance of 2, so a call at 101 is skipped and one at 102 may show.
     */
    fun showAds(activity: Activity, adsListener: AdsListener) {
        val currentTimeInSeconds = System.currentTimeMillis() / 1000
        val distanceTime = getDistanceTimeShowAds(true)
        mIsNotDismissSplashAds = true
        if (currentTimeInSeconds - lastTimeShowAds < distanceTime) {
            adsListener.onAdDismissed()
        } else {
            mAdsListener = adsListener
            // Turning inter ads off, a failed load or a purchased upgrade all end the call at
            // once.
            if (mLoadFail || !IsShowInterAds || BillingClientSetup.isUpgraded(activity)) { // Check In app purcharse
                adsListener.onAdDismissed()
            } else if (mInterstitialAd != null) {
                Log.d("222333", "fffff")
                // onWaitAds reaches the caller before show is called.
                adsListener.onWaitAds()
                mInterstitialAd?.show(activity)
                mInterstitialAd?.onPaidEventListener = OnPaidEventListener { adValue ->
                    Utils.setTrackRevenueByAdjust(
                        adValue.valueMicros,
                        adValue.currencyCode
                    )
                }
                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        if (mAdsListener != null) mAdsListener!!.onAdDismissed()
                        lastTimeShowAds = System.currentTimeMillis() / 1000
                        adsType = Constants.TYPE_ADS_INTER
                        Utils.IsReadyShowOpenAds = true
                        mInterstitialAd = null
                        // Uses the activity passed to this call, not mActivity, to request the
                        // next ad.
                        loadAds(activity)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        if (mAdsListener != null) mAdsListener!!.onAdDismissed()
                        Utils.IsReadyShowOpenAds = true
                        loadAds(activity)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Utils.IsReadyShowOpenAds = false
                        mInterstitialAd = null
                    }
                }
            } else {
                adsListener.onAdDismissed()
            }
        }
    }

    /**
     * The timer starts first so that a deferred wait ends after MAX_TIME_AT_SPLASH even if the
     * load never finishes.
     */
    fun showSplashAds(activity: Activity, adsListener: AdsListener) { //When click start first time, if ad not fill then start it.
        mAdsListener = adsListener
        mTimeNextScreen.start()
        if (mLoadFail || !IsShowInterAds || BillingClientSetup.isUpgraded(activity)) {
            // The timer is cancelled at once so the handler does not later call onAdDismissed a
            // second time.
            stopTimer()
            if (mAdsListener != null) mAdsListener!!.onAdDismissed()
        } else {
            Log.d("666666", "showSplashAds" + (mInterstitialAd != null))
            if (mInterstitialAd != null) {
                mInterstitialAd?.onPaidEventListener = OnPaidEventListener { adValue ->
                    Utils.setTrackRevenueByAdjust(
                        adValue.valueMicros,
                        adValue.currencyCode
                    )
                }
                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        if (mAdsListener != null) mAdsListener!!.onAdDismissed()
                        lastTimeShowAds = System.currentTimeMillis() / 1000
                        adsType = Constants.TYPE_ADS_INTER
                        Utils.IsReadyShowOpenAds = true
                        mInterstitialAd = null
                        loadAds(activity)
                        Log.d("666666", "onAdDismissedFullScreenContent")
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        stopTimer()
                        if (mAdsListener != null) mAdsListener!!.onAdDismissed()
                        Utils.IsReadyShowOpenAds = true
                        loadAds(activity)
                        Log.d("666666", "onAdFailedToShowFullScreenContent")
                    }

                    override fun onAdShowedFullScreenContent() {
                        Utils.IsReadyShowOpenAds = false
                        mInterstitialAd = null
                        Log.d("666666", "onAdShowedFullScreenContent")
                        stopTimer()
                    }
                }
                mInterstitialAd?.show(activity)
            } else {
                // Deferred: if the load finishes before the timeout, onAdLoaded shows the ad in
                // this activity. Otherwise the timeout or a failed load releases the listener.
                mWaitLoading = true
                mActivity = activity
            }
        }
    }

    /**
     * Skips the cooldown, IsShowInterAds and the purchase check; only a failed load makes it
     * return at once.
     */
    fun showAlwaysAds(activity: Activity, adsListener: AdsListener) {
        mAdsListener = adsListener
        if (mLoadFail) {
            adsListener.onAdDismissed()
        } else if (mInterstitialAd != null) {
            mInterstitialAd?.onPaidEventListener = OnPaidEventListener { adValue ->
                Utils.setTrackRevenueByAdjust(
                    adValue.valueMicros,
                    adValue.currencyCode
                )
            }
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    if (mAdsListener != null) mAdsListener!!.onAdDismissed()
                    lastTimeShowAds = System.currentTimeMillis() / 1000
                    adsType = Constants.TYPE_ADS_INTER
                    Utils.IsReadyShowOpenAds = true
                    mInterstitialAd = null
                    loadAds(activity)
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    if (mAdsListener != null) mAdsListener!!.onAdDismissed()
                    Utils.IsReadyShowOpenAds = true
                    loadAds(activity)
                }

                override fun onAdShowedFullScreenContent() {
                    Utils.IsReadyShowOpenAds = false
                    mInterstitialAd = null
                }
            }
            adsListener.onWaitAds()
            mInterstitialAd?.show(activity)
        } else {
            // Same deferred path as the splash, but no timer is running here, so only a failed
            // load releases the listener. Auto-show is re-armed, as showAds does.
            mIsNotDismissSplashAds = true
            mWaitLoading = true
            mActivity = activity
        }
    }

    /**
     * Called from every path that ends the splash wait, so the timeout handler does not fire after
     * the listener has already been released.
     */
    fun stopTimer() {
        mTimeNextScreen.cancel()
    }

    /**
     * Picks the cooldown in seconds: the same-kind value when the requested kind matches adsType,
     * else the other-kind value. && binds tighter than ||, so each side is one kind pairing.
     * Example: isInterAds true with adsType inter gives 2, and with adsType open gives 3.
     */
    fun getDistanceTimeShowAds(isInterAds: Boolean): Int {
        return if (isInterAds && adsType == Constants.TYPE_ADS_INTER || !isInterAds && adsType == Constants.TYPE_ADS_OPEN) {
            distanceTimeShowSameAds
        } else {
            distanceTimeShowOtherAds
        }
    }
}
