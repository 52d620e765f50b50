// Stand-in for the UMP consent SDK: no consent is required and none is kept between runs.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.WeakHashMap

class FormError(val errorCode: Int, val message: String)

class ConsentDebugSettings private constructor() {
    object DebugGeography {
        const val DEBUG_GEOGRAPHY_EEA = 1
    }

    class Builder(context: Context) {
        fun setDebugGeography(geography: Int) = this
        fun build() = ConsentDebugSettings()
    }
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun setTagForUnderAgeOfConsent(underAge: Boolean) = this
        fun build() = ConsentRequestParameters()
    }
}

class ConsentInformation internal constructor() {
    private var updated = false

    fun canRequestAds() = updated

    /**
     * Always succeeds without any network request and ignores params; onFailure is never called.
     */
    fun requestConsentInfoUpdate(
        activity: Activity, params: ConsentRequestParameters, onSuccess: () -> Unit, onFailure: (FormError) -> Unit
    ) {
        Handler(Looper.getMainLooper()).post {
            updated = true
            onSuccess()
        }
    }
}

object UserMessagingPlatform {
    // one per application, so it lasts as long as the process
    private val infos = WeakHashMap<Context, ConsentInformation>()

    fun getConsentInformation(context: Context): ConsentInformation =
        infos.getOrPut(context.applicationContext) { ConsentInformation() }

    /**
     * Calls onDismissed(null) immediately, where the SDK may first show a consent form.
     */
    fun loadAndShowConsentFormIfRequired(activity: Activity, onDismissed: (FormError?) -> Unit) = onDismissed(null)
}
