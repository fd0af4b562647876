/*
 * Navigation arguments of the detail page, read from a bundle; keyDrama is null when the bundle
 * has no keyDrama entry.
 */
package com.solvovia.baoshuang.aext.ui.djdetail

import android.os.Bundle
import androidx.navigation.NavArgs
import com.bytedance.sdk.dp.DPDrama

data class DJDetailFragmentArgs(val keyDrama: DPDrama? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DJDetailFragmentArgs(bundle.getSerializable("keyDrama") as DPDrama?)
    }
}
