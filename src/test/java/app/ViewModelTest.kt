/*
 * Drives SplashViewModel, AdminViewModel and LogoutServiceCoroutine over HTTP against a live
 * CmsServer, without any screen. setUp starts a fresh server on the extended sample data, and
 * tearDown stops it after every test. Tests set the AdsHelper token first, fire calls, and then
 * poll the resulting LiveData with AppRunner.waitFor. Paging flows are read through scroll, which
 * acts like a list scrolled to its end. The logout test instead runs its own JDK HttpServer to
 * capture the request headers.
 */
package app

import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import api.ApiService
import app.data.AdsHelper
import app.data.PageResult
import app.repository.FullViewRepository
import cms.CmsServer
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import listeners.AdminListener
import listeners.SplashListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.viewmodel.AdminViewModel
import ui.viewmodel.LogoutServiceCoroutine
import ui.viewmodel.SplashViewModel

@RunWith(RobolectricTestRunner::class)
class ViewModelTest {
    private val token = "sample-master-token"
    private lateinit var server: CmsServer

    @Before
    fun setUp() {
        AppRunner.compose = null
        // 23 more posts of category 7 and 12 more tags, all titled "Extra ...".
        server = AppRunner.startServer(AppRunner.data { json ->
            for (i in 1..23) json.getAsJsonArray("posts").add(JsonParser.parseString(
                """{"id":"p$i","title":"Extra post $i","status":"publish","categories":["7"],"tags":[]}"""))
            for (i in 1..12) json.getAsJsonArray("tags").add(JsonParser.parseString("""{"id":"t$i","name":"Extra tag $i"}"""))
        })
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The base URL ends in a slash and uses whatever port the server actually bound.
     */
    private fun api() = ApiService("http://127.0.0.1:${server.port}/")

    private fun viewModel() = SplashViewModel(FullViewRepository(api()))

    /**
     * assertTrue fails the test if the LiveData never holds a Success, whether it times out or
     * ends as a Failure; otherwise the payload is unwrapped.
     */
    private fun <T> success(live: LiveData<PageResult<T>>): T {
        assertTrue(AppRunner.waitFor { live.value is PageResult.Success })
        return (live.value as PageResult.Success).data
    }

    @Test
    fun splashCallsAndCoroutinesPostTheServerAnswers() {
        AdsHelper.masterToken = token
        val model = viewModel()
        // "stale-token" was never issued by the server, so init is refused with 419 and the
        // server's message.
        model.getInitApi("stale-token")
        assertTrue(AppRunner.waitFor { model.initApiLiveData.value != null })
        val refused = model.initApiLiveData.value as PageResult.Failure
        assertEquals(419, refused.code)
        assertEquals("Unauthenticated. Invalid Master token.", refused.error?.message)

        // All eight calls are issued before any wait, and each result is then checked on its own
        // LiveData.
        model.getToken()
        model.getSettings(token)
        model.getInitApi(token)
        model.getAllPages(token)
        model.getAllCategories(token)
        model.getAllTagsSearch(token, mapOf("search" to "deli"))
        model.getPagesDetails("11", "our-team")
        model.getPostDetails("101", "bean-there")
        // The server issues a random UUID, so only non-emptiness is checked.
        assertTrue(success(model.masterTokenLiveData).access_token.isNotEmpty())
        assertEquals("layout-2", success(model.settingsLiveData).categorySettings?.layout)
        assertEquals("site-1", success(model.initApiLiveData)._id)
        assertEquals(listOf("10", "11", "12", "13", "14"), success(model.allPagesLiveData).map { it.id })
        assertEquals(5, success(model.categoriesLiveData).size)
        // "deli" matches Delivery alone because the server matches names case-insensitively by
        // substring.
        assertEquals(listOf("Delivery"), success(model.tagsSearchLiveData).map { it.name })
        assertEquals("Our Team", success(model.pagesDetailsLiveData).title)
        assertEquals("Bean There", success(model.postDetailsLiveData).title)
    }

    /** Shows [flow] as a list would, scrolling to the end until [count] items are loaded. */
    private fun <T : Any> scroll(flow: Flow<PagingData<T>>, count: Int): List<T> {
        // Events are ignored; the presenter keeps the loaded items itself, and those items are all
        // that scroll reads.
        val presenter = object : PagingDataPresenter<T>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {}
        }
        val scope = MainScope()
        // collectLatest drops the collection of an older PagingData as soon as a newer one
        // arrives.
        scope.launch { flow.collectLatest { presenter.collectFrom(it) } }
        AppRunner.waitFor {
            // Reading the last item reports an access to Paging, which triggers loading the next
            // page; the loop repeats until count items are present.
            if (presenter.size > 0) presenter[presenter.size - 1]
            presenter.size >= count
        }
        // A 300 ms pause lets any page still in flight land, so a flow that loads more than count
        // items shows this in the result.
        AppRunner.waitFor(300) { false }
        scope.cancel()
        return presenter.snapshot().items
    }

