/*
 * Stand-in for the Send app's program provider (content://com.sec.android.ngen.app.send.SlideProvider/pcp),
 * which can't be had here: programs (saved jobs) and their ordering settings in memory. The
 * selection of a query names what is asked (QUERY_TYPE_GET, QUERY_TYPE_REFRESH,
 * QUERY_TYPE_GET_PROGRAM_SETTING); inserts and updates carry QUERY_TYPE for settings, else they
 * save or edit a program and answer by broadcast (PROGRAM_SAVE_STATUS, PROGRAM_EDIT_STATUS); a
 * name taken by another program is refused as a duplicate (65536) unless IS_OVERWRITE is set.
 */
package printerpanel;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramProvider extends ContentProvider {

    public static final String AUTHORITY = "com.sec.android.ngen.app.send.SlideProvider";

    private static final String[] COLUMNS = {"APP_ID", "PROGRAM_ID", "PROGRAM_NAME", "ACCESS_TYPE",
        "PROGRAM_ICON", "AUTO_START", "USED_COUNT", "LAST_USED", "INTENT_ACTION", "BOOKMARK_MENU_PATH",
        "DETAILS", "APP_DATA", "INTENT_FILTER", "PROGRAM_TYPE", "APPLICATION_TYPE", "LAUNCHER_INFO",
        "CREATOR_USER_ID", "CREATION_TIME", "LAUNCHER_PACKAGE_NAME", "LAUNCHER_CLASS_NAME", "APP_RES_ID"};

    /** Members of a program's APP_DATA that fill the columns of the same index. */
    private static final String[] APP_DATA_MEMBERS = {null, null, null, "PROGRAM_ACCESS_TYPE", null,
        "PROGRAM_AUTO_START", "PROGRAM_USED_COUNT", "PROGRAM_LAST_USED", "PROGRAM_INTENT_ACTION",
        "PROGRAM_BOOKMARK_MENU_PATH", "PROGRAM_DETAILS", null, "PROGRAM_INTENT_FILTER", "PROGRAM_TYPE",
        "PROGRAM_APPLICATION_TYPE", null, "PROGRAM_CREATOR_USER_ID", "PROGRAM_CREATION_TIME",
        "PROGRAM_LAUNCHER_PACKAGE_NAME", "PROGRAM_LAUNCHER_CLASS_NAME", "PROGRAM_APP_RES_ID"};

    private static final String[] SETTING_COLUMNS = {"CONFIG_ID", "PROGRAM_ORDER_TYPE", "PROGRAM_ORDER"};

    private static final int DUPLICATE = 65536;

    private static final int UNSPECIFIED = 196608;

    private final List<ContentValues> mPrograms = new ArrayList<ContentValues>();

    private final List<ContentValues> mSettings = new ArrayList<ContentValues>();

    private int mNextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if ("QUERY_TYPE_GET_PROGRAM_SETTING".equals(selection)) {
            MatrixCursor cursor = new MatrixCursor(SETTING_COLUMNS);
            for (ContentValues setting : mSettings) {
                cursor.addRow(new Object[] {setting.get("CONFIG_ID"), setting.get("PROGRAM_ORDER_TYPE"),
                        setting.get("PROGRAM_ORDER")});
            }
            return cursor;
        }
        if (!"QUERY_TYPE_GET".equals(selection) && !"QUERY_TYPE_REFRESH".equals(selection)) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (ContentValues program : mPrograms) {
            JSONObject appData = appData(program);
            Object[] row = new Object[COLUMNS.length];
            for (int i = 0; i < COLUMNS.length; i++) {
                Object value = APP_DATA_MEMBERS[i] == null ? program.get(COLUMNS[i]) : appData.opt(APP_DATA_MEMBERS[i]);
                row[i] = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if ("QUERY_TYPE_SAVE_PROGRAM_SETTING".equals(values.getAsString("QUERY_TYPE"))) {
            ContentValues setting = new ContentValues(values);
            setting.put("CONFIG_ID", mNextId++);
            mSettings.add(setting);
            return Uri.withAppendedPath(uri, setting.getAsString("CONFIG_ID"));
        }
        int reason = appData(values).optInt("PROGRAM_CREATE_REASON", 1);
        ContentValues program = named(values.getAsString("PROGRAM_NAME"), -1);
        if (program != null && !Boolean.TRUE.equals(values.getAsBoolean("IS_OVERWRITE"))) {
            status("PROGRAM_SAVE_STATUS", "PROGRAM_CREATE_REASON", reason, DUPLICATE, program);
            return null;
        }
        if (program == null) {
            program = new ContentValues();
            program.put("PROGRAM_ID", mNextId++);
            mPrograms.add(program);
        }
        set(program, values);
        status("PROGRAM_SAVE_STATUS", "PROGRAM_CREATE_REASON", reason, 0, null);
        return Uri.withAppendedPath(uri, program.getAsString("PROGRAM_ID"));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        if ("QUERY_TYPE_EDIT_PROGRAM_SETTING".equals(values.getAsString("QUERY_TYPE"))) {
            for (ContentValues setting : mSettings) {
                if (setting.getAsInteger("CONFIG_ID").equals(values.getAsInteger("CONFIG_ID"))) {
                    setting.putAll(values);
                    return 1;
                }
            }
            return 0;
        }
        int reason = appData(values).optInt("PROGRAM_UPDATE_REASON", 0);
        Integer id = values.getAsInteger("PROGRAM_ID");
        ContentValues program = null;
        for (ContentValues each : mPrograms) {
            program = each.getAsInteger("PROGRAM_ID").equals(id) ? each : program;
        }
        ContentValues other = named(values.getAsString("PROGRAM_NAME"), id == null ? -1 : id);
        if (program == null || (other != null && !Boolean.TRUE.equals(values.getAsBoolean("IS_OVERWRITE")))) {
            status("PROGRAM_EDIT_STATUS", "PROGRAM_UPDATE_REASON", reason, program == null ? UNSPECIFIED : DUPLICATE, other);
            return 0;
        }
        if (other != null) {
            mPrograms.remove(other);
        }
        set(program, values);
        status("PROGRAM_EDIT_STATUS", "PROGRAM_UPDATE_REASON", reason, 0, null);
        return 1;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        List<String> ids = args == null ? new ArrayList<String>() : Arrays.asList(args);
        int deleted = 0;
        for (Iterator<ContentValues> it = mPrograms.iterator(); it.hasNext(); ) {
            if (ids.contains(it.next().getAsString("PROGRAM_ID"))) {
                it.remove();
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private ContentValues named(String name, int exceptId) {
        for (ContentValues program : mPrograms) {
            if (program.getAsString("PROGRAM_NAME").equals(name) && program.getAsInteger("PROGRAM_ID") != exceptId) {
                return program;
            }
        }
        return null;
    }

    private static void set(ContentValues program, ContentValues values) {
        for (String column : new String[] {"APP_ID", "PROGRAM_NAME", "PROGRAM_ICON", "APP_DATA", "PROGRAM_LAUNCHER_INFO"}) {
            if (values.containsKey(column)) {
                program.put(column.replace("PROGRAM_LAUNCHER", "LAUNCHER"), values.getAsString(column));
            }
        }
    }

    private static JSONObject appData(ContentValues values) {
        try {
            String json = values.getAsString("APP_DATA");
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private void status(String action, String reasonKey, int reason, int error, ContentValues duplicate) {
        Intent intent = new Intent(action).putExtra(reasonKey, reason);
        if (error == 0) {
            intent.putExtra("STATUS", action.equals("PROGRAM_SAVE_STATUS") ? "PROGRAM_SAVE_SUCCESS" : "PROGRAM_EDIT_SUCCESS");
        } else {
            intent.putExtra("STATUS", action.equals("PROGRAM_SAVE_STATUS") ? "PROGRAM_SAVE_FAILED" : "PROGRAM_EDIT_FAILED");
            intent.putExtra("ERROR_STATUS_CODE", error);
            if (duplicate != null) {
                intent.putExtra("DUPLICATE_PROGRAM_ID", duplicate.getAsInteger("PROGRAM_ID").intValue());
            }
        }
        getContext().sendBroadcast(intent);
    }
}
