/*
 * Exercises UpClientTS against a PrinterPanel server for the four HTTP methods, the ETag cache and
 * error statuses. It also uses one-shot raw sockets to test a truncated body and a server that
 * never answers. Setup adds an Authorization header, built from the panel's consumer key and
 * secret, to mClient; the raw-socket tests build their own clients without it. A failure with no
 * HTTP status gives null from sendRequest, while an HTTP error status comes back as a response.
 */
package com.sec.android.ngen.common.alib.systemcommon.up;

import static com.sec.android.ngen.common.alib.systemcommon.up.UpClientTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import com.sec.android.ngen.common.alib.systemcommon.util.UpClientUtil;

import net.xoaframework.ws.AppData;
import net.xoaframework.ws.v1.appmgtext.configs.ConfigsGetWSParams;
import net.xoaframework.ws.v1.appmgtext.configs.ConfigsPostWSParams;
import net.xoaframework.ws.v1.appmgtext.configs.config.ConfigPutWSParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import printerpanel.PrinterPanel;

@RunWith(RobolectricTestRunner.class)
public class UpClientTSTest {

    private PrinterPanel mPanel;

    private UpClientTS mClient;

    @Before
    public void setUp() throws Exception {
        mPanel = PrinterPanel.start();
        mClient = new UpClientTS(Uri.parse(mPanel.server.baseUri()));
        mClient.addHeader("Authorization", UpClientUtil.makeAuthHeaderValue(PrinterPanel.CONSUMER_KEY,
                PrinterPanel.CONSUMER_SECRET, null, null));
    }

    @After
    public void tearDown() {
        mPanel.stop();
    }

    @Test
    public void getPutPostAndDeleteCarryTheirParams() {
        ConfigsPostWSParams post = new ConfigsPostWSParams();
        post.configSchemaId = "schema";
        post.data = new AppData("{\"a\":1}");
        // The new config gets 201 and sits at index 1 of the server's list, after the config the
        // panel starts with; its id is read from there.
        assertEquals(201, mClient.sendRequest("POST", Uri.parse("appmgtext/configs/"), post, null).mHttpStatus);
        int id = mPanel.server.configs().get(1).get("id").getIntValue();

        ConfigsGetWSParams get = new ConfigsGetWSParams();
        get.selectSchema = "schema";
        UpResponse found = mClient.sendRequest("GET", Uri.parse("appmgtext/configs/"), get, null);
        // The GET params reach the server, whose answer holds the posted data.
        assertTrue(text(found).contains("\"a\":1"));
        assertTrue(!text(found).contains("10000_312"));

        ConfigPutWSParams put = new ConfigPutWSParams();
        put.comonName = "renamed";
        assertEquals(200, mClient.sendRequest("PUT", Uri.parse("appmgtext/configs/" + id), put, null).mHttpStatus);
        // The PUT body reached the server and renamed the stored config.
        assertEquals("renamed", mPanel.server.configs().get(1).get("comonName").getTextValue());

        assertEquals(200, mClient.sendRequest("DELETE", Uri.parse("appmgtext/configs/" + id), null, null).mHttpStatus);
        // Deleting brings the list back to the panel's one starting config.
        assertEquals(1, mPanel.server.configs().size());
    }

    @Test
    public void theEtagCacheAnswersA304WithTheStoredBody() {
        // The cache is set up with a Context and a name before the GETs, and flushCache ends it so
        // later tests start uncached.
        mClient.initializeCache(RuntimeEnvironment.getApplication(), "printer");
        UpResponse first = mClient.sendRequest("GET", Uri.parse("device/printdev/marker"), null, null);
        UpResponse second = mClient.sendRequest("GET", Uri.parse("device/printdev/marker"), null, null);
        assertEquals(200, first.mHttpStatus);
        // The second GET gets 304, yet its text equals the first, so the client fills the body
        // from the stored copy.
        assertEquals(304, second.mHttpStatus);
        assertEquals(text(first), text(second));
        mClient.flushCache();
    }

    /** A server on this machine that reads one request and sends this answer, or nothing for 10 s, then closes. */
    private static ServerSocket rawServer(final String answer) throws IOException {
        // Port 0 picks a free port; a backlog of 1 suits the single connection, and only loopback
        // is bound.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // Both the listening and the accepted socket close when the try ends, so the client
            // sees end of stream after the answer or after the wait.
            try (ServerSocket closed = server; Socket socket = server.accept()) {
                // One read of up to 4096 bytes stands for the whole request; its content is not
                // checked.
                socket.getInputStream().read(new byte[4096]);
                if (answer == null) {
                    // A null answer keeps the connection silent for 10 s, longer than the client's
                    // timeout.
                    Thread.sleep(10000);
                } else {
                    socket.getOutputStream().write(answer.getBytes(StandardCharsets.US_ASCII));
                }
            } catch (Exception e) {
                // the test sees what the client got
            }
        }).start();
        return server;
    }

    @Test
    public void aBodyCutShortGivesNoResponse() throws Exception {
        // Content-Length claims 100 bytes but only the 7 of {"a":1} follow before the socket
        // closes.
        try (ServerSocket server = rawServer("HTTP/1.1 200 OK\r\nContent-Length: 100\r\nETag: \"1\"\r\n\r\n{\"a\":1}")) {
            UpClientTS client = new UpClientTS(Uri.parse("http://127.0.0.1:" + server.getLocalPort()));
            client.initializeCache(RuntimeEnvironment.getApplication(), "printer");
            // A cut-short body gives null rather than a partial response, even with an ETag and
            // the cache on.
            assertNull(client.sendRequest("GET", Uri.parse("device/printdev/marker"), null, null));
            client.flushCache();
        }
    }

    @Test
    public void aStalledServerIsLeftAfterTheTimeout() throws Exception {
        try (ServerSocket server = rawServer(null)) {
            // The second argument is the timeout, 500 here against the server's 10 s of silence.
            UpClientTS client = new UpClientTS(Uri.parse("http://127.0.0.1:" + server.getLocalPort()), 500);
            long start = System.nanoTime();
            assertNull(client.sendRequest("GET", Uri.parse("device/localuidev"), null, null));
            // Elapsed milliseconds must stay under 5000, half the stall, so the client gave up on
            // its own timeout.
            assertTrue((System.nanoTime() - start) / 1000000L < 5000);
        }
    }

    @Test
    public void anErrorStatusIsReturnedAndABadPathOrADeadServerGivesNoResponse() {
        UpResponse missing = mClient.sendRequest("GET", Uri.parse("no/such/service"), null, null);
        // An HTTP error status returns as a response that carries the server's body.
        assertEquals(404, missing.mHttpStatus);
        assertTrue(text(missing).contains("no resource"));

        // A space in the path gives null, with no status at all.
        assertNull(mClient.sendRequest("GET", Uri.parse("device/file stores"), null, null));

        // With the panel stopped the connection fails and sendRequest returns null.
        mPanel.stop();
        assertNull(mClient.sendRequest("GET", Uri.parse("device/localuidev"), null, null));
    }
}
