/*
 * Keeps an integer count under huadong_num in shared preferences, zero until it is first set.
 */
package com.solvovia.baoshuang.aext.helper

import com.solvovia.baoshuang.normalbus.storage.sp

object BusLocalData {
    var huadongNum: Int
        get() = sp.getInt("huadong_num", 0)
        set(value) = sp.edit().putInt("huadong_num", value).apply()
}
