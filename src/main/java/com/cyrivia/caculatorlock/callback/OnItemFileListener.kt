/*
 * Callback for a chosen file list, or an image position to preview.
 */
package com.cyrivia.caculatorlock.callback

import java.io.File

interface OnItemFileListener {
    fun onItemClick(list: List<File>)
    fun onPreviewImage(position: Int)
}
