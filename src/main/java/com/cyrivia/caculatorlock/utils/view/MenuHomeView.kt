/*
 * Shows a home-menu tile card with an icon and title read from XML attributes, plus a file count
 * label. The title set during construction is read back through name. numberOfFiles updates the
 * count text and its color together, so the two never disagree.
 */
package com.cyrivia.caculatorlock.utils.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.cyrivia.caculatorlock.R

class MenuHomeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.layout_menu_home, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuHomeView)
        try {
            val title = typedArray.getString(R.styleable.MenuHomeView_title)
            val icon = typedArray.getResourceId(R.styleable.MenuHomeView_image, 0)
            // A resource id of 0 means no image attribute was set, so the drawable from the layout
            // is kept.
            if (icon != 0) findViewById<ImageView>(R.id.imgIcon).setImageDrawable(
                AppCompatResources.getDrawable(
                    context, icon
                )
            )

            findViewById<TextView>(R.id.tvTitle).text = title
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Reads the title currently shown in tvTitle rather than a stored copy. If the title attribute
     * was absent, this gives an empty string.
     */
    val name: String get() {
        return findViewById<TextView>(R.id.tvTitle).text.toString()
    }

    /**
     * Any positive count is shown in colorPrimary, and zero or less in gray_text_color. For
     * example, 3 shows "3" in colorPrimary and 0 shows "0" in gray.
     */
    var numberOfFiles: Int = 0
        set(value) {
            field = value
            if (value > 0) findViewById<TextView>(R.id.tvCount).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimary
                )
            )
            else findViewById<TextView>(R.id.tvCount).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.gray_text_color
                )
            )
            findViewById<TextView>(R.id.tvCount).text = "$value"
        }


}
