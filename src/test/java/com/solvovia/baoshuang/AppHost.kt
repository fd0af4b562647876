/*
 * Runs the app for tests. start launches MainActivity after StubServer is in place and waits for
 * the game message. openDrama then opens a drama's detail page. run advances the main looper, and
 * shown, screen and click find and press views by their visible text. start must come first,
 * because every other call takes the activity it returns.
 */
package com.solvovia.baoshuang

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.bytedance.sdk.dp.DPDrama
import com.solvovia.baoshuang.aext.net.Api
import com.solvovia.baoshuang.aext.ui.djdetail.DJDetailFragment
import com.solvovia.baoshuang.normalbus.ui.main.MainActivity
import com.solvovia.baoshuang.normalbus.weights.dialogfragment.Popup
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** Runs the app as the Android host would, with the stub servers reached through the JVM's proxy setting. */
object AppHost {
    /**
     * The server is created and set as proxy on first access, then shared by every caller, so its
     * received list also keeps earlier requests.
     */
    val server by lazy { StubServer().apply { useAsProxy() } }

    fun start(): MainActivity {
        // Touching the server here forces its creation before the activity exists, so the
        // activity's first requests already go through it.
        server
        // Clearing the value first means the wait below ends only on a message loaded by this
        // activity, not one left over from earlier.
        Api.gameMessage.value = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (activity.window.decorView.parent as ViewRootImpl).dispatchAppVisibility(true)
        // The wait allows 30 steps of 100 ms. If no message arrives, start still returns the
        // activity, without failing.
        run(3000) { Api.gameMessage.value != null }
        return activity
    }

    fun openDrama(activity: MainActivity, id: Long, title: String, total: Int, status: Int) {
        val drama = DPDrama().apply {
            this.id = id
            this.title = title
            this.total = total
            this.status = status
            desc = "$title 的剧情简介"
            coverImage = ""
        }
        // The drama reaches the detail page as the Serializable argument keyDrama.
        activity.findNavController(R.id.nav_host).navigate(R.id.DJDetailFragment, bundleOf("keyDrama" to drama))
        run(1000)
    }

    /**
     * The cast throws if the nav host's primary fragment is missing or is not the detail page.
     */
    fun page(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment as DJDetailFragment

    /** Runs the main looper for up to [ms] milliseconds, or until [done], giving background calls real time. */
    fun run(ms: Long, done: () -> Boolean = { false }) {
        // There are ms / 100 steps. For example, 3000 gives 30 steps of 100 ms virtual time, and
        // under 100 gives none, returning without checking done.
        for (i in 0 until ms / 100) {
            if (done()) return
            // The short real sleep gives background threads time to post their results before the
            // looper runs them.
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** The text views shown on the page and in every open pop. */
    fun shown(activity: MainActivity): List<TextView> {
        // The views of Popup fragments are searched besides the decor view, so text inside pops
        // can be found and clicked.
        val pops = activity.supportFragmentManager.fragments.filterIsInstance<Popup>().mapNotNull { it.view }
        return (pops + activity.window.decorView).flatMap { textViews(it) }.filter { it.isShown && it.text.isNotEmpty() }
    }

    fun screen(activity: MainActivity) = shown(activity).map { it.text.toString() }

    fun click(activity: MainActivity, text: String) {
        // This throws NoSuchElementException unless some shown view has exactly this text. Pop
        // texts are checked before page texts.
        val view = shown(activity).first { it.text == text }
        // The climb goes from the text view up through its parents to the first one with a click
        // listener, and throws if none has one.
        generateSequence<View>(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        run(500)
    }

    /**
     * This is a depth-first walk in child order. Buttons count as TextView subclasses, and other
     * leaf views add nothing.
     */
    fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> listOf()
    }
}
