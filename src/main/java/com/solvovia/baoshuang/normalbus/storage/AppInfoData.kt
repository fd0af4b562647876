/*
 * Shares one app_data preferences file through sp, used across the app's storage code; AppInfoData
 * reads device and channel strings, an empty string for a missing key, and flags that default to
 * false.
 */
package com.solvovia.baoshuang.normalbus.storage

import android.content.Context
import android.content.SharedPreferences
import com.android.base.application.BaseApp

internal val sp: SharedPreferences
    get() = BaseApp.instance().getSharedPreferences("app_data", Context.MODE_PRIVATE)

object AppInfoData {
    private fun str(key: String) = sp.getString(key, "")!!

    fun getChannel() = str("channel")
    fun getOaid() = str("oaid")
    fun getMac() = str("mac")
    fun getDeviceId() = str("device_id")
    fun getAndroidId() = str("android_id")
    fun getLat() = str("lat")
    fun getLon() = str("lon")
    fun getTfCheck() = sp.getBoolean("tf_check", false)
    fun getLocked() = sp.getBoolean("locked", false)
}
