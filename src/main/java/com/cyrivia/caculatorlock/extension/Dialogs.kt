/*
 * Holds two dialogs built with Utils.onCreateDialog. The version gate either calls the caller's
 * continuation at once or holds it until the user picks "later". The rating prompt enables its
 * button only after a star is chosen and uses that count to pick a destination. Below the minimum
 * version next is never called, so a caller that waits on it does not go on.
 */
package com.cyrivia.caculatorlock.extension

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.view.isVisible
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.screen.feedback.FeedbackActivity
import com.cyrivia.caculatorlock.utils.Constants
import com.cyrivia.caculatorlock.utils.Utils

/**
 * Below the minimum version only the store is offered; below the current one the store or later.
 * Otherwise next runs at once.
 */
fun showUpdateVersionDialog(context: Context, next: () -> Unit) {
    val versionCode = PackageInfoCompat.getLongVersionCode(
        context.packageManager.getPackageInfo(context.packageName, 0)
    )
    // Suppose the current code is 10 and the minimum is 8: version 10 or above skips the dialog, 9
    // gets both buttons, and 7 gets only the store button.
    if (versionCode >= Constants.CURERENT_VERSION_CODE && versionCode >= Constants.MINIMUM_VERSION_CODE) {
        next()
        return
    }
    val dialog = Utils.onCreateDialog(context, R.layout.dialog_update_version, false)
    // Without a way to cancel, back presses and outside taps cannot close the dialog without
    // calling next.
    dialog.setCancelable(false)
    // Going to the store leaves the dialog open, so it is still showing when the user comes back.
    dialog.findViewById<View>(R.id.btnGotoStore).setOnClickListener { Utils.goToCHPlay(context) }
    dialog.findViewById<View>(R.id.btnDoLater).apply {
        // The "later" button is hidden below the minimum version, which leaves the store as the
        // only action.
        isVisible = versionCode >= Constants.MINIMUM_VERSION_CODE
        setOnClickListener {
            dialog.dismiss()
            next()
        }
    }
    dialog.show()
}

/**
 * Five stars: four or five send the user to the store and mark the app rated, fewer open feedback.
 */
fun showRatingDialog(context: Context) {
    val dialog = Utils.onCreateDialog(context, R.layout.layout_dialog_rating_app)
    val stars = listOf(R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5)
        .map { dialog.findViewById<ImageView>(it) }
    val faces = listOf(R.drawable.ic_rate_1, R.drawable.ic_rate_2, R.drawable.ic_rate_3, R.drawable.ic_rate_4, R.drawable.ic_rate_5)
    val btnRate = dialog.findViewById<View>(R.id.btnRatingApp)
    // Stays 0 until a star is tapped, and the button is disabled until then, so the rate action
    // never runs with no choice.
    var rate = 0
    btnRate.isEnabled = false
    stars.forEachIndexed { index, star ->
        star.setOnClickListener {
            // The index is 0-based. Tapping the third star sets rate to 3, fills stars 0 to 2,
            // shows faces[2] and picks the "bad" texts.
            rate = index + 1
            stars.forEachIndexed { i, s ->
                s.setImageResource(if (i <= index) R.drawable.ic_rating_enable else R.drawable.ic_rating_disable)
            }
            dialog.findViewById<ImageView>(R.id.imgIconRate).setImageResource(faces[index])
            dialog.findViewById<TextView>(R.id.txtTitleDialogRating)
                .setText(if (rate >= 4) R.string.txt_title_good else R.string.txt_title_bad)
            dialog.findViewById<TextView>(R.id.txtDesDialogRating)
                .setText(if (rate >= 4) R.string.txt_content_good else R.string.txt_content_bad)
            btnRate.isEnabled = true
        }
    }
    btnRate.setOnClickListener {
        if (rate >= 4) {
            Utils.setIsRating(context)
            Utils.goToCHPlay(context)
        } else {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
        // The dialog is dismissed after either branch has started the store or the feedback
        // screen.
        dialog.dismiss()
    }
    dialog.findViewById<View>(R.id.btnMaybeLater).setOnClickListener { dialog.dismiss() }
    dialog.show()
}
