/*
 * Lets the user create or edit the security question and answer and saves them in Settings as one
 * string. It then shows an ad and, once the ad is dismissed, opens SuccessActivity in setup mode.
 * The flow is: OK click saves the pair and calls AdsManager.showAds. onWaitAds shows a loading
 * overlay, and onAdDismissed hides it and launches SuccessActivity through the result launcher. A
 * RESULT_OK reply finishes this screen with RESULT_OK; any other result reloads the form from
 * Settings.
 */
package com.cyrivia.caculatorlock.screen.securityquestion

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.AdsManager
import com.cyrivia.caculatorlock.ads.TemplateView
import com.cyrivia.caculatorlock.extension.getTextString
import com.cyrivia.caculatorlock.utils.Settings
import com.cyrivia.caculatorlock.utils.Utils
import com.cyrivia.caculatorlock.utils.view.TextFieldBoxes

class SecurityQuestionActivity : AppCompatActivity(), AdsListener {

    /**
     * The launcher is registered as a field because AndroidX requires registration before the
     * activity reaches STARTED. RESULT_OK from SuccessActivity (timer or button) is passed up to
     * this screen's caller. RESULT_CANCELED (back press) returns the user to editing.
     */
    private val startActivityForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            } else {
                // Refills both fields from the value just saved, so the form shows what is stored.
                initView()
            }
        }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_security_question)

        val myTemplate = findViewById<TemplateView>(R.id.myTemplate)
        Utils.loadNativeAds(this, myTemplate, R.string.calculator_native_security_question_id)

        initView()
        handleEvents()
    }

    private fun initView() {
        // On a first setup nothing is saved, so OK starts disabled until the watchers see both
        // fields filled.
        findViewById<TextView>(R.id.btnOke).isEnabled = Settings.securityQuestion != ""

        if (Settings.securityQuestion != "") {
            // Stored as "question_answer"
            val question = Settings.questionAndAnswer()[0]
            // The saved pair is read twice: element 0 becomes the question and element 1 the
            // answer.
            val answer = Settings.questionAndAnswer()[1]

            findViewById<TextFieldBoxes>(R.id.tfQuestion).editText.setText(question)
            // setSelection places the cursor after the prefilled text.
            findViewById<TextFieldBoxes>(R.id.tfQuestion).editText.setSelection(question.length)

            findViewById<TextFieldBoxes>(R.id.tfAnswer).editText.setText(answer)
            findViewById<TextFieldBoxes>(R.id.tfAnswer).editText.setSelection(answer.length)

            findViewById<TextFieldBoxes>(R.id.tfQuestion).requestFocus()
        }
    }

    private fun handleEvents() {
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            finish()
        }

        // Both watchers apply the same rule: OK is enabled only when both fields are non-empty.
        // For example, question "Pet?" with an empty answer leaves OK disabled.
        findViewById<TextFieldBoxes>(R.id.tfQuestion).setAfterTextChanged {
            findViewById<TextView>(R.id.btnOke).isEnabled = findViewById<TextFieldBoxes>(R.id.tfQuestion).editText
                .getTextString().length > 0 && findViewById<TextFieldBoxes>(R.id.tfAnswer).editText
                .getTextString().length > 0
        }

        findViewById<TextFieldBoxes>(R.id.tfAnswer).setAfterTextChanged {
            findViewById<TextView>(R.id.btnOke).isEnabled = findViewById<TextFieldBoxes>(R.id.tfQuestion).editText
                .getTextString().length > 0 && findViewById<TextFieldBoxes>(R.id.tfAnswer).editText
                .getTextString().length > 0
        }

        findViewById<TextView>(R.id.btnOke).setOnClickListener {
            // Underscores in the question are prefixed with a backslash before the "_" separator
            // is added; the answer is appended unchanged. For example, question "my_pet" with
            // answer "rex" is stored as "my\_pet_rex". Saving happens before the ad, so the value
            // persists even if SuccessActivity is later backed out of.
            Settings.securityQuestion = findViewById<TextFieldBoxes>(R.id.tfQuestion).editText
                .getTextString().replace("_", "\\_") + "_" + findViewById<TextFieldBoxes>(R.id.tfAnswer).editText
                .getTextString()

            // Navigation continues only in the onAdDismissed callback.
            AdsManager.showAds(this, this)
        }
    }

    override fun onWaitAds() {
        // The overlay covers the screen while the ad is loading.
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.VISIBLE
    }

    override fun onAdDismissed() {
        findViewById<RelativeLayout>(R.id.layoutLoadingAds).visibility = View.GONE
        val intent = Intent(this, SuccessActivity::class.java)
        // This extra selects SuccessActivity's setup branch, which returns RESULT_OK instead of
        // opening a lock screen.
        intent.putExtra("FROM_SECURITY_QUESTION", true)
        startActivityForResult.launch(intent)
    }
}
