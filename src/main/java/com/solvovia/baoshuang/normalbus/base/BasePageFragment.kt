/*
 * Base for binding-backed pages: onCreateView stores the activity and the binding from
 * setPageViewTag, and onViewCreated registers back handling before calling onViewMCreated. Showing
 * and hiding are tracked from both resume/pause and hidden changes, calling pageShowAfter and
 * pageHideAfter. A shown page sends a page hit unless switchPagePush is overridden to false.
 */
package com.solvovia.baoshuang.normalbus.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.solvovia.baoshuang.aext.net.Api
import kotlinx.coroutines.launch

abstract class BasePageFragment<VB : ViewBinding> : Fragment() {
    val TAG: String = javaClass.simpleName
    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var mBinding: VB
    lateinit var mActivity: FragmentActivity
    private var progress: ProgressBar? = null

    abstract fun setPageViewTag(inflater: LayoutInflater, container: ViewGroup?, s: Bundle?): VB

    abstract fun onViewMCreated(view: View, b: Bundle?)

    abstract fun fragmentId(): Int

    abstract fun setPageName(): String

    /** True: a shown page sends its page hit itself; false: the page calls [pagePushHit]. */
    open fun switchPagePush() = true

    open fun handleBack() {}

    open fun pageShowAfter() {
        if (switchPagePush()) pagePushHit()
    }

    open fun pageHideAfter() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mActivity = requireActivity()
        mBinding = setPageViewTag(inflater, container, savedInstanceState)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle, so it goes away with the view; while it is the latest
        // enabled callback, back presses go to handleBack instead of the default.
        mActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) { handleBack() }
        onViewMCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Hidden fragments are skipped here because onHiddenChanged reports their showing and
        // hiding.
        if (!isHidden) pageShowAfter()
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) pageHideAfter()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) pageHideAfter() else pageShowAfter()
    }

    /**
     * Sends the name from setPageName as a page hit; the launch is cancelled with the fragment's
     * lifecycle.
     */
    fun pagePushHit() = lifecycleScope.launch { Api.hit("page", mapOf("page" to setPageName())) }

    fun loading() = Loading()

    /** A progress indicator over the page. */
    inner class Loading {
        fun begin() {
            progress = ProgressBar(mActivity).also {
                (mBinding.root as ViewGroup).addView(it, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
            }
        }

        fun end() {
            (mBinding.root as ViewGroup).removeView(progress)
        }
    }
}
