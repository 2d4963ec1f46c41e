/*
 * Runs the API client end to end against a JDK HttpServer on a free local port, with the
 * base-address system property pointing the client at it. Every handler records the method, URI
 * and body in seen, so tests can assert what went over the wire, and then replies with a fixed
 * status and body. setUp registers the routes, starts the server and only then sets the property.
 * tearDown stops the server and clears the property.
 */
package com.pribelio.http

import android.app.Application
import com.google.gson.reflect.TypeToken
import com.pribelio.http.exception.XhNetException
import com.pribelio.http.extension.catchXhNetTip
import com.sun.net.httpserver.HttpServer
import com.xh.xhcore.common.http.XHMicroServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The API client against a local server that the base-address setting points it at.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiRequestHelperTest {

    /**
     * All of its parameters have defaults, so Kotlin also generates a no-argument constructor for
     * the decoded data.
     */
    class Book(val name: String? = null, val count: Int = 0)

    private lateinit var server: HttpServer
    /**
     * Handlers run on the server's own threads while the test thread reads this list, which is why
     * a concurrent list is used.
     */
    private val seen = CopyOnWriteArrayList<String>()

    /**
     * Reads the request body in full before replying, then sends the body with its exact byte
     * length as the content length.
     */
    private fun answer(path: String, status: Int, body: String) {
        server.createContext(path) { exchange ->
            val sent = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            seen.add("${exchange.requestMethod} ${exchange.requestURI} $sent")
            val bytes = body.toByteArray(Charsets.UTF_8)
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    @Before
    fun setUp() {
        // Port 0 lets the OS choose a free port; the bound port is read back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        answer("/app/api/book", 200, """{"success":true,"code":200,"data":{"name":"Maths","count":2}}""")
        answer("/app/api/closed", 200, """{"success":false,"code":1203,"message":"work closed"}""")
        answer("/app/api/broken", 500, """{"msg":"server broke"}""")
        answer("/app/api/plain", 200, "ok")
        server.start()
        // The property is set after start, so the URL carries the port that was actually bound.
        System.setProperty(XHMicroServer.SERVER_BASE_PROPERTY, "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun tearDown() {
        // runCatching keeps a failure while stopping from hiding the test result. One test stops
        // the server itself.
        runCatching { server.stop(0) }
        System.clearProperty(XHMicroServer.SERVER_BASE_PROPERTY)
    }

    @Test
    fun getUnwrapsDataOfTheEnvelopeAndSendsParamsInTheQuery() = runBlocking {
        // The null param is dropped, so only bookId reaches the query. A GET sends an empty body,
        // which is why the recorded line ends in a space.
        val request = HttpRequestHelper.createRequest(HttpRequestMethod.GET, "/api/book")
            .addParams("bookId", 7).addParams("skipped", null)
        // Only the data object of the envelope is decoded into Book.
        val book: Book = ApiRequestHelper.sendAsSuspend(request, object : TypeToken<Book>() {}.type)
        assertEquals("Maths", book.name)
        assertEquals(2, book.count)
        // The app's service root keeps its path on the configured base.
        assertEquals("GET /app/api/book?bookId=7 ", seen.single())
    }

    @Test
    fun postSendsTheBodyAsJsonAndAddedParamsInTheQuery() = runBlocking {
        // For PATCH, the object from setParams goes out as the JSON body, while addParams values
        // still go into the query string.
        val request = HttpRequestHelper.createRequest(HttpRequestMethod.PATCH, "/api/plain")
            .setParams(Book("Art", 3)).addParams("teacherId", 5)
        // With String as the target and a body that is not JSON, the raw text comes back
        // unchanged.
        val result: String = ApiRequestHelper.sendAsSuspend(request, String::class.java)
        assertEquals("ok", result)
        assertEquals("""PATCH /app/api/plain?teacherId=5 {"name":"Art","count":3}""", seen.single())
    }

    @Test
    fun envelopeFailureThrowsWithTheServerCodeAndTheFlowTip() = runBlocking {
        // HTTP 200 with success false still fails. The envelope's code and message go into the
        // failure, and catchXhNetTip adds the given tip to its content list.
        val request = HttpRequestHelper.createRequest(HttpRequestMethod.DELETE, "/api/closed")
        try {
            flow<String?> { emit(ApiRequestHelper.sendAsSuspend(request, String::class.java)) }
                .catchXhNetTip("删除失败").single()
            fail("no failure")
        } catch (e: XhNetException) {
            assertEquals(1203, e.failBean.code)
            assertEquals("work closed", e.failBean.msg)
            val content = e.failBean.failedContent
            // Index 0 holds the code as text and index 1 holds the tip. Index 3 joins the tip, the
            // code and the message with CRLF.
            assertEquals("1203", content[0])
            assertEquals("删除失败", content[1])
            assertEquals("删除失败\r\ncode:1203\r\nmessage:work closed", content[3])
        }
    }

    @Test
    fun httpErrorStatusThrowsWithStatusAndBodyMessage() = runBlocking {
        val request = HttpRequestHelper.createRequest(HttpRequestMethod.GET, "/api/broken")
        try {
            // A 500 status fails with that status as the code and the body's msg field as the
            // message, and httpMsg contains the request path.
            ApiRequestHelper.sendAsSuspend<String>(request, String::class.java)
            fail("no failure")
        } catch (e: XhNetException) {
            assertEquals(500, e.failBean.code)
            assertEquals("server broke", e.failBean.msg)
            assertTrue(e.failBean.httpMsg!!.contains("/app/api/broken"))
        }
    }

    @Test
    fun unreachableServerFailsWithMinusOne() = runBlocking {
        // The port is kept while the server is stopped, so the address points at a closed port and
        // the connection fails. That failure gets code -1.
        val port = server.address.port
        server.stop(0)
        System.setProperty(XHMicroServer.SERVER_BASE_PROPERTY, "http://127.0.0.1:$port")
        val request = HttpRequestHelper.createRequest(HttpRequestMethod.GET, "/api/book")
        try {
            ApiRequestHelper.sendAsSuspend<Book?>(request, Book::class.java)
            fail("no failure")
        } catch (e: XhNetException) {
            assertEquals(-1, e.failBean.code)
        }
    }
}
