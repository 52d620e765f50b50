/*
 * Collects standalone Kotlin extensions used across the app. Coroutine wrappers run a task off the
 * main thread, with callbacks before it, after it and for progress. Other helpers read video and
 * media durations, turn millisecond counts into clock, date and relative-time text, and look up
 * file sizes, MIME types and icons. The last few spin an image and tint switches. No state is
 * shared, though some helpers build on others, such as getFileSize on the size helpers and
 * getDuration on twoDigits.
 */
package com.cyrivia.caculatorlock.extension

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.res.ColorStateList
import android.database.Cursor
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.cyrivia.caculatorlock.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onPreExecute and onPostExecute run on the receiver scope's dispatcher, so from a main-thread
 * scope both can touch views; only doInBackground moves to Dispatchers.Default, and the returned
 * Job lets the caller cancel the whole sequence.
 */
fun <R> CoroutineScope.executeAsyncTask(
    onPreExecute: () -> Unit,
    doInBackground: () -> R,
    onPostExecute: (R) -> Unit
): Job = launch {
    onPreExecute()
    val result = withContext(Dispatchers.Default) {
        doInBackground()
    }
    onPostExecute(result)
}

/**
 * Same shape as the simpler overload, but the work runs on Dispatchers.IO and receives a suspend
 * reporter; each reporter call suspends the background work until onProgressUpdate has finished.
 */
fun <P, R> CoroutineScope.executeAsyncTask(
    onPreExecute: () -> Unit,
    doInBackground: suspend (suspend (P) -> Unit) -> R,
    onPostExecute: (R) -> Unit,
    onProgressUpdate: (P) -> Unit
): Job = launch {
    onPreExecute()
    val result = withContext(Dispatchers.IO) {
        doInBackground {
            // Progress updates are delivered on the main thread
            withContext(Dispatchers.Main) { onProgressUpdate(it) }
        }
    }
    onPostExecute(result)
}

/**
 * Reads the extra as an Int and returns its decimal text; when the extra is absent the default 0
 * yields "0".
 */
fun AppCompatActivity.getStringExtraOrDefault(name: String): String {
    val intExtra = intent.getIntExtra(name, 0)
    return intExtra.toString()
}

fun EditText.getTextString(): String {
    // Leading and trailing whitespace is dropped, so input of only spaces becomes an empty string.
    return this.text.toString().trim();
}

/**
 * Looks the file up by path in the external video MediaStore table, so a file with no row there
 * returns 0 even if it exists on disk.
 */
fun File.getVideoDuration(context: Context): Long {
    val contentResolver: ContentResolver = context.contentResolver
    val videoUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    // The MediaStore row of this file is found by its path.
    val cursor: Cursor? = contentResolver.query(
        videoUri,
        arrayOf(MediaStore.Video.Media.DURATION),
        MediaStore.Video.Media.DATA + " = ?",
        arrayOf(path),
        null
    )
    // With no cursor, or no row for this file, the duration is 0.
    return if (cursor != null) {
        // use closes the cursor whether the block returns or throws.
        cursor.use {
            Log.d("7777777777","6666666")
            val columnIndex: Int = it.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            // Only the first matching row is read; the DURATION column holds milliseconds.
            if (it.moveToFirst()) it.getLong(columnIndex) else 0L
        }
    } else {
        0L
    }
}

/**
 * Reads duration from the file's own metadata rather than MediaStore; a missing file, an
 * unreadable source and absent or non-numeric metadata all give 0.
 */
fun File.getMediaDuration(context: Context): Long {
    if (!this.exists()) {
        return 0L
    }

    var duration: Long = 0
    val retriever = MediaMetadataRetriever()
    try {
        val uri = Uri.parse(this.path) ?: return 0L
        retriever.setDataSource(context, uri)
        
        val durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        duration = durationString?.toLongOrNull() ?: 0L
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        return 0L
    } catch (e: RuntimeException) {
        e.printStackTrace()
        return 0L
    } catch (e: Exception) {
        // Other failures are ignored and the duration stays 0
    } finally {
        // release runs on every path, including the early returns from the catch blocks.
        retriever.release()
    }
    return duration
}

/**
 * Splits milliseconds into whole minutes and leftover seconds, truncating fractions; minutes are
 * not folded into hours, e.g. 3725000 ms gives 62 minutes 5 seconds, shown as "62:05".
 */
fun Long.getDuration(): String {
    val seconds = (this) / 1000 % 60
    val minutes = (this) / 1000 / 60
    return minutes.twoDigits() + ":" + seconds.twoDigits()
}

fun Long.twoDigits(): String {
    // Pads single digits with a leading zero, e.g. 7 becomes "07" while 42 stays "42".
    return if (this < 10) {
        "0$this"
    } else {
        this.toString()
    }
}

