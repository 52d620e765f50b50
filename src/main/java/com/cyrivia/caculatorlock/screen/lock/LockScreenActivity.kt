/*
 * Runs a calculator that also works as the lock screen, in one of two modes chosen by the
 * FROM_LOCKTYPE extra. In setup mode the operator keys are disabled, and "=" takes a 4 to 8
 * character code twice and saves it to Settings. In unlock mode "=" first compares the display
 * with Settings.password; on a match it hands HomeActivity to showAds, which is started later from
 * onAdDismissed. Otherwise "=" finishes the pending sum. The click listeners share num1, num2, op
 * and two flags, which carry the calculation from one key press to the next.
 */
package com.cyrivia.caculatorlock.screen.lock

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.AdsManager
import com.cyrivia.caculatorlock.screen.home.HomeActivity
import com.cyrivia.caculatorlock.screen.securityquestion.RetrievePasswordActivity
import com.cyrivia.caculatorlock.utils.Settings
import com.cyrivia.caculatorlock.utils.Utils
import kotlinx.android.synthetic.main.activity_lock_screen.*
import kotlin.math.ceil
import kotlin.math.floor

class LockScreenActivity : AppCompatActivity(), AdsListener {


    /**
     * Registered as a field initialiser, so registration happens before the activity starts, as
     * the Activity Result API requires; the callback does nothing for RESULT_OK.
     */
    private val startActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {

                }
            }
        }

    /**
     * Holds the first entry of a new code until the second entry confirms it; every failed step
     * resets it.
     */
    private var mPassword = ""
    /**
     * Overwritten in initView from an extra that defaults to false, so a plain launch ends up in
     * unlock mode.
     */
    private var mIsSetPassword = true
    /**
     * Left operand and running total; each operator key and "=" read and rewrite it.
     */
    var num1: Double = 0.0
    var num2: Double = 0.0
    /**
     * A space means no operator is pending; handlCalculate and foldPending both test for it.
     */
    var op: Char = ' '
    /**
     * When set, the next digit clears both display and phrase, and the next operator clears the
     * phrase.
     */
    var isEqualPressed: Boolean = false
    /**
     * When set, the next digit replaces the display instead of appending to it.
     */
    var isOperatorPressed: Boolean = false
    /**
     * Set by showAds and started by onAdDismissed.
     */
    private var mIntent: Intent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock_screen)
        // initView must run before handleEvent, because handleEvent reads mIsSetPassword to decide
        // whether to register the long press.
        initData()
        initView()
        handleEvent()
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * In setup mode only digits, dot, delete, clear and "=" stay usable; each operator is disabled
     * on both its button and its icon.
     */
    private fun initView() {
        mIsSetPassword = intent.getBooleanExtra("FROM_LOCKTYPE", false)
        tvTitleSetUpPassword.visibility = if (mIsSetPassword) View.VISIBLE else View.GONE
        btnNegative.isEnabled = !mIsSetPassword
        ivNegative.isEnabled = !mIsSetPassword
        btnDivision.isEnabled = !mIsSetPassword
        ivDivision.isEnabled = !mIsSetPassword
        btnMultiplication.isEnabled = !mIsSetPassword
        ivMultiplition.isEnabled = !mIsSetPassword
        btnMinus.isEnabled = !mIsSetPassword
        ivMinus.isEnabled = !mIsSetPassword
        btnPlus.isEnabled = !mIsSetPassword
        ivPlus.isEnabled = !mIsSetPassword
    }

    private fun handleEvent() {
        btnClear.setOnClickListener {
            isOperatorPressed = false
            this.num1 = 0.0
            this.num2 = 0.0
            this.op = ' '
            tvPhrase.text = ""
            tvDisplay.text = ""
        }

        btn0.setOnClickListener { handleNumberic(0) }
        btn1.setOnClickListener { handleNumberic(1) }
        btn2.setOnClickListener { handleNumberic(2) }
        btn3.setOnClickListener { handleNumberic(3) }
        btn4.setOnClickListener { handleNumberic(4) }
        btn5.setOnClickListener { handleNumberic(5) }
        btn6.setOnClickListener { handleNumberic(6) }
        btn7.setOnClickListener { handleNumberic(7) }
        btn8.setOnClickListener { handleNumberic(8) }
        btn9.setOnClickListener { handleNumberic(9) }

        // Toggles the sign: "12" becomes "-12" and back. An empty display becomes "-", which the
        // operator keys and "=" treat as no number.
        btnNegative.setOnClickListener {
            val display = tvDisplay.text.toString()
            val result: String
            // Only a leading "-" is a sign, so removing it means dropping the first character.
            result = if (display.startsWith("-")) {
                display.substring(1)
            } else {
                "-$display"
            }
            tvDisplay.text = result
        }

        // Clearing the flag makes the next digit append to what is left rather than replace it.
        btnDelete.setOnClickListener {
            isOperatorPressed = false
            val display = tvDisplay.text.toString()
            if (display.isNotEmpty()) {
                var result = display.substring(0, display.length - 1)
                if (result.isEmpty()) {
                    result = ""
                }
                tvDisplay.text = result
            }
        }

        // After "8", ÷, "2", ÷, the repeat branch sets num2 = 2 and num1 = 4, then shows "4 ÷ " as
        // the phrase and "4" in the display.
        btnDivision.setOnClickListener {
            isOperatorPressed = true
            var display = tvDisplay.text.toString()
            if (isEqualPressed) {
                tvPhrase.text = ""
                isEqualPressed = false
            }
            // With no operand, the display is cleared and num1 and op stay as they were.
            if (display.isEmpty() || display == "-") {
                tvDisplay.text = ""
                return@setOnClickListener
            }
            // Pressing a different operator from the pending one computes the pending operation
            // first, left to right. Pressing the same operator again folds the shown value into
            // num1 first.
            if (op != '÷') {
                display = foldPending(display)
                display += " ÷ "
                tvPhrase.text = display
                op = '÷'
                tvDisplay.text = ""
            } else {
                num2 = display.toDouble()
                // The repeat branch folds only when both operands are non-zero; otherwise phrase
                // and display stay as they are.
                if (this.num1 != 0.0 && num2 != 0.0) {
                    num1 = calculate(num1, num2, op)
                    // A whole value is cut at its "." so that 4.0 prints as "4".
                    display = if (isInteger(num1)) {
                        num1.toString().substring(0, num1.toString().indexOf("."))
                    } else {
                        num1.toString()
                    }
                    display += " ÷ "
                    tvPhrase.text = display
                    tvDisplay.text = if (isInteger(num1)) {
                        num1.toString().substring(0, num1.toString().indexOf("."))
                    } else {
                        num1.toString()
                    }
                }
            }
        }

        // Same as division, except that a repeated x always folds. For example "3 x", then "5",
        // then x gives num1 = 15, with "15 x " as the phrase and "15" in the display.
        btnMultiplication.setOnClickListener {
            isOperatorPressed = true
            var display = tvDisplay.text.toString()
            if (isEqualPressed) {
                tvPhrase.text = ""
                isEqualPressed = false
            }
            if (display.isEmpty() || display == "-") {
                tvDisplay.text = ""
                return@setOnClickListener
            }
            if (op != 'x') {
                display = foldPending(display)
                display += " x "
                tvPhrase.text = display
                op = 'x'
                tvDisplay.text = ""
            } else {
                num2 = display.toDouble()
                num1 = calculate(num1, num2, op)
                display = if (isInteger(num1)) {
                    num1.toString().substring(0, num1.toString().indexOf("."))
                } else {
                    num1.toString()
                }
                display += " x "
                tvPhrase.text = display
                tvDisplay.text = if (isInteger(num1)) {
                    num1.toString().substring(0, num1.toString().indexOf("."))
                } else {
                    num1.toString()
                }
            }
        }

        // Same steps as multiplication, with '-' as the pending operator.
        btnMinus.setOnClickListener {
            isOperatorPressed = true
            var display = tvDisplay.text.toString()
            if (isEqualPressed) {
                tvPhrase.text = ""
                isEqualPressed = false
            }
            if (display.isEmpty() || display == "-") {
                tvDisplay.text = ""
                return@setOnClickListener
            }
            if (op != '-') {
                display = foldPending(display)
                display += " - "
                tvPhrase.text = display
                op = '-'
                tvDisplay.text = ""
            } else {
                num2 = display.toDouble()
                num1 = calculate(num1, num2, op)
                display = if (isInteger(num1)) {
                    num1.toString().substring(0, num1.toString().indexOf("."))
                } else {
                    num1.toString()
                }
                display += " - "
                tvPhrase.text = display
                tvDisplay.text = if (isInteger(num1)) {
                    num1.toString().substring(0, num1.toString().indexOf("."))
                } else {
                    num1.toString()
                }
            }

        }

        // Unlike the other operators, a repeated + clears the display, so the total shows only in
        // the phrase: 2 + 3 + leaves "5 + " and an empty display.
        btnPlus.setOnClickListener {
            isOperatorPressed = true
            var display = tvDisplay.text.toString()
            if (isEqualPressed) {
                tvPhrase.text = ""
                isEqualPressed = false
            }
            if (display.isEmpty() || display == "-") {
                tvDisplay.text = ""
                return@setOnClickListener
            }
            if (op != '+') {
                display = foldPending(display)
                display += " + "
                tvPhrase.text = display
                op = '+'
                tvDisplay.text = ""
            } else {
                num2 = display.toDouble()
                num1 = calculate(num1, num2, op)
                display = if (isInteger(num1)) {
                    num1.toString().substring(0, num1.toString().indexOf("."))
                } else {
                    num1.toString()
                }
                display += " + "
                tvPhrase.text = display
                tvDisplay.text = ""
            }
        }
        // The long press that opens password retrieval is registered only in unlock mode.
        if (!mIsSetPassword) {
            btnEqual.setOnLongClickListener {
                startActivity(Intent(this, RetrievePasswordActivity::class.java))
                return@setOnLongClickListener true
            }
        }
        // In setup mode, "=" drives a two-step entry: the first valid entry is stored and the
        // second must match it.
        btnEqual.setOnClickListener {
            val displayText = tvDisplay.text.toString().trim()
            if (mIsSetPassword) {
                // The trimmed length is checked, not the characters. "123" fails, and it also
                // throws away any first entry already stored.
                if (displayText.length !in 4..8) {
                    mPassword = ""
                    tvTitleSetUpPassword.visibility = View.VISIBLE
                    tvTitleSetUpPassword.setText(R.string.txt_enter_4_digit)
                    tvDisplay.text = ""
                    return@setOnClickListener
                }
                tvDisplay.text = ""
                if (mPassword == "") {
                    mPassword = displayText
                    tvTitleSetUpPassword.visibility = View.VISIBLE
                    tvTitleSetUpPassword.setText(R.string.txt_confirm_pass)
                    return@setOnClickListener
                }
                // A match saves the code and turns calculator mode on. A mismatch starts over from
                // the first entry.
                if (mPassword == displayText) {
                    Settings.isCalculatorMode = true
                    Settings.password = mPassword
                } else {
                    mPassword = ""
                    tvTitleSetUpPassword.visibility = View.VISIBLE
                    tvTitleSetUpPassword.setText(R.string.txt_inconsistent)
                    return@setOnClickListener
                }
                // In recovery, the activity relaunches itself with both mode extras cleared, in a
                // new task that replaces the current one, so the relaunch opens in unlock mode.
                if (intent.getBooleanExtra("FROM_RECOVER_PASSWORD", false)) {
                    intent.putExtra("FROM_LOCKTYPE", false)
                    intent.putExtra("FROM_RECOVER_PASSWORD", false)
                    intent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                } else {
                    // After a first setup from the guideline, the futureIconApp value is set and
                    // home opens. Otherwise the caller gets RESULT_OK. Both paths finish this
                    // screen.
                    if (this.intent.getBooleanExtra("FROM_GUIDELINE", false)) {
                        Utils.futureIconApp = "app_icon1"
                        startActivity(Intent(this, HomeActivity::class.java))
                    } else {
                        setResult(Activity.RESULT_OK)
                    }
                    finish()
                }
                return@setOnClickListener
            } else {
                handlCalculate()
            }
        }
        // A dot is added only once, and never to an empty display or a lone "-", so a value such
        // as ".5" has to be typed as "0.5".
        btnDot.setOnClickListener {
            var display = tvDisplay.text.toString()
            if (display.isNotEmpty() && !display.contains(".") && display != "-") {
                display += "."
                tvDisplay.text = display
            }
        }
    }

    /**
     * The intent is stored before the call because onAdDismissed starts whatever mIntent holds.
     */
    private fun showAds(intent: Intent) {
        mIntent = intent
        AdsManager.showAds(this, this)
    }

    @SuppressLint("SetTextI18n")
    private fun handlCalculate() {
        var display = tvDisplay.text.toString().trim()
        if (display.isNotEmpty()) {
            if (display == Settings.password) {
                val intent = Intent(this@LockScreenActivity, HomeActivity::class.java)
                // The new-task and clear-task flags make HomeActivity the only activity in its
                // task once it starts.
                intent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
                showAds(intent)
                return
            }
        }
        // With no pending operator, "=" leaves the calculator state as it is.
        if (op != ' ') {
            isEqualPressed = true
            isOperatorPressed = false
            // These texts cannot be parsed as numbers, so they are skipped and the pending
            // operation is kept.
            if (display.isNotEmpty() && display != "-." && display != "-") {
                // For example 7 - 10 = shows "-3" in the display and "7 - 10 = " as the phrase.
                num2 = display.toDouble()
                val result = calculate(num1, num2, op)
                val num1Text = if (isInteger(num1) && !num1.toString().contains("E")) {
                    num1.toString().substring(0, num1.toString().indexOf("."))
                } else {
                    num1.toString()
                }
                val num2Text = if (isInteger(num2) && !num2.toString().contains("E")) {
                    num2.toString().substring(0, num2.toString().indexOf("."))
                } else {
                    num2.toString()
                }
                // A result of Infinity fails isInteger, so it is shown whole as "Infinity".
                display = try {
                    if (isInteger(result) && !result.toString().contains("E")) {
                        result.toString().substring(0, result.toString().indexOf("."))
                    } else {
                        result.toString()
                    }
                } catch (e: StringIndexOutOfBoundsException) {
                    "Infinity"
                }
                tvDisplay.text = display
                display = "$num1Text $op $num2Text = "
                tvPhrase.text = display
                // Resetting here means the next operator goes through foldPending with op blank,
                // so it starts from the shown result.
                op = ' '
                num1 = 0.0
                num2 = 0.0
            }
        }
    }

    /**
     * Hides the setup title, then clears the display after an operator, or both lines after "=",
     * before appending the digit. A value of -1 appends "00".
     */
    private fun handleNumberic(number: Int) {
        tvTitleSetUpPassword.visibility = View.GONE
        if (isOperatorPressed) {
            tvDisplay.text = ""
            isOperatorPressed = false
        }
        if (isEqualPressed) {
            tvPhrase.text = ""
            tvDisplay.text = ""
            isEqualPressed = false
        }
        val newDisplay =
            tvDisplay.text.toString() + (if (number == -1) "00" else number.toString())
        tvDisplay.text = newDisplay
    }

    /**
     * Sets num1 from the shown value, or from the pending operation on it, and returns num1's text.
     */
    private fun foldPending(display: String): String {
        // With no pending operator, the shown value simply becomes num1.
        if (op == ' ') {
            num1 = display.toDouble()
            return display
        }
        // For "5 +" then "3" then x, this gives num1 = 8.0 and returns "8". removeSuffix strips
        // only ".0", so 2.5 stays "2.5".
        num1 = calculate(num1, display.toDouble(), op)
        return num1.toString().removeSuffix(".0")
    }

    /**
     * Any unknown operator gives 0.0. Division follows IEEE rules, so 1 ÷ 0 gives Infinity and 0 ÷
     * 0 gives NaN.
     */
    private fun calculate(num1: Double, num2: Double, op: Char): Double {
        return when (op) {
            '-' -> num1 - num2
            '+' -> num1 + num2
            'x' -> num1 * num2
            '÷' -> num1 / num2
            '%' -> num1 % num2
            else -> 0.0
        }
    }

    private fun initData() {}

    /**
     * This is true for whole values, so 3.0 prints as "3". It is false for NaN, because NaN never
     * equals itself, and for Infinity and values whose text uses an exponent, such as 1.0E10,
     * which have no "." to cut at or would keep only "1"; those are shown whole.
     */
    private fun isInteger(num: Double): Boolean {
        return ceil(num) == floor(num) && !num.isInfinite() && !num.toString().contains("E")
    }

    /**
     * Hides the loading overlay, starts the intent stored by showAds and closes this screen.
     */
    override fun onAdDismissed() {
        layoutLoadingAds.visibility = View.GONE
        startActivity(mIntent)
        finish()
    }

    /**
     * Shows the loading overlay while the next step waits on AdsManager.
     */
    override fun onWaitAds() {
        layoutLoadingAds.visibility = View.VISIBLE
    }
}
