/*
 * Gathers app-wide helpers in one singleton: flags and language settings kept in the
 * "CalculatorLock" shared preferences, dialog builders, media and bitmap file helpers, ad loading
 * with revenue sent to Adjust, Firebase event logging, and locale and status bar setup. Both ad
 * loaders share one gate: when BillingClientSetup.isUpgraded is true nothing loads and the ad view
 * is hidden. The welcome-back flow links several members. An observer on the process lifecycle
 * sets onShow when the app stops while another package is in front. The next showWelcomeBackScreen
 * call reads that flag, opens the welcome-back ad screen or a lock screen, clears it and registers
 * the observer again.
 */
package com.cyrivia.caculatorlock.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.app.ProgressDialog
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.cyrivia.caculatorlock.MyApplication
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.ads.AdsManager
import com.cyrivia.caculatorlock.ads.NativeTemplateStyle
import com.cyrivia.caculatorlock.ads.TemplateView
import com.cyrivia.caculatorlock.ads.welcome.WelcomeBackActivity
import com.cyrivia.caculatorlock.extension.setIcon
import com.cyrivia.caculatorlock.screen.lock.LockScreenActivity
import com.cyrivia.caculatorlock.screen.lockscreen.SetPasswordActivity
import com.cyrivia.caculatorlock.screen.shop.BillingClientSetup

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

object Utils {
    /**
     * Set true by the ON_STOP observer in showWelcomeBackScreen when another package was resumed
     * last. The next call to showWelcomeBackScreen reads it and clears it, and restartTime clears
     * it too.
     */
    var onShow = false
    var IsReadyShowOpenAds = true // wating  show open app
    /**
     * When true, the next return to the app skips the lock screen once, and showWelcomeBackScreen
     * resets it to false.
     */
    var IsShowPermission = false
    /**
     * Value passed to activity.setIcon on the next process ON_STOP, then reset to "", so each
     * pending icon change is applied once; "" means none is pending.
     */
    var futureIconApp = ""

