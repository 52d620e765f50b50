/*
 * Shows a translucent guide that tells the user to find this app in a system list and turn its
 * switch on. The window is made see-through on API 30 and above, and the title is built from a
 * formatted HTML string. The switch in the layout only mirrors the system setting's look; no
 * listener is attached to it. The guide closes only through its close or got-it buttons.
 */
package com.cyrivia.caculatorlock.screen.permission

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.extension.setThumbTintList
import com.cyrivia.caculatorlock.extension.setTrackTintList
import com.cyrivia.caculatorlock.utils.Utils

class GuidePermissionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.setLanguageForApp(this)
        setContentView(R.layout.activity_guide_permission)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //Make the window translucent on API 30 and above
            setTranslucent(true)
            window.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        this, R.color.color_transparent
                    )
                )
            )
        }

        initView()
        handleEvents()
    }

    private fun initView() {
        // title text with HTML formatting
        val htmlString = String.format(getString(R.string.txt_find_app_and_turn_it_on), getString(R.string.app_name))
        findViewById<TextView>(R.id.tvTitle).text = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // change color switch
        findViewById<SwitchCompat>(R.id.btnSwitchUsageAccess).setTrackTintList()
        // The tints are applied to the switch for appearance only. Toggling it changes nothing in
        // this class.
        findViewById<SwitchCompat>(R.id.btnSwitchUsageAccess).setThumbTintList()
    }

    private fun handleEvents() {
        findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            finish()
        }
        // Both buttons just finish the activity, and no choice is recorded.
        findViewById<LinearLayout>(R.id.btnGotIt).setOnClickListener {
            finish()
        }
    }

    /**
     * This empty override swallows the back press, so the guide can be left only through the two
     * buttons.
     */
    override fun onBackPressed() {}
}
