/*
 * Shows the detail page's guide and reward pops, all built by one private show on the pop_dj
 * layout. Each public method fills the title, content and button texts and passes a confirm
 * action. show gives the listener a reference to its own Popup so the buttons can dismiss it.
 * Money is divided by 100.0 for display, so 150 fen shows as 1.5元.
 */
package com.solvovia.baoshuang.aext.pop

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.solvovia.baoshuang.R
import com.solvovia.baoshuang.business.views.dialogfragment.interfaces.IPopListener
import com.solvovia.baoshuang.normalbus.weights.dialogfragment.Popup
import com.solvovia.baoshuang.normalbus.weights.dialogfragment.model.PopConfig
import com.solvovia.baoshuang.normalbus.weights.dialogfragment.model.PopGame

/** The detail page's pops. Money is in fen. */
object DJPop {
    fun newuserGuide(activity: FragmentActivity, onNext: () -> Unit) =
        show(activity, "新人福利", "看短剧领红包，现金红包等你拿", "立即领取") { it.dismiss(); onNext() }

    fun newuserRewardPop(activity: FragmentActivity, redBag: Long, money: Long, onClose: () -> Unit) =
        show(activity, "恭喜获得新人红包", "${redBag}红包 ≈ ${money / 100.0}元", "开心收下") { it.dismiss(); onClose() }

    fun detailOverPop(activity: FragmentActivity, title: String, onLeave: () -> Unit) =
        show(activity, "《$title》已全部看完", "更多好剧等你来看", "返回首页") { it.dismiss(); onLeave() }

    /**
     * The only pop with a cancel button; onConfirm receives the Popup and must dismiss it itself,
     * as show does not.
     */
    fun shortVideoUnlockPop(
        activity: FragmentActivity, skuName: String, count: Int, award: Long,
        onCancel: () -> Unit, onConfirm: (Popup) -> Unit
    ) = show(activity, skuName, "看一个视频解锁${count}集，再得${award}红包", "看视频解锁", "取消", onCancel, onConfirm)

    /** Closes by itself after [seconds] seconds unless closed before. */
    fun happyReceivePop(
        activity: FragmentActivity, redBag: Long, seconds: Int, onShow: () -> Unit, onClose: () -> Unit,
        unlockCount: Int, money: Long
    ) {
        // The closed flag makes close run once, whichever of the button and the timer fires first,
        // so onClose is called only once.
        var closed = false
        val close = { popup: Popup ->
            if (!closed) {
                closed = true
                popup.dismiss()
                onClose()
            }
        }
        val text = "${redBag}红包 ≈ ${money / 100.0}元，已解锁${unlockCount}集"
        val popup = show(activity, "恭喜获得", text, "开心收下", onConfirm = close)
        onShow()
        // The timer stays scheduled after an early close and then does nothing because of the
        // closed flag; for seconds = 3 it fires after 3000 ms.
        Handler(Looper.getMainLooper()).postDelayed({ close(popup) }, seconds * 1000L)
    }

    private fun show(
        activity: FragmentActivity, title: String, content: String, ok: String, cancel: String? = null,
        onCancel: () -> Unit = {}, onConfirm: (Popup) -> Unit
    ): Popup {
        // lateinit lets the anonymous listener refer to the Popup it is passed to; the Popup
        // constructor only stores the listener, so the callbacks run after popup is set.
        lateinit var popup: Popup
        popup = Popup(object : IPopListener {
            override fun requestConfig(): PopConfig? = null
            override fun childPopResource() = R.layout.pop_dj
            override fun popClickDismiss() = popup.dismiss()
            override fun backGroundColor() = 0x99000000.toInt()
            override fun fullScreen() = true
            // With false, Popup makes the dialog non-cancelable and PopComponent adds no
            // background tap listener, so only the buttons close the pop.
            override fun cancelableTouch() = false
            override fun popGameConfig(): PopGame? = null
            override fun gameHintClick() {}

            override fun showCallBack(childView: View) {
                childView.findViewById<TextView>(R.id.tv_pop_title).text = title
                childView.findViewById<TextView>(R.id.tv_pop_content).text = content
                childView.findViewById<TextView>(R.id.tv_pop_ok).apply {
                    text = ok
                    setOnClickListener { onConfirm(popup) }
                }
                childView.findViewById<TextView>(R.id.tv_pop_cancel).apply {
                    visibility = if (cancel == null) View.GONE else View.VISIBLE
                    text = cancel
                    setOnClickListener {
                        popup.dismiss()
                        onCancel()
                    }
                }
            }
        })
        // The title is used as the fragment tag.
        popup.show(activity.supportFragmentManager, title)
        return popup
    }
}
