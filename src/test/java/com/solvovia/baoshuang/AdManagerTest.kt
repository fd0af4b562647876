/*
 * Robolectric tests of AdManager. Each test writes values into the app_data shared preferences,
 * calls an AdManager method, and then reads back what reached AdSDK's user property and access
 * key. The tests also check three more things: that a cleared property is rebuilt, which delegate
 * each ad type number gives, and that the locked flag turns on visitor mode.
 */
package com.solvovia.baoshuang

import com.android.base.application.BaseApp
import com.coohua.adsdkgroup.AdSDK
import com.solvovia.baoshuang.middleads.AdManager
import com.solvovia.baoshuang.middleads.type.TemplateTypeAd
import com.solvovia.baoshuang.middleads.type.ad.NativeTypeAd
import com.solvovia.baoshuang.normalbus.proxy.PrivacyManage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val prefs = BaseApp.instance().getSharedPreferences("app_data", 0)
    /**
     * This is a getter rather than a stored value, so each read sees the object AdSDK holds at
     * that moment, including one rebuilt after a clear.
     */
    private val property get() = AdSDK.instance().userProperty

    @Test
    fun startInitialisesTheSdks() {
        // The test calls nothing before this, so the assertion holds only if initialisation
        // already ran when the application was created.
        assertTrue(AdManager.initCompleted && AdManager.adSdkIsValid())
        assertTrue(AdManager.adIds().startsWith("ttAppId:YOUR_TT_TEST_APP_ID\n"))
        prefs.edit().putString("channel", "bsdj2vivo").putString("oaid", "oa-1").putLong("user_id", 42).commit()
        AdManager.initAdSdk()
        assertEquals(listOf(1216, "bsdj2vivo", "oa-1", 42L), listOf(property.appid, property.activeChannel, property.oaid, property.userid))
    }

    @Test
    fun keepsTheSdkUpToDate() {
        prefs.edit().putLong("user_id", 7).putString("access_key", "key-7").putString("channel", "KS01").commit()
        AdManager.updateUserId()
        assertEquals(listOf(7L, "key-7"), listOf(property.userid, AdSDK.instance().accessKey))
        AdManager.setChannel()
        assertEquals("KS01", property.activeChannel)
        // Clearing the property makes ensureAdSdkIsValid rebuild it, and the rebuilt property must
        // still carry the channel stored above.
        AdSDK.instance().upDateUserProperty(null)
        AdManager.ensureAdSdkIsValid()
        assertEquals("KS01", property.activeChannel)
        assertTrue(AdManager.getDelegate(1) is NativeTypeAd && AdManager.getDelegate(3) is TemplateTypeAd)
        assertNull(AdManager.getDelegate(2))
        // Setting locked together with this channel and re-running initAdSdk must switch
        // PrivacyManage into visitor mode.
        prefs.edit().putString("channel", "bsdj2oppo").putBoolean("locked", true).commit()
        AdManager.initAdSdk()
        assertTrue(PrivacyManage.visitorMode)
    }
}
