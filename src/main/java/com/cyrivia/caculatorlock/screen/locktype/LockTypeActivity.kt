/*
 * Lets the user choose which lock the app uses: pattern, PIN or fingerprint. On start the toggle
 * matching the stored setting is switched on. A tap builds an intent for SetPasswordActivity with
 * a TYPE extra and parks it in mIntent, then asks AdsManager to show an ad. The setup screen opens
 * only when the ad is dismissed. A successful result then flips the toggles and sets a future app
 * icon.
 */
package com.cyrivia.caculatorlock.screen.locktype

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.AdsManager
import com.cyrivia.caculatorlock.extension.hideBottomNavigationBar
import com.cyrivia.caculatorlock.extension.showNotice
import com.cyrivia.caculatorlock.screen.lockscreen.SetPasswordActivity
import com.cyrivia.caculatorlock.utils.Settings
import com.cyrivia.caculatorlock.utils.Utils
import com.cyrivia.caculatorlock.utils.view.LockTypeView

class LockTypeActivity : AppCompatActivity(), AdsListener {
    /**
     * Shared between showAds and onAdDismissed. It holds the intent from the latest tap until the
     * ad callback launches it.
     */
    private var mIntent: Intent? = null

    private val startActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                // Any TYPE other than PATTERN or PIN, including a missing extra, falls into else
                // and switches fingerprint on. Each branch turns off the other two toggles so only
                // one shows as on.
                when (result.data?.getStringExtra("TYPE")) {
                    "PATTERN" -> {
                        findViewById<LockTypeView>(R.id.btnPattern).isLockOn = true
                        findViewById<LockTypeView>(R.id.btnPassword).isLockOn = false
                        findViewById<LockTypeView>(R.id.btnFingerprint).isLockOn = false
                    }

                    "PIN" -> {
                        findViewById<LockTypeView>(R.id.btnPassword).isLockOn = true
                        findViewById<LockTypeView>(R.id.btnFingerprint).isLockOn = false
                        findViewById<LockTypeView>(R.id.btnPattern).isLockOn = false
                    }

                    else -> {
                        findViewById<LockTypeView>(R.id.btnFingerprint).isLockOn = true
                        findViewById<LockTypeView>(R.id.btnPassword).isLockOn = false
                        findViewById<LockTypeView>(R.id.btnPattern).isLockOn = false
                    }
                }
                // Reached only on RESULT_OK with a data intent. A cancelled setup leaves the
                // toggles and the icon value unchanged.
                showNotice(R.string.txt_enable_app_icon)
                Utils.futureIconApp = "app_icon0"
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideBottomNavigationBar()
        setContentView(R.layout.activity_lock_type)
        Utils.loadNativeAds(this, findViewById(R.id.myTemplate), R.string.calculator_native_lock_type_id)
        initView()
        handleEvents()
    }

    private fun initView() {
        // The else-if chain switches on at most one toggle, checking PIN first. If no lock setting
        // holds, all toggles keep their layout default.
        if (Settings.isPinLock()) {
            findViewById<LockTypeView>(R.id.btnPassword).isLockOn = true
        } else if (Settings.isPatternLock()) {
            findViewById<LockTypeView>(R.id.btnPattern).isLockOn = true
        } else if (Settings.isFingerLock()) {
            findViewById<LockTypeView>(R.id.btnFingerprint).isLockOn = true
        }
    }

    private fun handleEvents() {
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            finish()
        }

        findViewById<LockTypeView>(R.id.btnPattern).setOnClickListener {
            val intent = Intent(this, SetPasswordActivity::class.java)
            intent.putExtra("TYPE", "PATTERN")
            intent.putExtra("FROM_LOCKTYPE", true)
            showAds(intent)
        }

        findViewById<LockTypeView>(R.id.btnPassword).setOnClickListener {
            val intent = Intent(this, SetPasswordActivity::class.java)
            intent.putExtra("TYPE", "PIN")
            intent.putExtra("FROM_LOCKTYPE", true)
            showAds(intent)
        }

        findViewById<LockTypeView>(R.id.btnFingerprint).setOnClickListener {
            val intent = Intent(this, SetPasswordActivity::class.java)
            intent.putExtra("TYPE", "FINGERPRINT")
            intent.putExtra("FROM_LOCKTYPE", true)
            showAds(intent)
        }
    }

    private fun showAds(intent: Intent?) {
        mIntent = intent
        // Every intent passed through here carries the flag, even if the caller did not set it.
        mIntent?.putExtra("FROM_LOCKTYPE", true)
        // Nothing is launched here. The setup screen opens only when this activity, passed as
        // listener, receives onAdDismissed.
        AdsManager.showAds(this, this)
    }

    override fun onAdDismissed() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.GONE
        // Going through the registered launcher delivers the setup result to the callback declared
        // above. If two taps happen before dismissal, the intent from the later tap is the one
        // launched.
        startActivityResultLauncher.launch(mIntent)
    }

    override fun onWaitAds() {
        // This overlay stays visible until onAdDismissed hides it again.
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.VISIBLE
    }

}
