/*
 * Opens a customer-service screen through a KfWeb created at construction, skipping the call when
 * the activity is null, destroyed or finishing.
 */
package com.solvovia.baoshuang.business.manager.kefu

import android.app.Activity
import com.solvovia.baoshuang.normalbus.helper.kefu.AKefu
import com.solvovia.baoshuang.normalbus.helper.kefu.KfWeb

class KfContext() {

    private val aKefu: AKefu?

    init {
        aKefu = KfWeb()
    }

    fun openKefu(activity: Activity?) {
        activity?.let {
            if (!activity.isDestroyed && !activity.isFinishing) {
                aKefu?.openKefu(activity)
            }

        }
    }

}
