/*
 * Keeps HTTP response bodies in an SQLite table, each stored with its entity tag and content type
 * under a key made of a uid prefix followed by the URL text. A lookup turns a stored row back into
 * a 304 Not Modified UpResponse carrying the cached body. One shared instance comes from
 * getInstance; its constructor opens the writable database once, and insert, update,
 * getUpResponseByURL and delete all run against that handle. Each of them logs its failures
 * instead of throwing them, except a null body in insert or update.
 */
package com.sec.android.ngen.common.alib.systemcommon.up;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import com.sec.android.ngen.common.alib.systemcommon.util.UpClientUtil;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

import org.apache.http.HttpStatus;
import org.apache.http.util.ByteArrayBuffer;

public class UpCache {
	
	private String 	mUid = null;
	
	/**
	 * Stays null if opening the database failed; the query, insert, update and delete paths then
	 * skip database work.
	 */
	SQLiteDatabase mDb = null;
	
	private final  UpCacheSQLiteOpenHelper mUpCacheOpenHelper;
	private static UpCache sInstance = null;
	private static final String TAG = UpCache.class.getSimpleName();
	private static final String SELECTION_BY_BSSID_URI = UpCacheSQLiteOpenHelper.KEY_BSSID_URI + "=?";
	/**
	 * Identity map of the table's columns; the query builder resolves the null projection in
	 * getUpResponseByURL to these columns.
	 */
	private static final Map<String, String> UP_CACHE_CODE_PROJECTION_MAP;

	static {
		UP_CACHE_CODE_PROJECTION_MAP = new HashMap<String, String>();
		UP_CACHE_CODE_PROJECTION_MAP.put("_id", "_id");
		UP_CACHE_CODE_PROJECTION_MAP.put(UpCacheSQLiteOpenHelper.KEY_BSSID_URI, UpCacheSQLiteOpenHelper.KEY_BSSID_URI);
		UP_CACHE_CODE_PROJECTION_MAP.put(UpCacheSQLiteOpenHelper.KEY_ETAG, UpCacheSQLiteOpenHelper.KEY_ETAG);
		UP_CACHE_CODE_PROJECTION_MAP.put(UpCacheSQLiteOpenHelper.KEY_CONTENT, UpCacheSQLiteOpenHelper.KEY_CONTENT);
		UP_CACHE_CODE_PROJECTION_MAP.put(UpCacheSQLiteOpenHelper.KEY_CONTENT_TYPE, UpCacheSQLiteOpenHelper.KEY_CONTENT_TYPE); 
	}

