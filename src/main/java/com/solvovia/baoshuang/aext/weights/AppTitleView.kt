/*
 * Title bar holding a red-bag and a gold entry, each a coloured TextView added in declaration
 * order; a tap passes TYPE_REDBAG or TYPE_GOLD to the callback set last.
 */
package com.solvovia.baoshuang.aext.weights

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The title's red-bag and gold entries; a tap calls back with the entry's type. */
class AppTitleView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Starts as a no-op, so taps before setClickTitleCall do nothing; the entries read it at tap
     * time, so a later set still applies.
     */
    private var clickTitleCall: (Int) -> Unit = {}
    val redbagView = entry("红包", 0xFFD32F2F.toInt(), 0xFFFFFFFF.toInt(), TYPE_REDBAG)
    val goldView = entry("金币", 0xFFFFC107.toInt(), 0xFF000000.toInt(), TYPE_GOLD)

    fun setClickTitleCall(call: (Int) -> Unit) {
        clickTitleCall = call
    }

    private fun entry(word: String, color: Int, textColor: Int, type: Int) = TextView(context).apply {
        text = word
        setBackgroundColor(color)
        setTextColor(textColor)
        setPadding(24, 8, 24, 8)
        setOnClickListener { clickTitleCall(type) }
        this@AppTitleView.addView(this)
    }

    companion object {
        const val TYPE_REDBAG = 1
        const val TYPE_GOLD = 2
    }
}
