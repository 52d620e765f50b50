/*
 * Shows the saved security question and checks the typed answer against the saved one; a match
 * opens SuccessActivity. initView reads the question and answer from Settings into mQuestion and
 * mAnswer. handleEvents then wires the back button, a text watcher and the OK click, which
 * compares against mAnswer. OK stays disabled while the answer field is empty or no pair is saved.
 * A wrong answer clears the field and shows a red hint.
 */
package com.cyrivia.caculatorlock.screen.securityquestion

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.TemplateView
import com.cyrivia.caculatorlock.extension.getTextString
import com.cyrivia.caculatorlock.utils.Settings
import com.cyrivia.caculatorlock.utils.Utils
import com.cyrivia.caculatorlock.utils.view.TextFieldBoxes

class RetrievePasswordActivity : AppCompatActivity(), AdsListener {

    /**
     * mQuestion and mAnswer stay empty when nothing is saved, but then OK is never enabled, so no
     * comparison against an empty answer happens.
     */
    private var mQuestion = ""
    private var mAnswer = ""

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_retrieve_password)

        val myTemplate = findViewById<TemplateView>(R.id.myTemplate)
        Utils.loadNativeAds(this, myTemplate, R.string.calculator_native_security_question_id)

        // initView runs before handleEvents, so the first OK state is set before the text watcher
        // is attached.
        initView()
        handleEvents()
    }

    private fun initView() {
        // For example, an empty field gives length 0, so OK starts disabled.
        findViewById<TextView>(R.id.btnOke).isEnabled =
            findViewById<TextFieldBoxes>(R.id.tfAnswerQuestion).editText
                .getTextString().length > 0 && Settings.securityQuestion != ""

        if (Settings.securityQuestion != "") {
            // Stored as "question_answer"
            mQuestion = Settings.questionAndAnswer()[0]
            // Element 0 is taken as the question and element 1 as the answer.
            mAnswer = Settings.questionAndAnswer()[1]

            findViewById<TextView>(R.id.tvSecretQuestion).text = mQuestion
            findViewById<TextFieldBoxes>(R.id.tfAnswerQuestion).editText.requestFocus()
        }
    }

    private fun handleEvents() {
        findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            finish()
        }

        // Repeats the rule from initView on each edit, so typing one character enables OK when a
        // question is saved.
        findViewById<TextFieldBoxes>(R.id.tfAnswerQuestion).setAfterTextChanged {
            findViewById<TextView>(R.id.btnOke).isEnabled = findViewById<TextFieldBoxes>(R.id.tfAnswerQuestion).editText
                .getTextString().length > 0 && Settings.securityQuestion != ""
        }

        findViewById<TextView>(R.id.btnOke).setOnClickListener {
            // This is a plain String equality check, so case and spaces must match: "Rex" does not
            // equal "rex".
            if (findViewById<TextFieldBoxes>(R.id.tfAnswerQuestion).editText.getTextString() == mAnswer) {
                // No FROM_SECURITY_QUESTION extra is added, so SuccessActivity reads false and
                // takes its recovery branch. This activity is not finished and stays on the back
                // stack.
                startActivity(Intent(this, SuccessActivity::class.java))
            } else {
                // Clearing the field lets the red hint below show, because a hint is only drawn
                // while the field is empty.
                findViewById<TextFieldBoxes>(R.id.tfAnswerQuestion).editText.setText("")
                findViewById<TextFieldBoxes>(R.id.tfAnswerQuestion).editText.setHintTextColor(Color.RED)
                findViewById<TextFieldBoxes>(R.id.tfAnswerQuestion).editText.setHint(R.string.txt_wrong_answer)
            }
        }
    }

    /**
     * Nothing here calls AdsManager.showAds, so both ad callbacks have no work.
     */
    override fun onWaitAds() {

    }

    override fun onAdDismissed() {

    }
}
