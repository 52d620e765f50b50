/*
 * Extension helpers that list files from MediaStore, sort a file path into the Constants type
 * codes, check whether storage access and fingerprint unlock are available, build a bottom-sheet
 * dialog and ask the system media scanner to index a path. queryAllFilesByType calls
 * isExternalStoragePermissionGranted first and returns an empty list when it fails. The type codes
 * that getTypeByPath returns are the same ones queryAllFilesByType takes. The helpers share no
 * state, so they can be called in any order.
 */
package com.cyrivia.caculatorlock.extension

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.fingerprint.FingerprintManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.ViewGroup
import android.webkit.MimeTypeMap

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.utils.Constants

import java.io.File

/**
 * Builds File objects from the DATA column, newest first by DATE_ADDED. IMAGE, VIDEO and AUDIO
 * each query their own collection, and every other code queries the generic external Files
 * collection. For DOCUMENT it runs one query per suffix, so results are grouped in suffix order
 * and each group is newest first. LIKE '%.doc' does not match "a.docx", so the groups do not
 * overlap.
 */
fun Context.queryAllFilesByType(type: Int = Constants.IMAGE): List<File> {//0:Image,1:Video,2:Music,3:Other,4:documents
    val uriEx = when (type) {
        Constants.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        Constants.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        Constants.AUDIO -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        else -> MediaStore.Files.getContentUri("external")
    }
    val listFiles: ArrayList<File> = ArrayList()

    val projection = arrayOf(MediaStore.Files.FileColumns.DATA)

    var selection: String?
    val suffixes: Array<String>?
    if (type == Constants.DOCUMENT) {
        suffixes =
            arrayOf(".pdf", ".doc", ".docx", ".ppt", ".pptx", ".txt", ".apk")
    } else {
        // The single empty suffix makes the loop run once with a null selection, so OTHER returns
        // the whole unfiltered Files collection.
        suffixes = arrayOf("")
    }
    // When access is missing it returns early with an empty list, before any query runs.
    if (!isExternalStoragePermissionGranted()) {
        return ArrayList()
    }
    for (suffix in suffixes) {
        if (type == Constants.DOCUMENT) {
            selection = MediaStore.Files.FileColumns.DATA + " LIKE '%" + suffix + "'"
        } else {
            selection = null
        }
        // A null cursor skips that suffix without an error.
        val cursor = contentResolver.query(
            uriEx,
            projection, selection, null,
            "${MediaStore.Files.FileColumns.DATE_ADDED} DESC"
        )
        cursor?.let {
            while (it.moveToNext()) {
                val key = cursor.getColumnIndex(projection[0])
                val path = cursor.getString(key)
                val file = File(path)
                // Rows whose path is not present on disk are dropped, so the list can be shorter
                // than the cursor.
                if (file.exists()) {
                    listFiles.add(file)
                }
                Log.d("666666", path)

            }
            cursor.close()
        }
    }
    return listFiles
}

/**
 * Matches with contains, not endsWith, and checks documents first. For example,
 * "/x/.pdf_old/photo.png" contains ".pdf", so it returns DOCUMENT.
 */
fun File.getTypeByPath(): Int {//0:Image,1:Video,2:Music,3:Other,4:documents
    val suffixes: Array<String> = arrayOf(".pdf", ".doc", ".docx", ".ppt", ".pptx", ".txt", ".apk")
    var documentSuffix: String? = null
    for (suffix in suffixes) {
        if (path.contains(suffix)) {
            documentSuffix = suffix
            break
        }
    }
    if (documentSuffix != null) {
        return Constants.DOCUMENT
    }
    // The contains checks are case-sensitive, so "CLIP.MP4" falls through to the MIME lookup,
    // which lowercases the extension and still returns VIDEO.
    if (path.contains(".mp4")) {
        return Constants.VIDEO
    }
    if (path.contains(".jpg")) {
        return Constants.IMAGE
    }
    // Audio and other video files are told by their MIME type. Every other path returns 0, the
    // same as ".jpg".
    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase()).orEmpty()
    if (mimeType.startsWith("video/")) {
        return Constants.VIDEO
    }
    if (mimeType.startsWith("audio/")) {
        return Constants.AUDIO
    }
    return Constants.IMAGE
}

/**
 * Below Android 11 both the read and write runtime permissions must be granted. From Android 11
 * only all-files access counts, so the read permission alone gives false.
 */
fun Context.isExternalStoragePermissionGranted(): Boolean {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        val result: Int = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val results: Int = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        result == PackageManager.PERMISSION_GRANTED && results == PackageManager.PERMISSION_GRANTED
    } else {
        Environment.isExternalStorageManager()
    }
}

/**
 * Returns true only on Android 9 or later when hardware is present and at least one fingerprint is
 * enrolled. From Android 6 to 8.1 it is always false.
 */
fun Context.isFingerPrintEnabled(): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val fingerprintManager =
            getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager
        if (fingerprintManager == null) {
            return false
        } else {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                when {
                    !fingerprintManager.isHardwareDetected -> {
                        Log.d("5555555", "isHardwareDetected")
                        false
                    }
                    !fingerprintManager.hasEnrolledFingerprints() -> {
                        Log.d("5555555", "hasEnrolledFingerprints")
                        false
                    }
                    else -> true.apply {
                        Log.d("5555555", "2222222222")
                    }
                }
            } else {
                false
            }
        }

    } else return false
}

fun Context.onCreateBottomSheetDialog(
    layoutId: Int,
    isCanceledOnTouchOutside: Boolean = true
): Dialog {
    val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogStyle)
    dialog.setContentView(layoutId)
    // The flag goes to setCancelable, so false also blocks cancelling with the back button.
    dialog.setCancelable(isCanceledOnTouchOutside)
    val window = dialog.window
    window!!.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // The transparent window background lets the layout's own background show instead of the
    // dialog default.
    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    return dialog
}

fun Context.notifyMediaScanFile(path: String) {
    // The broadcast is sent on every API level, and Android 10 and later also get the direct scan
    // below.
    val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    scanFileIntent.data = Uri.fromFile(File(path))
    sendBroadcast(scanFileIntent)

    // Android 10 and above: also scan through MediaScannerConnection
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val publicStorageDirectory =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val paths =
            arrayOf<String>(publicStorageDirectory.path, path)
        // Null MIME types leave the type to the scanner, and the callback only logs each scanned
        // path.
        MediaScannerConnection.scanFile(
            this,
            paths,
            null
        ) { path, uri ->
            Log.d("ExternalStorage", "Scanned: $path");
        }
    }
}
