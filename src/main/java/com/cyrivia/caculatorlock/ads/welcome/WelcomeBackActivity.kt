/*
 * Return screen that tries to show an app-open ad, then either opens a lock or password screen or
 * just closes. The ad listener, a missing ad manager and any thrown exception all end in
 * gotoLockScreen.
 */
package com.cyrivia.caculatorlock.ads.welcome

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.cyrivia.caculatorlock.MyApplication
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.screen.lock.LockScreenActivity
import com.cyrivia.caculatorlock.screen.lockscreen.SetPasswordActivity
import com.cyrivia.caculatorlock.utils.Settings
import com.cyrivia.caculatorlock.utils.Utils

class WelcomeBackActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_back)
        // If the ad manager throws or is not there yet, the user still goes on to the lock screen.
        try {
            MyApplication.appOpenManager?.setOpenAdsListener {
                gotoLockScreen()
            }
            // When appOpenManager is null, the safe call yields null and the elvis goes straight
            // to gotoLockScreen.
            MyApplication.appOpenManager?.showAdIfAvailable() ?: gotoLockScreen()
        } catch (e: Exception) {
            gotoLockScreen()
        }
    }

    override fun onBackPressed() {

    }

    private fun gotoLockScreen() {
        // Nothing is launched when neither lockType nor password is set, or when IsShowPermission
        // is up; that flag is then cleared for the next return.
        if ((Settings.lockType == "" && Settings.password == "") || Utils.IsShowPermission) {
            Utils.IsShowPermission = false
        } else {
            val intent = if (!Settings.isCalculatorMode) {
                Intent(this, SetPasswordActivity::class.java)
            } else {
                Intent(this, LockScreenActivity::class.java)
            }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        finish()
    }
}
