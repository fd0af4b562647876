/*
 * Episode selector panel: a title that hides the panel when tapped, a row of group buttons and a
 * five-column grid showing one group. showDjNumPop stores the episodes and group size, builds one
 * group button per numberSets episodes, then shows the playing episode's group. Tapping an episode
 * hides the panel and passes its number to onPick.
 */
package com.solvovia.baoshuang.aext.weights

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.solvovia.baoshuang.aext.busmodel.NumSetData

/** The episode selector: a panel of episodes in groups, each with its lock and playing marks. */
class DjSelectView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val title = TextView(context)
    private val groups = LinearLayout(context)
    private val grid = GridLayout(context).apply { columnCount = 5 }
    private var list = listOf<NumSetData>()
    private var numberSets = 20
    private var onPick: (Int) -> Unit = {}

    val isShow get() = visibility == VISIBLE

    init {
        orientation = VERTICAL
        title.setOnClickListener { visibility = GONE }
        addView(title)
        addView(groups)
        addView(grid)
    }

    fun setDjTitle(text: String) {
        title.text = text
    }

    fun showDjNumPop(data: List<NumSetData>, numberSets: Int, onPick: (Int) -> Unit) {
        list = data
        this.numberSets = numberSets
        this.onPick = onPick
        groups.removeAllViews()
        // With 45 episodes and numberSets 20 the starts are 0, 20 and 40, labelled 1-20, 21-40 and
        // 41-45.
        for (start in data.indices step numberSets) {
            groups.addView(cell("${start + 1}-${minOf(start + numberSets, data.size)}", 0xFFEEEEEE.toInt()) {
                showGroup(start)
            })
        }
        // Falls back to episode 1 when no entry is marked playing.
        updateDjNum(data.firstOrNull { it.isPlay }?.num ?: 1)
        visibility = VISIBLE
    }

    fun updateDjNum(current: Int) {
        list.forEach { it.isPlay = it.num == current }
        // Integer division finds the group start: current 25 with numberSets 20 gives (24 / 20) *
        // 20 = 20, the second group.
        showGroup((current - 1) / numberSets * numberSets)
    }

    private fun showGroup(start: Int) {
        grid.removeAllViews()
        list.drop(start).take(numberSets).forEach { data ->
            val mark = if (data.isPlay) " 播放中" else if (data.lock) " 锁" else ""
            // isPlay is checked before lock, so a locked episode that is playing gets the playing
            // mark and colour.
            val color = if (data.isPlay) 0xFFFFCDD2.toInt() else if (data.lock) 0xFFBDBDBD.toInt() else 0xFFFFFFFF.toInt()
            grid.addView(cell("${data.num}$mark", color) {
                visibility = GONE
                onPick(data.num)
            })
        }
    }

    private fun cell(text: String, color: Int, click: () -> Unit) = TextView(context).apply {
        this.text = text
        setBackgroundColor(color)
        setPadding(16, 16, 16, 16)
        setOnClickListener { click() }
    }
}
