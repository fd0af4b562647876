/*
 * Plays a short drama, passed in through navigation arguments, inside an embedded SDK drama-detail
 * widget, and puts the app's unlock, reward and tracking logic around it. The widget is created
 * only after the first unlockData emission. Its listener asks DJDetailModel whether each episode
 * is locked. When a locked episode is reached, the listener opens a rewarded-ad unlock popup and
 * then records the unlocked episodes. Each play start resets per-episode state (mmId, playTime,
 * runningTime, mDuration), which MainViewModel uses for watch-time records, the turntable gate
 * (canGoCircular) and a delayed hit push. Every exit path calls refreshData before navigating up,
 * so the current play's seconds are saved.
 */
package com.solvovia.baoshuang.aext.ui.djdetail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.android.base.bus.channel.receiveTag
import com.android.base.bus.channel.sendTag
import com.android.base.expend.FragmentExp
import com.android.base.expend.MView.clickWithTrigger
import com.android.base.helper.Toast
import com.android.base.helper.Ui
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.solvovia.baoshuang.R
import com.solvovia.baoshuang.aext.busmodel.NumSetData
import com.solvovia.baoshuang.aext.helper.BusLocalData
import com.solvovia.baoshuang.aext.net.model.LookVideoModel
import com.solvovia.baoshuang.aext.net.model.UserReward
import com.solvovia.baoshuang.aext.pop.DJPop
import com.solvovia.baoshuang.aext.room.his.DjHisData
import com.solvovia.baoshuang.aext.ui.videoplayer.data.dj.DjData
import com.solvovia.baoshuang.conf.Pos
import com.solvovia.baoshuang.conf.strategy.FunctionSingle
import com.solvovia.baoshuang.databinding.DjDetailPlayBinding
import com.solvovia.baoshuang.middleads.base.AdVideo
import com.solvovia.baoshuang.normalbus.base.BasePageFragment
import com.solvovia.baoshuang.normalbus.helper.ExtMange.findViewByIdStr
import com.solvovia.baoshuang.normalbus.storage.LocalSPData
import com.solvovia.baoshuang.normalbus.storage.UserData
import com.solvovia.baoshuang.normalbus.ui.main.MainViewModel
import com.solvovia.baoshuang.normalbus.ui.main.data.VideoData
import com.solvovia.baoshuang.normalbus.ui.main.data.VideoDuration
import com.solvovia.baoshuang.normalbus.weights.dialogfragment.Popup
import kotlin.random.Random
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.launchIn
import timber.log.Timber

class DJDetailFragment: BasePageFragment<DjDetailPlayBinding>() {
    /**
     * Holds keyDrama, the DPDrama to play. If it is null, onViewMCreated leaves the page
     * immediately.
     */
    val args by navArgs<DJDetailFragmentArgs>()
    /**
     * The SDK widget's fragment, hosted in fl_container. Page show and hide events are forwarded
     * to it by hand, because it is a child of this page.
     */
    private var mFragment: Fragment? = null
    internal val mainViewModel by activityViewModels<MainViewModel>()
    internal val viewModel by viewModels<DJDetailModel>()
    internal var drama: DPDrama? = null
    internal var dpWidget: IDPWidget? = null
    /**
     * Episode index from the latest onDPVideoPlay. cancelUnlock jumps back to it when the user
     * declines an unlock.
     */
    private var lastIndex = 1
    /**
     * Wall-clock time of the latest play start. pageHideAfter subtracts it to get how far the hit
     * timer had run.
     */
    private var startHitTime = 0L
    // Starts at the full delay (PUSH_HIT_TIME), so no hit is posted before the first play.
    private var hitProgressTime = 10*1000L
    private val hitHandler = Handler()
    private val PUSH_HIT_TIME = 10*1000L
    /**
     * Start of the play currently being timed. Zero means nothing is being timed, and
     * manageVideoDuration resets it to zero after it records.
     */
    private  var playTime = 0L
    /**
     * Length in seconds of the playing episode, from video_duration. Zero turns off the turntable
     * cutoff.
     */
    private var mDuration = 0
    /**
     * Milliseconds of turntable progress for the current episode. It is seeded from stored seconds
     * and grows by 100 on each progress tick.
     */
    private var runningTime = 0L
    /**
     * Key "<dramaId>_<episode>", for example "42_3". It is shared by findVideoData,
     * addDurationData and videoIDFlow.
     */
    private var mmId = ""
    /**
     * False while an unlock popup is open, so further showAdIfNeeded calls cannot stack popups.
     * resetState sets it back to true.
     */
    private var canCheckNext = true
    /**
     * Counts page changes in this fragment. The first one is not counted as a swipe.
     */
    private var curHuadongNum = 0
    private var isPlay = false

