/*
 * Exercises ProgramUtil's storage of programs and program settings through the app's
 * ContentResolver, and its export to and import from a WebDAV share on a PrinterPanel server.
 * Export and import report their outcome by broadcast. Setup therefore registers a receiver that
 * queues each PROGRAM_EXPORT_STATUS, PROGRAM_IMPORT_STATUS and PROGRAM_IMPORT_KEY intent, and
 * await() pumps the main looper and takes the first matching intent off the queue. An encrypted
 * import broadcasts PROGRAM_IMPORT_KEY, and the key is then given with setImportDecryptKey; a
 * wrong key fails, and a right one given later completes the import.
 */
package com.sec.android.ngen.common.alib.systemcommon.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import printerpanel.PrinterPanel;

@RunWith(RobolectricTestRunner.class)
public class ProgramUtilTest {

    private PrinterPanel mPanel;

    private Application mApp;

    private ContentResolver mResolver;

    /**
     * The receiver appends here and await() removes matches; iterating a synchronizedList needs
     * its lock held, which await() takes.
     */
    private final List<Intent> mBroadcasts = Collections.synchronizedList(new ArrayList<Intent>());

    @Before
    public void setUp() throws Exception {
        mPanel = PrinterPanel.start();
        mApp = RuntimeEnvironment.getApplication();
        mResolver = mApp.getContentResolver();
        IntentFilter filter = new IntentFilter("PROGRAM_EXPORT_STATUS");
        filter.addAction("PROGRAM_IMPORT_STATUS");
        filter.addAction("PROGRAM_IMPORT_KEY");
        mApp.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mBroadcasts.add(intent);
            }
        }, filter);
    }

    @After
    public void tearDown() {
        mPanel.stop();
    }

    /**
     * Builds a Send program with copies 3 in its app data; a null key gives a plain-text export,
     * and a non-null one an encrypted export.
     */
    private static ProgramData program(String name, String key) throws Exception {
        ProgramData program = new ProgramData(name, 0, "scanApp");
        program.setProgramType(1);
        program.setApplicationType(ApplicationType.Send);
        program.setAppData(new JSONObject().put("PROGRAM_ACCESS_TYPE", 1).put("copies", 3));
        program.setEncryptionKey(key);
        return program;
    }

    /** Runs the main looper until a broadcast of that action passes the check; returns it. */
    private Intent await(String action, Predicate<Intent> check) throws InterruptedException {
        // 500 rounds with a 20 ms sleep bound the wait at about 10 s, plus looper time, before the
        // test fails.
        for (int i = 0; i < 500; i++) {
            // Idling the main looper delivers the pending broadcasts to the receiver before the
            // queue is scanned.
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (mBroadcasts) {
                for (Intent intent : mBroadcasts) {
                    if (intent.getAction().equals(action) && check.test(intent)) {
                        // Removing the match lets a later await for the same action find the next
                        // broadcast instead; returning right away keeps the iterator from being
                        // used after the removal.
                        mBroadcasts.remove(intent);
                        return intent;
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + action);
    }

    private static Predicate<Intent> status(String status) {
        // The literal is compared first, so an intent without STATUS gives false instead of a
        // NullPointerException.
        return intent -> status.equals(intent.getStringExtra("STATUS"));
    }

    private static Predicate<Intent> imported(int count) {
        // With a default of -1, an intent without the count never matches a count of 0 or more.
        return intent -> intent.getIntExtra("PROGRAM_IMPORT_COMPLETED_COUNT", -1) == count;
    }

    @Test
    public void saveListRefreshEditDeleteAndSettings() throws Exception {
        ProgramUtil.saveProgramData(mResolver, program("Scan A4", null), "alice", false);
        List<ProgramData> programs = ProgramUtil.getProgramList(mResolver);
        assertEquals(1, programs.size());
        ProgramData saved = programs.get(0);
        assertEquals("Scan A4", saved.getProgramName());
        assertEquals(3, saved.getAppData().getInt("copies"));
        assertEquals("alice", saved.getProgramCreatorUserId());
        assertEquals(ApplicationType.Send, saved.getApplicationType());
        assertFalse(saved.isIsBookMark());
        ProgramUtil.refreshProgramList(mResolver, "alice", null);

        // Raises the used count to 1, which the edit carries over through setUsedCount, as the
        // check after it confirms.
        ProgramUtil.updateRecentAndFrequentData(mResolver, saved, "alice");
        // Reuses the saved program's id with a new name.
        ProgramData renamed = new ProgramData("Scan A3", saved.getProgramId(), "scanApp");
        renamed.setAppData(saved.getAppData());
        renamed.setUsedCount(saved.getUsedCount());
        ProgramUtil.editProgram(mResolver, renamed, "alice", false);
        programs = ProgramUtil.getProgramList(mResolver);
        assertEquals("Scan A3", programs.get(0).getProgramName());
        assertEquals(1, programs.get(0).getUsedCount());

        ProgramUtil.deleteProgramData(mResolver, programs);
        assertTrue(ProgramUtil.getProgramList(mResolver).isEmpty());

        // Order type 1 with an order JSON; the last assert shows the order survives the later
        // change of order type unchanged as {"order":[4,2]}.
        ProgramUtil.saveProgramSetting(mResolver, "alice", 1, new JSONObject().put("order", new JSONArray().put(4).put(2)));
        ProgramSetting setting = ProgramUtil.getProgramSetting(mResolver);
        assertEquals(1, setting.getOrderType());
        setting.setOrderType(2);
        ProgramUtil.editProgramSetting(mResolver, "alice", setting);
        assertEquals(2, ProgramUtil.getProgramSetting(mResolver).getOrderType());
        assertEquals("{\"order\":[4,2]}", ProgramUtil.getProgramSetting(mResolver).getProgramOrder());
    }

    @Test
    public void exportAndImportInPlainText() throws Exception {
        String share = mPanel.server.webDavUri() + "share";
        List<ProgramData> programs = new ArrayList<ProgramData>();
        programs.add(program("Scan A4", null));
        ProgramUtil.exportProgram(mApp, mResolver, programs, share, "my programs");
        await("PROGRAM_EXPORT_STATUS", status("PROGRAM_EXPORT_SUCCESS"));
        // The export writes the given name plus .dat into the share folder.
        String file = new String(mPanel.server.file("/webdav/share/my programs.dat"), "UTF-8");
        // A plain export starts with an OFF header line, then the program name followed by spaces
        // and its JSON; the file text is the failure message.
        assertTrue(file, file.startsWith("OFF\nScan A4     {"));

        // The import URL escapes the space as %20, while the file name argument stays unescaped.
        ProgramUtil.importProgram(mApp, mResolver, programs, "my programs.dat", share + "/my%20programs.dat", "alice");
        // Success is the status broadcast that carries a completed count of 1.
        await("PROGRAM_IMPORT_STATUS", imported(1));
        ProgramData imported = ProgramUtil.getProgramList(mResolver).get(0);
        assertEquals("Scan A4", imported.getProgramName());
        assertEquals(3, imported.getAppData().getInt("copies"));
    }

    @Test
    public void anEncryptedExportImportsWithTheKeyAskedFor() throws Exception {
        String share = mPanel.server.webDavUri() + "share";
        List<ProgramData> programs = new ArrayList<ProgramData>();
        programs.add(program("Fax", "my key"));
        ProgramUtil.exportProgram(mApp, mResolver, programs, share, "locked");
        await("PROGRAM_EXPORT_STATUS", status("PROGRAM_EXPORT_SUCCESS"));
        String file = new String(mPanel.server.file("/webdav/share/locked.dat"), "UTF-8");
        // The ON header marks an encrypted file, and the program name does not appear in the
        // clear.
        assertTrue(file.startsWith("ON\n"));
        assertFalse(file.contains("Fax"));

        ProgramUtil.importProgram(mApp, mResolver, programs, "locked.dat", share + "/locked.dat", "alice");
        // Any PROGRAM_IMPORT_KEY broadcast matches; a key is given only after it arrives.
        await("PROGRAM_IMPORT_KEY", intent -> true);
        ProgramUtil.setImportDecryptKey("wrong key");
        // The wrong key ends that attempt with PROGRAM_IMPORT_FAILED and error code 262144, yet
        // the right key given afterwards still completes the import.
        assertEquals(262144, await("PROGRAM_IMPORT_STATUS", status("PROGRAM_IMPORT_FAILED")).getIntExtra("ERROR_STATUS_CODE", 0));
        ProgramUtil.setImportDecryptKey("my key");
        await("PROGRAM_IMPORT_STATUS", imported(1));
        assertEquals("Fax", ProgramUtil.getProgramList(mResolver).get(0).getProgramName());

        // a key that AES can't take fails the export instead of writing the programs in plain text
        programs.set(0, program("Fax", "a key of twenty char"));
        ProgramUtil.exportProgram(mApp, mResolver, programs, share, "long");
        await("PROGRAM_EXPORT_STATUS", status("PROGRAM_EXPORT_FAILED"));
        // The failed export leaves no file on the share.
        assertNull(mPanel.server.file("/webdav/share/long.dat"));
    }
}
