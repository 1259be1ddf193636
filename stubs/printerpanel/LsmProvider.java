/*
 * Stand-in for the printer-panel platform's LSM content provider, which can't be had here: the
 * printer record (uid, base_uri of the printer's web service, consumer_key, consumer_secret,
 * up_state) as one row in memory at content://com.sec.android.ngen.lsm.provider/printer. Insert
 * sets the record, update changes it, delete removes it.
 */
package printerpanel;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class LsmProvider extends ContentProvider {

    public static final String AUTHORITY = "com.sec.android.ngen.lsm.provider";

    static final String[] COLUMNS = {"uid", "base_uri", "consumer_key", "consumer_secret", "up_state"};

    private ContentValues mPrinter;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return row(COLUMNS, mPrinter);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        mPrinter = new ContentValues(values);
        return uri;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        if (mPrinter == null) {
            return 0;
        }
        mPrinter.putAll(values);
        return 1;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        int deleted = mPrinter == null ? 0 : 1;
        mPrinter = null;
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** A cursor of these columns with the one row, or none. */
    static Cursor row(String[] columns, ContentValues values) {
        MatrixCursor cursor = new MatrixCursor(columns);
        if (values != null) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = values.get(columns[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }
}
