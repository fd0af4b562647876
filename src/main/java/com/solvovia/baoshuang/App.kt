/*
 * Sets up the app at start: reads the ENV value from the manifest meta-data into Host.currentEnv,
 * plants a Timber debug tree, then starts the ad SDK.
 */
package com.solvovia.baoshuang

import android.content.pm.PackageManager
import com.android.base.application.BaseApp
import com.solvovia.baoshuang.conf.Host
import com.solvovia.baoshuang.middleads.AdManager
import timber.log.Timber

class App : BaseApp() {
    override fun onCreate() {
        super.onCreate()
        Host.currentEnv = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            .metaData.getString("ENV", "")
        Timber.plant(Timber.DebugTree())
        AdManager.initAdSdk()
    }
}
