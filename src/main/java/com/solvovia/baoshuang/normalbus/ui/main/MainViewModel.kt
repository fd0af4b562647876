/*
 * Shared state of the main screen: loads the game message at creation, runs a 100 ms progress
 * ticker restarted for each new video, sums watched seconds per episode in memory, saves history
 * and posts drama hits and video rewards. The database and tone generator are created on first
 * use.
 */
package com.solvovia.baoshuang.normalbus.ui.main

import android.media.AudioManager
import android.media.ToneGenerator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.base.application.BaseApp
import com.solvovia.baoshuang.aext.net.Api
import com.solvovia.baoshuang.aext.net.model.LookVideoModel
import com.solvovia.baoshuang.aext.room.his.DjHisData
import com.solvovia.baoshuang.aext.room.his.DjHisDb
import com.solvovia.baoshuang.normalbus.ui.main.data.VideoData
import com.solvovia.baoshuang.normalbus.ui.main.data.VideoDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {
    val gameMessageValue = Api.gameMessage
    val videoIDFlow = MutableStateFlow<VideoData?>(null)
    val tabPageSelect = MutableLiveData<Int>()
    val taskPageNum = 1
    val startAutoCash = MutableLiveData<Boolean>()
    val yanhua = MutableLiveData<Unit>()
    var canGoCircular = true
    var videoPause = false
    val turnTableProgressFlow = MutableLiveData<Int>()
    private var progress = 0
    private var ticker: Job? = null
    private val durations = mutableMapOf<String, VideoDuration>()
    private val his by lazy { DjHisDb(BaseApp.instance()) }
    private val tone by lazy { ToneGenerator(AudioManager.STREAM_MUSIC, 80) }

    init {
        viewModelScope.launch { Api.loadGameMessage() }
        // filterNotNull skips the initial null, and a StateFlow emits only changed values, so
        // setting the same instance again restarts nothing.
        viewModelScope.launch { videoIDFlow.filterNotNull().collect { startProgress() } }
    }

    /** Ticks every 100 ms until [pauseProgress]; the value grows only while the rules allow it. */
    fun startProgress() {
        // Cancelling the old ticker first keeps one loop running; progress is not reset, so
        // counting continues from its last value.
        ticker?.cancel()
        ticker = viewModelScope.launch {
            while (true) {
                delay(100)
                // The value is published every tick even while paused; when counting, it rises by
                // 10 per second.
                if (canGoCircular && !videoPause) progress++
                turnTableProgressFlow.value = progress
            }
        }
    }

    fun pauseProgress() {
        ticker?.cancel()
    }

    fun resetValue() {
        progress = 0
    }

    /**
     * Opening a pop stops the ticker; it restarts only through startProgress.
     */
    fun openPop() = pauseProgress()

    fun addDurationData(data: VideoDuration) {
        // The first entry for an id is stored as given and later ones add to its addDuration, so 5
        // then 3 seconds leave 8 on that first object.
        durations[data.id]?.let { it.addDuration += data.addDuration } ?: durations.put(data.id, data)
    }

    fun findVideoData(id: String) = durations[id]

    fun addHData(data: DjHisData) = his.save(data)

    fun playYanhua() {
        yanhua.value = Unit
    }

    fun rewardMusic() = tone.startTone(ToneGenerator.TONE_PROP_ACK, 300)

    fun pushHit(dramaId: String, index: Int, title: String) = viewModelScope.launch {
        Api.hit("drama", mapOf("dramaId" to dramaId, "index" to index, "title" to title))
    }

    fun lookVideoPush(
        eid: String, type: String, award: Boolean, notify: Boolean,
        onFail: () -> Unit, onSuccess: (LookVideoModel) -> Unit
    ) = viewModelScope.launch {
        val body = mapOf("eid" to eid, "type" to type, "award" to award, "notify" to notify)
        // A null answer, from a failure or a refusal, leads to onFail.
        Api.call<LookVideoModel>("reward/video", body)?.let(onSuccess) ?: onFail()
    }
}
