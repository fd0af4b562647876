/*
 * Sets up and maintains the ad SDK. initAdSdk registers the app, builds the user property and
 * passes the per-network app ids. updateUserId, putDefaultData and setChannel later patch the
 * property the SDK keeps. ensureAdSdkIsValid and updateUserId fall back to a full initAdSdk when
 * the SDK has no application or user property. getDelegate turns an ad type code into a delegate.
 */
package com.solvovia.baoshuang.middleads

import com.android.base.application.BaseApp
import com.android.base.utils.Str
import com.coohua.adsdkgroup.AdSDK
import com.coohua.adsdkgroup.callback.TTInitCallback
import com.coohua.adsdkgroup.helper.Log
import com.coohua.adsdkgroup.hit.UserProperty
import com.solvovia.baoshuang.conf.Host
import com.solvovia.baoshuang.conf.PkgData
import com.solvovia.baoshuang.conf.strategy.FunctionSingle
import com.solvovia.baoshuang.middleads.type.IAdDelegate
import com.solvovia.baoshuang.middleads.type.TemplateTypeAd
import com.solvovia.baoshuang.middleads.type.ad.NativeTypeAd
import com.solvovia.baoshuang.normalbus.proxy.PrivacyManage
import com.solvovia.baoshuang.normalbus.storage.AppInfoData
import com.solvovia.baoshuang.normalbus.storage.BusConfData
import com.solvovia.baoshuang.normalbus.storage.LocalSPData
import com.solvovia.baoshuang.normalbus.storage.UserData
import com.solvovia.baoshuang.normalbus.utils.BuglyUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import timber.log.Timber

object AdManager {
    val TAG = "【中台广告】="

