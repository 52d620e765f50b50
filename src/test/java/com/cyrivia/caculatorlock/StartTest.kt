/*
 * Robolectric tests that start the app the way a launcher and a user would, and check where each
 * step leads. They cover splash routing, the language and guide screens, launcher-icon disguise,
 * the lock on return, ad timing, the update and rating dialogs, settings, feedback, shop, home
 * exit and the crash screen. Most checks pop the next intent from the application's queue of
 * started activities, so each step takes out what it caused. reset() runs before and after every
 * test because static flags, the database and preference holders, and androidx process singletons
 * outlive the Application that Robolectric creates for each test. leave() and the controllers'
 * restart/resume move the app to the background and back.
 */
package com.cyrivia.caculatorlock

import android.app.Activity
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.viewpager2.widget.ViewPager2
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.AdsManager
import com.cyrivia.caculatorlock.ads.AppOpenManager
import com.cyrivia.caculatorlock.ads.TemplateView
import com.cyrivia.caculatorlock.ads.welcome.WelcomeBackActivity
import com.cyrivia.caculatorlock.database.SharePref
import com.cyrivia.caculatorlock.database.db.FileDatabase
import com.cyrivia.caculatorlock.extension.showUpdateVersionDialog
import com.cyrivia.caculatorlock.screen.disguise.DisguiseActivity
import com.cyrivia.caculatorlock.screen.error.ErrorActivity
import com.cyrivia.caculatorlock.screen.feedback.FeedbackActivity
import com.cyrivia.caculatorlock.screen.guide.GuideActivity
import com.cyrivia.caculatorlock.screen.guide.fragments.SecondGuideFragment
import com.cyrivia.caculatorlock.screen.home.HomeActivity
import com.cyrivia.caculatorlock.screen.language.activity.LanguageActivity
import com.cyrivia.caculatorlock.screen.language.adapter.LanguageAdapter
import com.cyrivia.caculatorlock.screen.lock.LockScreenActivity
import com.cyrivia.caculatorlock.screen.lockscreen.SetPasswordActivity
import com.cyrivia.caculatorlock.screen.locktype.LockTypeActivity
import com.cyrivia.caculatorlock.screen.permission.GuidePermissionActivity
import com.cyrivia.caculatorlock.screen.recyclebin.RecycleBinActivity
import com.cyrivia.caculatorlock.screen.securityquestion.SecurityQuestionActivity
import com.cyrivia.caculatorlock.screen.settings.SettingsActivity
import com.cyrivia.caculatorlock.screen.shop.BillingClientSetup
import com.cyrivia.caculatorlock.screen.shop.ShopActivity
import com.cyrivia.caculatorlock.screen.splash.SplashActivity
import com.cyrivia.caculatorlock.utils.Constants
import com.cyrivia.caculatorlock.utils.Settings
import com.cyrivia.caculatorlock.utils.Utils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.security.Permission
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so every use asks Robolectric for the application of the test now running instead
     * of keeping one reference.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() {
        // Clears state before setup too, since whatever ran earlier in the same JVM may have left
        // static flags or an open database behind.
        reset()
        // a device with shared storage where all-files access is not granted yet
        ShadowEnvironment.addExternalDir("external")
        // MODE_ERRORED denies the all-files app op, so the home screen shows its permission dialog
        // with btnGrant, which several tests press.
        allFiles(AppOpsManager.MODE_ERRORED)
    }

    @After
    fun restore() {
        // Clears the statics again so the next test, in this class or another, starts from the
        // same base.
        reset()
        // Tests overwrite these statics with a minimum of 99 or 15, a current of 14 or 15, and an
        // empty link. They are put back to the values the first test expects startup to apply: 9
        // and the privacy link, with the current code one above the minimum.
        Constants.MINIMUM_VERSION_CODE = 9; Constants.CURERENT_VERSION_CODE = 10
        Constants.LINK_PRIVACY = "https://privacy.example/privacy"
    }

    // singletons of the app and of androidx outlive the test's application: start them anew
    private fun reset() {
        // Dropping the cached preference holder makes the next access build it on the current
        // application.
        SharePref.sharePrefDB = null
        // The open Room database is closed before its singleton is cleared; apply returns the
        // Field itself, so set writes to the same static.
        field(FileDatabase::class.java, "INSTANCE").apply { (get(null) as FileDatabase?)?.close() }.set(null, null)
        // With the startup initializer's static instance cleared, androidx startup runs its
        // initializers again for this test's application instead of treating them as done.
        field(AppInitializer::class.java, "sInstance").set(null, null)
        // ProcessLifecycleOwner is one object per process; a new registry drops the observers that
        // earlier applications registered on it.
        val owner = ProcessLifecycleOwner.get()
        field(owner.javaClass, "registry").set(owner, LifecycleRegistry(owner))
        // Zero counters with both sent flags true match a process with no started activity. The
        // first activity start then dispatches ON_START again, and a later full stop dispatches
        // ON_STOP.
        listOf("startedCounter", "resumedCounter").forEach { field(owner.javaClass, it).setInt(owner, 0) }
        listOf("pauseSent", "stopSent").forEach { field(owner.javaClass, it).setBoolean(owner, true) }
        // Static flags in Utils go back to fixed starting values so one test's leftovers cannot
        // steer the next.
        Utils.onShow = false; Utils.IsReadyShowOpenAds = true; Utils.IsShowPermission = false; Utils.futureIconApp = ""
        // The interstitial state goes back to no ad, no wait and a zero last-show time, so the ad
        // gaps and pending ads of an earlier test do not carry over.
        AdsManager.lastTimeShowAds = 0; AdsManager.mInterstitialAd = null; AdsManager.mWaitLoading = false
    }

    /**
     * Both statics are set to values that startup must overwrite. After the first launch they must
     * read 9 and the privacy link, which shows the remote defaults were applied. With the restored
     * current code, no update dialog appears.
     */
    @Test
    fun firstStartAppliesRemoteDefaultsAndOpensLanguage() {
        Constants.MINIMUM_VERSION_CODE = 99; Constants.LINK_PRIVACY = ""
        assertTrue(AppStart.launch() is LanguageActivity)
        // MyApplication's static instance must point at this test's application, not at one from
        // an earlier test.
        assertSame(app, MyApplication.getInstance())
        assertEquals(9L, Constants.MINIMUM_VERSION_CODE)
        assertEquals("https://privacy.example/privacy", Constants.LINK_PRIVACY)
        assertNull(ShadowDialog.getLatestDialog())
    }

    /**
     * With the language marked as chosen, each launch reads the stored settings anew, and each
     * step changes one of them. The guide flag on gives the guide, and the flag off gives home. A
     * password with calculator mode gives the calculator lock. With only a PIN stored, the PIN
     * screen opens as the lock.
     */
    @Test
    fun splashRoutesByStoredState() {
        Utils.setIsLanguageSet(app)
        assertTrue(AppStart.launch() is GuideActivity)
        Settings.isShowGuideLine = false
        assertTrue(AppStart.launch() is HomeActivity)
        Settings.password = "1234"; Settings.isCalculatorMode = true
        assertTrue(AppStart.launch() is LockScreenActivity)
        Settings.password = ""; Settings.isCalculatorMode = false; Settings.pinCode = "123456"
        assertTrue(AppStart.launch() is SetPasswordActivity)
    }

    @Test
    fun updateDialogThresholds() {
        val a = open(SettingsActivity::class.java)
        // went counts calls of the continuation that showUpdateVersionDialog receives.
        var went = 0
        Constants.CURERENT_VERSION_CODE = 14
        // With minimum 9 and current 14, the continuation runs at once and no dialog is shown.
        showUpdateVersionDialog(a) { went++ }
        assertEquals(1, went); assertNull(ShadowDialog.getLatestDialog())
        Constants.CURERENT_VERSION_CODE = 15
        // At 15 a dialog is shown instead, and the continuation waits for Do later, which
        // dismisses the dialog and continues.
        showUpdateVersionDialog(a) { went++ }
        var d = ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing); assertEquals(1, went)
        d.findViewById<View>(R.id.btnDoLater).performClick()
        assertEquals(2, went); assertFalse(d.isShowing)
        // Once the minimum equals the current code, Do later is gone. The only way out is the
        // store button, which starts the store page for this package and does not call the
        // continuation, so went stays 2.
        Constants.MINIMUM_VERSION_CODE = 15
        showUpdateVersionDialog(a) { went++ }
        d = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, d.findViewById<View>(R.id.btnDoLater).visibility)
        d.findViewById<View>(R.id.btnGotoStore).performClick()
        assertEquals("market://details?id=${app.packageName}", next()!!.dataString)
        assertEquals(2, went)
    }

    /**
     * The de qualifier makes German the device language, and the list must put it third, after
     * English and Spanish. Ticking Spanish must store es and start the guide, whose resources then
     * use Spanish even though the device is German.
     */
    @Test
    @Config(qualifiers = "de")
    fun languageListsDeviceLanguageThirdAndTickAppliesIt() {
        val lang = AppStart.launch()
        val rv = lang.findViewById<RecyclerView>(R.id.rvLanguage)
        val rows = (rv.adapter as LanguageAdapter).mLanguages
        assertEquals(listOf("en", "es", "de", "hi", "vi", "pt", "ar"), rows.map { it.locale })
        // Position 1 is es in the asserted order.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        lang.findViewById<View>(R.id.btnTickLanguage).performClick()
        val guide = next()!!
        assertEquals(GuideActivity::class.java.name, guide.component!!.className)
        assertEquals("es", Utils.getLanguageCode(app))
        assertEquals("es", open(GuideActivity::class.java, guide).resources.configuration.locales[0].language)
    }

    @Test
    fun guidePagesHomeAndStartDisguise() {
        Utils.setIsLanguageSet(app)
        val guide = AppStart.launch() as GuideActivity
        guide.findViewById<View>(R.id.btnNext).performClick()
        // One second of looper time lets the pager finish its page change before its current item
        // is read.
        idle(1000)
        assertEquals(1, guide.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        // The second page's description is the format string filled in with the app name.
        val second = guide.supportFragmentManager.fragments.first { it is SecondGuideFragment }.requireView()
        assertEquals(guide.getString(R.string.txt_des_guide_2, guide.getString(R.string.app_name)), second.findViewById<TextView>(R.id.tvDescription).text)
        // Home leaves the guide for good: it starts home and clears the guide flag, so the splash
        // no longer routes here.
        guide.findViewById<View>(R.id.btnHome).performClick()
        assertEquals(HomeActivity::class.java.name, next()!!.component!!.className)
        assertFalse(Settings.isShowGuideLine)
        // Start disguise opens the calculator lock to set a code. Entering the code twice ends at
        // home with calculator mode on and the second launcher alias queued as the icon to switch
        // to.
        guide.findViewById<View>(R.id.btnStartDisguise).performClick()
        val lock = Robolectric.buildActivity(LockScreenActivity::class.java, next()).setup().get()
        setCalculatorCode(lock)
        assertEquals(HomeActivity::class.java.name, next()!!.component!!.className)
        assertTrue(Settings.isCalculatorMode)
        assertEquals("app_icon1", Utils.futureIconApp)
    }

    @Test
    fun disguiseSwitchesTheLauncherIconWhenTheAppIsLeft() {
        Utils.setIsLanguageSet(app); Settings.isShowGuideLine = false
        AppStart.launch()
        val dc = Robolectric.buildActivity(DisguiseActivity::class.java).setup()
        val disguise = dc.get()
        disguise.findViewById<View>(R.id.btnCalculator).performClick()
        // The calculator choice starts the lock screen for a result, and its intent is replayed
        // into a lock controller.
        val setup = shadowOf(disguise).nextStartedActivityForResult.intent
        val lc = Robolectric.buildActivity(LockScreenActivity::class.java, setup).setup()
        setCalculatorCode(lc.get())
        assertEquals(Activity.RESULT_OK, shadowOf(lc.get()).resultCode)
        // The lock is torn down before its result is handed to the disguise screen, as happens
        // when a finished activity returns.
        lc.pause().stop().destroy()
        shadowOf(disguise).receiveResult(setup, Activity.RESULT_OK, null)
        assertTrue(Settings.isCalculatorMode)
        // The aliases change only once every screen, splash and home included, is paused and
        // stopped and the delayed app-stop event has fired.
        leave(*AppStart.started.toTypedArray(), dc)
        assertEquals(listOf(DISABLED, ENABLED), icons())
        // The app is brought back first; choosing the default look then clears the stored password
        // and calculator mode, and leaving again swaps the two aliases back.
        dc.restart().resume(); idle()
        disguise.findViewById<View>(R.id.btnDefault).performClick()
        assertEquals("", Settings.password)
        assertFalse(Settings.isCalculatorMode)
        leave(dc)
        assertEquals(listOf(ENABLED, DISABLED), icons())
    }

    @Test
    fun returningFromAnotherAppShowsTheStoredLock() {
        Utils.setIsLanguageSet(app); Settings.isShowGuideLine = false
        assertTrue(AppStart.launch() is HomeActivity)
        val home = AppStart.started.last()
        // The PIN is stored after home opened, so leaving and coming back must start the PIN
        // screen as the lock.
        Settings.pinCode = "123456"
        leave(*AppStart.started.toTypedArray())
        home.restart().resume(); idle()
        assertEquals(SetPasswordActivity::class.java.name, next()?.component?.className)
        // An empty lock type means no lock, so a return starts nothing.
        Settings.lockType = ""
        leave(home)
        home.restart().resume(); idle()
        assertNull(next())
    }

    @Test
    fun splashOpensTheNextScreenOnceWhenConsentIsKept() {
        Utils.setIsLanguageSet(app); Settings.isShowGuideLine = false
        AppStart.launch()
        leave(*AppStart.started.toTypedArray())
        AppStart.launch()
        // The second launch, made after the first was fully left, must start exactly the splash
        // and one home screen.
        assertEquals(listOf(SplashActivity::class.java, HomeActivity::class.java), AppStart.started.map { it.get().javaClass })
    }

    @Test
    fun adFailingWhileTheSplashWaitsOpensTheNextScreenOnce() {
        Utils.setIsLanguageSet(app); Settings.isShowGuideLine = false
        open(SplashActivity::class.java)
        // a load on its way when the splash starts waiting at 1 s: its no-fill answer comes after
        SystemClock.sleep(1000)
        AdsManager.loadAds(app)
        idle(10_000)
        // generateSequence(::next) pops intents until the queue is empty. After 10 s of looper
        // time, home must appear exactly once, so the timeout and the failed load do not both open
        // it.
        assertEquals(listOf(HomeActivity::class.java.name), generateSequence(::next).map { it.component!!.className }.toList())
    }

    @Test
    fun returnShowsOneLockScreen() {
        Utils.setIsLanguageSet(app); Settings.isShowGuideLine = false; Settings.pinCode = "123456"
        AppStart.launch()
        leave(*AppStart.started.toTypedArray())
        AppStart.launch()
        // A stored PIN makes the second launch go splash then PIN screen, with no second lock
        // added by the return itself.
        assertEquals(listOf(SplashActivity::class.java, SetPasswordActivity::class.java), AppStart.started.map { it.get().javaClass })
        val lock = AppStart.started.last()
        leave(*AppStart.started.toTypedArray())
        // Coming back to the lock screen itself starts nothing more.
        lock.restart().resume(); idle()
        assertNull(next())
        // A PIN screen opened from lock-type setup gets the return lock like any other screen.
        val setup = Robolectric.buildActivity(SetPasswordActivity::class.java, Intent().putExtra("FROM_LOCKTYPE", true).putExtra("TYPE", "PIN")).setup()
        leave(lock, setup)
        setup.restart().resume(); idle()
        assertEquals(SetPasswordActivity::class.java.name, next()?.component?.className)
    }

    @Test
    fun welcomeBackGoesOnWithoutTheAdManagerAndItsAdComesAgainOnALaterReturn() {
        Utils.setIsLanguageSet(app); Settings.isShowGuideLine = false
        AppStart.launch()
        val home = AppStart.started.last()
        // A blank AppOpenAd placed in the manager's private field makes it hold an ad, so each
        // return starts the welcome-back screen.
        field(AppOpenManager::class.java, "appOpenAd").set(MyApplication.appOpenManager, make(AppOpenAd::class.java))
        leave(*AppStart.started.toTypedArray())
        // Two rounds are run. Each return must show welcome-back again once the last show time is
        // moved back. The observer count on the process lifecycle after each round must match, so
        // returns do not stack observers.
        val observers = (1..2).map {
            home.restart().resume(); idle()
            assertEquals(WelcomeBackActivity::class.java.name, next()?.component?.className)
            leave(home)
            AdsManager.lastTimeShowAds -= 3 // as if 3 s had passed
            (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount
        }
        assertEquals(observers[0], observers[1])
        // After one more return, with the manager gone, the welcome-back screen must finish itself
        // on create rather than wait.
        home.restart().resume(); idle()
        MyApplication.appOpenManager = null
        assertTrue(open(WelcomeBackActivity::class.java).isFinishing)
    }

    @Test
    fun splashAdThatFailsToShowOpensTheNextScreenOnce() {
        var gone = 0
        val ad = make(InterstitialAd::class.java)
        // A blank interstitial is set as the loaded ad with no load failure recorded, so
        // showSplashAds tries to show it.
        AdsManager.mLoadFail = false; AdsManager.mInterstitialAd = ad
        AdsManager.showSplashAds(open(Activity::class.java), listener { gone++ })
        // The show then fails through the ad's own callback.
        ad.fullScreenContentCallback!!.onAdFailedToShowFullScreenContent(AdError(0, "not shown"))
        // Ten seconds of looper time covers any timeout the splash set, and the listener must
        // still have fired only once.
        idle(10_000)
        assertEquals(1, gone)
    }

    @Test
    fun adLoadedAfterTheSplashTimeoutShowsOnlyForACallerThatWaits() {
        val a = open(Activity::class.java)
        var always = 0
        // The loop runs once with a caller that waits for the ad and once with a caller that does
        // not.
        for (waits in listOf(true, false)) {
            // the splash waits for an ad until its timeout, which starts a fresh load: its answer comes later
            var timedOut = false
            AdsManager.mLoadFail = false
            AdsManager.showSplashAds(a, listener { timedOut = true })
            // Running one task at a time stops right when the splash timeout fires, before
            // anything else queued runs.
            while (!timedOut) shadowOf(Looper.getMainLooper()).runOneTask()
            if (waits) AdsManager.showAlwaysAds(a, listener { always++ }) else AdsManager.showAds(a, listener {})
            // The late load answer is delivered by building the callback class nested in
            // AdsManager.loadAds and calling onAdLoaded on it with a blank ad.
            val ad = make(InterstitialAd::class.java)
            (make(Class.forName(AdsManager::class.java.name + "\$loadAds\$1")) as InterstitialAdLoadCallback).onAdLoaded(ad)
            // For showAds the late ad is not shown, so no full-screen callback is set. For
            // showAlwaysAds the ad is shown and its dismissal reaches the listener.
            if (!waits) assertNull(ad.fullScreenContentCallback)
            ad.fullScreenContentCallback?.onAdDismissedFullScreenContent()
            // always stays 1 across both rounds, so only the waiting caller ever counted a
            // dismissal.
            assertEquals(1, always)
            // Clears the ad and runs pending work so the second round starts with nothing loaded.
            AdsManager.mInterstitialAd = null; idle()
        }
    }

    @Test
    fun allFilesPollingEndsWhenTheSettingsScreenReturnsOrHomeCloses() {
        // The two ends are the settings screen returning RESULT_CANCELED to home, or home being
        // destroyed.
        val ends = listOf<(ActivityController<HomeActivity>, Intent) -> Unit>(
            { h, i -> shadowOf(h.get()).receiveResult(i, Activity.RESULT_CANCELED, null) }, { h, _ -> h.pause().stop().destroy() })
        for (end in ends) {
            allFiles(AppOpsManager.MODE_ERRORED)
            val h = Robolectric.buildActivity(HomeActivity::class.java).setup()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnGrant).performClick()
            // Intents started for a result are drained until the one with request code 101, the
            // screen that the grant button opens for all-files access.
            end(h, generateSequence { shadowOf(h.get()).nextStartedActivityForResult }.first { it.requestCode == 101 }.intent)
            // access granted later, from outside the app: no stale flag may skip the next lock
            allFiles(AppOpsManager.MODE_ALLOWED)
            // A second of looper time gives any running poll the chance to see the new mode; the
            // flag must still be false.
            idle(1000)
            assertFalse(Utils.IsShowPermission)
        }
    }

    @Test
    fun settingsItemsOpenTheirScreens() {
        val s = open(SettingsActivity::class.java)
        // A click on each item must start that screen's activity, checked in map order.
        mapOf(
            R.id.btnPassword to LockTypeActivity::class.java, R.id.btnSecurityQuestion to SecurityQuestionActivity::class.java,
            R.id.btnDisguise to DisguiseActivity::class.java, R.id.btnRecycleBin to RecycleBinActivity::class.java,
            R.id.btnPremium to ShopActivity::class.java, R.id.btnLanguage to LanguageActivity::class.java,
            R.id.btnFeedback to FeedbackActivity::class.java
        ).forEach { (id, screen) ->
            s.findViewById<View>(id).performClick()
            assertEquals(screen.name, next()?.component?.className)
        }
        s.findViewById<View>(R.id.btnPrivacy).performClick()
        // Privacy opens a VIEW intent on the configured link.
        next()!!.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(Constants.LINK_PRIVACY, it.dataString) }
        s.findViewById<View>(R.id.btnRateUs).performClick()
        // Rate us shows the rating dialog, whose fifth star is visible.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivStar5).isShown)
    }

    @Test
    fun ratingFourStarsAndUpGoesToTheStoreLowerToFeedback() {
        val s = open(SettingsActivity::class.java)
        // rate opens a fresh dialog each time, taps one star and submits.
        fun rate(star: Int) {
            s.findViewById<View>(R.id.btnRateUs).performClick()
            val d = ShadowDialog.getLatestDialog()
            d.findViewById<View>(star).performClick()
            d.findViewById<View>(R.id.btnRatingApp).performClick()
        }
        // Three stars lead to feedback and leave the app unrated; four lead to the store page and
        // mark it rated.
        rate(R.id.ivStar3)
        assertEquals(FeedbackActivity::class.java.name, next()!!.component!!.className)
        assertFalse(Utils.isRating(app))
        rate(R.id.ivStar4)
        assertEquals("market://details?id=${app.packageName}", next()!!.dataString)
        assertTrue(Utils.isRating(app))
    }

    @Test
    fun feedbackNeedsATypeAndFifteenCharacters() {
        val f = open(FeedbackActivity::class.java)
        val send = f.findViewById<View>(R.id.btnSend)
        // With no type chosen, the first check fails whatever the text.
        send.performClick()
        assertEquals(f.getString(R.string.txt_choose_type), ShadowToast.getTextOfLatestToast())
        f.findViewById<View>(R.id.rbBug).performClick()
        // "too short" has 9 characters, fewer than the 15 required, so a toast is shown and
        // nothing starts.
        f.findViewById<EditText>(R.id.edtFeedback).setText("too short")
        send.performClick()
        assertEquals(f.getString(R.string.txt_the_email_contains), ShadowToast.getTextOfLatestToast())
        assertNull(next())
        // "the lock screen hangs" has 21 characters.
        f.findViewById<EditText>(R.id.edtFeedback).setText("the lock screen hangs")
        send.performClick()
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does. The mail
        // targets mailto:, and its subject starts with the chosen type's label in parentheses and
        // contains the text.
        val mail = next()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:", mail.dataString)
        val subject = mail.getStringExtra(Intent.EXTRA_SUBJECT)!!
        assertTrue(subject, subject.startsWith("(" + f.findViewById<Button>(R.id.rbBug).text + ")") && "the lock screen hangs" in subject)
    }

    @Test
    fun premiumPlansSelectButNothingIsBought() {
        val shop = open(ShopActivity::class.java)
        // The selected plan gets a background that is not a plain colour, while another plan keeps
        // a transparent ColorDrawable.
        shop.findViewById<View>(R.id.btnOneMonth).performClick()
        assertFalse(shop.findViewById<View>(R.id.btnOneMonth).background is ColorDrawable)
        assertEquals(Color.TRANSPARENT, (shop.findViewById<View>(R.id.btnAWeek).background as ColorDrawable).color)
        // Here buying starts nothing, keeps the shop open and does not mark the app upgraded.
        shop.findViewById<Button>(R.id.btnBuy).performClick()
        idle()
        assertNull(next())
        assertFalse(shop.isFinishing)
        assertFalse(BillingClientSetup.isUpgraded(shop))
    }

    @Test
    fun screensGoOnPastAdsThatNeverLoad() {
        // With no ad ever loading, home hides its native template and settings hides its banner,
        // and navigation between them still works.
        val home = open(HomeActivity::class.java)
        assertEquals(View.GONE, home.findViewById<TemplateView>(R.id.myTemplate).visibility)
        home.findViewById<View>(R.id.btnSettings).performClick()
        val settings = open(SettingsActivity::class.java, next())
        assertEquals(View.GONE, settings.findViewById<AdView>(R.id.adView).visibility)
    }

    @Test
    fun homeExitCounter() {
        // exitTimes starts at 3.
        Settings.exitTimes = 3
        val home = open(HomeActivity::class.java)
        // The first back press only shows the press-again toast.
        home.onBackPressed()
        assertEquals(home.getString(R.string.txt_press_again_to_exit), ShadowToast.getTextOfLatestToast())
        // The second back press finishes home and raises the count to 4.
        home.onBackPressed()
        assertEquals(4L, Settings.exitTimes)
        assertTrue(home.isFinishing)
        // With the count at 4, back shows the exit dialog instead, resets the count to 1 and keeps
        // home open.
        val again = open(HomeActivity::class.java)
        again.onBackPressed()
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnExit))
        assertEquals(1L, Settings.exitTimes)
        assertFalse(again.isFinishing)
    }

    @Test
    fun uncaughtExceptionOpensErrorScreenThatRestarts() {
        // The JVM-wide handler is saved and restored in finally so that the crash library's
        // handler does not outlive this test.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        try {
            // as Android does: start the providers the manifest declares; the crash library installs itself from one
            val caoc = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
                .first { it.name.startsWith("cat.ereza") }
            // setupContentProvider creates the provider and calls its onCreate, which is where the
            // library installs its handler.
            Robolectric.setupContentProvider(Class.forName(caoc.name) as Class<ContentProvider>, caoc.authority)
            // the library ends the process with System.exit after starting its screen: refused here
            System.setSecurityManager(NoExit)
            // runCatching absorbs the SecurityException raised when the handler reaches its exit,
            // after it has already started the error screen.
            runCatching { Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom")) }
            val crash = next()!!
            assertEquals(ErrorActivity::class.java.name, crash.component!!.className)
            // The intent carries the library's config, which the error screen reads.
            assertNotNull(CustomActivityOnCrash.getConfigFromIntent(crash))
            val error = open(ErrorActivity::class.java, crash)
            // The restart also ends in an exit, so its click is wrapped the same way; the restart
            // target must be the splash.
            runCatching { error.findViewById<View>(cat.ereza.customactivityoncrash.R.id.customactivityoncrash_error_activity_restart_button).performClick() }
            assertEquals(SplashActivity::class.java.name, next()!!.component!!.className)
        } finally {
            // Removing the manager works because NoExit allows every permission check, including
            // the check for replacing it.
            System.setSecurityManager(null)
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun permissionGuideOpensFromHomeAndClosesOnlyByItsButtons() {
        open(HomeActivity::class.java)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnGrant).performClick()
        // The grant button starts more than one activity, so the guide is found by draining the
        // queue.
        val guide = generateSequence(::next).first { it.component?.className == GuidePermissionActivity::class.java.name }
        // A new guide is opened for each button: back must not close it, but the button must.
        listOf(R.id.btnGotIt, R.id.btnClose).forEach {
            val g = open(GuidePermissionActivity::class.java, guide)
            g.onBackPressed()
            assertFalse(g.isFinishing)
            g.findViewById<View>(it).performClick()
            assertTrue(g.isFinishing)
        }
    }

    /**
     * Allows every permission check, so the JVM runs on and finally can remove this manager, while
     * any System.exit throws instead of ending the test JVM.
     */
    private object NoExit : SecurityManager() {
        override fun checkPermission(perm: Permission) {}
        override fun checkExit(status: Int) = throw SecurityException("exit $status")
    }

    /**
     * A listener whose dismissal runs the given lambda; notices that it is waiting are ignored.
     */
    private fun listener(dismissed: () -> Unit) = object : AdsListener { override fun onWaitAds() {}; override fun onAdDismissed() = dismissed() }

    /**
     * Calls the no-argument constructor even when it is not public, giving blank ad objects
     * without loading anything.
     */
    private fun <T> make(c: Class<T>): T = c.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

    /**
     * Sets the all-files app op for this app's uid and package: MODE_ERRORED denies access and
     * MODE_ALLOWED grants it.
     */
    private fun allFiles(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    /**
     * Types 1 2 3 4 = twice, once to enter the code and once to confirm it.
     */
    private fun setCalculatorCode(lock: Activity) = repeat(2) {
        listOf(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btnEqual).forEach { lock.findViewById<View>(it).performClick() }
    }

    /**
     * After pause and stop, one second of looper time lets ProcessLifecycleOwner send its delayed
     * ON_STOP, which is what the app treats as being left.
     */
    private fun leave(vararg cs: ActivityController<out Activity>) {
        cs.forEach { it.pause().stop() }
        idle(1000)
    }

    /**
     * Enabled states of the two launcher aliases, icon0 first, then icon1.
     */
    private fun icons() = listOf("app_icon0", "app_icon1")
        .map { app.packageManager.getComponentEnabledSetting(ComponentName(app, "${app.packageName}.$it")) }

    /**
     * Runs create, start and resume, then anything they posted, before returning the activity.
     */
    private fun <T : Activity> open(c: Class<T>, i: Intent? = null): T = Robolectric.buildActivity(c, i).setup().get().also { idle() }

    /**
     * Pops the oldest started intent the application has not handed out yet, or null when none is
     * left; generateSequence(::next) therefore drains the queue.
     */
    private fun next(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * With the default of 0, only tasks already due run; larger values advance the looper clock
     * and run whatever falls due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Returns a private field made accessible for reading or writing; static fields take null as
     * their target.
     */
    private fun field(c: Class<*>, name: String) = c.getDeclaredField(name).apply { isAccessible = true }

    private companion object {
        const val ENABLED = PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        const val DISABLED = PackageManager.COMPONENT_ENABLED_STATE_DISABLED
    }
}
