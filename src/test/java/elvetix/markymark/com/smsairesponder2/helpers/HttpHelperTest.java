/*
 * Checks HttpHelper's get, put and post against a local MockWebServer: the method, path, body and
 * headers the server received, and the string each call returns. A second test points all three
 * calls at a port with no listener and expects null from each.
 */
package elvetix.markymark.com.smsairesponder2.helpers;

import org.junit.After;
import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;

import okhttp3.Headers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import elvetix.markymark.com.smsairesponder2.AppTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HttpHelperTest extends AppTestSupport {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getPutAndPostCarryMethodBodyAndHeadersAndReturnTheBody() throws Exception {
        // Port 0 lets the system choose a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Responses are served in the order they were queued, so the three calls below must run in
        // this order.
        server.enqueue(new MockResponse().setBody("got"));
        server.enqueue(new MockResponse().setBody("put"));
        server.enqueue(new MockResponse().setBody("posted"));
        String url = server.url("/data").toString();

        assertEquals("got", HttpHelper.get(url, Headers.of("X-Key", "1")));
        // takeRequest returns requests in arrival order, one for each call.
        RecordedRequest get = server.takeRequest();
        assertEquals("GET", get.getMethod());
        assertEquals("/data", get.getPath());
        assertEquals("1", get.getHeader("X-Key"));

        assertEquals("put", HttpHelper.put(url, "{\"a\":1}"));
        RecordedRequest put = server.takeRequest();
        assertEquals("PUT", put.getMethod());
        assertEquals("{\"a\":1}", put.getBody().readUtf8());
        // put is called without headers and sends its body as text/plain, while post below sends
        // application/json.
        assertTrue(put.getHeader("Content-Type").startsWith("text/plain"));

        assertEquals("posted", HttpHelper.post(url, Headers.of("Authorization", "Bearer k"), "{\"b\":2}"));
        RecordedRequest post = server.takeRequest();
        assertEquals("POST", post.getMethod());
        assertEquals("{\"b\":2}", post.getBody().readUtf8());
        assertEquals("Bearer k", post.getHeader("Authorization"));
        assertTrue(post.getHeader("Content-Type").startsWith("application/json"));
    }

    @Test
    public void unreachableUrlReturnsNull() throws Exception {
        int port;
        // Opening a server socket on port 0 and closing it at once gives a port that nothing
        // listens on when the requests are made.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/";

        // get and post accept null headers here.
        assertNull(HttpHelper.get(url, null));
        assertNull(HttpHelper.put(url, "x"));
        assertNull(HttpHelper.post(url, null, "x"));
    }
}
