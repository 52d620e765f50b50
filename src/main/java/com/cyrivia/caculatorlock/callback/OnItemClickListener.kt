/*
 * Callback that reports the position of a clicked item.
 */
package com.cyrivia.caculatorlock.callback

interface OnItemClickListener {

    fun onItemClick(position: Int)
}