    /**
     * These ids are computed once, when the object is first touched. Later changes in BusConfData
     * or Host.curEnv do not reach them. In a non-production environment the TT id is always the
     * test id, whatever is configured.
     */
    private val ttAppId = if (isTest()) "YOUR_TT_TEST_APP_ID" else BusConfData.getAndroidAdIds().ttAppId ?: TT_APPID
    private val gdtAppId = BusConfData.getAndroidAdIds().gdtAppId ?: GDT_APPID
    private val ksAppId = BusConfData.getAndroidAdIds().ksAppId ?: KS_APPID
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others on the main
     * dispatcher.
     */
    private val coroutineScopeM =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)


    /*******APPID注册***********/
    const val TT_APPID = "YOUR_TT_APP_ID"
    const val GDT_APPID = "YOUR_GDT_APP_ID"
    const val KS_APPID = "YOUR_KS_APP_ID"
    /**
     * Set to true in onTTInitCallback whatever its flag. It is set back to false only when
     * initAdSdk throws, and onFailed leaves it unchanged.
     */
    var initCompleted = false

    fun adIds(): String {
        return "ttAppId:$ttAppId\ngdtAppId:$gdtAppId\nksAppId:$ksAppId"
    }

    /**
     * sdk初始化
     */
    fun initAdSdk() {
        // Visitor mode is switched on before the SDK is initialised, so the SDK starts in that
        // mode.
        if (FunctionSingle.getInstance().getFunction().useLocalInfo()) PrivacyManage.openVisitorMode()
        try {
            Timber.d("加载广告==" + adIds())
            var oaid = AppInfoData.getOaid()
            var channel = AppInfoData.getChannel()
            AdSDK.instance().init(
                BaseApp.instance(), BaseApp.instance(), UserData.getAccessKey(), PkgData.appId, PkgData.appChiName, AppInfoData.getTfCheck(),
                true
            )
            AdSDK.instance().setEnableDebug(isTest())
            val build = UserProperty.Builder()
                .setAppid(PkgData.appId)
                .setOaid(oaid)
                .setIsColdBoot(true)
                .setMac_Address(AppInfoData.getMac())
                .setUserid(UserData.userIdLong())
                .setActiveChannel(channel)
                .setAnonymous(UserData.isAnonymous())
                .setFilterRegion(false)
                .setVestPackge("com.solvovia.baoshuang")
                .setProduct(PkgData.appEngName)
                .setLocation(arrayOf(AppInfoData.getLat(), AppInfoData.getLon()))
                .build()
            // These fields are assigned again after build(); oaid is read a second time here, so
            // the latest stored value wins.
            build.imei = AppInfoData.getDeviceId()
            build.androidId = AppInfoData.getAndroidId()
            build.mac = AppInfoData.getMac()
            build.oaid = AppInfoData.getOaid()
            // The property is handed to the SDK before the network app ids are set below.
            AdSDK.instance().upDateUserProperty(build)
            //广告日志
            Log.enableDebug = LocalSPData.isShowAdLog()
            AdSDK.instance()
                .setTtAppId(ttAppId, object : TTInitCallback {
                    override fun onTTInitCallback(b: Boolean) {
                        Timber.d("穿山甲初始化成功==$b")
                        // DPHolder is initialised only from this callback, so it waits until the
                        // TT setup reports back.
                        DPHolder.getInstance().init(BaseApp.instance())
                        initCompleted = true
                    }

                    override fun onFailed(s: String) {
                        Timber.d("穿山甲初始化失败==$s")
                    }
                })

            AdSDK.instance().setGdtAppId(gdtAppId)
            AdSDK.instance().setKsAppId(ksAppId)

            Timber.d("广告初始化完成")
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.d("广告初始化失败==$e")
            initCompleted = false
            BuglyUtils.postCatchedException(RuntimeException("广告sdk初始化错误$e"))
        }
    }

    fun putDefaultData() {
        // This does nothing until the SDK has a user property, that is, until initAdSdk has run.
        if (AdSDK.instance().userProperty != null) {
            val oaid = AppInfoData.getOaid()

            AdSDK.instance().userProperty.oaid = oaid
            AdSDK.instance().userProperty.imei = AppInfoData.getDeviceId()
            AdSDK.instance().userProperty.androidId = AppInfoData.getAndroidId()
            AdSDK.instance().userProperty.mac = AppInfoData.getMac()
        }
    }

    fun updateUserId() {
        try {
            val userProperty = AdSDK.instance().userProperty
            // With no user property the SDK is treated as uninitialised. A full init runs instead,
            // and it reads the current user id and access key itself.
            if (userProperty == null) {
                initAdSdk()
            } else {
                userProperty.userid = UserData.userIdLong()
                AdSDK.instance().upDateUserProperty(userProperty)
                AdSDK.instance().accessKey = UserData.getAccessKey()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 确保广告sdk替换有效
     */
    fun ensureAdSdkIsValid() {
        if (!adSdkIsValid()) {
            Timber.d("中台SDK不可用==重新初始化")
            initAdSdk()
        }
    }

    /**
     * 设置渠道
     */
    fun setChannel() {
        val userProperty = AdSDK.instance().userProperty
        if (userProperty != null) {
            val channel = AppInfoData.getChannel()
            // An empty channel is reported to Bugly but is still assigned.
            if (Str.empty(channel)) {
                BuglyUtils.postCatchedException(Throwable("【渠道号埋点】设置渠道为空"))
            }
            userProperty.activeChannel = channel
        } else {
            BuglyUtils.postCatchedException(Throwable("【渠道号埋点】22=userProperty为空"))
        }
    }

    /**
     * sdk可用性
     */
    fun adSdkIsValid(): Boolean {
        // Both the application and the user property must be non-null; losing either one triggers
        // reinitialisation in ensureAdSdkIsValid.
        return AdSDK.instance().application != null
                && AdSDK.instance().userProperty != null
    }

    fun getDelegate(adType: Int): IAdDelegate? {
        val delegate = dispatch(adType)
        // An unmatched type is reported and logged, and null is returned, so callers must handle
        // null.
        if (delegate == null) {
            BuglyUtils.postCatchedException(Throwable("广告配置错误"))
            Timber.e("广告配置错误，adType 匹配不上！！！")
        }
        return delegate
    }

    fun isTest(): Boolean {
        Timber.d("当前环境=" + Host.curEnv)
        // Any environment other than ENV_PRODUCTION counts as test. For example, a staging env
        // makes this true, which enables SDK debug mode and the test TT id. It logs on every call.
        return !Str.equals(Host.curEnv, Host.ENV_PRODUCTION)
    }

    // 1: native ad, 3: template ad
    private fun dispatch(adType: Int): IAdDelegate? {
        // Each call builds a new delegate instance, so none are shared between callers.
        return when (adType) {
            1 -> {
                NativeTypeAd()
            }
            3 -> {
                TemplateTypeAd()
            }
            else -> null
        }
    }


}
