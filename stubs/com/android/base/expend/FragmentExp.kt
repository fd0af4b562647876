/** Stand-in for the maker's base library (com.android.base): navigation helpers. */
package com.android.base.expend

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

object FragmentExp {
    /** The NavController only while [destId] is the current destination. */
    fun findNavControllerSafely(fragment: Fragment, destId: Int): NavController? =
        runCatching { fragment.findNavController() }.getOrNull()?.takeIf { it.currentDestination?.id == destId }

    fun getCurFragmentId(fragment: Fragment): Int? =
        runCatching { fragment.findNavController().currentDestination?.id }.getOrNull()
}
