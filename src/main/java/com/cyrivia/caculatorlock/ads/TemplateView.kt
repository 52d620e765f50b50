/*
 * Builds a native ad view in two steps: construction reads the template attribute and inflates
 * that layout as children of this frame, then setNativeAd finds the headline, body, call-to-action
 * and icon views by id and fills them from the ad. Any layout chosen through the attribute must
 * contain views with those four ids.
 */
package com.cyrivia.caculatorlock.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.gms.ads.nativead.NativeAd
import com.cyrivia.caculatorlock.R

/**
 * Native ad view: inflates the layout named by gnt_template_type (medium by default) and binds an
 * ad to it.
 */
class TemplateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var styles: NativeTemplateStyle? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TemplateView)
        val layout = typedArray.getResourceId(
            R.styleable.TemplateView_gnt_template_type, R.layout.gnt_medium_template_view
        )
        // The resource id is read out before the typed array is recycled.
        typedArray.recycle()
        LayoutInflater.from(context).inflate(layout, this)
    }

    fun setStyles(styles: NativeTemplateStyle) {
        this.styles = styles
    }

    fun setNativeAd(nativeAd: NativeAd) {
        val headline = findViewById<TextView>(R.id.primary)
        val body = findViewById<TextView>(R.id.body)
        val cta = findViewById<Button>(R.id.cta)
        val icon = findViewById<ImageView>(R.id.icon)

        headline.text = nativeAd.headline
        body.text = nativeAd.body
        // Setting isVisible to false makes a view GONE, so a missing body, button label or icon
        // takes no space instead of leaving an empty slot.
        body.isVisible = nativeAd.body != null
        cta.text = nativeAd.callToAction
        cta.isVisible = nativeAd.callToAction != null
        // A null icon clears any drawable left from an earlier ad.
        icon.setImageDrawable(nativeAd.icon?.drawable)
        icon.isVisible = nativeAd.icon != null
    }
}
