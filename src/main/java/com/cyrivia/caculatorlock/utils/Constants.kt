/*
 * Central store of shared values for the app: request codes, media type ids, preference and intent
 * key strings, lock-type names, analytics event names and a few tunable numbers. The const val
 * entries are compile-time constants that are inlined wherever they are read. The plain var
 * entries are ordinary mutable fields on a single object, so a write from anywhere in the process
 * is seen by every later reader, and nothing here stores them between launches.
 */
package com.cyrivia.caculatorlock.utils

object Constants {
    const val APP_NAME = "CalculatorLock"

    const val REQUEST_EXTERNAL_STORAGE_CODE = 100
    const val REQUEST_MANAGE_EXTERNAL_STORAGE_CODE = 101
    const val REQUEST_IMAGE_CAPTURE = 1000
    const val REQUEST_VIDEO_CAPTURE = 1001

    /**
     * These media kinds are plain Int ids, so any check against them compares raw numbers;
     * DOCUMENT is 4 and no constant here uses 3.
     */
    const val IMAGE = 0
    const val VIDEO = 1
    const val AUDIO = 2
    const val DOCUMENT = 4

    /**
     * Unlike the const values above, these var fields can be overwritten at runtime, and they only
     * hold the defaults written here until something assigns them.
     */
    var CURERENT_VERSION_CODE: Long = 10
    var MINIMUM_VERSION_CODE: Long = 9
    var MAX_TIME_AT_SPLASH: Long = 6000


    var LINK_PRIVACY =
        "https://privacy.example/privacy"

    var LINK_ABOUT_US =
        "https://vendor.example/"

    var GUIDE_LINK =
        "https://www.google.com/"
    var RATING_EXIT_TIMES: Long = 1
    var EXIT_TIMES: Long = 3

    /**
     * HIDDEN_FOLDER is a folder name, while HIDE_FILE_PATH, like the keys further down, is only a
     * lookup key string.
     */
    const val HIDDEN_FOLDER = "HiddenImages"
    const val HIDE_FILE_PATH = "hideFilePath"

    const val TYPE_ADS_OPEN = 0
    const val TYPE_ADS_INTER = 1


    const val IS_SET_LANG = "isSetLang"
    const val KEY_LANG = "keyLang"
    const val KEY_IS_RATING = "KEY_IS_RATING"

    const val CALCULATOR_MODE = "CALCULATOR_MODE"
    const val FROM_LOCKTYPE = "FROM_LOCKTYPE"
    const val LOCK_TYPE = "LOCK_TYPE"
    const val GUIDE_LINE = "GUIDE_LINE"
    const val FROM_GUIDELINE = "FROM_GUIDELINE"
    const val PIN = "PIN"
    const val PATTERN = "PATTERN"
    const val PASSWORD = "PASSWORD"
    const val FINGERPRINT = "FINGERPRINT"
    const val SECURITY_QUESTION = "SECURITY_QUESTION"
    const val FROM_SECURITY_QUESTION = "FROM_SECURITY_QUESTION"
    const val SUCCESS = "SUCCESS"
    const val FAIL = "FAIL"
    const val KEY_FLAG = "KEY_FLAG"
    const val RATING_EXIT = "RATING_EXIT"
    const val SIX = 6
    const val FROM_SETTING = "FROM_SETTING"
    const val IS_HIDDEN = "isHidden"
    const val ID = "ID"
    const val TYPE = "TYPE"
    const val TITLE = "TITLE"
    const val VALUE = "VALUE"
    const val TOTAL = "TOTAL"
    const val FROM_RECOVER_PASSWORD = "FROM_RECOVER_PASSWORD"
    const val IS_FIRST_MEASURE = "IS_FIRST_MEASURE"

    const val PREVIEW_PATH = "PREVIEW_PATH"
    const val PREVIEW_WHEN_PICK_FILE = "PREVIEW_WHEN_PICK_FILE"

    /**
     * EVENT_CLICK ends in an underscore and the other two event names do not.
     */
    const val EVENT_CLICK = "event_click_"
    const val EVENT_SCROLL = "event_scroll"
    const val EVENT_SWIPE = "event_swipe"


}
