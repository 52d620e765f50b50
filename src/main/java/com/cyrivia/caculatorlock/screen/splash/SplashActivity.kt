/*
 * Shows the launch screen, styled as a calculator or as the app's own brand, while it gathers ad
 * consent, copies Remote Config values into static fields of AdsManager and Constants, and then
 * routes the user onward. Control runs from onCreate to initData, which waits for
 * requestConsentForm's callback, then fetches config, runs the update-version dialog and calls
 * showAds. showAds stores the destination in mIntent and shows the splash ad a second later. The
 * ad's dismissal callback, onAdDismissed, starts that screen and finishes this one. Two
 * AtomicBooleans make consent handling and ads SDK setup run at most once per instance.
 */
package com.cyrivia.caculatorlock.screen.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.cyrivia.caculatorlock.MyApplication
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.AdsManager
import com.cyrivia.caculatorlock.extension.hideBottomNavigationBar
import com.cyrivia.caculatorlock.extension.showUpdateVersionDialog
import com.cyrivia.caculatorlock.screen.guide.GuideActivity
import com.cyrivia.caculatorlock.screen.home.HomeActivity
import com.cyrivia.caculatorlock.screen.language.activity.LanguageActivity
import com.cyrivia.caculatorlock.screen.lock.LockScreenActivity
import com.cyrivia.caculatorlock.screen.lockscreen.SetPasswordActivity
import com.cyrivia.caculatorlock.screen.shop.BillingClientSetup
import com.cyrivia.caculatorlock.utils.Constants
import com.cyrivia.caculatorlock.utils.Settings
import com.cyrivia.caculatorlock.utils.Utils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as the AdsListener for its own splash ad, so the ad manager's dismissal callback is what
 * moves the user on.
 */