	public UpCache(Context applicationContext, String bssid) {
		
		XLog.i(TAG, "changing context to application context");
		// The helper is given the application context, not the context that was passed in.
		mUpCacheOpenHelper = new UpCacheSQLiteOpenHelper(applicationContext.getApplicationContext());

		try {
			// On the first open of a new database file this runs onCreate, which makes the table.
			mDb = mUpCacheOpenHelper.getWritableDatabase();
		}
		catch (SQLException sqle) {
			XLog.e(TAG, sqle);
		}

		if (bssid == null) {
			bssid = "";
		}
	    mUid = bssid;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. The first call's bssid
	 * is kept: later calls with another bssid get the same instance and the old prefix.
	 */
	public static synchronized UpCache getInstance(Context context, String bssid) {
		if (sInstance == null) {
			sInstance = new UpCache(context, bssid);
		}
		 
		return sInstance;
	}
	
	/**
	 * If mDb is null the call throws inside the try and the exception is only logged.
	 */
	public void close () {
		try {
			mDb.close();
		}
		catch (Exception e) {
			XLog.e(TAG, e);
		}
	}
	
	public int delete () {
		 
		int result = 0;
		try {
			if (mDb != null) {
				// A null where-clause removes every row; the row count is returned, or 0 when
				// there is no database or an exception occurs.
				result = mDb.delete(UpCacheSQLiteOpenHelper.UP_CACHE_TABLE_NAME, null, null);
				XLog.i(TAG, "Rows deleted: ", result);
			}
		}
		catch (Exception e) {
			XLog.e(TAG, "Exception while deleting from database", e);
		}

		return result;
		
	}
	
	/**
	 * Returns null when there is no database, no matching row, or a read error. Otherwise it
	 * returns status 304, the stored body, type and etag.
	 */
	public UpResponse getUpResponseByURL(URL url) {
    
    	UpResponse result = null;

		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(UpCacheSQLiteOpenHelper.UP_CACHE_TABLE_NAME);
		builder.setProjectionMap(UP_CACHE_CODE_PROJECTION_MAP);
	    
		Cursor cursor = null;
	    // A null URL still builds a key, "ab" + null giving "abnull", which matches no row written
	    // by insert.
	    String bssiduri = mUid + url;

		if (mDb != null) {
		    cursor = builder.query(mDb,
					                null,
					                SELECTION_BY_BSSID_URI,
					                new String[] {bssiduri},
					                null,
					                null,
					                null);
		} else {
			XLog.e(TAG, "mDb value is null");
		}
    
    	try {
        
			// The cursor is null only when mDb was null, since the query is skipped then.
			if (cursor == null) {
                
				XLog.e(TAG, "Up Cache query returned null");
			} else if (cursor.getCount() <= 0) {
                
				if (url != null) {
					String tmpURL = UpClientUtil.trimParams(url.toString());
					XLog.i(TAG, "Up Cache did not have the requested URL: ", tmpURL);
				}
			} else {
                
				if (url != null) {					
                	String tmpURL = UpClientUtil.trimParams(url.toString());
					XLog.i(TAG, "Querying content from UP cache for URL: ", tmpURL);			
                }

				// Only the first matching row is used
				cursor.moveToFirst();
                
			    // If a column is missing, getColumnIndexOrThrow throws; the catch below logs it
			    // and null is returned.
			    String etag = cursor.getString(cursor.getColumnIndexOrThrow(UpCacheSQLiteOpenHelper.KEY_ETAG));
			    byte[] cachedContent = cursor.getBlob(cursor.getColumnIndexOrThrow(UpCacheSQLiteOpenHelper.KEY_CONTENT));
			    String cachedContentType = cursor.getString(cursor.getColumnIndexOrThrow(UpCacheSQLiteOpenHelper.KEY_CONTENT_TYPE));

			    ByteArrayBuffer content = byteArrayBufferFromByteArray(cachedContent);
			    // SC_NOT_MODIFIED is 304.
			    result = new UpResponse(HttpStatus.SC_NOT_MODIFIED, null, content, cachedContentType, etag);
			}
		}
		catch (Exception e)
		{
			XLog.e(TAG, "Exception while reading from database", e);
		}
		finally {
			// Closes the cursor on every path, including after an exception.
			if (cursor != null) {
				cursor.close();
        	}
    	}
    
    	return result;
	}
	    
	/**
	 * The content column allows NULL, so a null blob yields a null buffer. Otherwise it returns a
	 * buffer sized exactly to the bytes: 5 bytes give capacity 5 and length 5.
	 */
	private static final ByteArrayBuffer byteArrayBufferFromByteArray(byte[] bytes) {
        
		ByteArrayBuffer ret = null;
        if (bytes != null ) {
            ret = new ByteArrayBuffer(bytes.length);
            ret.append(bytes, 0, bytes.length);
        }
        
        return ret;
    }



	/**
	 * Skips and logs when the URL, response or etag is null; the etag check matches the table's
	 * NOT NULL etag column.
	 */
	public void insert(URL url, UpResponse eTagResponse) {
        
		if (url == null) {
            
			XLog.e(TAG, "Skip cache -URL is null");
		} else if (eTagResponse == null) {
            
			XLog.e(TAG, "Skip cache -UpResponse is null");
		} else if (eTagResponse.mETag == null) {
            
			XLog.e(TAG, "Skip cache -eTag is null");
		} else {
            
			String bssiduri = mUid + url;
			String tmpURL = UpClientUtil.trimParams(url.toString());
			XLog.i(TAG,"Inserting data in UP cache for URL: ", tmpURL);
			XLog.i(TAG,"  Uid : ", mUid);
			XLog.i(TAG,"  Etag: ", eTagResponse.mETag);
			XLog.i(TAG,"  Content: ", eTagResponse.mContent);
			XLog.i(TAG,"  Content Type:", eTagResponse.mContentType);

			ContentValues values = new ContentValues();

			values.put(UpCacheSQLiteOpenHelper.KEY_ETAG, eTagResponse.mETag);
			values.put(UpCacheSQLiteOpenHelper.KEY_BSSID_URI, bssiduri);
			// Requires a non-null mContent; this runs before the try, so a failure here reaches
			// the caller.
			values.put(UpCacheSQLiteOpenHelper.KEY_CONTENT, eTagResponse.mContent.toByteArray());
			values.put(UpCacheSQLiteOpenHelper.KEY_CONTENT_TYPE, eTagResponse.mContentType);

			XLog.i(TAG, "Attempting insert");
            
			try {
                
				long rowId = 0;
				if (mDb != null) {
					// insertOrThrow always adds a new row because bssiduri has no unique
					// constraint. A repeated insert for one URL leaves several rows, and the
					// lookup reads only the first.
					rowId = mDb.insertOrThrow(UpCacheSQLiteOpenHelper.UP_CACHE_TABLE_NAME, null, values);
                }
                if (rowId > 0) {
                    
					XLog.v(TAG, "Insert row ID: ", rowId);
				}
			}
			catch (SQLException e) {
                
				// Constraint or write errors from insertOrThrow arrive here and are logged;
				// nothing is thrown to the caller.
				XLog.e(TAG, "The URI is unsupported, throwing an exception.",  e);
				XLog.e(TAG, "The URI is unsupported", tmpURL);
			}
		}
    }

	/**
	 * Overwrites every row whose key matches and never creates one, so nothing is stored for a URL
	 * that was never inserted.
	 */
	public void update(URL url, UpResponse eTagResponse) {
        
		String bssiduri = mUid + url;

		if (url == null) {
            
			XLog.e(TAG, "URL is null");
		} else if (eTagResponse == null) {
            
			XLog.e(TAG, "UpResponse is null");
		} else if (eTagResponse.mETag == null) {
            
			XLog.e(TAG, "Etag is null");
		} else {
            		
			String tmpURL = UpClientUtil.trimParams(url.toString());
			XLog.i(TAG,"Updating data in UP cache for URL: ", tmpURL);
			XLog.i(TAG,"  Uid : ", mUid);
			XLog.i(TAG,"  Etag: ", eTagResponse.mETag);
			XLog.i(TAG,"  Content: ", eTagResponse.mContent);
			XLog.i(TAG,"  Content Type:", eTagResponse.mContentType);

			ContentValues values = new ContentValues();

			values.put(UpCacheSQLiteOpenHelper.KEY_ETAG, eTagResponse.mETag);
			values.put(UpCacheSQLiteOpenHelper.KEY_BSSID_URI, bssiduri);
			values.put(UpCacheSQLiteOpenHelper.KEY_CONTENT, eTagResponse.mContent.toByteArray());
			values.put(UpCacheSQLiteOpenHelper.KEY_CONTENT_TYPE, eTagResponse.mContentType);
            
			XLog.i(TAG, "update()");

			try {
				int rowId = 0;
				if (mDb != null) {
					// The value stored here is the number of rows changed, 0 when the key is
					// absent.
					rowId = mDb.update(UpCacheSQLiteOpenHelper.UP_CACHE_TABLE_NAME, values, SELECTION_BY_BSSID_URI, new String[] {bssiduri});
					XLog.i(TAG, "Rows updated: ", rowId);
                }
			}
			catch (Exception e)
			{
				XLog.e(TAG, "Exception while updating database", e);
			}
		}
    }
	
	/**
	 * Creates and versions the cache database; its constants define the table and the column names
	 * the outer class reads and writes.
	 */
	private static class  UpCacheSQLiteOpenHelper extends SQLiteOpenHelper {

		private static final String LOG_TAG = "UpCache$UpCacheSQLiteOpenHelper";
		private static final String UP_CACHE_DATABASE_NAME = "upcache.db";
		/**
		 * Raising this version makes onUpgrade run, which drops every cached row.
		 */
		private static final int DATABASE_VERSION = 1;
		private static final String DROP_TABLE_IF_EXISTS = "DROP TABLE IF EXISTS ";
		static final String UP_CACHE_TABLE_NAME = "upCacheTable";
		static final String KEY_BSSID_URI = "bssiduri";
		static final String KEY_ETAG = "etag";
		static final String KEY_CONTENT = "content";
		static final String KEY_CONTENT_TYPE = "contenttype";
		/**
		 * _id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserted row IDs are positive; only
		 * content and contenttype may be NULL.
		 */
		private static final String CREATE_TABLE = "CREATE TABLE " +
				UP_CACHE_TABLE_NAME + " (" +
				"_id INTEGER PRIMARY KEY, " +
				KEY_BSSID_URI + " TEXT NOT NULL, " +
				KEY_ETAG + " TEXT NOT NULL, " +
				KEY_CONTENT + " BLOB, " +
				KEY_CONTENT_TYPE + " TEXT" +
				");";

	  	//Construct an UpCacheSQLiteOpenHelper object for the UP cache database.
	  	private UpCacheSQLiteOpenHelper(Context context) {
	  		// A null cursor factory selects SQLite's default cursors.
	  		super(context, UP_CACHE_DATABASE_NAME, null, DATABASE_VERSION);
			XLog.i(LOG_TAG, "UpCacheSQLiteOpenHelper()");
	  	}

		@Override
		public void onCreate(SQLiteDatabase db) {
			XLog.i(LOG_TAG, "onCreate()");
			if (db != null) {
				db.execSQL(CREATE_TABLE);
			}
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			XLog.i(LOG_TAG, "onOpen()");
			super.onOpen(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			XLog.i(LOG_TAG, "onUpgrade()");
			if (db != null) {
				// Drops the table before onCreate rebuilds it, because CREATE TABLE fails if the
				// table still exists.
				db.execSQL(DROP_TABLE_IF_EXISTS + UP_CACHE_TABLE_NAME);
			}
			onCreate(db);
		}

	}

}