    @Test
    fun postsAndTagsFlowsPageThroughWithTheHeaders() {
        AdsHelper.masterToken = token
        val model = viewModel()
        val pages = ArrayList<Int>()
        model.setListener(object : SplashListener {
            override fun onPageResult(page: Int, result: PageResult<List<Any>>) { pages.add(page) }
        })
        // categories=7 together with search=Extra leaves only the 23 extra posts; the tags call
        // below reuses these headers, and the server's tags route filters only by search, which
        // narrows it to the 12 extra tags.
        model.headers = hashMapOf("categories" to "7", "search" to "Extra")
        assertEquals((1..23).map { "Extra post $it" }, scroll(model.postsFlow, 23).map { it.title })
        // The listener is called once per loaded page: three pages for the posts here and two for
        // the tags below.
        assertEquals(listOf(1, 2, 3), pages)
        pages.clear()
        assertEquals((1..12).map { "Extra tag $it" }, scroll(model.tagsFlow, 12).map { it.name })
        assertEquals(listOf(1, 2), pages)
    }

    @Test
    fun adminPagingFlowPagesThroughAllPublishedPosts() {
        AdsHelper.masterToken = token
        val model = AdminViewModel(api())
        val pages = ArrayList<Int>()
        model.listener = object : AdminListener {
            override fun onPageResult(page: Int, result: PageResult<List<Any>>) { pages.add(page) }
        }
        // Without headers, all published posts come through in data order: the sample's 100 to
        // 104, then the 23 extras, over three pages.
        assertEquals(listOf("100", "101", "102", "103", "104") + (1..23).map { "p$it" }, scroll(model.pagingFlow, 28).map { it.id })
        assertEquals(listOf(1, 2, 3), pages)
    }

    @Test
    fun logoutSendsTheBearerTokenAndHeadersAndARefusedTokenFails() {
        val seen = ArrayList<Headers>()
        // Port 0 lets the system pick a free port, which is read back from the address below.
        val recorder = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
        recorder.createContext("/api/logout") { exchange ->
            seen.add(exchange.requestHeaders)
            val body = """{"message":"Logged out."}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            // Closing the response body ends the exchange.
            exchange.responseBody.use { it.write(body) }
        }
        AdsHelper.accessToken = "user-token"
        val model = AdminViewModel(ApiService("http://127.0.0.1:${recorder.address.port}/"))
        try {
            // runBlocking waits for the logout to finish before finally stops the recorder, and
            // the recorder stops even when the call throws.
            runBlocking { LogoutServiceCoroutine(model).run() }
        } finally {
            recorder.stop(0)
        }
        assertEquals("Logged out.", (model.logoutResult.value as PageResult.Success).data.message)
        // single() also fails if the logout sent anything other than exactly one request.
        assertEquals(listOf("Bearer user-token", "YOUR_API_KEY", "application/json", "android"),
            listOf("Authorization", "key", "Content-Type", "X-App-Device-Type").map { seen.single().getFirst(it) })

        val refused = AdminViewModel(api())
        runBlocking { LogoutServiceCoroutine(refused).run() }
        // "user-token" was never issued by the CMS server, which answers a logout with 401 when
        // the bearer token is unknown.
        assertEquals(401, (refused.logoutResult.value as PageResult.Failure).code)
    }
}
