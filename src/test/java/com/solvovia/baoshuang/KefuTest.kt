/*
 * Robolectric test of KfContext.openKefu. A live activity must start an ACTION_VIEW intent for the
 * service page, carrying the stored user id. A null activity or a finished one must start nothing.
 */
package com.solvovia.baoshuang

import android.app.Activity
import android.content.Intent
import com.android.base.application.BaseApp
import com.solvovia.baoshuang.business.manager.kefu.KfContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KefuTest {
    @Test
    fun opensTheServicePageOnALiveActivity() {
        BaseApp.instance().getSharedPreferences("app_data", 0).edit().putLong("user_id", 42).commit()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        KfContext().openKefu(activity)
        // nextStartedActivity takes the intent off the queue, so the later check sees only starts
        // made after this.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://privacy.app.example/kefu?userId=42", intent.dataString)
        KfContext().openKefu(null)
        activity.finish()
        KfContext().openKefu(activity)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
