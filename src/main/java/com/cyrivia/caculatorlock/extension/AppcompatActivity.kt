/*
 * Extension helpers that let activities and views show short notices, switch the launcher icon,
 * open a stored file in another app, count stored files by type, read media duration and start a
 * feedback email. Both showNotice overloads go through showToastIfNeeded and share one file-level
 * toast slot, so each call either shows a new toast or dismisses the one still on screen. openFile
 * picks a MIME type from one path but serves the content of a second path through a FileProvider,
 * and reports failures as notices. The count helpers reach the database through getFileDao on each
 * call.
 */
package com.cyrivia.caculatorlock.extension

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.FileProvider
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.database.dao.FileDao
import com.cyrivia.caculatorlock.database.db.FileDatabase
import com.cyrivia.caculatorlock.utils.Constants
import java.io.File

/**
 * Single toast slot shared by both showNotice overloads and showToastIfNeeded; it keeps the last
 * toast created so a later call can check whether it is still visible.
 */
private var mToast: Toast? = null

/**
 * Shows msg as a short toast unless a toast from this file is still visible; in that case the old
 * toast is cancelled and msg is dropped, so a second quick call leaves nothing on screen.
 */
fun AppCompatActivity.showNotice(msg: String) {
    showToastIfNeeded {
        mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        mToast?.show()
    }
}

// A visible toast is dismissed instead of showing a new one
fun showToastIfNeeded(function: () -> Unit) {
    // Comparing with true treats a null toast or a null view as not shown, so the function runs in
    // those cases.
    if (mToast?.view?.isShown == true) {
        mToast?.cancel()
        // Clearing the slot means the next call finds nothing shown and runs its function.
        mToast = null
    } else {
        function.invoke()
    }
}

/**
 * The trailing slash lets callers append a file name directly; if getExternalFilesDir returns
 * null, the template inserts the text "null" in its place.
 */
fun AppCompatActivity.getHiddenFolderPath(): String {
    return "${getExternalFilesDir(null)?.absolutePath}/HiddenImages/"
}


fun AppCompatActivity.hideBottomNavigationBar() {
}

/**
 * Same toggle as the String overload, but takes a string resource id.
 */
fun AppCompatActivity.showNotice(msg: Int) {
    showToastIfNeeded {
        mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        mToast?.show()
    }
}

/**
 * Built fresh on each call from fixed text, with confirmation required after a passive biometric
 * match.
 */
fun AppCompatActivity.getPromptInfo(): BiometricPrompt.PromptInfo {
    // Creates the prompt info dialog
    return BiometricPrompt.PromptInfo.Builder()
            .setTitle("Biometric login for my app")
            .setSubtitle("Log in using your biometric credential")
            .setNegativeButtonText("Cancel")
            // Display confirmation button after biometric authentication
            .setConfirmationRequired(true)
            .build()
}

/**
 * Enables the component named packageName plus "." plus targetIcon and disables the other listed
 * one, e.g. "app_icon1" enables it and disables app_icon0; a name not in the list disables both.
 */
fun AppCompatActivity.setIcon(targetIcon: String) {
    val icons = arrayOf(
            "app_icon0",
            "app_icon1"
    )
    icons.forEach {
        packageManager
                .setComponentEnabledSetting(
                        ComponentName(this, "$packageName.$it"),
                        if (it == targetIcon) {
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        } else {
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        },
                        PackageManager.DONT_KILL_APP
                )
    }
}

fun Activity.setIcon(targetIcon: String) {
    val icons = arrayOf(
            "app_icon0",
            "app_icon1"
    )
    // Unlike the AppCompatActivity version, an unknown name returns before any change, so one
    // listed component always stays enabled after a call.
    if (!icons.contains(targetIcon)) return
    icons.forEach {
        packageManager
                .setComponentEnabledSetting(
                        ComponentName(this, "$packageName.$it"),
                        if (it == targetIcon) {
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        } else {
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        },
                        PackageManager.DONT_KILL_APP
                )
    }
}


/**
 * The viewer receives a content URI for pathEncode, while the MIME type comes from path; path is
 * only inspected as text and need not exist. Returns silently when pathEncode is missing.
 */
