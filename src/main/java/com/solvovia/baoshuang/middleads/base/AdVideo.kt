/*
 * Wraps one reward video load: with builds it, the set methods chain optional skip, time-illegal
 * and error callbacks, and load hands them to AdSDK. Unset callbacks are no-ops; the SDK callback
 * reads the fields when it fires, so a callback set after load is still used.
 */
package com.solvovia.baoshuang.middleads.base

import android.app.Activity
import com.coohua.adsdkgroup.AdSDK
import timber.log.Timber

class AdVideo private constructor(
    private val activity: Activity,
    private val name: String,
    private val pos: Int,
    private val onReward: (String) -> Unit
) {
    private var skipCall = {}
    private var timeIllegalCall = {}
    private var errorCall = {}

    fun setSkipCall(call: () -> Unit) = apply { skipCall = call }

    fun setTimeIllegalCall(call: () -> Unit) = apply { timeIllegalCall = call }

    fun errorCall(call: () -> Unit) = apply { errorCall = call }

    fun load(extra: String) {
        AdSDK.instance().loadRewardVideo(activity, pos, object : AdSDK.RewardVideoCallback {
            override fun onReward(eid: String) = onReward.invoke(eid)
            override fun onSkip() = skipCall()
            override fun onTimeIllegal() = timeIllegalCall()
            override fun onError(message: String) {
                // Errors are logged with the name and the extra text given to load.
                Timber.d("$name $extra: $message")
                errorCall()
            }
        })
    }

    companion object {
        fun with(activity: Activity, name: String, type: Int, pos: Int, onReward: (String) -> Unit) =
            AdVideo(activity, name, pos, onReward)
    }
}
