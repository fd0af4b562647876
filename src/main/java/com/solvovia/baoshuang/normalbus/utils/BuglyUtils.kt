/*
 * Forwards a caught throwable to Bugly crash reporting.
 */
package com.solvovia.baoshuang.normalbus.utils

import com.tencent.bugly.crashreport.CrashReport

object BuglyUtils {
    fun postCatchedException(throwable: Throwable) = CrashReport.postCatchedException(throwable)
}