@SuppressLint("SimpleDateFormat")
fun Long.toDateTime(): String {
    val date = Date(this)
    // SimpleDateFormat uses the device's default time zone, so one timestamp can print a different
    // day on devices in other zones.
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    return sdf.format(date)
}

@SuppressLint("SimpleDateFormat")
fun Long.toDateTimeDetail(): String {
    val date = Date(this)
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return sdf.format(date)
}

/**
 * Picks the largest non-zero unit and drops the rest: 5400000 ms ago gives 1 hour, 150000 ms gives
 * 2 minutes, 45000 ms gives 45 seconds. A future timestamp makes every difference negative and
 * falls to the seconds branch.
 */
fun Long.toRecentDateTime(context: Context): String {
    val differenceMillis = System.currentTimeMillis() - this
    val differenceSeconds = differenceMillis / 1000
    val differenceMinutes = differenceMillis / (1000 * 60)
    val differenceHours = differenceMinutes / 60
    val seconds = differenceSeconds % 60

    return when {
        differenceHours > 0 -> {
            context.getString(R.string.txt_format_hour).format("$differenceHours")
        }

        differenceMinutes > 0 -> {
            context.getString(R.string.txt_format_minute).format("$differenceMinutes")
        }

        else -> {
            context.getString(R.string.txt_format_second).format("$seconds")
        }
    }
}

/**
 * A missing file counts as 0 bytes; sizes are Double so the KB and MB helpers keep fractions.
 */
fun File.getSize() = if (!this.exists()) 0.0 else this.length().toDouble()

fun File.getSizeInKb() = this.getSize() / 1024

fun File.getSizeInMb() = this.getSizeInKb() / 1024

/**
 * Files under 1 MB are shown in KB, e.g. 1536 bytes gives "1.50 KB", and larger ones in MB; the
 * decimal separator follows the default locale.
 */
fun File.getFileSize(): String {
    return when {
        this.getSizeInMb() < 1 -> String.format("%.2f KB", this.getSizeInKb())
        this.getSizeInKb() < 1 -> String.format("%.2f B", this.getSize())
        else -> String.format("%.2f MB", this.getSizeInMb())
    }
}

fun File.getMimeType(): String {
    // The extension is the text after the last dot; an unknown extension, or none, gives an empty
    // string instead of null.
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.extension).orEmpty()
}

/**
 * Suffix matching is case-sensitive, so "report.PDF" gets the generic icon.
 */
fun String.getIconFromPath(): Int = when {
    this.endsWith(".pdf") -> {
        R.drawable.ic_pdf_file
    }

    this.endsWith(".doc") || this.endsWith(".docx") -> {
        R.drawable.ic_word_file
    }

    this.endsWith(".ppt") || this.endsWith(".pptx") -> {
        R.drawable.ic_ppt_file
    }

    this.endsWith(".apk") -> {
        R.drawable.ic_apk_file
    }

    this.endsWith(".txt") -> {
        R.drawable.ic_txt_file

    }

    else -> R.drawable.ic_file2
}

fun ImageView.startRotateAnimation() {
    // Pivots at the view's centre and turns one full circle every 3000 ms at constant speed,
    // repeating until the animation is cleared.
    val animation = RotateAnimation(
        0f,
        360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )
    animation.duration = 3000
    animation.repeatCount = Animation.INFINITE
    animation.interpolator = LinearInterpolator()

    this.startAnimation(animation)
}

/**
 * Both the checked and the fallback state map to the same gray, so the track color does not change
 * when the switch is toggled; the empty state set matches any state the first entry misses.
 */
fun Switch.setTrackTintList() {
    val colorStateList =
        ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.text_gray_color),
                ContextCompat.getColor(context, R.color.text_gray_color)
            )
        )
    this.trackTintList = colorStateList
}

fun Switch.setThumbTintList() {
    val colorStateList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_checked),  // When the switch is checked
            intArrayOf()  // When the switch is unchecked
        ),
        intArrayOf(
            ContextCompat.getColor(context, R.color.colorPrimary),  // Color when the switch is checked
            Color.WHITE // Color when the switch is unchecked
        )
    )
    this.thumbTintList = colorStateList
}

fun SwitchCompat.setThumbTintList() {
    val colorStateList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_checked),  // When the switch is checked
            intArrayOf()  // When the switch is unchecked
        ),
        intArrayOf(
            ContextCompat.getColor(context, R.color.colorPrimary),  // Color when the switch is checked
            Color.WHITE // Color when the switch is unchecked
        )
    )
    this.thumbTintList = colorStateList
}

/**
 * Applies the same single-gray track as the Switch version, for SwitchCompat.
 */
fun SwitchCompat.setTrackTintList() {
    val colorStateList =
        ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.text_gray_color),
                ContextCompat.getColor(context, R.color.text_gray_color)
            )
        )
    this.trackTintList = colorStateList
}
