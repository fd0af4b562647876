/*
 * Contract for opening a kefu page from an activity.
 */
package com.solvovia.baoshuang.normalbus.helper.kefu

import android.app.Activity

interface AKefu {
    fun openKefu(activity: Activity)
}
