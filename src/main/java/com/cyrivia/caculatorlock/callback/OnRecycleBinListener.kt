/*
 * Callback that hands a list of FileManager records to its listener.
 */
package com.cyrivia.caculatorlock.callback

import com.cyrivia.caculatorlock.database.model.FileManager

interface OnRecycleBinListener {
    fun onItemClick(list: List<FileManager>)
}
