/*
 * Contract for a popup's content component: display inflates its view, wired to an IPopListener,
 * and animationIn and animationOut run its animations, with exit reporting through AnimCall.
 */
package com.solvovia.baoshuang.business.views.dialogfragment.interfaces

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface IComponent {

    fun display(inflater: LayoutInflater, container: ViewGroup?, popListener: IPopListener): View

    fun animationIn(context: Context, animIn: Int, showAnim: Boolean)

    fun animationOut(
        context: Context,
        animOut: Int,
        showAnim: Boolean,
        listener: AnimCall
    )
}
