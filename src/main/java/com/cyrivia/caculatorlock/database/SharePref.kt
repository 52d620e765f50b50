/*
 * Thin wrapper over one private SharedPreferences file, shared through a lazily created singleton.
 * Writes go through a single kept Editor and apply() asynchronously. Reads fall back to an empty
 * string, 0, 0L or false.
 */
package com.cyrivia.caculatorlock.database

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

class SharePref {
    private var mSharedPreferences: SharedPreferences
    private var mEditor: SharedPreferences.Editor
    var context: Context

    constructor(context: Context) {
        this.context = context
        mSharedPreferences = this.context.getSharedPreferences("CalculatorLock", Context.MODE_PRIVATE)
        mEditor = mSharedPreferences.edit()
    }

    fun setValueInt(key: String, value: Int) {
        mEditor.putInt(key, value)
        mEditor.apply()
    }

    fun setValueString(key: String, value: String) {
        mEditor.putString(key, value)
        mEditor.apply()
    }

    fun getValueString(key: String): String {
        return mSharedPreferences.getString(key, "").toString()
    }

    fun getValueInt(key: String): Int {
        return mSharedPreferences.getInt(key, 0)
    }

    /**
     * Same as the one-argument read, but the caller picks the value returned for a missing key.
     */
    fun getValueInt(key: String, def: Int): Int {
        return mSharedPreferences.getInt(key, def)
    }

    fun setValueBoolean(key: String, value: Boolean) {
        mEditor.putBoolean(key, value)
        mEditor.apply()
    }

    fun getValueBoolean(key: String): Boolean {
        return mSharedPreferences.getBoolean(key, false)
    }

    fun setValueLong(key: String, value: Long) {
        mEditor.putLong(key, value)
        mEditor.apply()
    }

    fun getValueLong(key: String): Long {
        return mSharedPreferences.getLong(key, 0L)
    }

    fun putListString(key: String?, stringList: java.util.ArrayList<String>) {
        val array = stringList.toTypedArray()
        // Joins the items with a fixed separator into one string, so an item that itself contains
        // the separator splits apart when read back.
        mEditor.putString(key, TextUtils.join("‚‗‚", array)).apply()
    }

    fun getListString(key: String?): java.util.ArrayList<String> {
        // A missing key gives an empty string, which TextUtils.split turns into an empty list
        // rather than one blank item.
        return ArrayList(TextUtils.split(mSharedPreferences.getString(key, ""), "‚‗‚").toList())
    }

    companion object {
        var sharePrefDB: SharePref? = null

        /**
         * Not synchronized; the context passed on the first call is kept for every later call.
         */
        fun getInstance(context: Context): SharePref {
            if (sharePrefDB == null) sharePrefDB= SharePref(context)
            return sharePrefDB!!
        }
    }
}
