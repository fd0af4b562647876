/*
 * Looks up a view by the name of its id resource in the app's package.
 */
package com.solvovia.baoshuang.normalbus.helper

import android.view.View

object ExtMange {
    fun View.findViewByIdStr(name: String): View? =
        findViewById(resources.getIdentifier(name, "id", context.packageName))
}
