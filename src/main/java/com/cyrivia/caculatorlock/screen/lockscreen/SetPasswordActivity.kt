/*
 * Collects a lock credential (a six-digit PIN, a pattern or a fingerprint), either to set a new
 * one or to unlock against the saved one. The FROM_LOCKTYPE extra picks the mode. When it is true,
 * the user enters the PIN or pattern twice and a match is written to Settings. When it is false,
 * the input is compared with the stored code. Keypad taps reach setPassWord through
 * onItemNumberClick, pattern and biometric results reach listeners registered in handleEvents, and
 * every success ends in gotoNextScreen.
 */
package com.cyrivia.caculatorlock.screen.lockscreen

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager

import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.adapter.NumberAdapter
import com.cyrivia.caculatorlock.ads.AdsListener
import com.cyrivia.caculatorlock.ads.AdsManager
import com.cyrivia.caculatorlock.callback.OnItemNumberListener
import com.cyrivia.caculatorlock.extension.getPromptInfo
import com.cyrivia.caculatorlock.extension.isFingerPrintEnabled
import com.cyrivia.caculatorlock.extension.showNotice
import com.cyrivia.caculatorlock.screen.home.HomeActivity
import com.cyrivia.caculatorlock.screen.securityquestion.RetrievePasswordActivity
import com.cyrivia.caculatorlock.utils.Settings
import com.cyrivia.caculatorlock.widget.PatternLockView
import kotlinx.android.synthetic.main.activity_set_password.*

