/*
 * Shows a lock-type option as an inflated layout whose icon, title and icon-card color come from
 * XML attributes, then restyles itself through two boolean properties. Both isSelectedMode and
 * isLockOn write the same background tint and title color, so whichever was set last decides
 * those. Only isLockOn also swaps the icon card and icon tint and shows the tvLockOn label. The
 * setters look views up by id, so they depend on the layout being inflated during construction.
 */
package com.cyrivia.caculatorlock.utils.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cyrivia.caculatorlock.R

class LockTypeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * True gives rlBg the colorPrimary tint and white title text. False clears the tint and turns
     * the title black, which overwrites any styling isLockOn applied to those two views.
     */
    var isSelectedMode = false
        set(value) {
            field = value
            if (value) {
                findViewById<RelativeLayout>(R.id.rlBg).backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.colorPrimary)
                findViewById<TextView>(R.id.tvTitleType).setTextColor(Color.WHITE)
            } else {
                findViewById<RelativeLayout>(R.id.rlBg).backgroundTintList = null
                findViewById<TextView>(R.id.tvTitleType).setTextColor(Color.BLACK)
            }
        }

    var isLockOn = false
        set(value) {
            field = value
            findViewById<TextView>(R.id.tvLockOn).visibility =
                if (value) View.VISIBLE else View.GONE

            // Resolved once and used for either the icon tint or the card background, depending on
            // the state.
            val color = ContextCompat.getColor(context, R.color.colorPrimary)
            // The on and off styles are inverses. On puts a colorPrimary-tinted icon on a white
            // card, and off puts a white icon on a colorPrimary card. Either one replaces whatever
            // card color isBlueBg chose during inflation.
            if (value) {
                findViewById<RelativeLayout>(R.id.rlBg).backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.colorPrimary)
                findViewById<TextView>(R.id.tvTitleType).setTextColor(Color.WHITE)
                findViewById<CardView>(R.id.cvBgIcon).setCardBackgroundColor(Color.WHITE)
                findViewById<ImageView>(R.id.ivIcon).setColorFilter(color)
            } else {
                findViewById<RelativeLayout>(R.id.rlBg).backgroundTintList = null
                findViewById<TextView>(R.id.tvTitleType).setTextColor(Color.BLACK)
                findViewById<CardView>(R.id.cvBgIcon).setCardBackgroundColor(color)
                findViewById<ImageView>(R.id.ivIcon).setColorFilter(Color.WHITE)
            }
        }

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.layout_lock_type_view, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LockTypeView)
        try {
            val title = typedArray.getString(R.styleable.LockTypeView_txtType)
            val icon = typedArray.getResourceId(R.styleable.LockTypeView_imgIcon, 0)
            // Defaults to true when the attribute is missing, which gives a colorPrimary icon
            // card. False gives a white card.
            val isLightTheme = typedArray.getBoolean(R.styleable.LockTypeView_isBlueBg, true)
            if (icon != 0) findViewById<ImageView>(R.id.ivIcon).setImageDrawable(
                AppCompatResources.getDrawable(
                    context, icon
                )
            )

            findViewById<TextView>(R.id.tvTitleType).text = title

            val color = ContextCompat.getColor(context, R.color.colorPrimary)
            if (isLightTheme) {
                findViewById<CardView>(R.id.cvBgIcon).setCardBackgroundColor(color)
            } else {
                findViewById<CardView>(R.id.cvBgIcon).setCardBackgroundColor(Color.WHITE)
            }
        } finally {
            typedArray.recycle()
        }
    }
}
