package com.cyrivia.caculatorlock

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start command: plays Android's part (providers, launcher intent, main looper) and prints the screen in front. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val front = launch()
        println("Activity in front: ${front.javaClass.name}")
        texts(front.window.decorView).forEach { println("  $it") }
    }

    companion object {
        /** The controllers of the activities the last launch() started, for tests that send the app to the background. */
        val started = mutableListOf<ActivityController<Activity>>()

        /** Starts the launcher activity as Android would and follows the screens it starts until one stays. */
        fun launch(): Activity {
            started.clear()
            val app = RuntimeEnvironment.getApplication()
            Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            var intent: Intent? = launcher.setClassName(app, app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.targetActivity)
            var front: Activity? = null
            while (intent != null) {
                front = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().also { started += it }.get()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
                intent = shadowOf(front).nextStartedActivity
            }
            return front!!
        }

        fun texts(v: View): List<String> = when {
            !v.isShown -> emptyList()
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
            else -> emptyList()
        }
    }
}
