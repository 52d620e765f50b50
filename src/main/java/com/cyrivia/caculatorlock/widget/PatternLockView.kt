/*
 * Handles one gesture at a time. Touch events add cells to ids, onDraw paints the joined path and
 * a trailing line to the finger from that list, and lifting the finger passes the code to the
 * listener. The listener's answer sets the colour and how long the path stays before the clear
 * runnable empties it. A new touch cancels any pending clear and runs it at once.
 */
package com.cyrivia.caculatorlock.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.cyrivia.caculatorlock.R
import kotlin.math.hypot
import kotlin.math.min

/**
 * A 3x3 grid of dots joined by the finger. The code is the cell indices (0-8) in drawing order.
 */
class PatternLockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnPatternListener {
        /**
         * Receives the view's own list, not a copy, so its contents keep changing during the
         * gesture and are emptied by the clear.
         */
        fun onProgress(ids: ArrayList<Int>) {}

        // Returns whether the pattern was accepted; false shows the error colour for a while
        fun onComplete(patternCode: String): Boolean
    }

    private val ids = ArrayList<Int>()
    private var mListener: OnPatternListener? = null
    private var isError = false
    private var touchX = 0f
    private var touchY = 0f
    /**
     * True only between DOWN and UP, so the trailing line to the finger is drawn only while the
     * finger is down.
     */
    private var isDrawing = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clear = Runnable {
        ids.clear()
        isError = false
        invalidate()
    }

    fun setOnPatternListener(listener: OnPatternListener) {
        mListener = listener
    }

    /**
     * Each cell centre sits in the middle of a third of the view. On a 300x300 view, cell 5 (row
     * 1, column 2) is at (250, 150).
     */
    private fun cellX(id: Int) = (id % 3 + 0.5f) * width / 3
    private fun cellY(id: Int) = (id / 3 + 0.5f) * height / 3

    private fun color(id: Int) = ContextCompat.getColor(
        context, when {
            // Unselected dots are checked first, so an error turns only the chosen dots and the
            // path red.
            id !in ids -> R.color.regularColor
            isError -> R.color.errorColor
            else -> R.color.selectedColor
        }
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = min(width, height) / 3f * 0.12f
        paint.strokeWidth = radius / 2
        for (i in 1 until ids.size) {
            // Each segment takes the colour of the cell it ends at.
            paint.color = color(ids[i])
            canvas.drawLine(cellX(ids[i - 1]), cellY(ids[i - 1]), cellX(ids[i]), cellY(ids[i]), paint)
        }
        if (isDrawing && ids.isNotEmpty()) {
            paint.color = color(ids.last())
            canvas.drawLine(cellX(ids.last()), cellY(ids.last()), touchX, touchY, paint)
        }
        // Dots are drawn after the lines so they cover the line ends.
        for (id in 0 until 9) {
            paint.color = color(id)
            canvas.drawCircle(cellX(id), cellY(id), if (id in ids) radius * 1.5f else radius, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchX = event.x
        touchY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Running the clear now wipes the previous pattern and its error state before the
                // new stroke starts.
                removeCallbacks(clear)
                clear.run()
                isDrawing = true
                selectCell()
            }
            MotionEvent.ACTION_MOVE -> selectCell()
            MotionEvent.ACTION_UP -> {
                isDrawing = false
                // A stroke that hit no dot reports nothing and schedules no clear.
                if (ids.isNotEmpty()) {
                    // With no listener the pattern counts as accepted. An accepted pattern is
                    // cleared after 300 ms and a refused one after 1000 ms.
                    val accepted = mListener?.onComplete(ids.joinToString("")) ?: true
                    isError = !accepted
                    postDelayed(clear, if (accepted) 300L else 1000L)
                }
            }
        }
        invalidate()
        // Returning true claims the gesture, so the MOVE and UP events that follow come to this
        // view.
        return true
    }

    // Adds the cell whose dot lies under the finger, once
    private fun selectCell() {
        // On a 300 px wide view, x = 260 gives column 2.
        val col = (touchX * 3 / width).toInt()
        val row = (touchY * 3 / height).toInt()
        if (col !in 0..2 || row !in 0..2) return
        val id = row * 3 + col
        // The finger must be within 35% of a cell from the dot centre: 35 px on a 300x300 view.
        // Already chosen cells are skipped, so a path never repeats a cell.
        if (id in ids || hypot(touchX - cellX(id), touchY - cellY(id)) > min(width, height) / 3f * 0.35f) return
        ids.add(id)
        mListener?.onProgress(ids)
    }
}
