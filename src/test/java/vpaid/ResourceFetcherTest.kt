/*
 * Drives ResourceFetcher against a LoopbackServer that records request paths. One test expects
 * fetch to follow a 302 to a relative Location and to split Content-Type into media type and
 * charset. The other expects an IOException for POST and for any fetch after close, with no
 * request reaching the server. The server is closed after each test.
 */
package vpaid

import com.melmerel.sdk.LoopbackServer
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class ResourceFetcherTest {
    private val server = LoopbackServer()
    private val fetcher = ResourceFetcher()

    @After
    fun close() = server.close()

    /**
     * Passes only if fetch throws IOException. Any other exception propagates and fails the test.
     */
    private fun assertRefused(url: String, method: String) {
        try {
            fetcher.fetch(url, method, emptyMap<String, String>())
            fail("fetched $url")
        } catch (expected: IOException) {
        }
    }

    @Test
    fun fetchFollowsRedirectAndServesTheBody() {
        // The Location "/ad.js" is relative, so it has to be resolved against the server base.
        server.route("/old.js") { LoopbackServer.Response(302, ByteArray(0), mapOf("Location" to "/ad.js")) }
        server.text("/ad.js", "var ad;", "text/javascript; charset=utf-8")

        val response = fetcher.fetch(server.base + "/old.js", "GET", mapOf("Accept" to "*/*"))

        assertEquals(200, response.statusCode)
        // "text/javascript; charset=utf-8" is expected to split into these two fields.
        assertEquals("text/javascript", response.contentType)
        assertEquals("utf-8", response.charset)
        // The body is a stream, and use closes it after reading.
        assertEquals("var ad;", response.body.use { it.readBytes().decodeToString() })
        assertEquals(listOf("/old.js", "/ad.js"), server.requests)
    }

    @Test
    fun requestsWithBodiesAndRequestsAfterCloseAreRefused() {
        server.text("/ad.js", "var ad;")
        assertRefused(server.base + "/ad.js", "POST")
        fetcher.close()
        assertRefused(server.base + "/ad.js", "GET")
        // The empty list shows that both refusals happened before any connection was made.
        assertEquals(emptyList<String>(), server.requests)
    }
}
