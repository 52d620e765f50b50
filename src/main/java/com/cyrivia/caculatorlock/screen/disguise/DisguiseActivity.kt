/*
 * Lets the user choose between the default appearance and the calculator disguise, with an ad
 * shown before the calculator path. Tapping the calculator button stores a LockScreenActivity
 * intent, asks AdsManager to show an ad, and onAdDismissed then launches that intent through the
 * result launcher. Only a RESULT_OK result switches the buttons to calculator mode. The default
 * button acts at once and clears the stored password. Both paths show a notice and record the icon
 * name in Utils.futureIconApp.
 */
package com.cyrivia.caculatorlock.screen.disguise

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.AdsManager
import com.cyrivia.caculatorlock.extension.hideBottomNavigationBar
import com.cyrivia.caculatorlock.extension.showNotice
import com.cyrivia.caculatorlock.screen.lock.LockScreenActivity
import com.cyrivia.caculatorlock.utils.Settings
import com.cyrivia.caculatorlock.utils.Utils
import kotlinx.android.synthetic.main.activity_disguise.*

class DisguiseActivity : AppCompatActivity(), AdsListener {

    // Holds the intent between showAds and onAdDismissed, so it must be set before AdsManager can
    // report that the ad has closed.
    private var mIntent: Intent? = null

    // Registered as a field initializer because the Activity Result API requires registration
    // before the activity reaches STARTED.
    private val startActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any other result code, such as a cancelled lock screen, leaves the selection and the
            // planned icon unchanged.
            if (it.resultCode == RESULT_OK) {
                btnCalculator.isSelectedMode = true
                btnDefault.isSelectedMode = false
                showNotice(R.string.txt_enable_app_icon)
                Utils.futureIconApp = "app_icon1"
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.hideBottomNavigationBar()
        setContentView(R.layout.activity_disguise)
        Utils.loadNativeAds(this,
            myTemplate, R.string.calculator_native_disguise_id)
        initView()
        handleEvents()
    }

    private fun initView() {
        // The two buttons mirror the saved mode, so exactly one of them starts selected.
        btnDefault.isSelectedMode = !Settings.isCalculatorMode
        btnCalculator.isSelectedMode = Settings.isCalculatorMode
    }

    private fun handleEvents() {
        btnBack.setOnClickListener {
            finish()
        }

        btnDefault.setOnClickListener {
            Settings.password = ""
            Settings.isCalculatorMode = false
            btnDefault.isSelectedMode = true
            btnCalculator.isSelectedMode = false
            showNotice(R.string.txt_enable_app_icon)
            Utils.futureIconApp = "app_icon0"
        }

        btnCalculator.setOnClickListener {
            val intent = Intent(this@DisguiseActivity, LockScreenActivity::class.java)
            intent.putExtra("FROM_LOCKTYPE", true)
            showAds(intent)
        }
    }

    private fun showAds(intent: Intent) {
        mIntent = intent
        AdsManager.showAds(this, this)
    }

    override fun onAdDismissed() {
        layoutLoadingAds.visibility = View.GONE
        startActivityResultLauncher.launch(mIntent)
    }

    override fun onWaitAds() {
        layoutLoadingAds.visibility = View.VISIBLE
    }
}
