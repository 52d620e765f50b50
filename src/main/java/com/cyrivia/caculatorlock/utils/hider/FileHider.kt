package com.cyrivia.caculatorlock.utils.hider

import android.content.Context
import android.util.Base64
import com.cyrivia.caculatorlock.screen.all_file.AllFileActivity
import com.cyrivia.caculatorlock.screen.all_file.FilePickerActivity
import java.io.File
import java.nio.charset.StandardCharsets

/**
 * Hides a file in its own folder under the Base64 of its name plus extras ending in "!amk", and
 * gives it its name back.
 */
object FileHider {
    private const val FLAGS = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    private const val EXTRAS = "!amk"

    object ProcessConfig {
        enum class ProcessMethod { HIDE, UNHIDE }
    }

    @JvmStatic
    fun processFilename(context: Context, file: File, method: ProcessConfig.ProcessMethod) {
        if (method == ProcessConfig.ProcessMethod.HIDE) {
            val name = Base64.encodeToString(file.name.toByteArray(StandardCharsets.UTF_8), FLAGS)
            val target = File(file.parent, name + EXTRAS)
            // An empty new path tells the screen that nothing was hidden
            val newPath = if (file.renameTo(target)) target.path else ""
            when (context) {
                is FilePickerActivity -> context.updateView(file.path, newPath)
                is AllFileActivity -> context.updateView(file.path, newPath)
            }
        } else {
            val bytes = Base64.decode(FileHiderUtil.stripFilenameExtras(file.name), FLAGS)
            file.renameTo(File(file.parent, String(bytes, StandardCharsets.UTF_8)))
        }
    }
}
