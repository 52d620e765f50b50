/*
 * Builds a settings row card by inflating a fixed layout into itself and filling its icon, title
 * and version label from XML attributes during construction. Afterwards only the warning icon
 * changes, through a property whose setter shows or hides that view.
 */
package com.cyrivia.caculatorlock.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.cyrivia.caculatorlock.R

class ItemSetting @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    init {
        init(attrs)
    }

    /**
     * The initializer writes the backing field directly, so the setter runs only on later
     * assignments. True shows ivWarning, and false hides it with GONE so it takes no space.
     */
    var isShowWarningIcon = false
        set(value) {
            field = value
            findViewById<ImageView>(R.id.ivWarning).visibility =
                if (value) View.VISIBLE else View.GONE
        }

    private fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.layout_item_setting, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemSetting)
        try {
            val title = typedArray.getString(R.styleable.ItemSetting_txtTitle)
            val icon = typedArray.getResourceId(R.styleable.ItemSetting_icon, 0)
            // A resource id of 0 means the attribute was not set, so the drawable from the layout
            // stays.
            if (icon != 0) findViewById<ImageView>(R.id.ivIcon).setImageDrawable(
                AppCompatResources.getDrawable(
                    context, icon
                )
            )

            findViewById<TextView>(R.id.tvTitle).text = title
            findViewById<TextView>(R.id.tvVersion).isVisible =
                typedArray.getBoolean(R.styleable.ItemSetting_is_show_version, false)

            findViewById<TextView>(R.id.tvVersion).text = "14"
        } finally {
            // Recycling in finally releases the styled attributes even when a lookup throws.
            typedArray.recycle()
        }
    }
}
