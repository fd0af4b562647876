/*
 * Implements Product by reading HMarket channel checks, BusConfData and the locked flag in
 * AppInfoData on every call, so each answer follows the current stored values rather than a cached
 * one.
 */
package com.solvovia.baoshuang.conf.strategy

import com.solvovia.baoshuang.conf.HMarket
import com.solvovia.baoshuang.normalbus.storage.AppInfoData
import com.solvovia.baoshuang.normalbus.storage.BusConfData

class FunProduct : Product {
    override fun loginAgreeCheck(): Boolean {
        // On a market channel, login also needs BusConfData.isTick(); on other channels only
        // disallowAll() must be false. In both cases a locked AppInfoData then blocks it.
        val login = if (HMarket.isMarketChannel()) {
            !HMarket.disallowAll() && BusConfData.isTick()
        } else {
            !HMarket.disallowAll()
        }
        return login && !AppInfoData.getLocked()
    }

    override fun loginWx(): Boolean {
        return !HMarket.isYYBChecking()
    }

    override fun dayApplyPermission(): Int {
        return if (HMarket.isOppoVivo() || HMarket.isXiaoMi()) {
        1
        } else 0
    }

    override fun useLocalInfo(): Boolean {
        // && binds tighter than ||, so this reads (isOppo && locked) || isYYB: on YYB it is true
        // whether or not the app is locked.
        return HMarket.isOppo() && AppInfoData.getLocked() || HMarket.isYYB()
    }

    override fun useA(): Boolean {
        return HMarket.isHm() && AppInfoData.getLocked()
    }

    override fun noNetIncome(): Boolean {
        return false
    }

    override fun sameContentNoMoney(): Boolean {
       return false
    }
}
