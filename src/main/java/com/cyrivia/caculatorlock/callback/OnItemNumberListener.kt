/*
 * Callback that passes on the index of a tapped number item.
 */
package com.cyrivia.caculatorlock.callback

interface OnItemNumberListener {

    fun onItemNumberClick(position: Int)
}
