/*
 * Robolectric tests of channel and environment rules. Each case stores a channel and flags in the
 * app_data preferences, then compares HMarket's predicates, FunctionSingle's product switches and
 * Host's environment values against one expected string per case.
 */
package com.solvovia.baoshuang

import com.android.base.application.BaseApp
import com.solvovia.baoshuang.conf.HMarket
import com.solvovia.baoshuang.conf.Host
import com.solvovia.baoshuang.conf.Pos
import com.solvovia.baoshuang.conf.strategy.FunctionSingle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelEnvTest {
    /**
     * The test expects answers from this single object to change after every store call.
     */
    private val product = FunctionSingle.getInstance().getFunction()

    /**
     * Every call writes all four keys, so any flag left out is reset to false instead of keeping
     * its value from the previous call.
     */
    private fun store(channel: String, checked: Boolean = false, locked: Boolean = false, tick: Boolean = false) =
        BaseApp.instance().getSharedPreferences("app_data", 0).edit().putString("channel", channel)
            .putBoolean("check_state", checked).putBoolean("locked", locked).putBoolean("tick", tick).commit()

    @Test
    fun channelRules() {
        // isOv isYYB isFBZY isStartKS isHm isMarketChannel getSplashMarketChannel disallowAll dayApplyPermission
        val expected = mapOf(
            "bsdj2oppo" to "1000011 1 1", "bsdj2yingyongbao" to "0100011 1 0", "bsdj2xiaomi" to "1000111 1 1",
            "abcfbzy" to "0010010 0 0", "KS01" to "0001011 0 0", "" to "0000000 0 0"
        )
        // Take the first case, 1000011 1 1. It means isOv is true, the next four predicates are
        // false, and isMarketChannel and getSplashMarketChannel are true. disallowAll gives 1, and
        // dayApplyPermission prints as 1. The empty channel answers 0 everywhere.
        for ((channel, rules) in expected) {
            store(channel)
            val answers = listOf(HMarket.isOv(), HMarket.isYYB(), HMarket.isFBZY(), HMarket.isStartKS(), HMarket.isHm(),
                HMarket.isMarketChannel(), HMarket.getSplashMarketChannel()).joinToString("") { if (it) "1" else "0" }
            val disallow = if (HMarket.disallowAll()) 1 else 0
            // The channel serves as the failure message, so a failing case names its channel.
            assertEquals(channel, rules, "$answers $disallow ${product.dayApplyPermission()}")
            // With check_state set, disallowAll must be false for every channel, including those
            // where it was true unchecked.
            store(channel, checked = true)
            assertEquals(channel, false, HMarket.disallowAll())
        }
    }

    @Test
    fun productSwitches() {
        // For this channel, loginAgreeCheck is true only when check_state and tick are both set.
        store("bsdj2oppo", checked = true, tick = true)
        assertEquals(true, product.loginAgreeCheck())
        store("bsdj2oppo", checked = true)
        assertEquals(false, product.loginAgreeCheck())
        store("bsdj2oppo", tick = true)
        assertEquals(false, product.loginAgreeCheck())
        // Setting locked turns loginAgreeCheck off even with both flags, and turns useLocalInfo
        // on.
        store("bsdj2oppo", checked = true, tick = true, locked = true)
        assertEquals(listOf(false, true), listOf(product.loginAgreeCheck(), product.useLocalInfo()))
        // The empty channel with no flags gives the opposite pair: loginAgreeCheck true and
        // useLocalInfo false.
        store("")
        assertEquals(listOf(true, false), listOf(product.loginAgreeCheck(), product.useLocalInfo()))
        store("bsdj2oppo")
        assertEquals(false, product.useLocalInfo())
        store("bsdj2yingyongbao")
        assertEquals(true, product.useLocalInfo())
        // For this channel, useA follows the locked flag alone.
        store("bsdj2xiaomi", locked = true)
        assertEquals(true, product.useA())
        store("bsdj2xiaomi")
        assertEquals(false, product.useA())
    }

    @Test
    fun environmentRules() {
        // The test build must start in the debug environment.
        assertEquals("debug", Host.currentEnv)
        assertEquals(listOf(1001742, 1001745), listOf(Pos.SPLASH, Pos.VIDEO_TASK_VIDEO_OTHER))
        val expected = mapOf(
            "debug" to "test http://api-test.app.example/bubuduo-bsdj2/ http://data.app.example/data/v1?project=test",
            "release" to "production https://api.app.example/bubuduo-bsdj2/ http://data.app.example/data/v1?project=mvp",
            "productionlog" to "production https://api.app.example/bubuduo-bsdj2/ http://data.app.example/data/v1?project=mvp",
            "production" to "production https://api.app.example/bubuduo-bsdj2/ http://data.app.example/data/v1?project=mvp",
            "" to "none https://api.app.example/bubuduo-bsdj2/ http://data.app.example/data/v1?project=mvp"
        )
        // Each environment name sets curEnv and both hosts. productionlog and production match
        // release, and an unknown name such as the empty string gives none with the production
        // hosts.
        for ((env, hosts) in expected) {
            Host.currentEnv = env
            assertEquals(env, hosts, "${Host.curEnv} ${Host.api()} ${Host.apiHit()}")
        }
        // Host.currentEnv is shared, so it is reset here to keep later tests on the default
        // environment.
        Host.currentEnv = "debug"
    }
}
