/*
 * Opens the kefu page as a VIEW intent on Host.apiFE() plus kefu, with the stored user id as the
 * userId query parameter.
 */
package com.solvovia.baoshuang.normalbus.helper.kefu

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.solvovia.baoshuang.conf.Host
import com.solvovia.baoshuang.normalbus.storage.UserData

class KfWeb : AKefu {
    override fun openKefu(activity: Activity) {
        val url = Host.apiFE() + "kefu?userId=" + UserData.userIdLong()
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