    /**
     * System back records the play and notifies listeners through refreshData before leaving, the
     * same as the on-screen back button.
     */
    override fun handleBack() {
        super.handleBack()
        refreshData()
        FragmentExp.findNavControllerSafely(this@DJDetailFragment,fragmentId())?.navigateUp()
    }

    override fun setPageViewTag(
        inflater: LayoutInflater,
        container: ViewGroup?,
        s: Bundle?
    ): DjDetailPlayBinding = DjDetailPlayBinding.inflate(inflater, container, false)

    /**
     * The drama must be set before anything else, because every later step reads it. The
     * collectors start only once the view is at least STARTED. initLocked publishes the drama id
     * to dataSwitchFlow, and the widget itself waits for unlockData in initFlow.
     */
    override fun onViewMCreated(view: View, b: Bundle?) {
        drama = args.keyDrama
        if (drama==null) {
            FragmentExp.findNavControllerSafely(this@DJDetailFragment,fragmentId())?.navigateUp()
            return
        }
        loading().begin()
        Timber.tag(TAG).d("onViewMCreated")
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            initFlow()
        }
        initLocked()
        initTag()
        selectData()
        initView()
        initListener()
        showNewUserReward()
    }

    /**
     * Opens the new-user guide only once: it needs game data, an unclaimed new-user award and the
     * stored flag still set. openUserReward clears that flag first, so reopening the page does not
     * show the guide again.
     */
    private fun showNewUserReward() {
        val userReward = mainViewModel.gameMessageValue.value
        if (userReward!=null && !userReward.isAwardNewPeople && LocalSPData.stateNewuser) {
            openUserReward()
        }
    }

    private fun openUserReward() {
        LocalSPData.stateNewuser = false
        mainViewModel.openPop()
        DJPop.newuserGuide(mActivity) {
            viewModel.newUserReward({ }, { showNewUserReward(it) })
        }
    }

    /**
     * Called after the reward request succeeds. The red-bag animation starts only when the popup's
     * confirm callback runs.
     */
    internal fun showNewUserReward(reward: UserReward) {
        DJPop.newuserRewardPop(mActivity,reward.redBagNum.amount,reward.moneyNum.amount) {
            animRbReward(reward.redBagNum.amount, true) { }
        }
    }

    /**
     * supervisorScope keeps one failing collector from cancelling the others. Both unlockData
     * collectors react to every emission. The first one builds the widget only while dpWidget is
     * null, so the widget is built once per view. The second one refreshes the episode picker if
     * it is open.
     */
    private suspend fun initFlow() {
       supervisorScope {
           launch {
               viewModel.unlockData.collect {
                   if (dpWidget == null) init()
               }
           }
           launch {
               viewModel.dataSwitchFlow.collect {
                   Timber.d(TAG, "dataSwitch==$it")
               }
           }
           launch {
               mainViewModel.videoIDFlow.collect {
                   Timber.d(TAG, "videoId==$it")
               }
           }
           launch {
               viewModel.unlockData.collect {
                   if (mBinding.djSelectView.isShow) {
                       mBinding.djSelectView.updateDjNum(dpWidget?.currentDramaIndex ?: 1)
                   }
               }
           }
       }
    }

    /**
     * An "EVENT_GO_TASK" tag switches the main tabs to the task page and leaves this screen, after
     * saving the play time.
     */
    private fun initTag() {
        receiveTag("EVENT_GO_TASK") {
            refreshData()
            mainViewModel.tabPageSelect.value = mainViewModel.taskPageNum
            FragmentExp.findNavControllerSafely(this@DJDetailFragment,fragmentId())?.navigateUp()
        }
    }

    /**
     * On notched screens the player is pushed down by the notch height, and the title bar by the
     * status bar height plus 13 dp. Other screens only get the 13 dp offset. The title-bar click
     * passes its type to the withdraw screen after pausing.
     */
    private fun selectData() {
        if (ImmersionBar.hasNotchScreen(mActivity)) {
            Ui.autoStatuBarUi(mBinding.flContainer, ImmersionBar.getNotchHeight(mActivity))
            Ui.autoStatuBarUi(mBinding.appTitle, ImmersionBar.getStatusBarHeight(mActivity) + Ui.dip2px(13))
        } else {
            Ui.autoStatuBarUi(mBinding.appTitle, Ui.dip2px(13))
        }
        mBinding.appTitle.setClickTitleCall {
            pausePage()
            DJDetailFragmentDirections.actionDJDetailFragmentToWithdrawFragment().apply {
                type = it
                FragmentExp.findNavControllerSafely(this@DJDetailFragment,fragmentId())
                    ?.navigate(this)
            }

        }
        drama?.let { dr->
            val states = if (dr.status == 0) "已完结" else "未完结"
            mBinding.djSelectView.setDjTitle(dr.title+" · "+states+" · 共"+dr.total+"集")
        }
    }

    private fun initLocked() {
        drama?.let { dr->

            viewModel.dataSwitchFlow.value = dr.id
        }
    }

    /**
     * Each turntable progress tick adds 100 ms. Example: with mDuration 30, the tick that brings
     * runningTime to 30000 turns canGoCircular off. When circleRedBag.isShow is false, the tick
     * still counts but the gate is left unchanged.
     */
    private fun initView() {
        drama?.let {
            mBinding.tvTitle.text = it.title
            mBinding.tvDjName.text = it.title+"·共"+it.total+"集"
        }
        mainViewModel.turnTableProgressFlow.observe(viewLifecycleOwner) { progress->
            runningTime += 100
            val data = mainViewModel.gameMessageValue.value
            val realBag = data?.circleRedBag?.isShow
            if (realBag!=null && !realBag) return@observe
            if (runningTime>=mDuration*1000L && mDuration!=0) {
                mainViewModel.canGoCircular = false
            } else {
                mainViewModel.canGoCircular = true
            }
        }
    }

    private fun initListener() {
        mBinding.ivBack.clickWithTrigger {
            refreshData()
            FragmentExp.findNavControllerSafely(this@DJDetailFragment,fragmentId())?.navigateUp()
        }
        mBinding.ivShare.clickWithTrigger {
            pausePage()
            FragmentExp.findNavControllerSafely(this@DJDetailFragment,fragmentId())
                ?.navigate(DJDetailFragmentDirections.actionDJDetailFragmentToInviteNavigation())
        }
        // Builds one entry per episode, 1 to total, each with its lock state and a flag for the
        // playing episode. numberSets defaults to 20 when game data is absent. Picking an entry
        // jumps the widget to that episode.
        mBinding.clJuji.clickWithTrigger {
            if ((drama?.total?:0)>=1) {
                val data = arrayListOf<NumSetData>()
                Timber.d("当前播放集数=${dpWidget?.currentDramaIndex}")
                for (i in 1..(drama?.total?:1)) {
                    data.add(
                        NumSetData(i,drama?.coverImage?:"",
                            viewModel.getLockState(i),
                            dpWidget?.currentDramaIndex==i
                    ))
                }
                val value = mainViewModel.gameMessageValue.value
                val state = value?.numberSets ?: 20
                mBinding.djSelectView.showDjNumPop(data, state
                ) {
                    dpWidget?.currentDramaIndex = it
                    Timber.d("点击了第几集=$it")
                }
            }
        }
    }

    // First episode that is not unlocked yet, 0 when all are unlocked
    internal val firstLockedNum: Int
        get() {
            // With a null drama the loop checks only episode 1.
            val list = viewModel.unlockData.value.list
            for (i in 1..(drama?.total ?: 1)) {
                if (!list.contains(i)) return i
            }
            return 0
        }

    /**
     * Restores full screen, tells listeners the detail page is showing and resumes the child
     * widget. If the page was hidden before 10 s of play had passed, it posts the remaining time.
     * Example: hidden after 4,000 ms, so the hit is posted 6,000 ms after showing again.
     */
    override fun pageShowAfter() {
        super.pageShowAfter()
        initImmerBar()
        showTurn()
        mFragment?.onResume()
        mFragment?.onHiddenChanged(false)
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (hitProgressTime<PUSH_HIT_TIME) {
            pushDjHit(PUSH_HIT_TIME-hitProgressTime)
        }
        Timber.d(TAG, "pageShowAfter=${FragmentExp.getCurFragmentId(this@DJDetailFragment)}=${fragmentId()}")
    }

    /**
     * Cancels the pending hit and stores how long the timer had run. If no play has started,
     * startHitTime is 0, so the stored value is far above PUSH_HIT_TIME and pageShowAfter posts
     * nothing.
     */
    override fun pageHideAfter() {
        super.pageHideAfter()
        mFragment?.onPause()
        mFragment?.onHiddenChanged(true)
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        hitHandler.removeCallbacksAndMessages(null)
        hitProgressTime = System.currentTimeMillis() - startHitTime
        Timber.d(TAG, "pageHideAfter=${FragmentExp.getCurFragmentId(this@DJDetailFragment)}")
    }

    private fun initImmerBar() {
        ImmersionBar.with(mActivity)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    /**
     * Sends the pause tag, then records the current play's duration. Every path that leaves the
     * page calls this first.
     */
    internal fun refreshData() {
        pausePage()
        manageVideoDuration()
    }

    private fun pausePage() {
        sendTag("EVENT_BACK_DETAIL")
    }

    private fun showTurn() {
        sendTag("EVENT_GO_DETAIL")
    }

    /**
     * Runs only when drama is set. The widget's close button goes through the same save-and-leave
     * path as back. If creating or attaching the child fragment throws, the page shows a toast and
     * pops. The loading indicator ends in every case.
     */
    internal fun init() {
        Timber.d("播放详情=初始化")
        drama?.let {dr->
            Timber.d("init: ${dr.id} ${dr.title} ${dr.coverImage} ${dr.status} ${dr.total}")
            dpWidget = DPSdk.factory().createDramaDetail(DPWidgetDramaDetailParams.obtain()
                .drama(drama)
                .scriptTipsTopMargin(15)
                .hideMore(true)
                .hideClose(true){ _->
                    refreshData()
                    FragmentExp.findNavControllerSafely(this@DJDetailFragment,fragmentId())?.navigateUp()
                }
                .listener(
                object : IDPDramaListener() {
                    // The SDK asks for each episode index whether to block it. The answer comes
                    // straight from the model's lock state.
                    override fun isNeedBlock(
                        drama: DPDrama?,
                        index: Int,
                        map: MutableMap<String, Any>?
                    ): Boolean {
                        Timber.d(TAG,"isNeedBlock==$index")
                        return viewModel.getLockState(index)
                    }
                    // Unlocking targets the first locked episode, not the index in the map.
                    // canCheckNext drops repeat calls while a popup is already open.
                    override fun showAdIfNeeded(
                        drama: DPDrama?,
                        callback: IDPDramaListener.Callback?,
                        map: MutableMap<String, Any>?
                    ) {
                        super.showAdIfNeeded(drama, callback, map)
                        Timber.d(TAG,"showAdIfNeeded==${map?.get("index")}")
                        if (!canCheckNext) return
                        val currentIndex = firstLockedNum
                        if (viewModel.getLockState(currentIndex)) {
                            manageUnlock(callback, currentIndex)
                        }
                    }

                    // Resets per-episode state when a new episode starts. It builds mmId from the
                    // widget's current index, starts the duration clock, seeds the turntable gate,
                    // publishes the video to MainViewModel, saves a history entry and schedules
                    // the hit 10 s out. The map must contain index and video_duration as Ints,
                    // because both are cast without a check.
                    override fun onDPVideoPlay(map: MutableMap<String, Any>?) {
                        super.onDPVideoPlay(map)
                        Timber.d(TAG,"onDPVideoPlay==${map?.get("index")}")
                        isPlay = true
                        mainViewModel.videoPause = false
                        runningTime = 0
                        lastIndex = map?.get("index") as Int
                        updateView(map)
                        val duration = map?.get("video_duration") as Int
                        mmId = "${(drama?.id?:0)}_${(dpWidget?.currentDramaIndex?:1)}"
                        playTime = System.currentTimeMillis()
                        manageRunningTime(duration)
                        mainViewModel.videoIDFlow.value = VideoData(mmId, duration)
                        mainViewModel.addHData(DjHisData(data = DjData().apply {
                            id = dr.id.toString()
                            name = dr.title
                            cover = dr.coverImage
                            current = (dpWidget?.currentDramaIndex ?: 1)
                            state = dr.status
                            total = dr.total
                            type = dr.type
                            intro = dr.desc
                        }, time = System.currentTimeMillis(), uid = UserData.userIdLong(), dramaId = dr.id.toString()))
                        pushDjHit()
                        startHitTime = System.currentTimeMillis()
                    }

                    override fun onDPVideoOver(map: MutableMap<String, Any>?) {
                        super.onDPVideoOver(map)
                        Timber.d("播放详情=onDPVideoOver==${map?.get("index")}")
                    }

                    override fun onDPSeekTo(position: Int, time: Long) {
                        super.onDPSeekTo(position, time)
                        Timber.d("onDPSeekTo: $position $time")
                    }

                    override fun onDPVideoPause(map: MutableMap<String, Any>?) {
                        super.onDPVideoPause(map)
                        mainViewModel.videoPause = true
                        mainViewModel.pauseProgress()
                    }

                    // Restarts progress only while the recorded seconds for this mmId are below
                    // the video length. Example: 58 recorded against a 60-second video resumes,
                    // but 60 does not.
                    override fun onDPVideoContinue(map: MutableMap<String, Any>?) {
                        super.onDPVideoContinue(map)
                        val find = mainViewModel.findVideoData(mmId)
                        if (find==null || find.addDuration< (map?.get("video_duration") as Int)) {
                            mainViewModel.videoPause = false
                            mainViewModel.startProgress()
                        }
                    }

                    // Starts the model's push flow in the fragment's lifecycle scope on every
                    // completion. Finishing the last episode (index equal to total) offers an end
                    // popup that saves and leaves.
                    override fun onDPVideoCompletion(map: MutableMap<String, Any>?) {
                        super.onDPVideoCompletion(map)
                        Timber.d(TAG,"onDPVideoCompletion==${map?.get("index")}")
                        viewModel.pushVideoFlow.launchIn(this@DJDetailFragment.lifecycleScope)
                        val curIndex = dpWidget?.currentDramaIndex?:1
                        if (curIndex==(drama?.total?:1)) {
                            DJPop.detailOverPop(mActivity,drama?.title?:"") {
                                refreshData()
                                FragmentExp.findNavControllerSafely(this@DJDetailFragment,fragmentId())?.navigateUp()
                            }
                        }
                    }

                    // The first change, the initial page, is skipped. Each later one raises the
                    // stored swipe count and may start auto-cash. The change also hides two SDK
                    // title views, pauses progress, syncs the picker and records the previous
                    // episode's duration.
                    override fun onDPPageChange(index: Int, map: MutableMap<String, Any>?) {
                        super.onDPPageChange(index, map)
                        if (curHuadongNum>0) {
                            BusLocalData.huadongNum += 1
                            checkShowAuto()
                        }
                        curHuadongNum += 1

                        Timber.d(TAG,"onDPPageChange==${map?.get("index")}")
                        Ui.hide(dpWidget?.fragment?.view?.findViewByIdStr("ttdp_drama_detail_title"),
                            dpWidget?.fragment?.view?.findViewByIdStr("ttdp_script_tips"))
                        isPlay = false
                        mainViewModel.pauseProgress()
                        if (mBinding.djSelectView.isShow) {
                            mBinding.djSelectView.updateDjNum( dpWidget?.currentDramaIndex?:1)
                        }
                        manageVideoDuration()
                    }

                    override fun onDPRequestFail(
                        code: Int,
                        message: String?,
                        map: MutableMap<String, Any>?
                    ) {
                        super.onDPRequestFail(code, message, map)
                        Timber.d("onDPRequestFail: $code $message")
                    }
                }
            ))
        }
        dpWidget?.let {
            try {
                mFragment = it.fragment
                childFragmentManager.beginTransaction()
                    .replace(R.id.fl_container, mFragment!!)
                    .commitAllowingStateLoss()
            } catch (e: Exception){
                Toast.show("播放失败")
                FragmentExp.findNavControllerSafely(this@DJDetailFragment,fragmentId())?.popBackStack()
            }
        }
        loading().end()
        pagePushHit()
    }

    /**
     * Auto-cash starts only when the running swipe count equals an entry in autoSets. Example:
     * with autoSets [3, 6], the third and sixth counted swipes set startAutoCash.
     */
    private fun checkShowAuto() {
        val value = mainViewModel.gameMessageValue.value
        val canShowAuto = value?.autoSets?.contains(BusLocalData.huadongNum) ?: false
        if (canShowAuto) {
            mainViewModel.startAutoCash.value = true
        }
    }

    /**
     * Clears any pending hit first, so at most one is waiting. The hit reports the episode that is
     * current when it fires, not when it was posted.
     */
    private fun pushDjHit(delayTime: Long = PUSH_HIT_TIME) {
        hitHandler.removeCallbacksAndMessages(null)
        hitHandler.postDelayed({
            mainViewModel.pushHit(drama?.id.toString(),
                dpWidget?.currentDramaIndex?:1, drama?.title ?: "")
        }, delayTime)
    }

    /**
     * Stored addDuration is in seconds, so 12 becomes 12,000 ms. When the red bag is explicitly
     * hidden, the turntable is off and its values are reset. Otherwise it stays on until
     * runningTime reaches the episode length.
     */
    private fun manageRunningTime(duration: Int) {
        val find = mainViewModel.findVideoData(mmId)
        runningTime = if (find!=null) {
            Timber.d(TAG,"查询视频记录====$find")
            find.addDuration*1000L
        } else 0L

        mDuration =  duration
        val data = mainViewModel.gameMessageValue.value
        val realBag = data?.circleRedBag?.isShow
        if (realBag!=null && !realBag) {
            mainViewModel.canGoCircular = false
            mainViewModel.resetValue()
        } else {
            if (runningTime>=mDuration*1000L && mDuration!=0) {
                mainViewModel.canGoCircular = false
            } else {
                mainViewModel.canGoCircular = true
            }
        }
    }

    private fun manageVideoDuration() {
        // Whole seconds since playTime, truncated. Example: 65,900 ms gives 65. A play is counted
        // once; with none running (playTime 0) nothing is recorded.
        if (playTime == 0L) return
        val addTime = (System.currentTimeMillis() -playTime)/1000
        mainViewModel.addDurationData(VideoDuration(mmId,
        addTime.toInt()))
        playTime = 0L
    }

    /**
     * Fills up to adUnlockVideoNum locked episodes, searching forward from index to total and then
     * backward from index-1. Example: index 8, total 9, quota 3, with 6 to 9 locked, gives [8, 9,
     * 7]. The quota defaults to 1 without game data.
     */
    private fun manageUnlock(callback: IDPDramaListener.Callback?, index: Int) {
        canCheckNext = false
        val unlockList = arrayListOf<Int>()
        val value = mainViewModel.gameMessageValue.value
        val state = value?.adUnlockVideoNum ?: 1
        for (i in index..(drama!!.total)) {
            if (unlockList.size < state) {
                if (viewModel.getLockState(i)) {
                    unlockList.add(i)
                }
            }
        }
        if (index>1 && unlockList.size < state) {
            for (i in (index-1) downTo 1) {
                if (unlockList.size < state) {
                    if (viewModel.getLockState(i)) {
                        unlockList.add(i)
                    }
                }
            }
        }
        Timber.d("播放详情=，解锁哪几集==$unlockList")
        var drName = drama?.title ?: ""
        val skuName = StringBuilder()
        // Long titles are shortened to 7 characters plus "...", so "ABCDEFGHIJ" at episode 3
        // becomes "ABCDEFG...·第3集".
        if (drName.length > 7) {
            drName = drName.substring(0, 7) + "..."
        }
        skuName.append(drName)
        skuName.append("·第$index")
        skuName.append("集")

        // nextLong excludes its upper bound, so adding 1 makes the range inclusive: [10, 20]
        // yields 10 to 20. The lambda is invoked once, when the popup is built, and yields 0
        // without award data.
        val awardMap = { -> if (mainViewModel.gameMessageValue.value?.unlockuVideoShowAward != null) {
            Random.nextLong(mainViewModel.gameMessageValue.value?.unlockuVideoShowAward!![0],
                mainViewModel.gameMessageValue.value?.unlockuVideoShowAward!![1] + 1)
        } else {0L}
        }
        // Declining jumps back to the last played episode. Accepting re-arms the guard after 500
        // ms and starts the ad.
        DJPop.shortVideoUnlockPop(mActivity,skuName.toString(), state,awardMap.invoke(),{ -> cancelUnlock()}) {
            resetState()
            lookVideo(unlockList, callback, it, index)
        }
    }

    private fun lookVideo(
        unlockList: MutableList<Int>,
        callback: IDPDramaListener.Callback?,
        popup: Popup,
        index: Int
    ) {
        // After the ad finishes, MainViewModel reports the view. The popup closes in both the
        // error and success callbacks, and only success goes on to unlock.
        AdVideo.with(mActivity,"csj-短剧-${drama?.title}", 0, Pos.VIDEO_TASK_VIDEO_OTHER) { eid->
            mainViewModel.lookVideoPush(eid, "unlock",true, true, { popup.dismiss() }) { data ->
                popup.dismiss()
                showSuccess(callback, unlockList, data, index)
            }
        }.setSkipCall {
            Toast.show(mActivity.resources.getString(R.string.str_skip_video))
        }.setTimeIllegalCall {

        }.errorCall {
        }.load("")
    }

    /**
     * Both branches record the whole unlockList. If the widget has moved off the target episode it
     * is sent back there. Otherwise the SDK is told the reward arrived, so the blocked episode
     * plays. In the income branch this happens only after the happy popup's second callback,
     * together with the red-bag animation.
     */
    internal fun showSuccess(callback: IDPDramaListener.Callback?, unlockList: MutableList<Int>,
                              data: LookVideoModel, index: Int,) {
        if (FunctionSingle.getInstance().getFunction().noNetIncome()) {
            Toast.show("观看辛苦了，剧情已解锁~")
            viewModel.addUnlockData(unlockList)
            if ((dpWidget?.currentDramaIndex?:1)!=index) {
                dpWidget?.currentDramaIndex = index
            } else callback?.onDramaRewardArrived()
        } else {
            mainViewModel.openPop()
            DJPop.happyReceivePop(mActivity,data.redBagDetail.amount, 5,{
                mainViewModel.playYanhua()},{
                animRbReward(data.redBagDetail.amount, animaFinish = { })
                viewModel.addUnlockData(unlockList)
                if ((dpWidget?.currentDramaIndex?:1)!=index) {
                    dpWidget?.currentDramaIndex = index
                } else {
                    callback?.onDramaRewardArrived()
                }
            },unlockList.size,data.moneyDetail.amount)
        }
    }

    /**
     * The Lottie listener removes itself when the animation ends, so repeated rewards do not stack
     * listeners. The fly-to-title red-bag animation starts 600 ms later, and animaFinish runs when
     * it finishes.
     */
    private fun animRbReward(
        num: Long,
        showGold: Boolean = true,
        animaFinish: () -> Unit
    ) {
        Ui.show(mBinding.lottieRb, mBinding.rewardAnimatr)
        mBinding.lottieRb.playAnimation()
        mBinding.lottieRb.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                Ui.hide(mBinding.lottieRb)
                mBinding.lottieRb.removeAnimatorListener(this)
            }
        })
        mBinding.rewardAnimatr.postDelayed({
            mainViewModel.rewardMusic()
            mBinding.rewardAnimatr.startRedbagAnimator(mBinding.appTitle.redbagView) {
                Timber.d("红包动画完成了=")
                animaFinish.invoke()
            }
            if (showGold) {
                mBinding.rewardAnimatr.startYbAnimator(mBinding.appTitle.goldView) {

                }
            }

        }, 600)
    }

    /**
     * Sends the widget back to the episode from the last play start, so a declined unlock does not
     * leave a locked episode on screen.
     */
    internal fun cancelUnlock() {
        dpWidget?.currentDramaIndex = lastIndex
        resetState()
    }

    /**
     * The 500 ms delay keeps SDK callbacks that arrive right after the popup closes from opening
     * another unlock popup.
     */
    private fun resetState() {
        mBinding.clJuji.postDelayed({ canCheckNext = true },500)
    }

    /**
     * A status of 0 picks the first label. The description is shown only on episode 1 and must be
     * a String in the map, because it is cast without a check.
     */
    private fun updateView(map: MutableMap<String, Any>?) {
        Timber.d(TAG,"更新信息==$map")
        val status = map?.get("status") == 0
        val states = if (status) "已完结" else "未完结"
        val indexPos = map?.get("index") ?: 1
        mBinding.tvInfo.text = "第${indexPos}集丨$states"
        if (indexPos==1) {
            val desc = map?.get("desc") as String
            mBinding.tvDesc.text = desc
        } else {
            mBinding.tvDesc.text = ""
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        mainViewModel.pauseProgress()
        // The SDK widget is released with the view; progress is paused first. Clearing it lets the
        // next view create a new one.
        dpWidget?.destroy()
        dpWidget = null
    }

    override fun switchPagePush(): Boolean = false

    /**
     * Every findNavControllerSafely call in this class resolves through this destination id.
     */
    override fun fragmentId(): Int = R.id.DJDetailFragment

    override fun setPageName(): String = "播放详情页"

}
