/*
 * Collects a feedback type and a message, checks them, and passes a composed text to sendFeedback.
 * The send handler checks two things in order: that one radio button is checked, then that the
 * message has at least 15 characters. It shows a notice and stops at the first check that fails.
 * Only after both pass does it build the body from the chosen type in parentheses, the app name,
 * the message, and a block of device and package details.
 */
package com.cyrivia.caculatorlock.screen.feedback

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.extension.getTextString
import com.cyrivia.caculatorlock.extension.hideBottomNavigationBar
import com.cyrivia.caculatorlock.extension.sendFeedback
import com.cyrivia.caculatorlock.extension.showNotice
import com.cyrivia.caculatorlock.utils.Utils
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.hideBottomNavigationBar()
        setContentView(R.layout.activity_feedback)
        Utils.loadNativeAds(this,
            myTemplate, R.string.calculator_native_feedback_id)
        initView()
        handleEvents()
    }

    private fun initView() {

    }

    // Falls back to rbOther when neither rbBug nor rbSuggest is checked; the send handler calls
    // this only after confirming that one of the three is checked.
    private fun getFeedbackType(): String {
        return when {
            rbBug.isChecked -> {
                rbBug.getTextString()
            }
            rbSuggest.isChecked -> {
                rbSuggest.getTextString()
            }
            else -> {
                rbOther.getTextString()
            }
        }
    }

    private fun handleEvents() {
        btnBack.setOnClickListener {
            finish()
        }

        btnSend.setOnClickListener {
            if (!rbBug.isChecked && !rbSuggest.isChecked && !rbOther.isChecked) {
                showNotice(R.string.txt_choose_type)
            } else if (edtFeedback.getTextString().length < 15) {
                showNotice(R.string.txt_the_email_contains)
            } else {
                val feedbackType = "(" + getFeedbackType() + ")"
                val appName = getString(R.string.app_name)
                var content = edtFeedback.getTextString()
                content += "\n\n_ _ _ _ _ _ _ _ _ _ _ _\n"
                content += "MODEL:" + Build.MODEL + "\n"
                content += "ANDROID_SDK_INT:" + Build.VERSION.SDK_INT + "\n"
                content += "VERSION:14\n"
                content += "PACKAGE:$packageName"

                sendFeedback(feedbackType + appName + "\n" + content)
            }
        }
    }
}
