/** Stand-in for the maker's base library (com.android.base): a tag bus on the main thread. */
package com.android.base.bus.channel

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private val receivers = mutableMapOf<String, MutableList<() -> Unit>>()

fun sendTag(tag: String) {
    receivers[tag]?.toList()?.forEach { it() }
}

/** A fragment's receiver lives with its view. */
fun LifecycleOwner.receiveTag(tag: String, block: () -> Unit) {
    val owner = if (this is Fragment) viewLifecycleOwner else this
    receivers.getOrPut(tag) { mutableListOf() }.add(block)
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) receivers[tag]?.remove(block)
    })
}
