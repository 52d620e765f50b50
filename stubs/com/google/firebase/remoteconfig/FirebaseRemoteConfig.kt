// Stand-in for Firebase Remote Config: no server; values come from the defaults XML.
package com.google.firebase.remoteconfig

import com.cyrivia.caculatorlock.MyApplication
import com.google.android.gms.tasks.Task
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = this
        fun build() = FirebaseRemoteConfigSettings()
    }
}

class FirebaseRemoteConfig private constructor() {
    private var values = mapOf<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {}

    // <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>
    fun setDefaultsAsync(resId: Int) {
        // Parsed synchronously with no Task returned, unlike the SDK.
        val map = HashMap<String, String>()
        var tag: String? = null
        var key: String? = null
        val p = MyApplication.context.resources.getXml(resId)
        while (p.next() != XmlPullParser.END_DOCUMENT) {
            when (p.eventType) {
                XmlPullParser.START_TAG -> tag = p.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> if (tag == "key") key = p.text else if (tag == "value") key?.let { map[it] = p.text }
            }
        }
        p.close()
        values = map
    }

    // no server to fetch from: the task fails
    fun fetchAndActivate() = Task<Boolean>(false)

    fun getLong(key: String) = values[key]?.toLongOrNull() ?: 0L

    /**
     * Only "true", in any case, is true here; the SDK also accepts "1", "yes", "on" and similar.
     */
    fun getBoolean(key: String) = values[key].toBoolean()

    fun getString(key: String) = values[key] ?: ""

    companion object {
        private val instance = FirebaseRemoteConfig()

        fun getInstance() = instance
    }
}
