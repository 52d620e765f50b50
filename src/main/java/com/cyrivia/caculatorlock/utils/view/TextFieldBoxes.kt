/*
 * Wraps an inflated EditText with a hint and an optional counter label that shows how many of 200
 * characters remain. Construction attaches one watcher that refreshes the counter after every
 * edit. setAfterTextChanged attaches another watcher that runs a caller's callback and refreshes
 * the counter again. The EditText itself is exposed through editText.
 */
package com.cyrivia.caculatorlock.utils.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.cyrivia.caculatorlock.R
import com.cyrivia.caculatorlock.extension.getTextString

class TextFieldBoxes @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.layout_item_edittext_boxes, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextFieldBoxesView)
        try {
            val hint = typedArray.getString(R.styleable.TextFieldBoxesView_hintText)
            // The counter stays visible unless the attribute is explicitly false.
            val showCounter = typedArray.getBoolean(R.styleable.TextFieldBoxesView_isVisibleCounterLabel, true)

            findViewById<EditText>(R.id.edtQuestion).hint = hint
            findViewById<TextView>(R.id.tvCounter).isVisible = showCounter
            findViewById<EditText>(R.id.edtQuestion).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // The remaining count is 200 minus the current length from getTextString. For
                    // example, 15 characters show "185/200".
                    findViewById<TextView>(R.id.tvCounter).text =
                        "${200 - findViewById<EditText>(R.id.edtQuestion).getTextString().length}/200"

                }
            })
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Each call adds a further watcher instead of replacing one, so earlier callbacks keep firing.
     * func runs before the counter text is rewritten.
     */
    fun setAfterTextChanged(func: () -> Unit) {
        findViewById<EditText>(R.id.edtQuestion).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                func()
                findViewById<TextView>(R.id.tvCounter).text =
                    "${200 - findViewById<EditText>(R.id.edtQuestion).getTextString().length}/200"

            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    /**
     * Returns the inner EditText so callers can read or change its text directly. Edits made
     * through it still trigger every attached watcher.
     */
    val editText: EditText get() {
        return findViewById<EditText>(R.id.edtQuestion)
    }
}
