// Stand-in for LitePal's base Application (the app uses nothing else of LitePal).
package org.litepal

import android.app.Application

open class LitePalApplication : Application()
