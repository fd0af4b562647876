/*
 * Single shared holder whose init starts the DPSdk with the given context.
 */
package com.solvovia.baoshuang.middleads

import android.content.Context
import com.bytedance.sdk.dp.DPSdk

class DPHolder private constructor() {
    fun init(context: Context) = DPSdk.init(context)

    companion object {
        private val holder = DPHolder()

        fun getInstance() = holder
    }
}