fun AppCompatActivity.openFile(path: String, pathEncode: String) {
    try {
        val file = File(path)
        val fileEncrypt = File(pathEncode)
        if (!fileEncrypt.exists()) return
        val photoURI =
            FileProvider.getUriForFile(this, "$packageName.provider", fileEncrypt) ?: return
        val intent = Intent(Intent.ACTION_VIEW)
        // Branches are tested in order and the first match wins; after the first, they use
        // contains, so an extension anywhere in the path matches, e.g. "a.pdf.txt" opens as
        // application/pdf because the .pdf branch precedes .txt.
        when {
            file.path.endsWith(".doc") -> {
                intent.setDataAndType(photoURI, "application/msword")
            }
            file.path.contains(".docx") -> {
                intent.setDataAndType(photoURI, "application/msword")
            }
            file.path.contains(".pdf") -> {
                intent.setDataAndType(photoURI, "application/pdf")
            }
            file.path.contains(".ppt") -> {
                intent.setDataAndType(photoURI, "application/vnd.ms-powerpoint")
            }
            file.path.contains(".pptx") -> {
                intent.setDataAndType(photoURI, "application/vnd.ms-powerpoint")
            }
            file.path.contains(".xls") -> {
                intent.setDataAndType(photoURI, "application/vnd.ms-excel")
            }
            file.path.contains(".xlsx") -> {
                intent.setDataAndType(photoURI, "application/vnd.ms-excel")
            }
            file.path.contains(".zip") -> {
                intent.setDataAndType(photoURI, "application/zip")
            }
            file.path.contains(".rar") -> {
                intent.setDataAndType(photoURI, "application/vnd.rar")
            }
            file.path.contains(".rtf") -> {
                intent.setDataAndType(photoURI, "application/rtf")
            }
            file.path.contains(".wav") -> {
                intent.setDataAndType(photoURI, "audio/x-wav")
            }
            file.path.contains(".mp3") -> {
                intent.setDataAndType(photoURI, "audio/x-wav")
            }
            file.path.contains(".gif") -> {
                intent.setDataAndType(photoURI, "image/gif")
            }
            file.path.contains(".jpg") -> {
                intent.setDataAndType(photoURI, "image/jpeg")
            }
            file.path.contains(".jpeg") -> {
                intent.setDataAndType(photoURI, "image/jpeg")
            }
            file.path.contains(".png") -> {
                intent.setDataAndType(photoURI, "image/jpeg")
            }
            file.path.contains(".txt") -> {
                intent.setDataAndType(photoURI, "text/plain")
            }
            file.path.contains(".3gp") -> {
                intent.setDataAndType(photoURI, "video/*")
            }
            file.path.contains(".mpg") -> {
                intent.setDataAndType(photoURI, "video/*")
            }
            // Placed before the .mpe branch, so "clip.mpeg" stops here even though it also
            // contains ".mpe".
            file.path.contains(".mpeg") -> {
                intent.setDataAndType(photoURI, "video/*")
            }
            file.path.contains(".mpe") -> {
                intent.setDataAndType(photoURI, "video/*")
            }
            file.path.contains(".mp4") -> {
                intent.setDataAndType(photoURI, "video/*")
            }
            file.path.contains(".avi") -> {
                intent.setDataAndType(photoURI, "video/*")
            }
            else -> {
                intent.setDataAndType(photoURI, "*/*")
            }
        }
        // NEW_TASK starts the viewer in its own task; GRANT_READ_URI_PERMISSION gives the
        // receiving app temporary read access to the content URI.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivity(intent)
    } catch (ex: java.lang.IllegalArgumentException) {
        showNotice(R.string.txt_something_went_wrong)
    } catch (ex: ActivityNotFoundException) {
        showNotice(R.string.txt_no_found_app)
    } catch (ex: Exception) {
        showNotice(R.string.txt_something_went_wrong)
    }
}

/**
 * Text is trimmed first, so whitespace-only input counts as empty.
 */
fun EditText.isNotEmpty(): Boolean = this.text.toString().trim().isNotEmpty()
fun TextView.isNotEmpty(): Boolean = this.text.toString().trim().isNotEmpty()
fun TextView.isEmpty(): Boolean = this.text.toString().trim().isEmpty()
fun TextView.getTextString(): String = this.text.toString().trim()

/**
 * Looks up the database instance on each call; the count helpers below run their queries on the
 * calling thread.
 */
fun AppCompatActivity.getFileDao(): FileDao = FileDatabase.getInstance(this).fileDao()
/**
 * Returns the count stored under the image type id; the next three differ only in the type
 * constant.
 */
fun AppCompatActivity.getImageSize(): Int =
        getFileDao().getSizeFromType(Constants.IMAGE)

fun AppCompatActivity.getVideoSize(): Int =
        getFileDao().getSizeFromType(Constants.VIDEO)

fun AppCompatActivity.getDocumentSize(): Int =
        getFileDao().getSizeFromType(Constants.DOCUMENT)

fun AppCompatActivity.getAudioSize(): Int =
        getFileDao().getSizeFromType(Constants.AUDIO)

/**
 * Returns the duration in milliseconds. It returns 0 if this file is missing, the source cannot be
 * read, or the metadata is absent or not a number. The source is read from path, not from this
 * file.
 */
fun File.getMediaDuration(context: Context, path: String): Long {
    // Returns before creating a retriever, so a missing file costs no native resources.
    if (!this.exists()) return 0L
    val retriever = MediaMetadataRetriever()
    val timeData = try {
        retriever.setDataSource(context, Uri.parse(path))
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
    } catch (e: RuntimeException) {
        null
    } finally {
        // Runs on success and on failure, so the retriever is freed before the result is parsed.
        retriever.release()
    }
    // A value like "12345" gives 12345; null or a non-numeric string gives 0.
    return timeData?.toLongOrNull() ?: 0L
}

/**
 * Any type not matched below, including the default image type, yields the photo title.
 */
fun AppCompatActivity.getTitleFromType(type: Int = Constants.IMAGE): String =
        when (type) {
            Constants.VIDEO -> getString(R.string.txt_video)
            Constants.AUDIO -> getString(R.string.txt_audio)
            Constants.DOCUMENT -> getString(R.string.txt_files)
            else -> getString(R.string.txt_photo)
        }

fun AppCompatActivity.sendFeedback(content: String = "") {
    try {
        // ACTION_SENDTO with a bare "mailto:" URI limits the choice to apps that handle email.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(this.getString(R.string.email_feedback))
        )
        // An empty content uses the formatted subject resource filled with the app name; any other
        // content becomes the subject as given.
        intent.putExtra(
                Intent.EXTRA_SUBJECT,
                if (content == "")
                    String.format(
                            this.getString(R.string.txt_help_to_improve_us_email_subject),
                            getString(R.string.app_name)
                    )
                else content
        )
        // If no app can take the chooser intent, the toast below is shown; any other exception is
        // only printed.
        startActivity(Intent.createChooser(intent, "Send Feedback"))
    } catch (ex: ActivityNotFoundException) {
        Toast.makeText(this, this.getString(R.string.txt_no_mail_found), Toast.LENGTH_SHORT)
                .show()
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
    }
}
