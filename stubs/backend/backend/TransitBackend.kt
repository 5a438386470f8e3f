// Stand-in for the transit backend, for tests and the start command: REST sign-in and sign-out on
// 127.0.0.1:27001 and the driver WebSocket on 127.0.0.1:27000, built on OkHttp's mockwebserver.
// Drivers come from stubs/backend/drivers.json; every answer is computed from the request and
// from what the stand-in holds now.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class TransitBackend(dataFile: File = File("stubs/backend/drivers.json")) {

    /** One driver of the data file, with the occupancy the stand-in holds now. */
    class Driver(val data: JsonObject) {
        val username: String = data["username"].asString
        val capacity: Int = data["capacity"].asInt
        var occupancy: Int = data["occupancy"].asInt
        /** Acks of the events already counted, so a resent event moves occupancy once. */
        val countedAcks: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    }

    /** A message the app sent over the WebSocket, as the driver it came from. */
    class Received(val username: String, val type: String, val body: JsonObject)

    private val gson = Gson()
    val drivers: Map<String, Driver> = JsonParser.parseString(dataFile.readText()).asJsonArray
        .map { Driver(it.asJsonObject) }.associateBy { it.username }

    /** Token → username of each open session. */
    val sessions: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    val received: MutableList<Received> = CopyOnWriteArrayList()
    private val sockets: MutableMap<String, WebSocket> = java.util.concurrent.ConcurrentHashMap()

    private val api = MockWebServer()
    private val ws = MockWebServer()

    fun start(): TransitBackend {
        api.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                return when (request.path) {
                    "/shotl/driver/login" -> json(login(body))
                    "/shotl/driver/logout" -> json(logout(body))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        ws.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val token = request.path.orEmpty().removePrefix("/shotl/driver/")
                val username = sessions[token] ?: return MockResponse().setResponseCode(401)
                return MockResponse().withWebSocketUpgrade(DriverSocket(username))
            }
        }
        val loopback = InetAddress.getByName("127.0.0.1")
        api.start(loopback, 27001)
        ws.start(loopback, 27000)
        return this
    }

    fun shutdown() {
        sockets.values.forEach { it.close(1001, "backend stopping") }
        api.shutdown()
        ws.shutdown()
    }

    fun messages(type: String): List<Received> = received.filter { it.type == type }

    /** While false, c_event messages are recorded but not acknowledged, as when acks get lost. */
    @Volatile var acking: Boolean = true

    /** Sends the driver's route from the data file as an s_route with the given ack; returns it. */
    fun sendRoute(username: String, ack: String = UUID.randomUUID().toString()): String {
        val route = JsonObject().apply {
            addProperty("ack", ack)
            add("route", drivers.getValue(username).data["route"])
        }
        sockets.getValue(username).send(gson.toJson(JsonObject().apply { add("s_route", route) }))
        return ack
    }

    /** Closes the driver's socket from the server side. */
    fun closeSocket(username: String) {
        sockets.remove(username)?.close(1001, "closed by backend")
    }

    fun isConnected(username: String): Boolean = sockets.containsKey(username)

    private fun login(body: JsonObject): JsonObject {
        val driver = drivers[body["username"]?.asString]
        if (driver == null || driver.data["password_md5"].asString != body["password"]?.asString) {
            return error(1, "Login", "Wrong username or password")
        }
        val token = UUID.randomUUID().toString()
        sessions[token] = driver.username
        val compilation = body.getAsJsonObject("client_details")?.getAsJsonObject("app")
            ?.get("compilation")?.asString?.toIntOrNull() ?: 0
        val versionAvailable = driver.data["version_available"].asInt
        val data = JsonObject().apply {
            addProperty("token", token)
            addProperty("area", driver.data["area"].asString)
            addProperty("timezone", driver.data["timezone"].asString)
            add("lines", driver.data["lines"])
            addProperty("capacity", driver.capacity)
            addProperty("occupancy", driver.occupancy)
            addProperty("new_version_available", versionAvailable > compilation)
            addProperty("version_available", versionAvailable)
            addProperty("paused", false)
            addProperty("payments", driver.data["payments"].asBoolean)
            add("config", JsonObject().apply { addProperty("waiting_time", driver.data["waiting_time"].asInt) })
        }
        return JsonObject().apply { add("data", data) }
    }

    private fun logout(body: JsonObject): JsonObject {
        val username = sessions.remove(body["session"]?.asString)
            ?: return error(4, "Logout", "Invalid session")
        sockets.remove(username)?.close(1000, "logged out")
        return JsonObject()
    }

    private fun error(code: Int, title: String, detail: String) = JsonObject().apply {
        add("error", JsonObject().apply {
            addProperty("code", code)
            addProperty("title", title)
            addProperty("detail", detail)
        })
    }

    private fun json(body: JsonObject) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private inner class DriverSocket(private val username: String) : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets[username] = webSocket
            sendRoute(username)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val body = JsonParser.parseString(text).asJsonObject
            val type = body.keySet().first()
            received.add(Received(username, type, body))
            if (type == "c_event" && acking) {
                val events = body.getAsJsonObject("c_event").getAsJsonArray("events")
                val driver = drivers.getValue(username)
                val acks = JsonArray()
                events.forEach { event ->
                    val e = event.asJsonObject
                    if (driver.countedAcks.add(e["ack"].asString)) {
                        driver.occupancy = (driver.occupancy + (e["passengers"]?.asInt ?: 0)).coerceIn(0, driver.capacity)
                    }
                    acks.add(e["ack"].asString)
                }
                val ok = JsonObject().apply { add("acks_ok", acks) }
                webSocket.send(gson.toJson(JsonObject().apply { add("s_ack", ok) }))
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(username, webSocket)
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(username, webSocket)
        }
    }
}
