/*
 * Stand-in for the app's backend server, which is not available here. A small HTTP server on the
 * port of the base_url setting that answers each endpoint of network.ApiService with the app's
 * own model classes as Gson JSON, from state held in memory. It keeps what it receives so a run
 * can read it.
 */
package backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import model.AdStatus
import model.ApiResponse
import model.AppInfoResponse
import model.DeviceIdResponse
import model.FuncConfigResponse
import request.AdEventLogRequest
import request.AdEventRequest
import request.FeedbackRequest
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.UUID

object BackendServer {
    const val PORT = 18080

    private val gson = Gson()
    private var server: HttpServer? = null

    /** The ad config answered; ads off by default. */
    @Volatile
    var adConfig: AppInfoResponse = defaultAdConfig()

    /** The function switches answered; none by default. */
    @Volatile
    var funcConfig: FuncConfigResponse = FuncConfigResponse(emptyList())

    val uploadedEvents: MutableList<AdEventRequest> = Collections.synchronizedList(mutableListOf())
    val loggedEvents: MutableList<AdEventLogRequest> = Collections.synchronizedList(mutableListOf())
    val feedback: MutableList<FeedbackRequest> = Collections.synchronizedList(mutableListOf())

    private fun defaultAdConfig() = AppInfoResponse(
        false, mutableListOf<AdStatus>(), AppInfoResponse.AppInfo("sjyc", 5001L), 0
    )

    @Synchronized
    fun start() {
        if (server != null) return
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0)
        http.createContext("/") { exchange -> answer(exchange) }
        http.start()
        server = http
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** State back to defaults: ads off, no switches, nothing received. */
    fun reset() {
        adConfig = defaultAdConfig()
        funcConfig = FuncConfigResponse(emptyList())
        uploadedEvents.clear()
        loggedEvents.clear()
        feedback.clear()
    }

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val response: ApiResponse<*>? = when (exchange.requestURI.path) {
            "/api/event/upload" -> {
                val event = gson.fromJson(body, AdEventRequest::class.java)
                uploadedEvents.add(event)
                val id = UUID.nameUUIDFromBytes((event.authId + event.logWxKey).toByteArray())
                ApiResponse(200, DeviceIdResponse(id.toString()), "ok")
            }
            "/api/event/log" -> {
                loggedEvents.add(gson.fromJson(body, AdEventLogRequest::class.java))
                ApiResponse(200, null, "ok")
            }
            "/api/feedback" -> {
                val request = gson.fromJson(body, FeedbackRequest::class.java)
                feedback.add(request)
                if (request.content.isEmpty()) ApiResponse(400, null, "content is empty")
                else ApiResponse(200, null, "ok")
            }
            "/api/config/ad" -> ApiResponse(200, adConfig, "ok")
            "/api/config/func" -> ApiResponse(200, funcConfig, "ok")
            "/api/app/info" -> ApiResponse(200, adConfig.appInfo, "ok")
            else -> null
        }
        val bytes = (if (response == null) "" else gson.toJson(response)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (response == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
