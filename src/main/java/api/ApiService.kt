/*
 * Wraps the CMS endpoints as suspend functions that return a PageResult instead of throwing. Every
 * public method passes a method, a path and an optional token, query params or headers to the
 * inline call. call records the reified response type in a Gson TypeToken and hands it to send.
 * send builds the URL, runs the blocking request on the IO dispatcher, and decodes the success
 * body into that type or the error body into ErrorBody. The only state shared between calls is the
 * base URL fixed at construction and one Gson instance.
 */
package api

import app.bnabusinessdirectory.android.network.response.Categories
import app.bnabusinessdirectory.android.network.response.GetAllPagesResponseList
import app.bnabusinessdirectory.android.network.response.InitApiResponse
import app.bnabusinessdirectory.android.network.response.LogOutResponse
import app.bnabusinessdirectory.android.network.response.MasterTokenResponse
import app.bnabusinessdirectory.android.network.response.Tags
import app.bnabusinessdirectory.android.network.response.settingsResponse.SettingsResponse
import app.data.ErrorBody
import app.data.PageResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The CMS API at baseUrl. The master token goes as "Authorization: Bearer <token>"; params go in
 * the query string. An unreachable server gives Failure(isNetworkError = true), an HTTP error
 * Failure(false, code, the parsed error body).
 */
class ApiService(private val baseUrl: String) {
    /**
     * A single Gson instance serves every request; Gson is thread-safe, so concurrent calls on the
     * IO dispatcher can share it.
     */
    private val gson = Gson()

    /**
     * token stays null here, so this request is sent without a bearer Authorization header.
     */
    suspend fun getToken(): PageResult<MasterTokenResponse> = call("POST", "api/master-token")

    suspend fun getSettings(token: String): PageResult<SettingsResponse> = call("GET", "api/settings", token)

    suspend fun getInit(token: String): PageResult<InitApiResponse> = call("GET", "api/init", token)

    suspend fun getPages(token: String): PageResult<List<GetAllPagesResponseList>> = call("GET", "api/pages", token)

    /**
     * The id is URL-encoded into the path and the slug goes in the query string; for example, id
     * "a b" and slug "x" give "api/pages/a+b?slug=x".
     */
    suspend fun getPageDetails(token: String, id: String, slug: String): PageResult<GetAllPagesResponseList> =
        call("GET", "api/pages/${enc(id)}", token, mapOf("slug" to slug))

    suspend fun getCategories(token: String): PageResult<List<Categories>> = call("GET", "api/categories", token)

    /** params: "search", and "page"/"per_page" for one page of the list. */
    suspend fun getTags(token: String, params: Map<String, String>): PageResult<List<Tags>> =
        call("GET", "api/tags", token, params)

    /** params: "categories", "tags", any attribute id (comma-separated value ids), "search", "page", "per_page". */
    suspend fun getPosts(token: String, params: Map<String, String>): PageResult<List<GetAllPagesResponseList>> =
        call("GET", "api/posts", token, params)

    suspend fun getPostDetails(token: String, id: String, slug: String): PageResult<GetAllPagesResponseList> =
        call("GET", "api/posts/${enc(id)}", token, mapOf("slug" to slug))

    /** headers carry the user's "Authorization: Bearer <access token>". */
    suspend fun logout(headers: HashMap<String, String>): PageResult<LogOutResponse> =
        call("POST", "api/logout", headers = headers)

    /**
     * Reified and inline so that the anonymous TypeToken subclass records the concrete type, such
     * as List<Tags>. Gson needs that type to build typed list elements.
     */
    private suspend inline fun <reified T> call(
        method: String,
        path: String,
        token: String? = null,
        params: Map<String, String> = emptyMap(),
        headers: Map<String, String> = emptyMap()
    ): PageResult<T> = send(method, path, token, params, headers, object : TypeToken<T>() {}.type)

    private suspend fun <T> send(
        method: String, path: String, token: String?, params: Map<String, String>, headers: Map<String, String>, type: Type
    ): PageResult<T> = withContext(Dispatchers.IO) {
        try {
            // Keys and values are form-encoded and joined in map iteration order; {"search": "a
            // b", "page": "2"} becomes "search=a+b&page=2", and an empty map gives "".
            val query = params.entries.joinToString("&") { enc(it.key) + "=" + enc(it.value) }
            // trimEnd stops a trailing slash in baseUrl from doubling; base "host/" with path
            // "api/tags" and query "page=2" gives "host/api/tags?page=2".
            val url = baseUrl.trimEnd('/') + "/" + path + if (query.isEmpty()) "" else "?$query"
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = method
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            // The bearer token is set before the explicit headers, so an "Authorization" entry in
            // headers overwrites it.
            if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
            headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            // Reading responseCode sends the request. A connect failure or a timeout after the
            // 15-second limits throws IOException, which is caught below.
            val code = connection.responseCode
            if (code in 200..299) {
                // The whole body is read as text and then parsed. A syntax error in the JSON is
                // not an IOException, so it lands in the generic catch as Failure(false, null,
                // message).
                PageResult.Success(gson.fromJson<T>(connection.inputStream.reader().use { it.readText() }, type))
            } else {
                val body = connection.errorStream?.reader()?.use { it.readText() }
                // A missing or unparseable error body still produces a Failure with the HTTP code,
                // just with a null error.
                PageResult.Failure(false, code, try { gson.fromJson(body, ErrorBody::class.java) } catch (e: Exception) { null })
            }
        } catch (e: IOException) {
            // IOException covers unreachable hosts and timeouts; no code or body exists for these.
            PageResult.Failure(true, null, null)
        } catch (e: Exception) {
            // Any other exception keeps its message as the error, with no code.
            PageResult.Failure(false, null, ErrorBody(e.message))
        }
    }

    /**
     * Uses form encoding in UTF-8, so a space becomes "+" rather than "%20".
     */
    private fun enc(value: String): String = URLEncoder.encode(value, "UTF-8")
}
