// Stand-in for the Play services Task: a finished result whose listener runs on the main thread.
package com.google.android.gms.tasks

import android.app.Activity
import android.os.Handler
import android.os.Looper

class Task<T> internal constructor(val isSuccessful: Boolean) {
    fun addOnCompleteListener(activity: Activity, listener: (Task<T>) -> Unit): Task<T> {
        Handler(Looper.getMainLooper()).post { listener(this) }
        return this
    }
}
