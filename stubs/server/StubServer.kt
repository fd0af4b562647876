/** Stand-in for the business and hit servers behind Host.api() and Host.apiHit(): an HTTP server on
 * 127.0.0.1 that serves the game message and rewards from game.json and records every request. */
package server

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject

class StubServer(data: File = File("stubs/server/game.json")) {
    private val conf = JSONObject(data.readText())
    private val granted = mutableSetOf<Long>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val received = CopyOnWriteArrayList<String>()
    private var finished = 0

    init {
        http.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            val path = exchange.requestURI.path
            val answer = synchronized(this) {
                received += "$path $body"
                answer(path.removePrefix("/"), JSONObject(body.ifEmpty { "{}" }))
            }
            val bytes = (answer ?: JSONObject().put("error", "refused")).toString().toByteArray()
            exchange.sendResponseHeaders(if (answer == null) 400 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
    }

    /** Points the JVM's HTTP proxy at this server, so the app's hosts reach it. */
    fun useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", http.address.port.toString())
    }

    fun stop() = http.stop(0)

    private fun draw(range: JSONArray) = Random.nextLong(range.getLong(0), range.getLong(1) + 1)

    private fun reward(redBag: Long, redBagKey: String, moneyKey: String) = JSONObject()
        .put(redBagKey, JSONObject().put("amount", redBag))
        .put(moneyKey, JSONObject().put("amount", redBag * 100 / conf.getLong("redBagPerYuan")))

    private fun answer(path: String, request: JSONObject): JSONObject? {
        val user = request.optLong("userId")
        val game = conf.getJSONObject("game")
        return when (path) {
            "bubuduo-bsdj2/game/message" -> JSONObject(game.toString()).put("isAwardNewPeople", user in granted)
            "bubuduo-bsdj2/reward/newUser" -> if (granted.add(user)) reward(draw(conf.getJSONArray("newUserRedBag")), "redBagNum", "moneyNum") else null
            "bubuduo-bsdj2/reward/video" -> if (request.optString("eid").isEmpty()) null
                else reward(draw(game.getJSONArray("unlockuVideoShowAward")), "redBagDetail", "moneyDetail")
            "bubuduo-bsdj2/video/finish" -> JSONObject().put("finished", ++finished)
            "data/v1" -> JSONObject()
            else -> null
        }
    }
}
