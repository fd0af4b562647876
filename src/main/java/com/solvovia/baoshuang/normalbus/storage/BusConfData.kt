/*
 * Reads the ad app ids, each null when unset, and the tick flag, false when unset, from shared
 * preferences.
 */
package com.solvovia.baoshuang.normalbus.storage

object BusConfData {
    class AdIds(val ttAppId: String?, val gdtAppId: String?, val ksAppId: String?)

    fun getAndroidAdIds() =
        AdIds(sp.getString("tt_app_id", null), sp.getString("gdt_app_id", null), sp.getString("ks_app_id", null))

    fun isTick() = sp.getBoolean("tick", false)
}
