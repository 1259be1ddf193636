/*
 * Starts WebDavUriRetreiverIntentService under Robolectric against a PrinterPanel's server, and
 * reads the Bundle it sends back through a ResultReceiver. This is done once with no storage type,
 * for the shared folder, and once with type 2, for USB storage. Each test gets a fresh panel,
 * stopped in tearDown.
 */
package com.sec.android.ngen.common.alib.systemcommon.wcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import printerpanel.PrinterPanel;

@RunWith(RobolectricTestRunner.class)
public class WebDavUriRetreiverIntentServiceTest {

    private PrinterPanel mPanel;

    @Before
    public void setUp() throws Exception {
        mPanel = PrinterPanel.start();
    }

    @After
    public void tearDown() {
        mPanel.stop();
    }

    /** Starts the service as a caller's startService would and waits for its answer. */
    private Bundle retrieve(Integer storageType) throws InterruptedException {
        // A queue with one slot hands the single answer from whichever thread the receiver runs on
        // to the test thread. poll waits up to 10 seconds and returns null on timeout, which makes
        // the asserts fail.
        final BlockingQueue<Bundle> answers = new ArrayBlockingQueue<Bundle>(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebDavUriRetreiverIntentService.class)
                .putExtra("RESULT_RECEIVER", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        answers.add(resultData);
                    }
                });
        // With no type, the STORAGE_TYPE extra is left out so the service uses its own default.
        if (storageType != null) {
            intent.putExtra("STORAGE_TYPE", storageType.intValue());
        }
        // create() must come before startCommand; the flags are 0 and the start id is 1.
        Robolectric.buildService(WebDavUriRetreiverIntentService.class, intent).create().startCommand(0, 1);
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void theSharedFolderAndTheUsbUriComeBackThroughTheReceiver() throws Exception {
        Bundle shared = retrieve(null);
        assertEquals("URI_RETREIVE_SUCCESS", shared.getString("STATUS"));
        assertEquals(mPanel.server.webDavUri() + "share/", shared.getString("WEB_DAV_URI"));
        assertEquals(1, shared.getInt("RESOURCE_ID"));

        // Type 2 must give the usb folder under the same WebDAV root and the media name "USB". The
        // request log confirms the service asked the panel's filestores endpoint.
        Bundle usb = retrieve(2);
        assertEquals(mPanel.server.webDavUri() + "usb/", usb.getString("WEB_DAV_URI"));
        assertEquals("USB", usb.getString("STORAGE_MEDIA_NAME"));
        assertTrue(mPanel.server.requests().contains("GET /ws/v1/device/systemdev/filestores/"));
    }
}
