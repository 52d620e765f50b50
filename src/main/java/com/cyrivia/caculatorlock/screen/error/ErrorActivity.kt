/*
 * Shows the crash screen for the CustomActivityOnCrash library, using the config that the library
 * puts in the launching intent. Without a config the activity closes at once. Otherwise the
 * restart button restarts the app with that same config, and the config's drawable, if it has one,
 * replaces the image.
 */
package com.cyrivia.caculatorlock.screen.error

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ErrorActivity : AppCompatActivity() {
    private val dayFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val reportPrefix = "bug_report-"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customactivityoncrash_default_error_activity)
        val restartButton = findViewById<Button>(R.id.customactivityoncrash_error_activity_restart_button)
        val config = CustomActivityOnCrash.getConfigFromIntent(intent)
        // Returning right after finish keeps the rest of onCreate from touching a null config.
        if (config == null) {
            // No crash config was passed, so there is nothing to show.
            finish()
            return
        }
        restartButton.setText(R.string.customactivityoncrash_error_activity_restart_app)
        restartButton.setOnClickListener { CustomActivityOnCrash.restartApplication(this@ErrorActivity, config) }
        val logButton = findViewById<Button>(R.id.customactivityoncrash_error_activity_more_info_button)
        val errorDrawable = config.errorDrawable
        val errorImageView = findViewById<ImageView>(R.id.customactivityoncrash_error_activity_image)
        // A null drawable leaves the layout's own image in place.
        if (errorDrawable != null) {
            errorImageView.setImageResource(errorDrawable)
        }
    }
}