    // ham set value bien review la true
    fun setIsRating(context: Context) {
        // Every preference helper in this object uses this same file. apply() writes
        // asynchronously, so a read in the same process still sees the new value at once.
        val sp = context.getSharedPreferences("CalculatorLock", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putBoolean("KEY_IS_RATING", true)
        editor.apply()
    }

    // mo trang ung dung tren CH Play, neu khong co thi mo tren trinh duyet
    fun goToCHPlay(context: Context) {
        val appPackageName: String = context.packageName
        try {
            // The market: scheme opens the store app. When no app handles it, the catch opens the
            // same listing as a web page instead.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (ex: ActivityNotFoundException) {
            // This fallback is not inside a try, so an ActivityNotFoundException thrown here goes
            // to the caller.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    // kiem tra da review chua
    fun isRating(context: Context): Boolean {
        val sp = context.getSharedPreferences("CalculatorLock", Context.MODE_PRIVATE)
        return sp.getBoolean("KEY_IS_RATING", false)
    }


    // check service is running or not
    fun isMyServiceRunning(serviceClass: Class<*>, context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches on the fully qualified class name, so only a service of exactly this class
        // counts; it returns on the first match.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }


    // get media duration
    fun getMediaDuration(context: Context, path: String): Long {
        // A path that does not exist as a local file returns 0 without touching the retriever.
        if (!File(path).exists()) return 0
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, Uri.parse(path))
            // The value is a string of milliseconds or null. The integer division below turns it
            // into whole seconds, for example "90500" gives 90, and null or non-numeric text gives
            // 0.
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            (duration?.toLongOrNull() ?: 0L) / 1000
        } catch (e: Exception) {
            e.printStackTrace()
            0
        } finally {
            // Runs on both the success and error paths, so the retriever is released after every
            // call that gets past the existence check.
            retriever.release()
        }
    }

    // tao dialog thong bao
    fun onCreateProgressDialog(context: Context): Dialog {
        val progressDialog = ProgressDialog(context)
        // Indeterminate and not cancelable by back press or outside touch, so the caller must
        // dismiss it in code.
        progressDialog.isIndeterminate = true
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setMessage(context.getString(R.string.txt_please_wait))
        return progressDialog
    }

    // mo link
    fun openLink(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ex: ActivityNotFoundException) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // After the first attempt fails, the same intent is started only if some activity
            // resolves it; otherwise the call does nothing and throws nothing.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }

    }

    fun setTrackRevenueByAdjust(revenue: Long, currency: String) {
        val adRevenue = AdjustAdRevenue("admob_sdk")
        // Converts micros to currency units, for example 1,250,000 micros gives 1.25, before the
        // value is passed to Adjust.
        adRevenue.setRevenue((revenue / 1000000.0f).toDouble(), currency)
        Adjust.trackAdRevenue(adRevenue)
    }

    fun setTrackEventByAdjust(tokenEvent: String) {
        Adjust.trackEvent(AdjustEvent(tokenEvent))
    }

    fun setTrackEvent(context: Context, value: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        // The event name is also used as both the key and the value of its single parameter.
        params.putString(value, value)
        mFirebaseAnalytics.logEvent(value, params)
    }

    /**
     * nativeIdAds is a string resource id holding the ad unit id. The default for isShowNative is
     * read from AdsManager at each call. The template stays in its current visibility until the ad
     * loads (shown) or fails (hidden).
     */
    fun loadNativeAds(
        context: Context,
        template: TemplateView,
        nativeIdAds: Int,
        isShowNative: Boolean = AdsManager.IsShowNativeAds
    ) {
        if (!BillingClientSetup.isUpgraded(context)) {
            if (isShowNative) {
                val adLoader: AdLoader = AdLoader.Builder(
                    context, context.getString(nativeIdAds)
                ).forNativeAd { ad: NativeAd ->
                    val styles: NativeTemplateStyle = NativeTemplateStyle.Builder().build()
                    // The template becomes visible only once an ad has arrived, and the style is
                    // applied before the ad is bound.
                    ad.setOnPaidEventListener { adValue ->
                        setTrackRevenueByAdjust(adValue.valueMicros, adValue.currencyCode)
                    }
                    template.setStyles(styles)
                    template.visibility = View.VISIBLE
                    template.setNativeAd(ad)
                    // A native ad keeps one paid-event listener, so this one replaces the listener
                    // set above. It logs the value in currency units and sends the micros to
                    // Adjust.
                    ad.setOnPaidEventListener { adValue ->
                        Log.d(
                            "555555555",
                            "Native:  " + adValue.valueMicros / 1000000.0f + "   " + adValue.currencyCode
                        )
                        setTrackRevenueByAdjust(
                            adValue.valueMicros,
                            adValue.currencyCode
                        )
                    }
                }
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            // A failed load hides the template, so no empty ad frame is left on
                            // screen.
                            template.visibility = View.GONE
                        }
                    })
                    .withNativeAdOptions(NativeAdOptions.Builder().build())
                    .build()
                adLoader.loadAd(AdRequest.Builder().build())
            } else {
                // The ads-off switch and the upgraded case both end with the template hidden and
                // no request made.
                template.visibility = View.GONE
            }

        } else {
            template.visibility = View.GONE
        }
    }

    /**
     * Loads a banner unless the user has upgraded or banner ads are switched off; in those cases
     * the view is hidden at once.
     */
    fun loadBannerAds(
        context: Context,
        mAdView: AdView,
    ) {
        if (!BillingClientSetup.isUpgraded(context)) {
            if (AdsManager.IsShowBannerAds) {
                val adRequest: AdRequest = AdRequest.Builder().build()
                // The listeners are attached right after the request is sent; the view is shown
                // only from onAdLoaded and hidden on failure.
                mAdView.loadAd(adRequest)
                mAdView.setOnPaidEventListener { adValue ->
                    setTrackRevenueByAdjust(
                        adValue.valueMicros,
                        adValue.currencyCode
                    )
                }
                mAdView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        mAdView.visibility = View.VISIBLE
                    }

                    override fun onAdOpened() {}
                    override fun onAdClosed() {}
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        mAdView.visibility = View.GONE
                    }

                    override fun onAdClicked() {}
                }
            } else {
                mAdView.visibility = View.GONE
            }
        } else {
            mAdView.visibility = View.GONE
        }
    }

    // tao dialog
    fun onCreateDialog(applicationContext: Context?, layoutId: Int, isCanceledOnTouchOutside : Boolean = true): Dialog {
        // The !! throws when a null context is passed. Width fills the parent and height wraps the
        // content; the transparent window background lets the layout's own background and corners
        // show.
        val dialog = Dialog(applicationContext!!)
        dialog.setContentView(layoutId)
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        return dialog
    }

    // tao dialog match parent
    fun onCreateDialogMatchParent(applicationContext: Context?, layoutId: Int, isCanceledOnTouchOutside : Boolean = true): Dialog {
        // Same as onCreateDialog except that the height also fills the parent, so the layout
        // covers the whole screen.
        val dialog = Dialog(applicationContext!!)
        dialog.setContentView(layoutId)
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        return dialog
    }

    /**
     * Returns the package name of the app most recently brought to the front, or "" when none can
     * be found.
     */
    private fun getLauncherTopApp(context: Context): String {
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop the running-task list gives the top activity directly; an empty list
            // falls through to "".
            val taskInfo = activityManager.getRunningTasks(1)
            if (taskInfo != null) {
                if (taskInfo.isNotEmpty()) {
                    return taskInfo[0].topActivity!!.packageName
                }
            }
        } else {
            val time = System.currentTimeMillis()
            // We get usage stats for the last 10 seconds
            val events = usageStatsManager.queryEvents(time - 1000 * 10, time)
            //Main event we care about
            val event = UsageEvents.Event()
            // Each ACTIVITY_RESUMED event overwrites this value, so after the loop it holds the
            // last app resumed in the window. With no such event it stays "" and the method
            // returns "".
            var lastResumePackageName: String = ""
            while (events.hasNextEvent()) {
                events.getNextEvent(event)
                if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                    lastResumePackageName = event.packageName
                }
            }
            if (!TextUtils.isEmpty(lastResumePackageName)) {
                return lastResumePackageName
            }
        }
        return ""
    }


    fun saveBitmap(nameFile: String, bitmap: Bitmap, context: Context): String {
        // The !! throws when external storage is not available. mkdir creates only this one folder
        // under the app's external files directory.
        val dir: File = File(context.getExternalFilesDir(null)!!.absoluteFile.absolutePath + "/HiddenImages/")
        dir.mkdir()
        val imageFile = File(dir, nameFile)
        Log.d("444444555", "saveBitmap: ${imageFile.path}  " )
        var fos: FileOutputStream? = null
        try {
            // FileOutputStream without append truncates the file, so saving again under the same
            // name overwrites the old image.
            fos = FileOutputStream(imageFile)
            // JPEG at quality 100, whatever the file name's extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
              fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return ""
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        } finally {
            // Closing again after a successful close does nothing.
            fos?.close()
        }
        // When writing throws, "" is returned instead of the path.
        return imageFile.absolutePath
    }

    private fun restartTime() {
        // Records when an ad was last shown, in seconds as isShowOpenAds reads it, and clears
        // onShow so the same return is not handled twice.
        AdsManager.lastTimeShowAds = System.currentTimeMillis() / 1000
        onShow = false
    }

    private var welcomeBackObserver: LifecycleEventObserver? = null

    // SHOW WELCOME BACK SCREEN
    fun showWelcomeBackScreen(activity: Activity) {
        // MyApplication.appOpenManager must be set before this call, because this log line
        // dereferences it with !! even when the guard below is false.
        Log.d("9999999999", "show as=${onShow}__${isShowOpenAds()}__${MyApplication.appOpenManager!!.isAdAvailable} IsShowOpenAds:  ${AdsManager.IsShowOpenAds}")
        // The whole flow, including registering the observer, runs only for users who are not
        // upgraded, with open ads switched on and IsReadyShowOpenAds true.
        if (!BillingClientSetup.isUpgraded(activity) && AdsManager.IsShowOpenAds && IsReadyShowOpenAds) {
            if (onShow) {
                // The ad screen wins only when the cooldown from isShowOpenAds has passed and an
                // app-open ad is loaded; restartTime then starts a new cooldown.
                if (isShowOpenAds()
                    && MyApplication.appOpenManager!!.isAdAvailable
                ){
                    activity.startActivity(Intent(activity, WelcomeBackActivity::class.java))
                    restartTime()
                }
                else {
                    when {
                        (Settings.lockType == "" && Settings.password == "") || IsShowPermission -> {
                            IsShowPermission = false
                        }
                        else -> {

                            // When calculator mode is off, SetPasswordActivity is started;
                            // otherwise LockScreenActivity is started.
                            if (!Settings.isCalculatorMode) {
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        SetPasswordActivity::class.java
                                    )
                                )
                            } else {
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        LockScreenActivity::class.java
                                    )
                                )
                            }
                        }
                    }
                }
                // Cleared on every path, so one stop triggers at most one screen even if this
                // method is called again before the next stop.
                onShow = false
            } else onShow = false

            val appLifecycle = ProcessLifecycleOwner.get().lifecycle
            val lifecycleObserver = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_STOP) {
                        // Only a stop while another package is in front arms onShow. If this app's
                        // own package was resumed last, as reported through getLauncherTopApp, the
                        // flag stays as it is.
                        if (getLauncherTopApp(activity) != activity.packageName) onShow = true
                    }
                    // A pending icon change is applied while the app is in the background, then
                    // cleared so it runs once.
                    if (event == Lifecycle.Event.ON_STOP && futureIconApp != "") {
                        activity.setIcon(futureIconApp)
                        futureIconApp = ""
                    }
                }
            }
            // The observer is added whether or not anything was shown above, so onShow can be set
            // again on the next stop. It takes the place of the one the last call added.
            welcomeBackObserver?.let { appLifecycle.removeObserver(it) }
            welcomeBackObserver = lifecycleObserver
            appLifecycle.addObserver(lifecycleObserver)
        }
    }

    private fun isShowOpenAds(): Boolean {
        val currentTime = System.currentTimeMillis() / 1000
        // Compares whole seconds. For example, with the last show at 1000, the time now at 1030
        // and a distance of 30, the result is true; at 1029 it is false.
        return currentTime - AdsManager.lastTimeShowAds >= AdsManager.getDistanceTimeShowAds(false)

    }

    fun isLanguageSet(context: Context): Boolean {
        val sp = context.getSharedPreferences("CalculatorLock", Context.MODE_PRIVATE)
        // False until setIsLanguageSet has been called once.
        return sp.getBoolean("isSetLang", false)
    }

    // ham set value bien set lang la true
    fun setIsLanguageSet(context: Context) {
        val sp = context.getSharedPreferences("CalculatorLock", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putBoolean("isSetLang", true)
        editor.apply()
    }

    // kiem tra da measure chua
    fun isFirstMeasure(context: Context): Boolean {
        val sp = context.getSharedPreferences("CalculatorLock", Context.MODE_PRIVATE)
        // False until setFirstMeasure has been called; the flag is never set back to false in this
        // object.
        return sp.getBoolean("IS_FIRST_MEASURE", false)
    }

    fun setFirstMeasure(context: Context) {
        val sp = context.getSharedPreferences("CalculatorLock", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putBoolean("IS_FIRST_MEASURE", true)
        editor.apply()
    }

    // ham get language
    fun getLanguageCode(context: Context): String {
        val sp = context.getSharedPreferences("CalculatorLock", Context.MODE_PRIVATE)
        // The default is "not-set" (the device language) when nothing has been saved; toString turns a null into "null".
        return sp.getString("keyLang", "not-set").toString()
    }

    // ham set language
    fun setLanguageCode(lang: String, context: Context) {
        val sp = context.getSharedPreferences("CalculatorLock", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString("keyLang", lang)
        editor.apply()
    }


    fun setCurrentFlag(flag: Int, context: Context) {
        val sp = context.getSharedPreferences("CalculatorLock", Context.MODE_PRIVATE)
        val editor = sp.edit()
        // Stored under KEY_FLAG in the same preferences file; nothing in this object reads it
        // back.
        editor.putInt("KEY_FLAG", flag)
        editor.apply()
    }

    fun setLanguageForApp(context: Context) {
        val language: String = getLanguageCode(context)
        val locale: Locale
        // "not-set" keeps the process's current default locale. Any other stored code, such as
        // "vi", builds a locale from that language alone.
        if (language == "not-set") {                // use device default
            locale = Locale.getDefault()
        } else {
            locale = Locale(language)
        }
        // Setting the default affects the whole process, while updateConfiguration changes only
        // the resources of the given context. This is why it is usually called for each context
        // that loads strings.
        Locale.setDefault(locale)
        val config = Configuration()
        config.locale = locale
        context.resources.updateConfiguration(
            config,
            context.resources.getDisplayMetrics()
        )
    }

    /**
     * color is a color resource id, resolved through ContextCompat.getColor, not a raw ARGB value.
     */
    fun changeStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        // The translucent flag must be cleared and the system-bar-background flag added, or the
        // window ignores statusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(activity, color)
        }
    }


}
