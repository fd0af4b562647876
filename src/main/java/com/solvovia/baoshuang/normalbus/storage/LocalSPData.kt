/*
 * Local preference flags: stateNewuser reads true until set false; the check and ad log flags
 * default to false.
 */
package com.solvovia.baoshuang.normalbus.storage

object LocalSPData {
    var stateNewuser: Boolean
        get() = sp.getBoolean("state_newuser", true)
        set(value) = sp.edit().putBoolean("state_newuser", value).apply()

    fun getCheckState() = sp.getBoolean("check_state", false)
    fun isShowAdLog() = sp.getBoolean("show_ad_log", false)
}
