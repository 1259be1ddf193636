/*
 * Caches UP responses in a local SQLite table, one row per stored response, keyed by the uid given
 * at construction. The private open helper creates the table and rebuilds it on a schema version
 * change. insert and update write the ETag, body and content type, getUpResponseByURL reads them
 * back as a 304 UpResponse, and delete empties the table. Each public method opens a database from
 * the helper and closes it before returning.
 */
package com.sec.android.ngen.common.alib.systemcommon.up.client.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

import org.apache.http.util.ByteArrayBuffer;

public class UpCache {

    private static final String TAG = UpCache.class.getSimpleName();

    private static final String DROP_TABLE_IF_EXISTS = "DROP TABLE IF EXISTS ";
    /**
     * Every lookup and update matches rows on the uid held in the bssiduri column, never on a URL;
     * the URL arguments only feed log messages.
     */
    private static final String SELECTION_BY_BSSID_URI = UpCacheSQLiteOpenHelper.KEY_BSSID_URI + "=?";

    /**
     * Replaced by "" in the constructor when null, so the bound selection argument is never null.
     */
    private final String mUid;
    private final UpCacheSQLiteOpenHelper mUpCacheOpenHelper;

    /**
     * Maps each column name to itself; with a null projection, SQLiteQueryBuilder selects exactly
     * these five columns.
     */
    private static final Map<String, String> UP_CACHE_CODE_PROJECTION_MAP = new HashMap<String, String>();

    static {
        UP_CACHE_CODE_PROJECTION_MAP.put(BaseColumns._ID, BaseColumns._ID);
        UP_CACHE_CODE_PROJECTION_MAP.put(
                UpCacheSQLiteOpenHelper.KEY_BSSID_URI, UpCacheSQLiteOpenHelper.KEY_BSSID_URI);
        UP_CACHE_CODE_PROJECTION_MAP.put(
                UpCacheSQLiteOpenHelper.KEY_ETAG, UpCacheSQLiteOpenHelper.KEY_ETAG);
        UP_CACHE_CODE_PROJECTION_MAP.put(
                UpCacheSQLiteOpenHelper.KEY_CONTENT, UpCacheSQLiteOpenHelper.KEY_CONTENT);
        UP_CACHE_CODE_PROJECTION_MAP.put(
                UpCacheSQLiteOpenHelper.KEY_CONTENT_TYPE, UpCacheSQLiteOpenHelper.KEY_CONTENT_TYPE);
    }

    /**
     * Owns the upcache.db file and its single table; the table is created on first open.
     */
    private static class UpCacheSQLiteOpenHelper extends SQLiteOpenHelper {

        private static final String LOG_TAG = TAG + "$" + UpCacheSQLiteOpenHelper.class.getSimpleName();

        private static final String UP_CACHE_DATABASE_NAME = "upcache.db";
        private static final int DATABASE_VERSION = 1;

        static final String UP_CACHE_TABLE_NAME = "upCacheTable";
        static final String KEY_BSSID_URI = "bssiduri";
        static final String KEY_ETAG = "etag";
        static final String KEY_CONTENT = "content";
        static final String KEY_CONTENT_TYPE = "contenttype";

        /**
         * ETag and uid are NOT NULL, so a row can lack body or content type but never those two;
         * insert also refuses a null body.
         */
        private static final String CREATE_TABLE = "CREATE TABLE "
                + UP_CACHE_TABLE_NAME + " (" + BaseColumns._ID
                + " INTEGER PRIMARY KEY, "
                + KEY_BSSID_URI  + " TEXT NOT NULL, "
                + KEY_ETAG + " TEXT NOT NULL, "
                + KEY_CONTENT + " BLOB, "
                + KEY_CONTENT_TYPE + " TEXT"
                + ");";

        private UpCacheSQLiteOpenHelper(Context context) {
            super(context, UP_CACHE_DATABASE_NAME, null, DATABASE_VERSION);
            XLog.i(LOG_TAG, "UpCacheSQLiteOpenHelper()");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            XLog.i(LOG_TAG, "onCreate()");
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            XLog.i(LOG_TAG, "onOpen()");
            super.onOpen(db);
        }

