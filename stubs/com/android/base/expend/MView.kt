/** Stand-in for the maker's base library (com.android.base): view helpers. */
package com.android.base.expend

import android.os.SystemClock
import android.view.View

object MView {
    /** A second click within [time] ms is ignored. */
    fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
        var last = -time
        setOnClickListener {
            val now = SystemClock.uptimeMillis()
            if (now - last >= time) {
                last = now
                block(this)
            }
        }
    }
}
