/** Stand-in for the maker's base library (com.android.base): view and size helpers. */
package com.android.base.helper

import android.content.res.Resources
import android.view.View

object Ui {
    fun autoStatuBarUi(view: View, top: Int) = view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)

    fun dip2px(dp: Int) = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun hide(vararg views: View?) = views.forEach { it?.visibility = View.GONE }

    fun show(vararg views: View?) = views.forEach { it?.visibility = View.VISIBLE }
}
