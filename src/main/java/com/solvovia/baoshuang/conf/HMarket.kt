/*
 * Classifies the current build by the channel string from AppInfoData. Exact matches pick out
 * single store channels, suffix and prefix tests cover channel families, and composite checks
 * combine them. disallowAll also consults the review state stored in LocalSPData through
 * isChecking. Every method rereads the channel, so results follow whatever AppInfoData returns at
 * call time.
 */
package com.solvovia.baoshuang.conf

import com.android.base.utils.Str
import com.solvovia.baoshuang.normalbus.storage.AppInfoData
import com.solvovia.baoshuang.normalbus.storage.LocalSPData
import java.util.Locale

object HMarket {

    /**
     * true:当前包为oppo、vivo、华为、小米、百度、360渠道
     * 否则均为false
     */
    fun isOv(): Boolean {
        val channel = AppInfoData.getChannel()
        return Str.equals(channel, "bsdj2oppo") || Str.equals(channel, "bsdj2vivo")
                || Str.equals(channel, "bsdj2huawei")
                || Str.equals(channel, "bsdj2xiaomi") || Str.equals(channel, "bsdj2baidu")
                || Str.equals(channel, "bsdj2360")
    }

    /**
     * 应用宝渠道
     */
    fun isYYB(): Boolean {
        return Str.equals(AppInfoData.getChannel(), "bsdj2yingyongbao")
    }

    /**
     * 渠道名以 fbzy 结尾
     */
    fun isFBZY(): Boolean {
        val channel = AppInfoData.getChannel()
        // endsWith runs only when Str.empty reports a non-empty channel. A channel ending in
        // ttfbzy, such as xttfbzy, also passes here, so isTTFBZY implies isFBZY.
        return if (!Str.empty(channel)) channel.endsWith("fbzy") else false
    }

    /**
     * 渠道名以 ttfbzy 结尾
     */
    fun isTTFBZY(): Boolean {
        val channel = AppInfoData.getChannel()
        return if (!Str.empty(channel)) channel.endsWith("ttfbzy") else false
    }

    fun isStartKS(): Boolean {
        val channel = AppInfoData.getChannel()
        // Lowercasing makes the prefix test case-insensitive, so KS01 and ks01 both match.
        return if (!Str.empty(channel)) channel.lowercase(Locale.getDefault()).startsWith("ks") else false
    }

    fun isStartBD(): Boolean {
        val channel = AppInfoData.getChannel()
        return if (!Str.empty(channel)) channel.lowercase(Locale.getDefault()).startsWith("bd") else false
    }

    fun isViVo(): Boolean {
        return Str.equals(AppInfoData.getChannel(), "bsdj2vivo")
    }

    fun isOppo(): Boolean {
        return Str.equals(AppInfoData.getChannel(), "bsdj2oppo")
    }

    fun isHuaWei(): Boolean {
        return Str.equals(AppInfoData.getChannel(), "bsdj2huawei")
    }

    fun isXiaoMi(): Boolean {
        return Str.equals(AppInfoData.getChannel(), "bsdj2xiaomi")
    }

    /**
     * true:当前包为小米，华为包的时候才为true
     * 否则均为false
     */
    fun isHm(): Boolean {
        return isHuaWei() || isXiaoMi()
    }

    fun isOppoVivo(): Boolean {
        val channel = AppInfoData.getChannel()
        return Str.equals(channel, "bsdj2vivo") || Str.equals(channel, "bsdj2oppo")
    }

    /**
     * true:当前包为应用商店渠道、fbzy渠道或以 ks / bd 开头的渠道
     */
    fun isMarketChannel(): Boolean {
        // Differs from getSplashMarketChannel only by also accepting fbzy-suffixed channels.
        return isOv() || isYYB() || isFBZY() || isStartKS() || isStartBD()
    }

    /**
     * true:当前包为应用商店渠道或以 ks / bd 开头的渠道
     */
    fun getSplashMarketChannel(): Boolean {
        return isOv() || isYYB() || isStartKS() || isStartBD()
    }

    /**
     * 应用宝包或 isOv 渠道包，当前是审核期间的时候
     */
    fun disallowAll(): Boolean {
        // && binds tighter than ||, so this reads isYYBChecking() || ((isYYB() || isOv()) &&
        // isChecking()). Because isYYBChecking() returns false, only the second part decides the
        // result.
        return isYYBChecking() || (isYYB() || isOv()) && isChecking()
    }

    /**
     * 是否审核中。
     */
    fun isChecking(): Boolean {
        // Review counts as in progress when the stored check state is false.
        return !LocalSPData.getCheckState()
    }

    /**
     * 应用宝渠道是否审核中，当前恒为false
     */
    fun isYYBChecking(): Boolean {
        return false
    }

}
