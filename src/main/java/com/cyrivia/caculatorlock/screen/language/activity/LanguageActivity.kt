/*
 * Lets the user pick the app language from seven entries, saves the choice, then moves on to the
 * guide or the home screen after an ad step. onCreate loads a native ad, builds the list and its
 * preselection, and wires the tick button. LanguageAdapter reports taps to onItemLanguageClick,
 * which updates mPosCheck, the index the tick handler later reads. Leaving the screen happens only
 * in the AdsListener callback onAdDismissed, and onWaitAds shows a loading overlay until then.
 */
package com.cyrivia.caculatorlock.screen.language.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.AdsManager
import com.cyrivia.caculatorlock.ads.TemplateView
import com.cyrivia.caculatorlock.extension.hideBottomNavigationBar
import com.cyrivia.caculatorlock.screen.guide.GuideActivity
import com.cyrivia.caculatorlock.screen.home.HomeActivity
import com.cyrivia.caculatorlock.screen.language.adapter.LanguageAdapter
import com.cyrivia.caculatorlock.screen.language.model.Country
import com.cyrivia.caculatorlock.utils.Settings
import com.cyrivia.caculatorlock.utils.Utils
import java.util.Locale

class LanguageActivity : AppCompatActivity(), LanguageAdapter.OnItemLanguageListener,
    AdsListener {
    private lateinit var mItemLanguageAdapter: LanguageAdapter
    private lateinit var mLanguages: ArrayList<Country>
    /**
     * Index into mLanguages of the chosen row. It is clamped in initData and afterwards set only
     * from adapter tap positions.
     */
    var mPosCheck = 0

    private var mLanguageCodes = listOf(
        "en",
        "es",
        "fr",
        "hi",
        "vi",
        "pt",
        "de",
        "it",
        "ja",
        "ar",
        "iw",
        "ko",
        "nl"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideBottomNavigationBar()
        setContentView(R.layout.activity_language)
        Utils.IsReadyShowOpenAds = true
        loadAds()
        initData()
        handleEvents()
    }


    private fun loadAds() {
        val myTemplateLoading = findViewById<TemplateView>(R.id.myTemplate)
        Utils.loadNativeAds(this, myTemplateLoading, R.string.calculator_native_language_id,AdsManager.IsShowNativeLanguageAds)
    }


    override fun onItemLanguageClick(position: Int) {
        Log.d("111222222", "$position   $mPosCheck")
        mPosCheck = position
        mItemLanguageAdapter.notifyDataSetChanged()
        Utils.setCurrentFlag(mLanguages[position].icon, this)
    }

    private fun initData() {
        mLanguages = ArrayList()
        mLanguages.add(Country(R.drawable.ic_flag_english, getString(R.string.english), "en"))
        mLanguages.add(Country(R.drawable.ic_flag_spain, getString(R.string.spain), "es"))
        mLanguages.add(Country(R.drawable.ic_flag_india, getString(R.string.india), "hi"))
        mLanguages.add(Country(R.drawable.ic_flag_vietnam, getString(R.string.vietnamese), "vi"))
        mLanguages.add(Country(R.drawable.ic_flag_portugal, getString(R.string.portugal), "pt"))
        mLanguages.add(Country(R.drawable.ic_flag_germany, getString(R.string.germany), "de"))
        mLanguages.add(Country(R.drawable.ic_flag_uae, getString(R.string.uae), "ar"))

        // Matches on the device locale's language code. A German device yields the "de" entry,
        // while a language missing from the seven yields null and keeps the built order.
        val currentCountry = mLanguages.firstOrNull {
            it.locale == Locale.getDefault().language
        }

        // Move the device language (unless English) to the third slot
        if (currentCountry != null) {
            Log.d("113333", currentCountry.locale)
            // Removal comes before insertion at index 2. With "vi" the order becomes en, es, vi,
            // hi, pt, de, ar; with "hi", already third, the order is unchanged.
            if (currentCountry.locale != "en") {
                mLanguages.remove(currentCountry)
                mLanguages.add(2, currentCountry)
            }
        }

        // Preselects the saved language. indexOfFirst gives -1 when the saved code is not listed,
        // and that case, like an index past the end, falls back to 0, the English row.
        mPosCheck =
            mLanguages.indexOfFirst { it.locale == Utils.getLanguageCode(applicationContext) }
        if (mPosCheck >= 0) {
            if (mPosCheck >= mLanguages.size) mPosCheck = 0
        } else mPosCheck = 0

        Log.d("23333333", mPosCheck.toString())

        mItemLanguageAdapter = LanguageAdapter(this, mLanguages, this)
        findViewById<RecyclerView>(R.id.rvLanguage).adapter = mItemLanguageAdapter
    }

    private fun handleEvents() {
        findViewById<ImageView>(R.id.btnTickLanguage).setOnClickListener {
            // The flag and the chosen code are stored before the ad is requested, so they persist
            // even though the screen changes only when onAdDismissed runs.
            Utils.setIsLanguageSet(this@LanguageActivity)
            Utils.setLanguageCode(mLanguages[mPosCheck].locale, this@LanguageActivity)
            AdsManager.showAds(this, this@LanguageActivity)
        }
    }

    override fun onAdDismissed() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.GONE
        // The new task with a cleared stack, plus finish, leaves no earlier screen to return to.
        val intent = if (Settings.isShowGuideLine) {
            Intent(this, GuideActivity::class.java)
        } else {
            Intent(
                this,
                HomeActivity::class.java
            )
        }

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun onWaitAds() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.VISIBLE
    }
}