        /**
         * Any version change drops the table and recreates it empty, so every cached entry is lost
         * rather than migrated.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            XLog.i(LOG_TAG, "onUpgrade()");
            db.execSQL(DROP_TABLE_IF_EXISTS + UP_CACHE_TABLE_NAME);
            onCreate(db);
        }
    }

    public UpCache(Context context, String uid) {
        mUpCacheOpenHelper = new UpCacheSQLiteOpenHelper(context);
        if(uid == null) {
            mUid = "";
        } else {
            mUid = uid;
        }
    }

    /**
     * Sizes the buffer to the array length and copies every byte, giving a buffer whose length
     * equals the blob size; a zero-length blob yields an empty buffer.
     */
    private static final ByteArrayBuffer byteArrayBufferFromByteArray(byte[] array) {
        ByteArrayBuffer buffer = new ByteArrayBuffer(array.length);
        buffer.append(array, 0, array.length);
        return buffer;
    }

    /**
     * Clears the whole table, including rows stored under other uids, and returns the number of
     * rows removed; any failure is logged and reported as 0.
     */
    public int delete() {

        int numberRowsAffected = 0;
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = mUpCacheOpenHelper.getWritableDatabase();
            numberRowsAffected = sqLiteDatabase.delete(UpCacheSQLiteOpenHelper.UP_CACHE_TABLE_NAME,
                    null, null);
            XLog.i(TAG, "Rows deleted: ", numberRowsAffected);
        } catch(Exception e) {
            XLog.e(TAG, "Exception while deleteing from database", e);
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return numberRowsAffected;
    }

    /**
     * Returns null when no row matches the uid or the query yields no cursor; otherwise builds a
     * response from the first matching row. Unlike the writers, it does not catch exceptions, so a
     * missing column or database error reaches the caller after the cursor and database are
     * closed.
     */
    public UpResponse getUpResponseByURL(URL url) {

        String[] fromClause = null;
        String[] selectionArgs = { mUid };
        UpResponse response = null;
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;

        try {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables(UpCacheSQLiteOpenHelper.UP_CACHE_TABLE_NAME);
            queryBuilder.setProjectionMap(UP_CACHE_CODE_PROJECTION_MAP);
            sqLiteDatabase = mUpCacheOpenHelper.getReadableDatabase();
            cursor = queryBuilder.query(sqLiteDatabase, fromClause, SELECTION_BY_BSSID_URI,
                    selectionArgs, null, null, null);
            if (cursor == null) {
                XLog.e(TAG, "Up Cache query returned null");
            } else {
                if (cursor.getCount() <= 0) {
                    XLog.i(TAG, "Up Cache did not have the requested URL: ", url.toString());
                } else {
                    XLog.i(TAG, "Querying content from UP cache for URL: ", url.toString());
                    // insert does not replace earlier rows, so several rows can share a uid; only
                    // the first one the query returns is used.
                    cursor.moveToFirst();
                    int eTagColumn = cursor.getColumnIndexOrThrow(UpCacheSQLiteOpenHelper.KEY_ETAG);
                    String eTag = cursor.getString(eTagColumn);
                    int contentColumn = cursor.getColumnIndexOrThrow(UpCacheSQLiteOpenHelper.KEY_CONTENT);
                    byte[] content = cursor.getBlob(contentColumn);
                    int contentTypeColumn = cursor.getColumnIndexOrThrow(UpCacheSQLiteOpenHelper.KEY_CONTENT_TYPE);
                    String contentType = cursor.getString(contentTypeColumn);
                    // Decodes the stored bytes with the platform default charset purely for
                    // verbose logging.
                    XLog.v(TAG, "  Content: ", new String(content));
                    ByteArrayBuffer contentBuffer = byteArrayBufferFromByteArray(content);
                    // Cached entries are handed back as "304 Not Modified" responses
                    response = new UpResponse(304, null, contentBuffer, contentType, eTag);
                }
            }
        } finally {
            // The cursor is closed before the database because it reads through that open
            // connection.
            if (cursor != null) {
                cursor.close();
            }
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return response;
    }

    /**
     * Adds a new row without checking for an existing one under the same uid; callers that want a
     * single entry per uid use update instead. Inputs missing a URL, response, ETag or body are
     * skipped with a warning and nothing is written.
     */
    public void insert(URL uri, UpResponse response) {
        if (uri == null) {
            XLog.w(TAG, "Skip cache - URL is null");
        } else if (response == null) {
            XLog.w(TAG, "Skip cache - UpResponse is null");
        } else if (response.mETag == null) {
            XLog.w(TAG, "Skip cache - Etag content is null");
        } else if (response.mContent == null) {
            XLog.w(TAG, "Skip cache - content is null");
        } else {
            XLog.i(TAG, "Inserting data in UP cache for URL: ", uri.toString());
            // The stored key is the uid, not the URL; two URLs fetched under one uid share a key.
            XLog.v(TAG, "  Uid: ", mUid);
            XLog.v(TAG, "  Etag: ", response.mETag);
            XLog.v(TAG, "  Content: ", new String(response.mContent.toByteArray()));
            XLog.v(TAG, "  Content Type:", response.mContentType);
            ContentValues initialValues = new ContentValues();
            initialValues.put(UpCacheSQLiteOpenHelper.KEY_ETAG, response.mETag);
            initialValues.put(UpCacheSQLiteOpenHelper.KEY_BSSID_URI, mUid);
            initialValues.put(UpCacheSQLiteOpenHelper.KEY_CONTENT, response.mContent.toByteArray());
            initialValues.put(UpCacheSQLiteOpenHelper.KEY_CONTENT_TYPE, response.mContentType);
            XLog.i(TAG, "Attempting insert");
            SQLiteDatabase sqLiteDatabase = null;
            try {
                sqLiteDatabase = mUpCacheOpenHelper.getWritableDatabase();
                // insertOrThrow raises on failure instead of returning -1; the id check covers any
                // non-positive id that still comes back. Both paths end in the catch below, so
                // insert never throws to its caller.
                long id = sqLiteDatabase.insertOrThrow(UpCacheSQLiteOpenHelper.UP_CACHE_TABLE_NAME, null, initialValues);
                if (id <= 0) {
                    throw new SQLException("Failed to insert row into " + uri.toString());
                }
                XLog.i(TAG, "Insert row ID: ", id);
            } catch (Exception e) {
                XLog.e(TAG, "Exception while inserting to database", e);
            } finally {
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.close();
                }
            }
        }
    }

