/*
 * Stand-in for the printer-panel platform's boot-mode (BootM) content provider, which can't be had
 * here: the mode the printer booted in, column boot_code (e.g. NORMAL, INITIAL_SETUP), one row in
 * memory at content://com.sec.android.ngen.bootm.provider/bootcode. Insert or update sets it.
 */
package printerpanel;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class BootModeProvider extends ContentProvider {

    public static final String AUTHORITY = "com.sec.android.ngen.bootm.provider";

    private final ContentValues mBootCode = new ContentValues();

    @Override
    public boolean onCreate() {
        mBootCode.put("boot_code", "NORMAL");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return LsmProvider.row(new String[] {"boot_code"}, mBootCode);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        mBootCode.putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
