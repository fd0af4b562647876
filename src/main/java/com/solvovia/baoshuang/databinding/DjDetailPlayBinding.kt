/*
 * View binding for the dj_detail_play layout: inflate builds the layout and bind looks up each
 * child by id once, giving typed fields for the detail page.
 */
package com.solvovia.baoshuang.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.solvovia.baoshuang.R
import com.solvovia.baoshuang.aext.weights.AppTitleView
import com.solvovia.baoshuang.aext.weights.DjSelectView
import com.solvovia.baoshuang.aext.weights.RewardAnimView

/** The binding of layout dj_detail_play. */
class DjDetailPlayBinding private constructor(
    private val rootView: FrameLayout,
    val flContainer: FrameLayout,
    val appTitle: AppTitleView,
    val djSelectView: DjSelectView,
    val tvTitle: TextView,
    val tvDjName: TextView,
    val ivBack: TextView,
    val ivShare: TextView,
    val clJuji: LinearLayout,
    val lottieRb: LottieAnimationView,
    val rewardAnimatr: RewardAnimView,
    val tvInfo: TextView,
    val tvDesc: TextView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DjDetailPlayBinding {
            // Inflates without attaching so the root is added by hand only when attachToParent is
            // true; with a null parent nothing is added.
            val root = inflater.inflate(R.layout.dj_detail_play, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a FrameLayout or the cast throws; the lookups follow the constructor's
         * field order.
         */
        fun bind(root: View) = DjDetailPlayBinding(
            root as FrameLayout, root.findViewById(R.id.fl_container), root.findViewById(R.id.app_title),
            root.findViewById(R.id.dj_select_view), root.findViewById(R.id.tv_title), root.findViewById(R.id.tv_dj_name),
            root.findViewById(R.id.iv_back), root.findViewById(R.id.iv_share), root.findViewById(R.id.cl_juji),
            root.findViewById(R.id.lottie_rb), root.findViewById(R.id.reward_animatr), root.findViewById(R.id.tv_info),
            root.findViewById(R.id.tv_desc)
        )
    }
}
