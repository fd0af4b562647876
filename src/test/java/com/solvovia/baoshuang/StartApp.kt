/*
 * Runs the app once from the command line. It opens the drama given in system properties, plays it
 * for a set time, and prints the visible texts and every request the servers received.
 */
package com.solvovia.baoshuang

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start (see the README): opens the detail page of the drama given as -Ddrama=id,title,episodes,status. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // The property needs four comma-separated parts. Fewer parts throw, and a comma inside the
        // title shifts the other fields.
        val (id, title, total, status) = System.getProperty("drama", "1001,逆袭人生,6,1").split(",")
        val activity = AppHost.start()
        AppHost.openDrama(activity, id.toLong(), title, total.toInt(), status.toInt())
        // Looper time defaults to 10 seconds, taken from the seconds property.
        AppHost.run(System.getProperty("seconds", "10").toLong() * 1000)
        println("== screen")
        AppHost.screen(activity).forEach(::println)
        println("== servers received")
        AppHost.server.received.forEach(::println)
    }
}