class SetPasswordActivity : AppCompatActivity(), OnItemNumberListener, AdsListener {
    private var mType = ""
    private var mIsFromLockType = false
    private var mPassWord = ""
    // Keypad labels in grid order, three per row. Index 9 is a blank cell that onItemNumberClick
    // ignores, index 10 is "0" and index 11 is the delete key.
    private val mListNumber = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "Del")
    // First PIN entry held during setup while mPassWord collects the confirmation. An empty value
    // means no first entry exists yet.
    private var mConfirmPass = ""
    private lateinit var mNumberAdapter: NumberAdapter
    // Counts failed unlock attempts over the life of this activity. Nothing resets it after a
    // success.
    private var mWrongTimes = 0
    // Destination held while an ad is shown, then started from onAdDismissed.
    private var mIntent: Intent? = null
    private lateinit var biometricPrompt: BiometricPrompt

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password)
        initView()
        handleEvents()
    }

    private fun initView() {
        mIsFromLockType = intent.getBooleanExtra("FROM_LOCKTYPE", false)
        // In setup mode the caller chooses which lock type to configure. Otherwise the saved lock
        // type decides how to unlock.
        mType = if (mIsFromLockType) {
            intent.getStringExtra("TYPE").toString()
        } else {
            Settings.lockType
        }

        val title = when (mType) {
            "PATTERN" -> R.string.txt_please_draw_pattern
            "PIN" -> R.string.txt_please_enter_passcode
            else -> R.string.txt_please_verify_finger
        }
        // Only the input widget for the active type is shown. For fingerprint the password
        // background is removed as well.
        rvNumber.isVisible = mType == "PIN"
        cvPassword.isVisible = mType == "PIN"
        patternLockView.isVisible = mType == "PATTERN"
        cvFingerprint.isVisible = mType == "FINGERPRINT"
        layoutPassword.setBackgroundResource(
            if (mType == "FINGERPRINT") 0
            else R.drawable.bg_password_lock
        )

        rvNumber.layoutManager = GridLayoutManager(this, 3)
        mNumberAdapter = NumberAdapter(this, mListNumber.toList(), this)
        rvNumber.adapter = mNumberAdapter

        tvTitle.setText(title)
    }

    private fun setWrongCondition() {
        tvStatus.visibility = View.VISIBLE
        tvStatus.setText(R.string.txt_connect_at_least)
        tvStatus.setTextColor(Color.RED)
    }

    private fun setConfirmPassView() {
        tvStatus.visibility = View.VISIBLE
        tvStatus.setText(R.string.txt_draw_success)
        tvStatus.setTextColor(Color.BLACK)
    }

    private fun setNoMacthPassword() {
        mPassWord = ""
        tvStatus.visibility = View.VISIBLE
        tvStatus.setText(R.string.txt_inconsistent)
        tvStatus.setTextColor(Color.RED)
    }

    private fun setWrongPassword() {
        mPassWord = ""
        tvStatus.visibility = View.VISIBLE
        tvStatus.setText(R.string.txt_incorrect_pass)
        tvStatus.setTextColor(Color.RED)
        mWrongTimes++
        btnForgotPass.isVisible = mWrongTimes >= 3 && !mIsFromLockType
    }

    private fun handleEvents() {
        patternLockView.setOnPatternListener(object : PatternLockView.OnPatternListener {
            override fun onProgress(ids: ArrayList<Int>) {
                super.onProgress(ids)
                // Hides any earlier error as soon as a new pattern is being drawn.
                tvStatus.visibility = View.GONE
            }

            override fun onComplete(patternCode: String): Boolean {
                // Patterns shorter than four characters are rejected without counting as a wrong
                // attempt and without touching mPassWord.
                if (patternCode.length < 4) setWrongCondition()
                else {
                    if (mIsFromLockType) {
                        // Pattern setup stores the first drawing in mPassWord and compares the
                        // second drawing against it. A mismatch clears mPassWord, so the user
                        // starts over from the first drawing.
                        if (mPassWord == "") {
                            mPassWord = patternCode
                            setConfirmPassView()
                        } else {
                            if (mPassWord == patternCode) {
                                Settings.isCalculatorMode = false
                                Settings.patternCode = mPassWord
                                // Navigation waits 100 ms after the pattern is saved.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    gotoNextScreen()
                                }, 100)
                            } else {
                                setNoMacthPassword()
                            }
                        }
                    } else if (patternCode == Settings.patternCode) {
                        Log.d("5555555555555", "gggggggg")
                        gotoNextScreen()
                    } else {
                        Log.d("5555555555555", "ttttttt")
                        setWrongPassword()
                    }
                }
                return true
            }

        })

        cvFingerprint.setOnClickListener {
            // biometricPrompt is assigned just below, still inside onCreate, so it is ready before
            // any click can arrive.
            if (isFingerPrintEnabled()) biometricPrompt.authenticate(getPromptInfo())
            else showNotice(getString(R.string.txt_your_device_not_supported))
        }

        biometricPrompt = BiometricPrompt(this,
            ContextCompat.getMainExecutor(this),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                }

                // A fingerprint success turns fingerLock on and leaves calculator mode, in unlock
                // mode as well as in setup.
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    Settings.isCalculatorMode = false
                    Settings.fingerLock = true
                    gotoNextScreen()
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    // A rejected fingerprint counts as a wrong attempt, so it can also bring up
                    // the recovery button.
                    setWrongPassword()
                }
            })

        btnForgotPass.setOnClickListener {
            Log.d("44444444444","hhhhhhh")
            startActivity(Intent(this, RetrievePasswordActivity::class.java))
        }
    }

    // Hides all six PIN dots so that setPassWord can show exactly as many as there are digits.
    private fun resetPassword() {
        ivDot1.visibility = View.GONE
        ivDot2.visibility = View.GONE
        ivDot3.visibility = View.GONE
        ivDot4.visibility = View.GONE
        ivDot5.visibility = View.GONE
        ivDot6.visibility = View.GONE
    }

    // Appends text, which may hold several digits when delete rebuilds the entry, and redraws the
    // dots. For example, "12" plus "3" gives length 3, so dots one to three are shown.
    private fun setPassWord(text: String) {
        if (mPassWord.length < 6) {
            mPassWord += text
            resetPassword()
            when (mPassWord.length) {
                // Reached only when delete removed the last digit: setPassWord("") leaves an empty
                // entry with every dot hidden.
                0 -> mPassWord = ""
                1 -> ivDot1.visibility = View.VISIBLE
                2 -> {
                    ivDot1.visibility = View.VISIBLE
                    ivDot2.visibility = View.VISIBLE
                }
                3 -> {
                    ivDot1.visibility = View.VISIBLE
                    ivDot2.visibility = View.VISIBLE
                    ivDot3.visibility = View.VISIBLE
                }
                4 -> {
                    ivDot1.visibility = View.VISIBLE
                    ivDot2.visibility = View.VISIBLE
                    ivDot3.visibility = View.VISIBLE
                    ivDot4.visibility = View.VISIBLE
                }
                5 -> {
                    ivDot1.visibility = View.VISIBLE
                    ivDot2.visibility = View.VISIBLE
                    ivDot3.visibility = View.VISIBLE
                    ivDot4.visibility = View.VISIBLE
                    ivDot5.visibility = View.VISIBLE
                }
                6 -> {
                    ivDot1.visibility = View.VISIBLE
                    ivDot2.visibility = View.VISIBLE
                    ivDot3.visibility = View.VISIBLE
                    ivDot4.visibility = View.VISIBLE
                    ivDot5.visibility = View.VISIBLE
                    ivDot6.visibility = View.VISIBLE
                }
            }
        }

        // Evaluated on every call, so six digits trigger the check at once and mPassWord is
        // cleared or replaced before the next tap.
        if (mPassWord.length == 6) {
            resetPassword()
            if (mIsFromLockType) {
                // First complete PIN in setup: it moves to mConfirmPass and the user is asked to
                // type it again.
                if (mConfirmPass == "") {
                    mConfirmPass = mPassWord
                    mPassWord = ""
                    setConfirmPassword()
                } else {
                    if (mConfirmPass == mPassWord) {
                        Settings.isCalculatorMode = false
                        Settings.pinCode = mPassWord
                        gotoNextScreen()
                    } else {
                        // Both entries are discarded on a mismatch, so setup restarts from the
                        // first PIN.
                        mConfirmPass = ""
                        setNoMacthPassword()
                    }
                }
            } else if (mPassWord == Settings.pinCode) {
                gotoNextScreen()
            } else {
                setWrongPassword()
            }
        }
    }

    private fun gotoNextScreen() {
        // After password recovery the activity relaunches its own intent with both mode flags
        // cleared, in a new task that clears the old one, so it reopens in unlock mode.
        if (intent.getBooleanExtra("FROM_RECOVER_PASSWORD", false)) {
            intent.putExtra("FROM_LOCKTYPE", false)
            intent.putExtra("FROM_RECOVER_PASSWORD", false)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else if (mIsFromLockType) {
            // In setup mode the chosen type goes back to the caller with RESULT_OK.
            val intent = Intent().apply {
                putExtra("TYPE", mType)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            // A normal unlock shows an ad before HomeActivity. The AdsListener callbacks below
            // finish the move.
            showAds(Intent(this, HomeActivity::class.java))
        }
    }

    private fun showAds(intent: Intent) {
        mIntent = intent
        AdsManager.showAds(this, this)
    }

    private fun setConfirmPassword() {
        tvStatus.visibility = View.VISIBLE
        tvStatus.setText(R.string.txt_again_same_input)
        tvStatus.setTextColor(Color.BLACK)
    }

    override fun onItemNumberClick(position: Int) {
        tvStatus.visibility = View.GONE
        // Delete rebuilds the entry without its last character. For example, "123" becomes "", and
        // setPassWord("12") then shows two dots.
        if (position == 11) {
            if (mPassWord.isNotEmpty()) {
                val str = mPassWord.substring(0, mPassWord.length - 1)
                mPassWord = ""
                setPassWord(str)
            }
        }else if (position == 10 || position < 9) {
            if (mPassWord.length < 6){
                setPassWord(mListNumber[position])
            }
        }
    }

    override fun onAdDismissed() {
        layoutLoadingAds.visibility = View.GONE
        // Opens the destination saved by showAds and closes this screen.
        startActivity(mIntent)
        finish()
    }

    override fun onWaitAds() {
        // Shows a loading overlay while the ad is being prepared. onAdDismissed hides it.
        layoutLoadingAds.visibility = View.VISIBLE
    }
}
