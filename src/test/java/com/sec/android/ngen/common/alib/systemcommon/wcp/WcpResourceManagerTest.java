/*
 * Runs WcpResourceManager against the WebDAV server of a PrinterPanel that is started before each
 * test and stopped after it. The single test is one ordered sequence in which each step depends on
 * the files left by the earlier ones: upload, folder creation, status checks, listing, search,
 * copies with and without conflict handling, rename and delete. It checks HTTP status codes as
 * well as what the server actually stores.
 */
package com.sec.android.ngen.common.alib.systemcommon.wcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import printerpanel.PrinterPanel;

@RunWith(RobolectricTestRunner.class)
public class WcpResourceManagerTest {

    private PrinterPanel mPanel;

    private String mShare;

    private IResourceManager mManager;

    @Before
    public void setUp() throws Exception {
        mPanel = PrinterPanel.start();
        // The share URI ends in "/", so resource paths are built by appending names, and folder
        // paths also end in "/".
        mShare = mPanel.server.webDavUri() + "share/";
        mManager = WcpResourceManager.getResourceManger(RuntimeEnvironment.getApplication().getContentResolver(), mShare);
    }

    @After
    public void tearDown() {
        mPanel.stop();
    }

    @Test
    public void storeListSearchCreateCopyRenameAndDelete() throws Exception {
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.pdf");
        // A 2048-byte file gives a known size for the listing check and for the byte counts of the
        // copies on the server.
        Files.write(local.toPath(), new byte[2048]);
        assertEquals(201, mManager.storeResource(local.getPath(), mShare + "scan.pdf", null));
        assertEquals(201, mManager.createResource(mShare + "jobs/", null));
        assertEquals(200, mManager.checkFolderStatus(mShare + "jobs/", null));
        // An existing folder reports 200 and a missing one 404.
        assertEquals(404, mManager.checkFolderStatus(mShare + "none/", null));

        // A depth-1 listing of the share holds the folder and the file, with the file expected
        // second. getFileList and getDirectoryList then return the names from this latest listing,
        // without trailing slashes.
        List<?> listing = mManager.getResourceData(mShare, 1, null);
        assertEquals(2, listing.size());
        assertEquals(Arrays.asList("scan.pdf"), mManager.getFileList());
        assertEquals(Arrays.asList("jobs"), mManager.getDirectoryList());
        ResourceData scan = (ResourceData) listing.get(1);
        // The expected "2.0" equals 2048 divided by 1024, with one decimal.
        assertEquals("2.0", scan.getResourceSize());
        assertTrue(scan.getResourceModifiedDate().matches("\\d{4}\\.\\d\\d\\.\\d\\d"));
        assertEquals(1, mManager.getTotalPageCount());

        // Search ignores case: "SCAN" finds scan.pdf.
        assertEquals(1, mManager.searchResource(mShare, "SCAN", 1, null).size());
        assertEquals(201, mManager.copyResource(null, mShare + "scan.pdf", mShare + "jobs/", false, false));
        // Copying onto an existing jobs/scan.pdf without either flag fails with 412. With the last
        // argument true, the copy succeeds and is stored as "scan (1).pdf".
        assertEquals(412, mManager.copyResource(null, mShare + "scan.pdf", mShare + "jobs/", false, false));
        assertEquals(201, mManager.copyResource(null, mShare + "scan.pdf", mShare + "jobs/", false, true));
        assertEquals(2048, mPanel.server.file("/webdav/share/jobs/scan (1).pdf").length);
        // The new name contains a space and "#", and the server stores it under exactly that name.
        assertEquals(201, mManager.updateResource(mShare + "jobs/scan.pdf", "scan.pdf", "kept #1.pdf"));
        assertEquals(2048, mPanel.server.file("/webdav/share/jobs/kept #1.pdf").length);

        assertTrue(mManager.deleteResource(mShare + "scan.pdf"));
        // A second delete of the same path returns false.
        assertFalse(mManager.deleteResource(mShare + "scan.pdf"));
        assertNull(mPanel.server.file("/webdav/share/scan.pdf"));
        assertEquals(2, mManager.searchResource(mShare + "jobs/", "pdf", 1, null).size());
        // The file list now reflects the latest search rather than the earlier listing.
        assertEquals(Arrays.asList("kept #1.pdf", "scan (1).pdf"), mManager.getFileList());
    }
}
