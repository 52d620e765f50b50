package com.cyrivia.caculatorlock.utils

import com.cyrivia.caculatorlock.MyApplication
import com.cyrivia.caculatorlock.database.SharePref

/**
 * The app's stored settings, read and written through SharePref.
 */
object Settings {
    private val pref: SharePref
        get() = SharePref.getInstance(MyApplication.context)

    // "PIN", "PATTERN", "FINGERPRINT" or "" when no lock is set
    var lockType: String
        get() = pref.getValueString(Constants.LOCK_TYPE)
        set(value) = pref.setValueString(Constants.LOCK_TYPE, value)

    // The calculator passcode
    var password: String
        get() = pref.getValueString(Constants.PASSWORD)
        set(value) = pref.setValueString(Constants.PASSWORD, value)

    var isCalculatorMode: Boolean
        get() = pref.getValueBoolean(Constants.CALCULATOR_MODE)
        set(value) = pref.setValueBoolean(Constants.CALCULATOR_MODE, value)

    // Setting a code or the fingerprint also makes it the lock type
    var pinCode: String
        get() = pref.getValueString(Constants.PIN)
        set(value) {
            pref.setValueString(Constants.PIN, value)
            lockType = Constants.PIN
        }

    var patternCode: String
        get() = pref.getValueString(Constants.PATTERN)
        set(value) {
            pref.setValueString(Constants.PATTERN, value)
            lockType = Constants.PATTERN
        }

    var fingerLock: Boolean
        get() = pref.getValueBoolean(Constants.FINGERPRINT)
        set(value) {
            pref.setValueBoolean(Constants.FINGERPRINT, value)
            if (value) lockType = Constants.FINGERPRINT
        }

    // Stored as "question_answer", "" when none; a "_" in the question is stored as "\_"
    var securityQuestion: String
        get() = pref.getValueString(Constants.SECURITY_QUESTION)
        set(value) = pref.setValueString(Constants.SECURITY_QUESTION, value)

    // The question and the answer of securityQuestion, split at its first "_" that is not "\_"
    fun questionAndAnswer(): List<String> =
        Regex("""((?:\\_|[^_])*)_(.*)""", RegexOption.DOT_MATCHES_ALL).matchEntire(securityQuestion)!!
            .groupValues.let { listOf(it[1].replace("\\_", "_"), it[2]) }

    // The key holds "guide done", so the guide shows until it is set
    var isShowGuideLine: Boolean
        get() = !pref.getValueBoolean(Constants.GUIDE_LINE)
        set(value) = pref.setValueBoolean(Constants.GUIDE_LINE, !value)

    // Confirmed exits from Home
    var exitTimes: Long
        get() = pref.getValueLong(Constants.RATING_EXIT)
        set(value) = pref.setValueLong(Constants.RATING_EXIT, value)

    fun isPinLock() = lockType == Constants.PIN

    fun isPatternLock() = lockType == Constants.PATTERN

    fun isFingerLock() = lockType == Constants.FINGERPRINT
}
