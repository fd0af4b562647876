/*
 * Posts JSON bodies to the business and hit servers and keeps the latest game message in a state
 * flow that observers collect. Every request goes through post, which adds the stored userId, runs
 * on the IO dispatcher and turns any exception or non-200 answer into null. A business call then
 * parses that text with Gson into the requested type.
 */
package com.solvovia.baoshuang.aext.net

import com.google.gson.Gson
import com.solvovia.baoshuang.aext.net.model.GameMessage
import com.solvovia.baoshuang.conf.Host
import com.solvovia.baoshuang.normalbus.storage.UserData
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

/** The business server at Host.api() and the hit server at Host.apiHit(). */
object Api {
    val gson = Gson()
    /**
     * Stays null until the first successful loadGameMessage; a failed load keeps the previous
     * value.
     */
    val gameMessage = MutableStateFlow<GameMessage?>(null)

    suspend fun loadGameMessage() {
        call<GameMessage>("game/message")?.let { gameMessage.value = it }
    }

    /** The answer of a business call, or null when it failed or was refused. */
    suspend inline fun <reified T> call(path: String, body: Map<String, Any?> = mapOf()): T? =
        post(Host.api() + path, body)?.let { gson.fromJson(it, T::class.java) }

    /**
     * The event name is added after props, so it replaces any event key already in props.
     */
    suspend fun hit(event: String, props: Map<String, Any?>) = post(Host.apiHit(), props + ("event" to event))

    suspend fun post(url: String, body: Map<String, Any?>): String? = withContext(Dispatchers.IO) {
        runCatching {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use {
                it.write(gson.toJson(body + ("userId" to UserData.userIdLong())).toByteArray())
            }
            if (connection.responseCode == 200) connection.inputStream.reader().readText() else null
        }.onFailure { Timber.e(it) }.getOrNull()
    }
}