@SuppressLint("CustomSplashScreen, VisibleForTests")
class SplashActivity : AppCompatActivity(), AdsListener {
    /**
     * Assigned only inside the consent callback, so loadDataRemoteConfig must not run before
     * initData's callback has.
     */
    private lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    /**
     * Set by showAds and read by gotoNextScreen; reaching gotoNextScreen before showAds would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var mIntent: Intent
    /**
     * Flips to true on the first initializeMobileAdsSdk call, even for upgraded users, so every
     * later call returns at once.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    /**
     * Guards the flow from consent to the next screen the same way, so it runs once per splash.
     */
    private val isConsentLoadedCalled = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.setLanguageForApp(this)
        hideBottomNavigationBar()
        setContentView(R.layout.activity_splash)
        // The layout must be inflated before initView, because its non-null findViewById lookups
        // would fail on a missing view.
        initView()
        initData()
        handleEvent()
    }

    private fun initView() {
        // Calculator mode swaps in the calculator logo and name, uses black text on a white
        // background and hides the title.
        if (Settings.isCalculatorMode) {
            findViewById<ImageView>(R.id.imgLogo).setImageResource(R.drawable.ic_logo_calculator)
            findViewById<TextView>(R.id.txtAppName).text = getString(R.string.txt_calculator)
            findViewById<TextView>(R.id.txtAppName).setTextColor(Color.BLACK)
            findViewById<ConstraintLayout>(R.id.layoutRoot).setBackgroundColor(Color.WHITE)
            findViewById<TextView>(R.id.txtTitle).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.imgLogo).setImageResource(R.drawable.ic_logo)
            findViewById<TextView>(R.id.txtAppName).text = getString(R.string.app_name)
        }
    }

    private fun initData() {
        requestConsentForm(this) {
            // getAndSet returns the old value, so the first caller sees false and proceeds while
            // every later call returns here.
            if (isConsentLoadedCalled.getAndSet(true)) return@requestConsentForm
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // A ten-second minimum fetch interval allows a fresh fetch on almost every launch;
            // until a fetch activates, the getters return the XML defaults.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(10)
                .build()
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

            // The complete listener fires on success and on failure, so the next steps run even
            // offline, using defaults or the last activated values. Passing the activity ties the
            // listener to its lifecycle.
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this) {
                loadDataRemoteConfig()
                // Config values are copied into the static fields before this call, and showAds
                // runs only from the dialog's callback.
                showUpdateVersionDialog(this) {
                    showAds()
                }
            }
        }
    }

    private fun requestConsentForm(
        activity: Activity, onConsentLoaded: () -> Unit
    ) {
        val debugSettings = ConsentDebugSettings.Builder(activity)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .build()

        val parameters = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()


        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // onConsentLoaded can run more than once: from the cached-consent check below and again
        // from these callbacks. initData lets only the first run through to showAds.
        consentInformation.requestConsentInfoUpdate(activity,
            parameters,
            {
                // Shows the form only when UMP reports it is required; the callback runs after the
                // form closes or with an error, and ads start only if consent now allows
                // requesting them.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    activity
                ) { loadAndShowError ->
                    Log.w(
                        "loadAndShowError", String.format(
                            "%s: %s",
                            loadAndShowError?.errorCode,
                            loadAndShowError?.message
                        )
                    )

                    if (consentInformation.canRequestAds()) {
                        onConsentLoaded()
                        initializeMobileAdsSdk()
                    }
                }
            },
            {
                // Consent gathering failed.
                Log.w(
                    "requestConsentError",
                    String.format("%s: %s", it.errorCode, it.message)
                )
                // On failure the app still moves on to the next screen, but this path does not
                // initialize the ads SDK.
                onConsentLoaded()
            })

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            onConsentLoaded()
            initializeMobileAdsSdk()
        }
    }

    private fun initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }
        Log.d("3333333333333", "loadadss")
        // Initialize the Google Mobile Ads SDK.

        if (!BillingClientSetup.isUpgraded(this)) {
            // Users who bought the upgrade never initialize the SDK; for others, the app-open ad
            // and the other ads load only after initialization completes.
            MobileAds.initialize(this) {
                MyApplication.appOpenManager?.fetchAd()
                AdsManager.loadAds(this)
                Utils.setTrackEventByAdjust("3bli33")
            }
        }

    }

    private fun loadDataRemoteConfig() {
        // Remote Config longs are narrowed with toInt, so a value beyond the Int range wraps
        // instead of clamping.
        AdsManager.distanceTimeShowSameAds =
            mFirebaseRemoteConfig.getLong("distance_time_show_same_ads").toInt()
        AdsManager.distanceTimeShowOtherAds =
            mFirebaseRemoteConfig.getLong("distance_time_show_other_ads").toInt()
        AdsManager.IsShowNativeSettingAds =
            mFirebaseRemoteConfig.getBoolean("is_show_native_setting_ads")
        AdsManager.IsShowNativeHomeAds =
            mFirebaseRemoteConfig.getBoolean("is_show_native_home_ads")
        AdsManager.IsShowNativeLanguageAds =
            mFirebaseRemoteConfig.getBoolean("is_show_native_language_ads")
        AdsManager.IsShowBannerAds =
            mFirebaseRemoteConfig.getBoolean("is_show_banner_ads")
        AdsManager.IsShowInterAds =
            mFirebaseRemoteConfig.getBoolean("is_show_inter_ads")
        AdsManager.IsShowOpenAds = mFirebaseRemoteConfig.getBoolean("is_show_open_ads")
        AdsManager.IsShowNativeAds =
            mFirebaseRemoteConfig.getBoolean("is_show_native_ads")
        // Version codes and the splash time stay as Long, and no range check is made here.
        Constants.MINIMUM_VERSION_CODE = mFirebaseRemoteConfig.getLong("minimum_version")
        Constants.CURERENT_VERSION_CODE = mFirebaseRemoteConfig.getLong("current_version")
        Constants.MAX_TIME_AT_SPLASH = mFirebaseRemoteConfig.getLong("max_time_at_splash")
        AdsManager.adsPosition = mFirebaseRemoteConfig.getLong("ads_position_menu_at_home").toInt()
        Constants.LINK_PRIVACY = mFirebaseRemoteConfig.getString("link_privacy")
        Constants.GUIDE_LINK = mFirebaseRemoteConfig.getString("guide_link")
        Constants.RATING_EXIT_TIMES = mFirebaseRemoteConfig.getLong("show_rating_when_exit_app_times")
        Constants.EXIT_TIMES = mFirebaseRemoteConfig.getLong("show_exit_dialog_when_exit_app_times")
        AdsManager.IsShowExitDialogAtHome =
            mFirebaseRemoteConfig.getBoolean("is_show_exit_dialog_at_home")

        Log.d("212323", Constants.MINIMUM_VERSION_CODE.toString() + "    " + Constants.CURERENT_VERSION_CODE)
    }

    fun showAds() {
        // The destination is chosen in this order: no language chosen goes to LanguageActivity;
        // otherwise the guide flag wins; then an empty lockType together with an empty password
        // goes to HomeActivity; if either is set, calculator mode goes to LockScreenActivity and
        // otherwise to SetPasswordActivity. Example: language set, guide off, password set,
        // calculator mode on gives LockScreenActivity.
        mIntent = if (Utils.isLanguageSet(this)) {
            if (Settings.isShowGuideLine) {
                Intent(this, GuideActivity::class.java)
            } else {
                if (Settings.lockType == "" && Settings.password == "") {
                    Intent(this, HomeActivity::class.java)

                } else {
                    if (!Settings.isCalculatorMode) {
                        Intent(this, SetPasswordActivity::class.java)
                    } else {
                        Intent(this, LockScreenActivity::class.java)
                    }
                }
            }
        } else {
            Intent(this, LanguageActivity::class.java)

        }
        // Show the splash ad after a short delay; the next screen opens once it is dismissed
        Handler(Looper.getMainLooper()).postDelayed({ AdsManager.showSplashAds(this, this) }, 1000)

    }


    /**
     * Finishing removes the splash from the back stack, so Back from the next screen does not
     * return here.
     */
    private fun gotoNextScreen() {
        startActivity(mIntent)
        finish()
    }


    private fun handleEvent() {}

    /**
     * Nothing happens while an ad is pending; only dismissal moves the user on.
     */
    override fun onWaitAds() {}

    /**
     * This is the only caller of gotoNextScreen, so if dismissal never arrives the user stays on
     * the splash.
     */
    override fun onAdDismissed() {
        gotoNextScreen()
    }

}
