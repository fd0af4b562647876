/*
 * Callbacks a popup component queries for its setup (config, child layout, background colour,
 * full-screen, touch-cancel and game settings) and uses to report clicks, dismissal and the shown
 * child view.
 */
package com.solvovia.baoshuang.business.views.dialogfragment.interfaces

import android.view.View
import com.solvovia.baoshuang.normalbus.weights.dialogfragment.model.PopConfig
import com.solvovia.baoshuang.normalbus.weights.dialogfragment.model.PopGame

interface IPopListener {

    fun requestConfig(): PopConfig?

    fun childPopResource(): Int

    fun popClickDismiss()

    fun showCallBack(childView: View)

    fun backGroundColor(): Int

    fun fullScreen(): Boolean

    fun cancelableTouch(): Boolean

    fun popGameConfig(): PopGame?

    fun gameHintClick()
}
