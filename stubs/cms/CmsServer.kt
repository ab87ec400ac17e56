// Stands in for the CMS API server: answers the app's calls from a JSON data file (see sample-data.json).
package cms

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Serves under /api/: POST master-token, GET settings, init, pages, pages/{id}, categories, tags,
 * posts, posts/{id}, POST logout. Every call but master-token and logout needs
 * "Authorization: Bearer <master token>", a token issued by master-token or listed under "tokens"
 * in the data file; any other gets 419. Port 0 picks a free port.
 */
class CmsServer(dataFile: File, port: Int = 0) {
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val tokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()

    val port: Int get() = server.address.port

    init {
        data.getAsJsonArray("tokens")?.forEach { tokens.add(it.asString) }
        server.createContext("/api/") { exchange -> respond(exchange) }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun respond(exchange: HttpExchange) {
        val (status, body) = try {
            route(exchange)
        } catch (e: Exception) {
            500 to message("Server error: ${e.message}")
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange): Pair<Int, JsonElement> {
        val path = exchange.requestURI.path.removePrefix("/api/").trim('/').split("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val post = path[0] == "master-token" || path[0] == "logout"
        if (exchange.requestMethod != (if (post) "POST" else "GET")) return 405 to message("Method not allowed.")
        if (path[0] == "master-token") {
            return 200 to JsonObject().apply { addProperty("access_token", UUID.randomUUID().toString().also { tokens.add(it) }) }
        }
        if (path[0] == "logout") {
            return if (bearer != null && tokens.remove(bearer)) 200 to message("Logged out.") else 401 to message("Unauthenticated.")
        }
        if (bearer == null || bearer !in tokens) return 419 to message("Unauthenticated. Invalid Master token.")
        val id = path.getOrNull(1)
        return when {
            path[0] == "init" -> 200 to data.getAsJsonObject("init")
            path[0] == "settings" -> 200 to data.getAsJsonObject("settings").deepCopy().apply {
                data.getAsJsonObject("init").entrySet().forEach { (key, value) -> add(key, value) }
            }
            path[0] == "pages" && id == null -> 200 to array(withLevels("pages"))
            path[0] == "pages" -> details(withLevels("pages"), id!!, query["slug"])
            path[0] == "categories" -> 200 to array(withLevels("categories"))
            path[0] == "tags" -> 200 to paged(list("tags").filter { contains(it, "name", query["search"]) }, query)
            path[0] == "posts" && id == null -> 200 to paged(posts(query), query)
            path[0] == "posts" -> details(list("posts").filter { it.text("status") == "publish" }, id!!, query["slug"])
            else -> 404 to message("Not found.")
        }
    }

    /** Published posts matching the query: "search" in the title; "categories", "tags" or an attribute id with comma-separated ids, any of which must match. */
    private fun posts(query: Map<String, String>) = list("posts").filter { post ->
        post.text("status") == "publish" && contains(post, "title", query["search"]) &&
            query.filterKeys { it !in setOf("search", "page", "per_page") }.all { (key, value) ->
                val wanted = value.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                val values = if (key == "categories" || key == "tags") post.getAsJsonArray(key)
                    else post.getAsJsonObject("attributes")?.getAsJsonArray(key)
                wanted.isEmpty() || values?.any { it.asString in wanted } == true
            }
    }

    /** The items with "level": the number of ancestors reached through "parent". */
    private fun withLevels(key: String): List<JsonObject> {
        val items = list(key)
        val byId = items.associateBy { it.text("id") }
        return items.map { item ->
            var level = 0
            var parent = byId[item.text("parent")]
            while (parent != null && level < items.size) {
                level++
                parent = byId[parent.text("parent")]
            }
            item.deepCopy().apply { addProperty("level", level) }
        }
    }

    private fun details(items: List<JsonObject>, id: String, slug: String?): Pair<Int, JsonElement> =
        (items.firstOrNull { it.text("id") == id } ?: items.firstOrNull { !slug.isNullOrEmpty() && it.text("slug") == slug })
            ?.let { 200 to it } ?: (404 to message("Not found."))

    /** With "page" (from 1), only that page of "per_page" items (default 10). */
    private fun paged(items: List<JsonObject>, query: Map<String, String>): JsonArray {
        val page = query["page"]?.toIntOrNull() ?: return array(items)
        val perPage = query["per_page"]?.toIntOrNull() ?: 10
        return array(items.drop(((page - 1) * perPage).coerceAtLeast(0)).take(perPage))
    }

    private fun contains(item: JsonObject, key: String, text: String?) =
        text.isNullOrEmpty() || item.text(key).orEmpty().contains(text, ignoreCase = true)

    private fun list(key: String) = data.getAsJsonArray(key)?.map { it.asJsonObject }.orEmpty()

    private fun array(items: List<JsonObject>) = JsonArray().apply { items.forEach { add(it) } }

    private fun message(text: String) = JsonObject().apply { addProperty("message", text) }

    private fun JsonObject.text(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

    companion object {
        /** Arguments: the data file (default stubs/cms/sample-data.json) and the port (default 8080). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = CmsServer(File(args.getOrElse(0) { "stubs/cms/sample-data.json" }), args.getOrNull(1)?.toInt() ?: 8080).start()
            println("CMS server at http://127.0.0.1:${server.port}/")
        }
    }
}
