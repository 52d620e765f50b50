/*
 * Shows a two-page introduction and then shows an ad before starting the next screen. showAds and
 * nextPage are public entry points. showAds stores the target intent, and onAdDismissed launches
 * it after hiding the loading overlay. The guide flag is cleared only after the ad closes.
 */
package com.cyrivia.caculatorlock.screen.guide

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.appcompat.app.AppCompatActivity
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.AdsManager
import com.cyrivia.caculatorlock.extension.hideBottomNavigationBar
import com.cyrivia.caculatorlock.screen.guide.fragments.FirstGuideFragment
import com.cyrivia.caculatorlock.screen.guide.fragments.SecondGuideFragment
import com.cyrivia.caculatorlock.utils.Settings
import com.cyrivia.caculatorlock.utils.Utils
import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : AppCompatActivity(), AdsListener {

    private var mIntent: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.setLanguageForApp(this)
        this.hideBottomNavigationBar()
        setContentView(R.layout.activity_guide)
        initView()
        handleEvents()
    }

    private fun initView() {
        // Position 0 builds FirstGuideFragment and every other position builds
        // SecondGuideFragment. Because getItemCount is fixed at 2, the pager holds exactly one of
        // each.
        val viewPagerAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return if (position == 0) FirstGuideFragment.newInstance() else SecondGuideFragment.newInstance()
            }

            override fun getItemCount(): Int = 2
        }
        viewPager.adapter = viewPagerAdapter
    }

    fun showAds(intent: Intent) {
        mIntent = intent
        AdsManager.showAds(this, this)
    }

    fun nextPage() {
        viewPager.currentItem = 1
    }

    private fun handleEvents() {
    }

    override fun onAdDismissed() {
        // Clears the guide flag, then starts the stored intent and finishes, so this activity is
        // not left on the back stack.
        Settings.isShowGuideLine = false
        layoutLoadingAds.visibility = View.GONE
        startActivity(mIntent)
        finish()
    }

    override fun onWaitAds() {
        layoutLoadingAds.visibility = View.VISIBLE
    }
}
