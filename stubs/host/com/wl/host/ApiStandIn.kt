// Stand-in for the cloud API: serves the paths of ApiService and its files from a data folder.
package com.wl.host

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.wl.earbuds.utils.Constants
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

/**
 * A small HTTP server on the loopback address. Every answer is computed from [dataDir]:
 * `app_version.json`, `config/<type>.json` and `firmware/<type>.json` + `.bin` per product type,
 * `agreement/<type>.json` (one HTML text per language) and the pictures in `start/`; files are
 * served under `/files/`. A product id is the earbuds' Bluetooth name (see [productTypes]). An
 * unknown product id, type or language answers code 404, which the app takes as a failure.
 */
class ApiStandIn(private val dataDir: File = File("stubs/host/data/api")) {

    companion object {
        /**
         * The stand-in shared by all tests of a run: the app builds its API service once, so the
         * host stays the same. Started on a free port, with the "api.host" setting pointing at it.
         */
        val shared: ApiStandIn by lazy { ApiStandIn().start().also { System.setProperty("api.host", it.host) } }
    }

    private val productTypes = mapOf(
        Constants.HEADSET_UGREEN_T6 to Constants.PRODUCT_TYPE_T6,
        Constants.HEADSET_UGREEN_H5 to Constants.PRODUCT_TYPE_H5,
        Constants.HEADSET_UGREEN_MAX_LITE to Constants.PRODUCT_TYPE_MAX5
    )
    private val replaced = ConcurrentHashMap<String, String>()
    private var server: HttpServer? = null

    /** The port, chosen free at the first start and kept by a restart. */
    var port = 0
        private set
    val host get() = "http://127.0.0.1:$port/"

    /** The last request received: its URI with the query, and its headers. */
    @Volatile var lastUri: URI? = null
    @Volatile var lastHeaders: Headers? = null

    /** While set, each request waits for it to count down before it is answered, as on a slow network. */
    @Volatile var hold: CountDownLatch? = null

    fun start() = apply {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { answer(it) }
            start()
        }
        port = server!!.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Serves [json] in place of the data file [name] (e.g. "app_version.json"); null serves the file again. */
    fun put(name: String, json: String?) {
        if (json == null) replaced.remove(name) else replaced[name] = json
    }

    private fun answer(exchange: HttpExchange) {
        lastUri = exchange.requestURI
        lastHeaders = exchange.requestHeaders
        hold?.await()
        val path = exchange.requestURI.path
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        if (path.startsWith("/files/")) {
            val file = File(dataDir, path.removePrefix("/files/"))
            if (file.isFile) send(exchange, 200, file.readBytes()) else send(exchange, 404, ByteArray(0))
            return
        }
        val type = productTypes[query["productId"]]
        val data = when (path) {
            "/app/system/appversion/getAppNewRelease" -> json("app_version.json")
            "/app/system/funcswitch/getConfig" -> type?.let { json("config/$it.json") }
            "/app/system/iotversion/getIotNewRelease" -> type?.let { firmware(it) }
            "/app/system/agreement/listAll" -> json("agreement/${query["type"]}.json")?.asJsonObject
                ?.get(query["language"])?.let { JsonObject().apply { add("content", it) } }
            "/app/system/startpage/listAll" ->
                JsonArray().apply { File(dataDir, "start").list()!!.sorted().forEach { add("${host}files/start/$it") } }
            else -> null
        }
        val body = JsonObject().apply {
            addProperty("code", if (data == null) 404 else 200)
            addProperty("msg", if (data == null) "not found" else "success")
            add("data", data)
        }
        send(exchange, 200, body.toString().toByteArray())
    }

    private fun json(name: String) = (replaced[name] ?: File(dataDir, name).takeIf { it.isFile }?.readText())
        ?.let { JsonParser.parseString(it) }

    /** The firmware's text fields, with its size, MD5 and download URL taken from the file itself. */
    private fun firmware(type: String) = json("firmware/$type.json")?.asJsonObject?.apply {
        val bytes = File(dataDir, "firmware/$type.bin").readBytes()
        addProperty("fileSize", String.format(Locale.US, "%.1fKB", bytes.size / 1024.0))
        addProperty("fileMd5", MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) })
        addProperty("url", "${host}files/firmware/$type.bin")
    }

    private fun send(exchange: HttpExchange, status: Int, bytes: ByteArray) {
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
