/*
 * Holds visitorMode, which can only be switched on and never back off.
 */
package com.solvovia.baoshuang.normalbus.proxy

object PrivacyManage {
    var visitorMode = false
        private set

    fun openVisitorMode() {
        visitorMode = true
    }
}
