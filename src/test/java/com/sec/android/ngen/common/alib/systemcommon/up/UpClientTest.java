/*
 * Exercises UpClient, obtained with its auth header from UpClientUtil, against a PrinterPanel
 * server: how each HTTP method carries its params, the ETag cache and its refresh when the
 * resource changes, and error handling. Unlike UpClientTS, a failure without a status returns the
 * shared UpClient.ERROR_RESPONSE instead of null, and the cache is flushed through a static call.
 */
package com.sec.android.ngen.common.alib.systemcommon.up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.util.UpClientUtil;

import java.util.Arrays;

import net.xoaframework.ws.AppData;
import net.xoaframework.ws.v1.FileStoreKind;
import net.xoaframework.ws.v1.appmgtext.configs.ConfigsPostWSParams;
import net.xoaframework.ws.v1.appmgtext.configs.config.ConfigPutWSParams;
import net.xoaframework.ws.v1.device.systemdev.filestores.FileStoresGetWSParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import printerpanel.PrinterPanel;

@RunWith(RobolectricTestRunner.class)
public class UpClientTest {

    private PrinterPanel mPanel;

    private UpClient mClient;

    @Before
    public void setUp() throws Exception {
        mPanel = PrinterPanel.start();
        mClient = UpClientUtil.getUpClientWithAuthHeader(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        mPanel.stop();
    }

    /**
     * Decodes the body with the platform default charset; UpClientTSTest imports this helper too.
     */
    static String text(UpResponse response) {
        return new String(response.mContent.toByteArray());
    }

    @Test
    public void getSendsParamsInTheQueryPutAndPostInTheBodyDeleteNone() {
        FileStoresGetWSParams usb = new FileStoresGetWSParams();
        usb.selectByFileStoreKind = Arrays.asList(FileStoreKind.FSK_USB);
        // GET params travel in the query, so only the USB file store comes back, not the shared
        // folder.
        UpResponse stores = mClient.sendRequest("GET", Uri.parse("device/systemdev/filestores/"), usb);
        assertEquals(200, stores.mHttpStatus);
        assertTrue(text(stores).contains("FSK_USB"));
        assertTrue(!text(stores).contains("FSK_SHARED_FOLDER"));

        ConfigsPostWSParams post = new ConfigsPostWSParams();
        post.configSchemaId = "schema";
        post.data = new AppData("{\"a\":1}");
        // POST params go in the body, and the stored config's data holds a:1.
        assertEquals(201, mClient.sendRequest("POST", Uri.parse("appmgtext/configs/"), post).mHttpStatus);
        int id = mPanel.server.configs().get(1).get("id").getIntValue();
        assertEquals(1, mPanel.server.configs().get(1).get("data").get("a").getIntValue());

        ConfigPutWSParams put = new ConfigPutWSParams();
        put.data = new AppData("{\"a\":2}");
        assertEquals(200, mClient.sendRequest("PUT", Uri.parse("appmgtext/configs/" + id), put).mHttpStatus);
        // The PUT body replaces the data, so a becomes 2 on the stored config.
        assertEquals(2, mPanel.server.configs().get(1).get("data").get("a").getIntValue());

        // DELETE is sent with null params.
        assertEquals(200, mClient.sendRequest("DELETE", Uri.parse("appmgtext/configs/" + id), null).mHttpStatus);
        assertEquals(1, mPanel.server.configs().size());
    }

    @Test
    public void theEtagCacheAnswersA304WithTheStoredBody() {
        mClient.initializeCache(RuntimeEnvironment.getApplication(), "printer");
        UpResponse first = mClient.sendRequest("GET", Uri.parse("device/localuidev"), null);
        UpResponse second = mClient.sendRequest("GET", Uri.parse("device/localuidev"), null);
        assertEquals(200, first.mHttpStatus);
        assertEquals(304, second.mHttpStatus);
        assertEquals(text(first), text(second));

        // After the resource changes on the server, the next GET gets 200 with the new body
        // instead of a 304.
        mPanel.server.put("device/localuidev", "{'body':{'logoutTimer':5}}");
        UpResponse changed = mClient.sendRequest("GET", Uri.parse("device/localuidev"), null);
        assertEquals(200, changed.mHttpStatus);
        assertTrue(text(changed).contains("\"logoutTimer\":5"));
        // Flushed at the end so the next test does not start with this test's cached entries.
        UpClient.flushCache();
    }

    @Test
    public void anErrorStatusOrADeadServerGiveTheErrorResponse() {
        UpResponse missing = mClient.sendRequest("GET", Uri.parse("no/such/service"), null);
        assertEquals(404, missing.mHttpStatus);
        assertTrue(text(missing).contains("no resource"));

        // A client built without the Authorization header gets 401 from the server.
        UpClient unsigned = new UpClient(Uri.parse(mPanel.server.baseUri()));
        assertEquals(401, unsigned.sendRequest("GET", Uri.parse("device/localuidev"), null).mHttpStatus);

        mPanel.stop();
        // With the server stopped, the result equals the ERROR_RESPONSE constant.
        assertEquals(UpClient.ERROR_RESPONSE, mClient.sendRequest("GET", Uri.parse("device/localuidev"), null));
    }
}
