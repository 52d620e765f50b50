/*
 * Shows the total, success and fail counts passed as intent extras (each defaults to 0) under a
 * native ad, and closes only through the interstitial ad flow. Tapping OK asks AdsManager to show
 * an ad with this activity as listener: onWaitAds shows the loading overlay, and onAdDismissed
 * hides it and finishes.
 */
package com.cyrivia.caculatorlock.screen.result

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.AdsManager
import com.cyrivia.caculatorlock.extension.hideBottomNavigationBar
import com.cyrivia.caculatorlock.utils.Utils

class ResultActivity : AppCompatActivity(), AdsListener {

    private lateinit var mIntent: Intent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideBottomNavigationBar()
        setContentView(R.layout.activity_result)
        Utils.loadNativeAds(
            this,
            findViewById(R.id.myTemplate),
            R.string.calculator_native_result_id
        )
        initView()
        handleEvents()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvTotal)
            .text = intent.getIntExtra("TOTAL", 0).toString()
        findViewById<TextView>(R.id.tvSuccess)
            .text = intent.getIntExtra("SUCCESS", 0).toString()
        findViewById<TextView>(R.id.tvFail)
            .text = intent.getIntExtra("FAIL", 0).toString()
    }

    private fun handleEvents() {
        // The click does not finish the screen itself, because closing waits for the onAdDismissed
        // callback.
        findViewById<TextView>(R.id.btnOke).setOnClickListener { AdsManager.showAds(this, this) }
    }

    private fun showInterAds(intent: Intent) {
        mIntent = intent
        AdsManager.showAds(this, this)
    }

    override fun onAdDismissed() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.GONE
        finish()
    }

    /**
     * The overlay stays visible until onAdDismissed hides it.
     */
    override fun onWaitAds() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.VISIBLE
    }
}
