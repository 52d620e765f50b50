/*
 * Runs the real lock screens under Robolectric through their views: calculator keys, the PIN
 * keypad adapter, touches on the pattern view, and the fingerprint and biometric shadows. Each
 * test then checks what Settings stored, the texts shown, and which activity a screen started or
 * returned. Helpers map single characters to keys, so each case reads as a typed string. The main
 * looper is idled after each start, so posted work has run before the asserts.
 */
package com.cyrivia.caculatorlock

import android.app.Activity
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrivia.caculatorlock.database.SharePref
import com.cyrivia.caculatorlock.screen.home.HomeActivity
import com.cyrivia.caculatorlock.screen.lock.LockScreenActivity
import com.cyrivia.caculatorlock.screen.lockscreen.SetPasswordActivity
import com.cyrivia.caculatorlock.screen.locktype.LockTypeActivity
import com.cyrivia.caculatorlock.screen.securityquestion.RetrievePasswordActivity
import com.cyrivia.caculatorlock.screen.securityquestion.SecurityQuestionActivity
import com.cyrivia.caculatorlock.screen.securityquestion.SuccessActivity
import com.cyrivia.caculatorlock.utils.Settings
import com.cyrivia.caculatorlock.utils.view.LockTypeView
import com.cyrivia.caculatorlock.utils.view.TextFieldBoxes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowToast
import java.time.Duration

