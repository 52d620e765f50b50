package com.cyrivia.caculatorlock.ads

/**
 * Style for a TemplateView. The default one keeps the look of the template layout.
 */
class NativeTemplateStyle private constructor() {
    class Builder {
        fun build() = NativeTemplateStyle()
    }
}
