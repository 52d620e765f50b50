/*
 * Wraps the shared SharePref instance to write a single boolean under Constants.IS_HIDDEN; each
 * write replaces the last.
 */
package com.cyrivia.caculatorlock.utils.hider

import android.content.Context
import com.cyrivia.caculatorlock.database.SharePref
import com.cyrivia.caculatorlock.utils.Constants

class PrefMgr(context: Context) {
    private val pref = SharePref.getInstance(context)

    fun setIsHidden(isHidden: Boolean) {
        pref.setValueBoolean(Constants.IS_HIDDEN, isHidden)
    }
}
