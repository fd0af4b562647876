/*
 * End-to-end tests of the drama detail page. Each test starts MainActivity through AppHost, opens
 * drama 1001, and then clicks texts and advances the main looper. It checks the screen, the
 * navigation destination, view-model data, the history database and the requests StubServer
 * received. An episode plays for 30 seconds of looper time, so run(30000) finishes one.
 * Api.gameMessage is shared, so a test that replaces it restores the old value.
 */
package com.solvovia.baoshuang

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.android.base.application.BaseApp
import com.android.base.bus.channel.sendTag
import com.solvovia.baoshuang.aext.helper.BusLocalData
import com.solvovia.baoshuang.aext.net.Api
import com.solvovia.baoshuang.aext.net.model.GameMessage
import com.solvovia.baoshuang.aext.room.his.DjHisDb
import com.solvovia.baoshuang.normalbus.storage.LocalSPData
import com.solvovia.baoshuang.normalbus.ui.main.MainActivity
import com.solvovia.baoshuang.normalbus.ui.main.MainViewModel
import com.solvovia.baoshuang.normalbus.ui.main.data.VideoDuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailPageTest {
    private lateinit var activity: MainActivity
    /**
     * These are getters because the page, view model and destination change after every navigation
     * and must be looked up again.
     */
    private val page get() = AppHost.page(activity)
    private val main get() = ViewModelProvider(activity)[MainViewModel::class.java]
    private val destination get() = activity.findNavController(R.id.nav_host).currentDestination?.id

    private fun open(total: Int = 6) {
        // JUnit makes a fresh instance for each test, so the activity starts once per test, and
        // later open calls in the same test reuse it.
        if (!::activity.isInitialized) activity = AppHost.start()
        AppHost.openDrama(activity, 1001, "逆袭人生", total, 1)
    }

    private fun screen() = AppHost.screen(activity)

    private fun click(text: String) = AppHost.click(activity, text)

    /**
     * This counts received requests that contain the text anywhere, as a substring.
     */
    private fun received(text: String) = AppHost.server.received.count { text in it }

    @Test
    fun playsEpisodesInTurn() {
        open()
        assertTrue(screen().containsAll(listOf("逆袭人生", "逆袭人生·共6集", "第1集丨未完结", "逆袭人生 的剧情简介", "第1集 播放中")))
        val sdkView = page.dpWidget!!.fragment.view!!
        assertEquals(View.GONE, sdkView.findViewById<View>(R.id.ttdp_script_tips).visibility)
        // Opening the page must write a history row for drama 1001 whose current episode is 1.
        val row = DjHisDb(activity).readableDatabase.rawQuery("SELECT current, uid FROM his WHERE drama_id = ?", arrayOf("1001"))
        assertTrue(row.moveToFirst() && row.getInt(0) == 1)
        // Counting first means the assertion below sees exactly one new finish report for the
        // episode that ends next.
        val finished = received("video/finish {\"dramaId\":1001")
        // The 30 seconds finish episode 1, then up to 3 more seconds let the finish request reach
        // the server.
        AppHost.run(30000)
        AppHost.run(3000) { received("video/finish {\"dramaId\":1001") > finished }
        assertTrue(received("\"dramaId\":\"1001\",\"index\":1,\"title\":\"逆袭人生\",\"event\":\"drama\"") > 0)
        assertEquals(finished + 1, received("video/finish {\"dramaId\":1001"))
        // Episode 2 follows but is blocked, so the player shows it as waiting to be unlocked.
        assertTrue(screen().containsAll(listOf("第2集 待解锁", "逆袭人生·第2集")))
        // Leaving the page must not add watch time that was already counted.
        val watched = main.findVideoData("1001_1")!!.addDuration
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(watched, main.findVideoData("1001_1")!!.addDuration)
    }

    @Test
    fun selectorListsEpisodesAndMovesThePlayer() {
        BusLocalData.huadongNum = 2
        open()
        click("选集")
        assertTrue(screen().containsAll(listOf("逆袭人生 · 未完结 · 共6集", "1-6", "1 播放中", "2 锁", "6 锁")))
        // Picking a locked episode must move the player to index 4 and start auto cash.
        click("4 锁")
        assertEquals(4, page.dpWidget!!.currentDramaIndex)
        assertEquals(true, main.startAutoCash.value)
    }

    @Test
    fun leavesThePage() {
        open()
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.run(500)
        assertEquals(R.id.homeFragment, destination)
        assertNotNull(main.findVideoData("1001_1"))
        // The page is left in three ways: its back text, the EVENT_GO_TASK tag, and the player's
        // own close text, clicked directly. Each way must lead home.
        for (leave in listOf({ click("返回") }, { sendTag("EVENT_GO_TASK") }, { AppHost.textViews(page.dpWidget!!.fragment.view!!).first { it.text == "关闭" }.performClick() })) {
            open()
            leave()
            AppHost.run(500)
            assertEquals(R.id.homeFragment, destination)
        }
        assertTrue("首页 · 任务" in screen())
        open()
        click("分享")
        assertEquals(R.id.inviteFragment, destination)
        // Navigating to the detail page without a drama while on the invite page must leave the
        // invite page current.
        activity.findNavController(R.id.nav_host).navigate(R.id.DJDetailFragment)
        AppHost.run(500)
        assertEquals(R.id.inviteFragment, destination)
        open()
        click("红包")
        assertTrue("提现 · 类型1" in screen())
        activity.findNavController(R.id.nav_host).navigateUp()
        AppHost.run(500)
        // After returning from withdrawal, episode 1 still plays and no ProgressBar remains among
        // the page root's children.
        assertTrue("第1集 播放中" in screen() && (page.mBinding.root as ViewGroup).children.none { it is ProgressBar })
    }

    @Test
    fun progressFollowsTheRules() {
        open()
        val progress = main.turnTableProgressFlow
        val start = progress.value!!
        AppHost.run(1000)
        // Progress must rise by at least 9 per second of looper time while playing, stop while
        // hidden, and resume when shown.
        assertTrue(progress.value!! >= start + 9)
        page.onHiddenChanged(true)
        val paused = progress.value
        AppHost.run(1000)
        assertEquals(paused, progress.value)
        page.onHiddenChanged(false)
        AppHost.run(1000)
        assertTrue(progress.value!! > paused!!)
        // Once episode 1 has 30 seconds recorded and is shown again, progress must stay where it
        // is.
        main.addDurationData(VideoDuration("1001_1", 30))
        page.dpWidget!!.currentDramaIndex = 1
        val full = progress.value
        AppHost.run(1000)
        assertEquals(full, progress.value)
        val game = Api.gameMessage.value!!
        // With this game message and episode 1's time reset to 0, progress must drop to 0.
        Api.gameMessage.value = GameMessage(true, GameMessage.CircleRedBag(false), 20, listOf(), 1, null)
        main.findVideoData("1001_1")!!.addDuration = 0
        page.dpWidget!!.currentDramaIndex = 1
        AppHost.run(1000)
        assertEquals(0, progress.value)
        Api.gameMessage.value = game
    }

    @Test
    fun unlocksEpisodesWithARewardVideo() {
        open()
        // Episode 1 ends first so that the unlock prompt appears.
        AppHost.run(30000)
        click("看视频解锁")
        AppHost.run(3000) { screen().any { it.endsWith("已解锁2集") } }
        // The reward is the number before 红包 in that text; toLong throws if anything else is
        // there.
        val redBag = screen().first { it.endsWith("已解锁2集") }.substringBefore("红包").toLong()
        assertTrue(redBag in 100..300)
        assertEquals(1f, activity.findViewById<LottieAnimationView>(R.id.lottie_yanhua).progress)
        click("开心收下")
        AppHost.run(1000)
        // Watching the video unlocks episodes 2 and 3 next to 1, and playback moves to episode 2.
        assertEquals(listOf(1, 2, 3), page.viewModel.unlockData.value.list)
        assertTrue("第2集 播放中" in screen())
        // Reopening the drama must keep the unlocked episodes.
        open()
        assertEquals(listOf(1, 2, 3), page.viewModel.unlockData.value.list)
        var failed = false
        // An empty first argument must end in the failure callback.
        main.lookVideoPush("", "unlock", true, true, { failed = true }) { }
        AppHost.run(3000) { failed }
        assertTrue(failed)
    }

    @Test
    fun cancelReturnsToTheLastEpisode() {
        open()
        AppHost.run(30000)
        // Cancelling the prompt leaves only episode 1 unlocked and plays it again.
        click("取消")
        assertEquals(listOf(1), page.viewModel.unlockData.value.list)
        assertTrue("第1集 播放中" in screen())
    }

    @Test
    fun newUserRewardIsGrantedOnce() {
        // A stored user id is in place before the page opens, so the new-user reward can be
        // claimed.
        BaseApp.instance().getSharedPreferences("app_data", 0).edit().putLong("user_id", 77).commit()
        open()
        click("立即领取")
        AppHost.run(3000) { "开心收下" in screen() }
        // The new-user reward must lie between 1000 and 3000.
        assertTrue(screen().first { it.endsWith("元") }.substringBefore("红包").toLong() in 1000..3000)
        click("开心收下")
        assertTrue(page.mBinding.rewardAnimatr.isShown)
        AppHost.run(1000)
        assertTrue(Api.gameMessage.value!!.isAwardNewPeople && !LocalSPData.stateNewuser)
        var refused = false
        // A second claim must be refused.
        page.viewModel.newUserReward({ refused = true }) { }
        AppHost.run(3000) { refused }
        assertTrue(refused)
    }

    @Test
    fun lastEpisodeEndsWithThePop() {
        // With one episode, the player starts no next episode, and the finished pop appears
        // instead.
        open(total = 1)
        AppHost.run(30000)
        assertTrue("《逆袭人生》已全部看完" in screen())
        click("返回首页")
        assertEquals(R.id.homeFragment, destination)
    }
}
