/*
 * Animates a labelled TextView from this view's centre to a target's window position, then removes
 * it and calls end.
 */
package com.solvovia.baoshuang.aext.weights

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** Flies a red bag or a gold ingot from its centre to a target view. */
class RewardAnimView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun startRedbagAnimator(target: View, end: () -> Unit) = fly("红包", 0xFFFF8A80.toInt(), target, end)

    fun startYbAnimator(target: View, end: () -> Unit) = fly("元宝", 0xFFFFC107.toInt(), target, end)

    private fun fly(word: String, color: Int, target: View, end: () -> Unit) {
        val item = TextView(context).apply {
            text = word
            setBackgroundColor(color)
            // width and height are read when fly is called, so the item starts at 0,0 if this view
            // has no size yet.
            x = width / 2f
            y = height / 2f
        }
        addView(item, LayoutParams(-2, -2))
        // Both positions are in window coordinates, so their difference is the target's offset
        // inside this view, where the item's x and y are measured.
        val to = IntArray(2).also { target.getLocationInWindow(it) }
        val from = IntArray(2).also { getLocationInWindow(it) }
        item.animate().x((to[0] - from[0]).toFloat()).y((to[1] - from[1]).toFloat()).setDuration(800).withEndAction {
            removeView(item)
            end()
        }
    }
}
