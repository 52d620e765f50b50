/*
 * Settings menu that maps each row tap to another screen, a link or a rating dialog. Most taps go
 * through showAds, which parks the target Intent in mIntent and asks AdsManager to show an ad with
 * this activity as the listener. onWaitAds reveals a loading overlay, and onAdDismissed hides it
 * and launches the parked Intent. The security question Intent is tagged with the SETTING action
 * so it is launched through a result launcher, and a RESULT_OK reply closes this screen.
 */
package com.cyrivia.caculatorlock.screen.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdView
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.AdsManager
import com.cyrivia.caculatorlock.extension.showRatingDialog
import com.cyrivia.caculatorlock.screen.disguise.DisguiseActivity
import com.cyrivia.caculatorlock.screen.feedback.FeedbackActivity
import com.cyrivia.caculatorlock.screen.language.activity.LanguageActivity
import com.cyrivia.caculatorlock.screen.locktype.LockTypeActivity
import com.cyrivia.caculatorlock.screen.recyclebin.RecycleBinActivity
import com.cyrivia.caculatorlock.screen.securityquestion.SecurityQuestionActivity
import com.cyrivia.caculatorlock.screen.shop.ShopActivity
import com.cyrivia.caculatorlock.utils.Constants
import com.cyrivia.caculatorlock.utils.Settings
import com.cyrivia.caculatorlock.utils.Utils
import com.cyrivia.caculatorlock.utils.view.ItemSetting

class SettingsActivity : AppCompatActivity(),AdsListener {

    /**
     * Destination waiting for the ad to finish; a later tap overwrites it, so only the most recent
     * Intent is launched.
     */
    private var mIntent: Intent? = null

    /**
     * Action string that tags the security question Intent and selects the result-launch path in
     * onAdDismissed.
     */
    private val SETTING = "SETTING"

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires; any result code other than RESULT_OK leaves this screen
     * open.
     */
    private val startActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        val adView = findViewById<AdView>(R.id.adView)
        Utils.loadBannerAds(this, adView)

        initView()
        handleEvents()
    }

    private fun initView() {
        // The warning icon appears when the stored security question is an empty string; it is
        // computed only once, in onCreate.
        findViewById<ItemSetting>(R.id.btnSecurityQuestion).isShowWarningIcon = Settings.securityQuestion == ""
    }

    private fun handleEvents() {
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            finish()
        }

        findViewById<ItemSetting>(R.id.btnPassword).setOnClickListener {
            showAds(Intent(this, LockTypeActivity::class.java))
        }

        findViewById<ItemSetting>(R.id.btnSecurityQuestion).setOnClickListener {
            val intent = Intent(this, SecurityQuestionActivity::class.java)
            intent.action = SETTING
            showAds(intent)
        }

        findViewById<ItemSetting>(R.id.btnDisguise).setOnClickListener {
            showAds(Intent(this, DisguiseActivity::class.java))
        }

        findViewById<ItemSetting>(R.id.btnRecycleBin).setOnClickListener {
            val intent = Intent(this, RecycleBinActivity::class.java)
            // Passes a true FROM_SETTING flag to the recycle bin screen.
            intent.putExtra("FROM_SETTING",true)
            showAds(intent)
        }

        // The premium, privacy and rating rows act at once without going through the ad step.
        findViewById<ItemSetting>(R.id.btnPremium).setOnClickListener {
            startActivity(Intent(this, ShopActivity::class.java))
        }

        findViewById<ItemSetting>(R.id.btnPrivacy).setOnClickListener {
            Utils.openLink(this, Constants.LINK_PRIVACY)
        }

        findViewById<ItemSetting>(R.id.btnLanguage).setOnClickListener {
            showAds(Intent(this, LanguageActivity::class.java))
        }

        findViewById<ItemSetting>(R.id.btnRateUs).setOnClickListener { showRatingDialog(this) }

        findViewById<ItemSetting>(R.id.btnFeedback).setOnClickListener {
            showAds(Intent(this, FeedbackActivity::class.java))
        }
    }

    private fun showAds(intent: Intent) {
        mIntent = intent
        // Passes this activity twice: as the context and as the AdsListener that receives
        // onWaitAds and onAdDismissed.
        AdsManager.showAds(this, this)
    }

    override fun onAdDismissed() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.GONE
        // The security question screen is opened for a result so this screen can close afterwards
        if (mIntent?.action == SETTING) {
            startActivityForResult.launch(mIntent)
        } else {
            startActivity(mIntent)
        }
    }

    /**
     * Shows the loading overlay while an ad is pending; onAdDismissed hides it again.
     */
    override fun onWaitAds() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.VISIBLE
    }

}
