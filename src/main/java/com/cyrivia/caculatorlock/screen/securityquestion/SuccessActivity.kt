/*
 * Confirmation screen with a countdown that advances on its own; the FROM_SECURITY_QUESTION extra
 * selects one of two modes. Setup mode (true) shows a key icon, a Home label and a 5 s countdown,
 * then returns RESULT_OK. Recovery mode (false or missing) shows a check icon, the answer-correct
 * card, a Go label and a 3 s countdown. It then opens LockScreenActivity in calculator mode, or
 * SetPasswordActivity otherwise. The timer finishing, the button and the back press each cancel or
 * consume the timer before leaving.
 */
package com.cyrivia.caculatorlock.screen.securityquestion

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.screen.lock.LockScreenActivity
import com.cyrivia.caculatorlock.screen.lockscreen.SetPasswordActivity
import com.cyrivia.caculatorlock.utils.Settings

class SuccessActivity : AppCompatActivity() {

    /**
     * mFinishTimer is assigned in initView during onCreate; onBackPressed, onDestroy and the click
     * listener assume it is already set.
     */
    private lateinit var mFinishTimer: CountDownTimer

    @SuppressLint("HandlerLeak")
    private var mHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 100) {
                gotoNextScreen()
            }
        }
    }

    /**
     * initView overwrites this default; a missing extra yields false, which means recovery mode.
     */
    private var mFromSecurityQuestionActivity = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success)

        initView()
        handleEvents()
    }

    private fun initView() {
        mFromSecurityQuestionActivity = intent.getBooleanExtra("FROM_SECURITY_QUESTION", false)

        val buttonTitle: String
        val finishTimeSecond: Int

        if (mFromSecurityQuestionActivity) {
            findViewById<ImageView>(R.id.ivSuccess).setImageResource(R.drawable.ic_key_protected)
            findViewById<TextView>(R.id.tvTitle).setText(R.string.txt_secret_security)
            // The description is shown only in calculator mode.
            findViewById<TextView>(R.id.tvDescription).visibility = if (!Settings.isCalculatorMode) View.GONE else View.VISIBLE
            buttonTitle = getString(R.string.txt_home)
            finishTimeSecond = 5
        } else {
            findViewById<ImageView>(R.id.ivSuccess).setImageResource(R.drawable.ic_check2)
            findViewById<TextView>(R.id.tvTitle).setText(R.string.txt_the_secret)
            findViewById<CardView>(R.id.cvAnswerCorrect).visibility = View.VISIBLE
            buttonTitle = getString(R.string.txt_go)
            finishTimeSecond = 3
        }

        // Sets the label before the first tick, for example "Home (5)".
        findViewById<TextView>(R.id.btnOke).text = "$buttonTitle ($finishTimeSecond)"

        mFinishTimer = object : CountDownTimer((finishTimeSecond * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Adding 1 makes the label count 5..1 rather than 4..0. For example, 4,999 ms
                // gives 4 + 1 = 5, and 999 ms gives 0 + 1 = 1.
                findViewById<TextView>(R.id.btnOke).text =
                    "$buttonTitle (" + ((millisUntilFinished / 1000) + 1) + ")"
            }

            override fun onFinish() {
                mHandler?.sendEmptyMessage(100)
            }
        }.start()
    }

    override fun onBackPressed() {
        // Cancelling stops the timer from calling gotoNextScreen after this screen has closed.
        mFinishTimer.cancel()

        // RESULT_CANCELED makes SecurityQuestionActivity reload its form instead of finishing.
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun gotoNextScreen() {
        // In recovery mode, both targets receive FROM_LOCKTYPE and FROM_RECOVER_PASSWORD.
        // SetPasswordActivity also receives the current lockType as TYPE.
        if (mFromSecurityQuestionActivity.not()) {
            if (Settings.isCalculatorMode) {
                val intent = Intent(this, LockScreenActivity::class.java)
                intent.putExtra("FROM_LOCKTYPE", true)
                intent.putExtra("FROM_RECOVER_PASSWORD", true)
                startActivity(intent)
            } else {
                val intent = Intent(this, SetPasswordActivity::class.java)
                intent.putExtra("FROM_LOCKTYPE", true)
                intent.putExtra("FROM_RECOVER_PASSWORD", true)
                intent.putExtra("TYPE", Settings.lockType)
                startActivity(intent)
            }
        } else {
            // In setup mode this only reports RESULT_OK; SecurityQuestionActivity then finishes
            // with RESULT_OK as well.
            setResult(RESULT_OK)
        }

        // Both branches close this screen, so going back never returns to it.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops any pending tick from updating the label, or the finish from sending message 100,
        // after the activity is destroyed.
        mFinishTimer.cancel()
    }

    private fun handleEvents() {
        findViewById<TextView>(R.id.btnOke).setOnClickListener {
            // Cancelling first keeps the timer from calling gotoNextScreen a second time.
            mFinishTimer.cancel()

            gotoNextScreen()
        }
    }
}
