/*
 * Navigation actions from the detail page: to withdrawal, carrying an Int under the type key, and
 * to the invite graph with no arguments.
 */
package com.solvovia.baoshuang.aext.ui.djdetail

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.solvovia.baoshuang.R

class DJDetailFragmentDirections private constructor() {
    data class ActionDJDetailFragmentToWithdrawFragment(var type: Int = 0) : NavDirections {
        override fun getActionId() = R.id.action_DJDetailFragment_to_withdrawFragment

        override fun getArguments() = Bundle().apply { putInt("type", type) }
    }

    companion object {
        /**
         * type starts at 0 and can be changed on the returned object before navigating, since it
         * is a var.
         */
        fun actionDJDetailFragmentToWithdrawFragment() = ActionDJDetailFragmentToWithdrawFragment()

        fun actionDJDetailFragmentToInviteNavigation(): NavDirections =
            ActionOnlyNavDirections(R.id.action_DJDetailFragment_to_invite_navigation)
    }
}
