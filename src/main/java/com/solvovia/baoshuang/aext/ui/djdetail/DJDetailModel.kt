/*
 * Holds the detail page's unlocked episodes per drama, stored in shared preferences as a
 * comma-joined list under unlock_ plus the drama id. Setting dataSwitchFlow to a new id reloads
 * that list; addUnlockData merges, saves and publishes it.
 */
package com.solvovia.baoshuang.aext.ui.djdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvovia.baoshuang.aext.net.Api
import com.solvovia.baoshuang.aext.net.model.UserReward
import com.solvovia.baoshuang.normalbus.storage.sp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class DJDetailModel : ViewModel() {
    /** The unlocked episodes of the drama; episode 1 is free. */
    class UnlockData(val list: List<Int>)

    val dataSwitchFlow = MutableStateFlow(0L)
    val unlockData = MutableStateFlow(UnlockData(listOf(1)))
    /**
     * Cold flow: each collection posts video/finish with the drama id read at that moment and
     * emits the answer or null.
     */
    val pushVideoFlow = flow { emit(Api.call<Any>("video/finish", mapOf("dramaId" to dataSwitchFlow.value))) }

    init {
        viewModelScope.launch {
            dataSwitchFlow.collect { id ->
                unlockData.value = UnlockData(sp.getString("unlock_$id", "1")!!.split(",").map { it.toInt() })
            }
        }
    }

    fun getLockState(index: Int) = !unlockData.value.list.contains(index)

    fun addUnlockData(list: List<Int>) {
        // Merging [1, 2] with [2, 3] gives [1, 2, 3], in order of first appearance.
        val all = (unlockData.value.list + list).distinct()
        sp.edit().putString("unlock_${dataSwitchFlow.value}", all.joinToString(",")).apply()
        unlockData.value = UnlockData(all)
    }

    fun newUserReward(onFail: () -> Unit, onSuccess: (UserReward) -> Unit) = viewModelScope.launch {
        val reward = Api.call<UserReward>("reward/newUser")
        if (reward == null) return@launch onFail()
        onSuccess(reward)
        // Reloads the game message only after a successful reward; on failure only onFail runs.
        Api.loadGameMessage()
    }
}