// A phone-sized screen, so the whole 4-row keypad is laid out
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class LockTest {
    private val app get() = RuntimeEnvironment.getApplication()

    // SharePref caches its first instance, bound to an earlier test's context and preferences
    @Before fun reset() { SharePref.sharePrefDB = null }

    /**
     * With 0 it runs only what is due now; larger values move the clock forward for delayed posts
     * such as the success screen's timer.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * setClass replaces the intent's target but keeps its extras, so an intent caught with next()
     * can be replayed as a real activity of that class.
     */
    private inline fun <reified A : Activity> start(i: Intent = Intent(app, A::class.java)): A =
        Robolectric.buildActivity(A::class.java, i.setClass(app, A::class.java)).setup().get().also { idle() }
    /**
     * Takes the next started intent and fails if it targets a different activity; if nothing was
     * started, the call throws instead of returning.
     */
    private inline fun <reified A : Activity> Activity.next(): Intent =
        shadowOf(this).nextStartedActivity.also { assertEquals(A::class.java.name, it.component!!.className) }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.str(id: Int) = getString(id)

    // Calculator keys: digits, + - x / = . n(±) d(delete) c(clear)
    private val calcKeys = listOf(R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7,
        R.id.btn8, R.id.btn9, R.id.btnPlus, R.id.btnMinus, R.id.btnMultiplication, R.id.btnDivision, R.id.btnEqual,
        R.id.btnDot, R.id.btnNegative, R.id.btnDelete, R.id.btnClear)
    /**
     * For example, "12+7=" clicks btn1, btn2, btnPlus, btn7 and btnEqual. A character not in the
     * key string gives index -1 and throws.
     */
    private fun Activity.press(s: String) = s.forEach { findViewById<View>(calcKeys["0123456789+-x/=.ndc".indexOf(it)]).performClick() }
    /**
     * FROM_LOCKTYPE puts the calculator in code-setup mode; without it the calculator computes and
     * unlocks.
     */
    private fun setupCalc(recover: Boolean = false) = start<LockScreenActivity>(Intent().putExtra("FROM_LOCKTYPE", true).putExtra("FROM_RECOVER_PASSWORD", recover))

    // PIN keypad through the real adapter: "123456789 0D" are the 12 grid positions
    private fun Activity.tap(s: String) = s.forEach {
        // Space is position 9, a blank cell, and D is position 11, the delete key. Only holders
        // that have been laid out are found, which is why the screen size is set.
        findViewById<RecyclerView>(R.id.rvNumber).findViewHolderForAdapterPosition("123456789 0D".indexOf(it))!!.itemView.performClick()
    }
    /**
     * The number of visible dots equals the number of digits entered, up to six.
     */
    private fun Activity.dots() = listOf(R.id.ivDot1, R.id.ivDot2, R.id.ivDot3, R.id.ivDot4, R.id.ivDot5, R.id.ivDot6)
        .count { findViewById<View>(it).visibility == View.VISIBLE }
    /**
     * Without a type the screen opens in verify mode for the stored lock; with a type it sets up
     * that lock.
     */
    private fun setPw(type: String? = null, recover: Boolean = false) = start<SetPasswordActivity>(
        if (type == null) Intent() else Intent().putExtra("FROM_LOCKTYPE", true).putExtra("TYPE", type).putExtra("FROM_RECOVER_PASSWORD", recover))

    // Drags across the 3x3 pattern cells, centres taken from the laid-out view
    private fun Activity.draw(vararg cells: Int) {
        val v = findViewById<View>(R.id.patternLockView)
        // If the view had zero size, every computed centre would collapse to the corner.
        assertTrue(v.width > 0 && v.height > 0)
        cells.forEachIndexed { i, c ->
            val x = (c % 3 + 0.5f) * v.width / 3; val y = (c / 3 + 0.5f) * v.height / 3
            // The first cell sends DOWN, the others MOVE, and the last also sends UP, making one
            // stroke. Points between centres are not sent, so only the listed cells are touched.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, y, 0))
            if (i == cells.lastIndex) v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        }
        // 200 ms lets posted UI updates run but stays short of the view's 300 ms clear.
        idle(200)
    }

    @Test fun calculatorSetsCodeComputesAndUnlocks() {
        val s = setupCalc()
        // The first entry sets the code and the second confirms it.
        s.press("1234="); s.press("1234=")
        assertEquals("1234", Settings.password); assertTrue(Settings.isCalculatorMode)
        assertEquals(Activity.RESULT_OK, shadowOf(s).resultCode); assertTrue(s.isFinishing)
        val a = start<LockScreenActivity>()
        // In normal mode a sum is computed and shown, and no screen is opened.
        a.press("12+7=")
        assertEquals("19", a.text(R.id.tvDisplay)); assertEquals("12 + 7 = ", a.text(R.id.tvPhrase))
        assertNull(shadowOf(a).nextStartedActivity)
        assertTrue(a.findViewById<View>(R.id.btnEqual).performLongClick())
        a.next<RetrievePasswordActivity>()
        // "c" clears the display so the stored code is entered alone; "=" then opens Home and
        // finishes the lock.
        a.press("c1234=")
        a.next<HomeActivity>(); assertTrue(a.isFinishing)
    }

    @Test fun calculatorArithmeticAndDisplayRules() {
        // Each expected value is "display|phrase". A second operator folds the running result into
        // the phrase: 2x3x4 shows "6 x 4". A digit after a result starts fresh with an empty
        // phrase. A second dot is ignored and d deletes the dot, giving 53. Large results use
        // Double's E notation.
        mapOf("9/0=" to "Infinity|9 ÷ 0 = ", "7/2=" to "3.5|7 ÷ 2 = ", "8-10=" to "-2|8 - 10 = ",
            "1.5x2=" to "3|1.5 x 2 = ", "2x3x4=" to "24|6 x 4 = ", "8/2/2=" to "2|4 ÷ 2 = ", "5n+3=" to "-2|-5 + 3 = ",
            "100000x100000=" to "1.0E10|100000 x 100000 = ", "2+3=+1=" to "6|5 + 1 = ", "2+3=4" to "4|",
            "5..d3" to "53|", "5nn" to "5|", "12+3c4=" to "4|", "+=" to "|",
            "5/0+3=" to "Infinity|Infinity + 3 = ", "5000x2000x" to "1.0E7|1.0E7 x "
        ).forEach { (keys, want) ->
            val a = start<LockScreenActivity>().apply { press(keys) }
            // The key string is the assertion message, so a failing case names itself.
            assertEquals(keys, want, a.text(R.id.tvDisplay) + "|" + a.text(R.id.tvPhrase))
        }
    }

    @Test fun calculatorMixedOperatorsGoLeftToRight() {
        // There is no operator precedence: 2+3x4 gives 5 x 4 = 20, not 14.
        mapOf("5-2+1=" to "4|3 + 1 = ", "2+3x4=" to "20|5 x 4 = ", "5x3-2=" to "13|15 - 2 = ", "3+5/2=" to "4|8 ÷ 2 = ").forEach { (keys, want) ->
            val a = start<LockScreenActivity>().apply { press(keys) }
            assertEquals(keys, want, a.text(R.id.tvDisplay) + "|" + a.text(R.id.tvPhrase))
        }
    }

    @Test fun calculatorSignIsOnlyALeadingMinus() {
        // 1/100000 is 1.0E-5, n makes it -1.0E-5, and x2 gives -2.0E-5; only the leading minus is
        // toggled, not the one in the exponent.
        val a = start<LockScreenActivity>().apply { press("1/100000=nx2=") }
        assertEquals("-2.0E-5|-1.0E-5 x 2 = ", a.text(R.id.tvDisplay) + "|" + a.text(R.id.tvPhrase))
    }

    @Test fun calculatorSetupRefusesShortLongAndMismatch() {
        val s = setupCalc()
        // In setup mode operators are disabled and long-pressing "=" is refused.
        assertFalse(s.findViewById<View>(R.id.btnPlus).isEnabled)
        assertFalse(s.findViewById<View>(R.id.btnEqual).performLongClick())
        // Codes of three and nine digits are both refused, and each clears the display.
        for (bad in listOf("123=", "123456789=")) {
            s.press(bad)
            assertEquals(s.str(R.string.txt_enter_4_digit), s.text(R.id.tvTitleSetUpPassword)); assertEquals("", s.text(R.id.tvDisplay))
        }
        s.press("1234=")
        assertEquals(s.str(R.string.txt_confirm_pass), s.text(R.id.tvTitleSetUpPassword))
        s.press("1235=")
        assertEquals(s.str(R.string.txt_inconsistent), s.text(R.id.tvTitleSetUpPassword))
        // After a mismatch the next entry starts over as a first entry, so one more matching entry
        // is needed.
        s.press("1235=")
        assertEquals(s.str(R.string.txt_confirm_pass), s.text(R.id.tvTitleSetUpPassword))
        // Nothing is stored until two entries match.
        assertEquals("", Settings.password); assertFalse(s.isFinishing)
        s.press("1235=")
        assertEquals("1235", Settings.password)
    }

    @Test fun pinSetTwiceThenVerifies() {
        val s = setPw("PIN")
        s.tap("123456"); assertEquals(s.str(R.string.txt_again_same_input), s.text(R.id.tvStatus))
        s.tap("123456")
        // Setting a PIN turns calculator mode off.
        assertEquals("123456", Settings.pinCode); assertTrue(Settings.isPinLock()); assertFalse(Settings.isCalculatorMode)
        // The TYPE extra in the result tells the caller which lock was set up.
        assertEquals("PIN", shadowOf(s).resultIntent.getStringExtra("TYPE")); assertTrue(s.isFinishing)
        val v = setPw()
        assertEquals(v.str(R.string.txt_please_enter_passcode), v.text(R.id.tvTitle))
        v.tap("123456"); v.next<HomeActivity>()
    }

    @Test fun pinKeypadMismatchAndWrongCount() {
        val s = setPw("PIN")
        val rv = s.findViewById<RecyclerView>(R.id.rvNumber)
        assertEquals("Del", rv.findViewHolderForAdapterPosition(11)!!.itemView.findViewById<TextView>(R.id.tvNumber).text)
        // The blank cell adds no digit, so "10 2" shows three dots.
        s.tap("10 2"); assertEquals(3, s.dots())
        s.tap("D"); assertEquals(2, s.dots())
        // The first code is 1, 0, 3, 4, 5, 6, so the following 123456 does not match it.
        s.tap("3456"); s.tap("123456")
        assertEquals(s.str(R.string.txt_inconsistent), s.text(R.id.tvStatus)); assertEquals("", Settings.pinCode)
        Settings.pinCode = "123456"
        val v = setPw()
        // Each wrong code clears the dots. The forgot button stays hidden through the first three
        // tries and shows after the third.
        for (n in 1..3) {
            assertFalse(v.findViewById<View>(R.id.btnForgotPass).visibility == View.VISIBLE)
            v.tap("111111")
            assertEquals(v.str(R.string.txt_incorrect_pass), v.text(R.id.tvStatus)); assertEquals(0, v.dots())
        }
        assertNull(shadowOf(v).nextStartedActivity)
        v.findViewById<View>(R.id.btnForgotPass).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        v.next<RetrievePasswordActivity>()
    }

    @Test fun patternSetTwiceThenVerifies() {
        val s = setPw("PATTERN")
        // Four cells are enough for a first drawing.
        s.draw(0, 1, 2, 5); assertEquals(s.str(R.string.txt_draw_success), s.text(R.id.tvStatus))
        s.draw(0, 1, 2, 5)
        assertEquals("0125", Settings.patternCode); assertTrue(Settings.isPatternLock())
        assertEquals("PATTERN", shadowOf(s).resultIntent.getStringExtra("TYPE")); assertTrue(s.isFinishing)
        val v = setPw()
        v.draw(0, 1, 2, 5); v.next<HomeActivity>()
    }

    @Test fun patternRefusesShortMismatchAndWrong() {
        val s = setPw("PATTERN")
        // Three cells are refused as too short.
        s.draw(0, 4, 8); assertEquals(s.str(R.string.txt_connect_at_least), s.text(R.id.tvStatus))
        s.draw(0, 4, 8, 7); s.draw(0, 4, 8, 5)
        assertEquals(s.str(R.string.txt_inconsistent), s.text(R.id.tvStatus)); assertEquals("", Settings.patternCode)
        Settings.patternCode = "0125"
        val v = setPw()
        v.draw(6, 7, 8, 5); assertEquals(v.str(R.string.txt_incorrect_pass), v.text(R.id.tvStatus))
        assertNull(shadowOf(v).nextStartedActivity)
    }

    @Test fun fingerprintNeedsHardwareThenStoresLock() {
        val s = setPw("FINGERPRINT")
        s.findViewById<View>(R.id.cvFingerprint).performClick()
        // The default shadow reports no fingerprint hardware, so only a toast appears.
        assertEquals(s.str(R.string.txt_your_device_not_supported), ShadowToast.getTextOfLatestToast())
        // With hardware and one enrolled fingerprint, the click opens the biometric prompt, and
        // the next line makes it succeed.
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).apply { setIsHardwareDetected(true); setDefaultFingerprints(1) }
        s.findViewById<View>(R.id.cvFingerprint).performClick(); idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully(); idle()
        assertTrue(Settings.fingerLock); assertTrue(Settings.isFingerLock())
        assertEquals("FINGERPRINT", shadowOf(s).resultIntent.getStringExtra("TYPE")); assertTrue(s.isFinishing)
    }

    @Test fun lockTypeShowsCurrentAndMarksChosenAfterSetup() {
        Settings.pinCode = "123456"
        val a = start<LockTypeActivity>()
        fun on(id: Int) = a.findViewById<LockTypeView>(id).isLockOn
        assertTrue(on(R.id.btnPassword)); assertFalse(on(R.id.btnPattern))
        a.findViewById<View>(R.id.btnPattern).performClick()
        val req = a.next<SetPasswordActivity>()
        assertEquals("PATTERN", req.getStringExtra("TYPE"))
        // A cancelled setup leaves the PIN marked.
        shadowOf(a).receiveResult(req, Activity.RESULT_CANCELED, null)
        assertTrue(on(R.id.btnPassword)); assertFalse(on(R.id.btnPattern))
        a.findViewById<View>(R.id.btnPattern).performClick()
        val again = a.next<SetPasswordActivity>()
        // Replays the requested intent as a real SetPasswordActivity and hands its actual result
        // back to LockTypeActivity.
        val s = start<SetPasswordActivity>(Intent(again))
        s.draw(3, 4, 5, 8); s.draw(3, 4, 5, 8)
        shadowOf(a).receiveResult(again, shadowOf(s).resultCode, shadowOf(s).resultIntent)
        assertTrue(on(R.id.btnPattern)); assertFalse(on(R.id.btnPassword)); assertEquals("PATTERN", Settings.lockType)
    }

    @Test fun securityQuestionStoredThenSuccess() {
        val a = start<SecurityQuestionActivity>()
        val ok = a.findViewById<View>(R.id.btnOke)
        // OK is enabled only when both the question and the answer have text.
        assertFalse(ok.isEnabled)
        a.findViewById<TextFieldBoxes>(R.id.tfQuestion).editText.setText("Pet"); assertFalse(ok.isEnabled)
        a.findViewById<TextFieldBoxes>(R.id.tfAnswer).editText.setText("Rex"); assertTrue(ok.isEnabled)
        ok.performClick()
        assertEquals("Pet_Rex", Settings.securityQuestion)
        val req = a.next<SuccessActivity>()
        val s = start<SuccessActivity>(Intent(req))
        // 6000 ms is enough for the success screen's timer; opened from question setup, it
        // finishes and starts nothing.
        idle(6000)
        assertTrue(s.isFinishing); assertNull(shadowOf(s).nextStartedActivity)
        shadowOf(a).receiveResult(req, shadowOf(s).resultCode, null)
        assertTrue(a.isFinishing); assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
    }

    @Test fun questionAndAnswerWithUnderscoresReadBackWhole() {
        val q = start<SecurityQuestionActivity>()
        // The underscores in the question must survive storage, so the stored pair splits back
        // into exactly these two strings.
        q.findViewById<TextFieldBoxes>(R.id.tfQuestion).editText.setText("My_pet")
        q.findViewById<TextFieldBoxes>(R.id.tfAnswer).editText.setText("Rex_2")
        q.findViewById<View>(R.id.btnOke).performClick()
        // A new question screen is filled from the stored pair.
        val e = start<SecurityQuestionActivity>()
        assertEquals(listOf("My_pet", "Rex_2"), listOf(R.id.tfQuestion, R.id.tfAnswer).map { e.findViewById<TextFieldBoxes>(it).editText.text.toString() })
        val a = start<RetrievePasswordActivity>()
        assertEquals("My_pet", a.text(R.id.tvSecretQuestion))
        a.findViewById<TextFieldBoxes>(R.id.tfAnswerQuestion).editText.setText("Rex_2")
        a.findViewById<View>(R.id.btnOke).performClick()
        a.next<SuccessActivity>()
    }

    @Test fun retrieveRightAnswerSetsNewCalculatorCode() {
        Settings.securityQuestion = "Pet_Rex"; Settings.password = "1111"; Settings.isCalculatorMode = true
        val a = start<RetrievePasswordActivity>()
        assertEquals("Pet", a.text(R.id.tvSecretQuestion))
        a.findViewById<TextFieldBoxes>(R.id.tfAnswerQuestion).editText.setText("Rex")
        a.findViewById<View>(R.id.btnOke).performClick()
        val s = start<SuccessActivity>(a.next<SuccessActivity>())
        // After 4000 ms the success screen has routed; in calculator mode it opens the calculator
        // with the recovery flag.
        idle(4000)
        val r = s.next<LockScreenActivity>()
        assertTrue(r.getBooleanExtra("FROM_RECOVER_PASSWORD", false))
        val l = start<LockScreenActivity>(r)
        l.press("4321="); l.press("4321=")
        assertEquals("4321", Settings.password)
        // After recovery the calculator reopens in unlock mode, not setup mode.
        assertFalse(l.next<LockScreenActivity>().getBooleanExtra("FROM_LOCKTYPE", true))
    }

    @Test fun retrieveRecoversPinIntoVerifyMode() {
        Settings.pinCode = "123456"; Settings.securityQuestion = "Pet_Rex"
        // With a PIN lock, the success screen routes to PIN setup.
        val s = start<SuccessActivity>(); idle(4000)
        val r = s.next<SetPasswordActivity>()
        assertEquals("PIN", r.getStringExtra("TYPE"))
        val p = start<SetPasswordActivity>(r)
        p.tap("654321"); p.tap("654321")
        assertEquals("654321", Settings.pinCode)
        // After recovery, the PIN screen reopens in verify mode.
        assertFalse(p.next<SetPasswordActivity>().getBooleanExtra("FROM_LOCKTYPE", true))
    }

    @Test fun retrieveWrongAnswerAndEmptyField() {
        val n = start<RetrievePasswordActivity>()
        n.findViewById<TextFieldBoxes>(R.id.tfAnswerQuestion).editText.setText("Rex")
        // With no stored question, OK stays disabled even when the field has text.
        assertFalse(n.findViewById<View>(R.id.btnOke).isEnabled)
        Settings.securityQuestion = "Pet_Rex"
        val a = start<RetrievePasswordActivity>()
        val ok = a.findViewById<View>(R.id.btnOke)
        val field = a.findViewById<TextFieldBoxes>(R.id.tfAnswerQuestion).editText
        assertFalse(ok.isEnabled)
        field.setText("Cat"); assertTrue(ok.isEnabled)
        ok.performClick()
        // A wrong answer clears the field and shows the error as its hint; OK is disabled again
        // once the field is empty.
        assertEquals("", field.text.toString()); assertEquals(a.str(R.string.txt_wrong_answer), field.hint.toString())
        assertFalse(ok.isEnabled); assertNull(shadowOf(a).nextStartedActivity)
    }
}
