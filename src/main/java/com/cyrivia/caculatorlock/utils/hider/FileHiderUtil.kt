package com.cyrivia.caculatorlock.utils.hider

object FileHiderUtil {
    // The extras start at "!", which URL-safe Base64 never uses
    fun stripFilenameExtras(name: String): String = name.substringBefore('!')
}