    /**
     * Overwrites every row stored under the uid with the new ETag, body and content type. When no
     * row exists yet, nothing is written, so a first response must go through insert.
     */
    public void update(URL uri, UpResponse response) {

        // Built before the null checks because it depends only on the uid, not on the inputs.
        String[] selectionArgs = { mUid };

        if (uri == null) {
            XLog.w(TAG, "URL is null");
        } else if (response == null) {
            XLog.w(TAG, "UpResponse is null");
        } else {
            if (response.mETag == null) {
                XLog.w(TAG, "ETag content is null");
            } else if (response.mContent == null) {
                XLog.w(TAG, "Content is null");
            } else {
                XLog.i(TAG, "Updating data in UP cache for URL: ", uri.toString());
                XLog.v(TAG, "  Uid: ", mUid);
                XLog.v(TAG, "  Etag: ", response.mETag);
                XLog.v(TAG, "  Content: ", new String(response.mContent.toByteArray()));
                XLog.v(TAG, "  Content Type:", response.mContentType);
                ContentValues initialValues = new ContentValues();
                initialValues.put(UpCacheSQLiteOpenHelper.KEY_ETAG, response.mETag);
                initialValues.put(UpCacheSQLiteOpenHelper.KEY_BSSID_URI, mUid);
                initialValues.put(UpCacheSQLiteOpenHelper.KEY_CONTENT, response.mContent.toByteArray());
                initialValues.put(UpCacheSQLiteOpenHelper.KEY_CONTENT_TYPE, response.mContentType);
                SQLiteDatabase sqLiteDatabase = null;
                try {
                    sqLiteDatabase = mUpCacheOpenHelper.getWritableDatabase();
                    // The uid column is rewritten with its own value, leaving the row keys
                    // unchanged.
                    int numberOfRowsAffected = sqLiteDatabase.update(UpCacheSQLiteOpenHelper.UP_CACHE_TABLE_NAME, initialValues, SELECTION_BY_BSSID_URI, selectionArgs);
                    XLog.i(TAG, "Rows updated: ", numberOfRowsAffected);
                } catch (Exception e) {
                    // Errors are logged and swallowed, so a failed update leaves the old cached
                    // content in place without the caller knowing.
                    XLog.e(TAG, "Exception while updating database", e);
                } finally {
                    if (sqLiteDatabase != null) {
                        sqLiteDatabase.close();
                    }
                }
            }
        }
    }
}
