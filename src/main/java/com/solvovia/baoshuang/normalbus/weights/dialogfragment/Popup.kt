/*
 * A DialogFragment pop whose layout, colours and behaviour come from an IPopListener, with
 * PopComponent building the view and running fade animations. onCreateView sets cancelability and
 * has the component build the view; onStart makes the window background transparent, goes full
 * screen when asked and fades in. dismiss fades out first and only then removes the fragment.
 */
package com.solvovia.baoshuang.normalbus.weights.dialogfragment

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.solvovia.baoshuang.business.views.dialogfragment.interfaces.AnimCall
import com.solvovia.baoshuang.business.views.dialogfragment.interfaces.IComponent
import com.solvovia.baoshuang.business.views.dialogfragment.interfaces.IPopListener

/** A pop whose content and settings come from [listener]. */
class Popup(private val listener: IPopListener) : DialogFragment() {
    private val component: IComponent = PopComponent()

    init {
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = listener.cancelableTouch()
        return component.display(inflater, container, listener)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        if (listener.fullScreen()) dialog?.window?.setLayout(-1, -1)
        component.animationIn(requireContext(), android.R.animator.fade_in, true)
    }

    override fun dismiss() {
        // Returns when the fragment is not added, so a dismiss after removal does nothing;
        // requireContext below needs it added.
        if (!isAdded) return
        component.animationOut(requireContext(), android.R.animator.fade_out, true, object : AnimCall {
            // Calls the base dismissAllowingStateLoss, not this override, so the fade is not run
            // again and removal is allowed after state is saved.
            override fun animEnd() = super@Popup.dismissAllowingStateLoss()
        })
    }
}

class PopComponent : IComponent {
    /**
     * The root built by display, the target of both fade animations.
     */
    private var view: View? = null

    override fun display(inflater: LayoutInflater, container: ViewGroup?, popListener: IPopListener): View {
        val root = FrameLayout(inflater.context)
        root.setBackgroundColor(popListener.backGroundColor())
        // Inflates with root as parent only for layout params, then adds the child centred at wrap
        // size.
        val child = inflater.inflate(popListener.childPopResource(), root, false)
        root.addView(child, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        // The background tap listener exists only for cancelable pops.
        if (popListener.cancelableTouch()) root.setOnClickListener { popListener.popClickDismiss() }
        popListener.showCallBack(child)
        view = root
        return root
    }

    override fun animationIn(context: Context, animIn: Int, showAnim: Boolean) {
        if (showAnim) AnimatorInflater.loadAnimator(context, animIn).apply { setTarget(view) }.start()
    }

    override fun animationOut(context: Context, animOut: Int, showAnim: Boolean, listener: AnimCall) {
        // Without animation the end callback runs at once.
        if (!showAnim) return listener.animEnd()
        AnimatorInflater.loadAnimator(context, animOut).apply {
            setTarget(view)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = listener.animEnd()
            })
        }.start()
    }
}
