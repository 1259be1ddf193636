/*
 * Wraps a content provider, reached through one fixed content URI, so that WebDAV-style resources
 * can be listed, searched, created, copied, stored, renamed, deleted and status-checked. Each
 * operation packs its arguments into a provider query, insert, update or delete call and turns the
 * reply into an int code, a boolean or a list of ResourceData. Most calls also pass along the
 * instance's WebDAV URI, as projection, selection or content value. Listing and search share one
 * cursor parser that stores file and directory names, their counts and the total page count in
 * instance fields. The getters report those fields until the next list or search call on the same
 * instance, so they must be read after that call. Instances come only from the static factory,
 * which builds a new one on every call.
 */
package com.sec.android.ngen.common.alib.systemcommon.wcp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 *
 * This class is used for calling the Web Content Provider API
 *
 */
public class WcpResourceManager implements IResourceManager {

    /** Log tag. */
    private static final String LOG_TAG = "WcpResourceManager";

    /** Content Resolver. */
    private final ContentResolver mContentResolver;

    /** Web Dav Uri. */
    private final String mWebDAVUri;

    /** WDC_CONTENT_PROVIDER_AUTHORITY= "com.sec.android.ngen.common.alib.webdav.provider.WebDAVContentProvider". */
    private static final String AUTHORITY = "com.sec.android.ngen.common.alib.webdav.provider.WebDAVContentProvider";

    /**  CONTENT_URI= "content://com.sec.android.ngen.common.alib.webdav.provider.WebDAVContentProvider". */
    private static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /** Instance of this WcpResourceManager. */
    private static WcpResourceManager sWcpResourceManager;

    /** File Count. */
    private int mFileCount = 0;

    /** Directory count. */
    private int mDirCount = 0;

    /** Total page count. */
    private int mTotalPagesCount = 1;

    /** Total item count. */
    private int mTotalItemCount = 0;

    /** File list. */
    private List<String> mFileList = null;

    /** Directory list. */
    private List<String> mDirList = null;

    /** Web DAV uri prefix. */
    private static final String WEBDAV_URI_PREFIX = "content://";

    /** WEBDAV_SECURE_AUTH_INFO_DEF= "SECURE_AUTH_INFO". */
    private static final String SECURE_AUTH_INFO = "SECURE_AUTH_INFO";

    /** WEBDAV_NEW_URI= "NEW_RESOURCE_URI". */
    private static final String NEW_RESOURCE_URI="NEW_RESOURCE_URI";

    /** WEBDAV_RESOURCE_URI:String = "WEBDAV_RESOURCE_URI". */
    private static final String WEBDAV_RESOURCE_URI = "WEBDAV_RESOURCE_URI";

    /** INSTYPE:INSERT_TYPE = "INSERT_TYPE". */
    private static final String INSERT_TYPE = "INSERT_TYPE";

    /** WEBDAV_SRC_URI:String = "SOURCE_URI". */
    private static final String SOURCE_URI = "SOURCE_URI";

    /** WEBDAV_DEST_URI:DESTINATION_URI = "DESTINATION_URI". */
    private static final String DESTINATION_URI = "DESTINATION_URI";

    /** WEBDAV_STORE:INSERT_TYPE_STORE = "STORE". */
    private static final String INSERT_TYPE_STORE = "STORE";

    /** WEBDAV_OVERWRITE_VAL= "WEBDAV_OVERWRITE_VAL". */
    private static final String WEBDAV_OVERWRITE_VAL = "WEBDAV_OVERWRITE_VAL";

    /** WEBDAV_AUTORENAME_VAL= "WEBDAV_AUTORENAME_VAL". */
    private static final String WEBDAV_AUTORENAME_VAL = "WEBDAV_AUTORENAME_VAL";

    /** RES_NAME_KEY:String = "RESOURCE_NAME". */
    private static final String RESOURCE_NAME_KEY = "RESOURCE_NAME";

    /** WEBDAV_CREATE:INSERT_TYPE_CREATE = "CREATE". */
    private static final String INSERT_TYPE_CREATE= "CREATE";

    /** WEBDAV_COPY:INSERT_TYPE_COPY = "COPY". */
    private static final String INSERT_TYPE_COPY= "COPY";

    /**Created Date format. */
    private static final String DATE_FORMAT_CREATED = "yyyy-MM-dd";

    /**DATE_FORMAT_MODIFIED = "EEE, d MMM yyyy". */
    private static final String DATE_FORMAT_MODIFIED = "EEE, d MMM yyyy";

    /**Date format. */
    private static final String DATE_FORMAT = "yyyy.MM.dd";

    /** RESOURCE TYPE DIR=DIRECTORY". */
    private static final String RESOURCE_TYPE_DIR="DIRECTORY";

    /** RESOURCE TYPE FILE=FILE". */
    private static final String RESOURCE_TYPE_FILE = "FILE";

    /** RESOURCE TYPE CREATED=CREATED_DATE". */
    private static final String RESOURCE_TYPE_CREATED = "CREATED_DATE";

    /** RESOURCE TYPE MODIFIED=MODIFIED_DATE". */
    private static final String RESOURCE_TYPE_MODIFIED = "MODIFIED_DATE";

    /** Query Type RESOURCE. */
    private static final String  QUERY_TYPE_RESOURCE_LIST = "RESOURCE_LIST";

    /** Query Type FILE_FOLDER_STATUS. */
    private static final String  QUERY_TYPE_FOLDER_STATUS = "FOLDER_STATUS";

    /** Query Type SEARCH. */
    private static final String  QUERY_TYPE_SEARCH="SEARCH";

    /**Column Index for Resource Name. */
    private static final int COLUMN_INDEX_RESOURCE_NAME = 0;

    /**Column Index for Resource Uri. */
    private static final int COLUMN_INDEX_RESOURCE_URI = 1;

    /**Column Index for Resource Type. */
    private static final int COLUMN_INDEX_RESOURCE_TYPE = 2;

    /**Column Index for Resource size. */
    private static final int COLUMN_INDEX_RESOURCE_SIZE = 3;

    /**Column Index for Resource  created. */
    private static final int COLUMN_INDEX_RESOURCE_CREATED_DATE = 4;

    /**Column Index for Resource modified. */
    private static final int COLUMN_INDEX_RESOURCE_MODIFIED_DATE = 5;

    /**Column Index for content type. */
    private static final int COLUMN_INDEX_FILE_CONTENT_TYPE= 6;

    /**Column index Total Page Count. */
    private static final int COLUMN_INDEX_TOTAL_PAGE_COUNT = 7;

    /**Column index Folder Type. */
    private static final int COLUMN_INDEX_FOLDER_TYPE = 8;

    /**Column index File total pages. */
    private static final int COLUMN_INDEX_FILE_TOTAL_SIZE = 9;

    /**Column index File  Last modified date. */
    private static final int COLUMN_INDEX_FILE_LAST_MODIFIED = 10;

    /**Column index File  Size width. */
    private static final int COLUMN_INDEX_FILE_SIZE_WIDTH = 11;

    /**Column index File  Size Height. */
    private static final int COLUMN_INDEX_FILE_SIZE_HEIGHT= 12;

    /**Column index File  Size. */
    private static final int COLUMN_INDEX_FILE_SIZE=13;

    /**Column index for File expiration. */
    private static final int COLUMN_INDEX_FILE_EXPIRATION=14;

    /**Response code for file created successfully. */
    private static final int WEBDAV_RESPONSE_CODE_CREATE_SUCCESS=201;

   /**
    * @param contentResolver Content Resolver
    * @param webDAVUri Web DAV Uri
    */
   private WcpResourceManager(ContentResolver contentResolver,String webDAVUri) {
       // Both values are kept as given with no null check; every public operation checks them for
       // null at call time and logs instead of calling the provider.
       mContentResolver = contentResolver;
       mWebDAVUri = webDAVUri;
   }

    /**
     * Gets the converted resource size.
     *
     * @param pResourceSize            the file size
     * @return the converted file size
     */
    private String getConvertedResourceSize(String pResourceSize) {
        // Turns a byte count into whole kilobytes, rounded up and rendered as a double string; for
        // example "1500" gives 1500/1024 = 1.46, ceil 2.0, returned as "2.0". A null or blank
        // input returns "" so the caller stores an empty size.
        if (pResourceSize == null || pResourceSize.trim().length() == 0) {
            XLog.e(LOG_TAG, "Error in converting the resource... resourceSize is null...");
            return "";
        }
        // If parsing fails the exception is only logged and size stays 0, so an unparseable value
        // such as "abc" yields "0.0" rather than "".
        double size = 0;
        try {
            size = Double.valueOf(pResourceSize);
        } catch (NumberFormatException numberFormatException) {
            XLog.e(LOG_TAG, "Error in converting the resource size to integer...", numberFormatException.getMessage());
        }
        double converted = (size/1024);
        return String.valueOf(Math.ceil(converted));
    }

    /**
     * @param pString
     *            the string
     * @param pResourceType
     *            the type
     * @return the formatted date
     */
    private String getFormattedDate(String pString, String pResourceType) {
        // Re-formats a provider date string into the yyyy.MM.dd pattern, picking the input pattern
        // by resource type: CREATED_DATE expects yyyy-MM-dd and MODIFIED_DATE expects the "EEE, d
        // MMM yyyy" form. Any other type, a null type or blank text produces "".
        if (pString == null || pString.trim().length() == 0 || pResourceType == null) {
            XLog.e(LOG_TAG, "Error in formatting the date... pString is null: ");
            XLog.i(LOG_TAG, "formattedDate", "");
            return "";
        }
        Date date = null;
        String formattedDate = ""; 
        try {
            // SimpleDateFormat.parse reads from the start of the text and does not need to consume
            // all of it, so trailing text after a matching prefix is ignored. Text whose prefix
            // does not match throws ParseException, which the outer catch turns into "".
            if (pResourceType.equals(RESOURCE_TYPE_CREATED)) {
                try {
                    date = new SimpleDateFormat(DATE_FORMAT_CREATED).parse(pString);
                } catch (IllegalArgumentException ex) {
                    XLog.e(LOG_TAG, "Error in parsing the date... Illegal Argument ", ex.getMessage());
                    XLog.e(LOG_TAG, "Error in parsing the date... Date :  ", pString, " pResourceType : ", pResourceType);
                }
            } else if (pResourceType.equals(RESOURCE_TYPE_MODIFIED)) {
                try {
                    // The modified pattern includes day and month names, so parsing follows the
                    // default locale of the JVM; names in another language fail and return "".
                    date = new SimpleDateFormat(DATE_FORMAT_MODIFIED).parse(pString);
                } catch (IllegalArgumentException ex) {
                    XLog.e(LOG_TAG, "Error in parsing the modified date... Illegal Argument ", ex.getMessage());
                    XLog.e(LOG_TAG, "Error in parsing the modified date... Date :  ", pString, " pResourceType : ",
                            pResourceType);
                }
            } else {
                XLog.e(LOG_TAG, "Error in parsing the date... type not matched : ", pResourceType);
            }
            // The date stays null when the type matched neither pattern or an
            // IllegalArgumentException was caught, and the method then returns "".
            if (date != null) {
                try {
                    formattedDate = new SimpleDateFormat(DATE_FORMAT).format(date);
                } catch (IllegalArgumentException ex) {
                    XLog.e(LOG_TAG, "Error in formatting the date... Illegal Argument ", ex.getMessage());
                }
            } else {
                XLog.e(LOG_TAG, "Error in formatting. date is null..");
            }
        } catch (ParseException e) {
            XLog.e(LOG_TAG, "Error in parsing the date...", e.getMessage());
        }
        XLog.i(LOG_TAG, "formattedDate", formattedDate);
        return formattedDate;
    }

    /**
     * @return the resource data
     */
    private ResourceData getResourceDataInstance() {
        // A fresh object is created for every cursor row, so list entries never share state.
        return new ResourceData();
    }

    /**
     * @param pCursor
     *            the the cursor
     * @return the resource list
     */
    private List<ResourceData> getResourceList(final Cursor pCursor) {
        // Builds one ResourceData per cursor row, reading every value by fixed column position 0
        // to 14, so the provider's cursor must return columns in that order. Along the way it
        // refreshes the instance's counters and name lists that the getters report. The cursor is
        // only read here; the caller still owns it and closes it.
        List<ResourceData> resourceList = new ArrayList<ResourceData>();
        if (pCursor != null) {
            // The name lists are replaced for any non-null cursor, even an empty one. A null
            // cursor leaves the lists from the previous call in place while the counts below are
            // reset.
            mFileList = new ArrayList<String>();
            mDirList = new ArrayList<String>();
            if (pCursor.getCount() > 0) {
                mFileCount = 0;
                mDirCount = 0;
                pCursor.moveToFirst();
                try {
                    // The total page count is read once, from column 7 of the first row, and
                    // applies to the whole result. A non-numeric value, for example text such as
                    // "n/a", falls back to one page. The total item count is always set to 0 on
                    // this path.
                    mTotalPagesCount = Integer.valueOf(pCursor.getString(COLUMN_INDEX_TOTAL_PAGE_COUNT));
                    mTotalItemCount = Integer.valueOf("0");
                } catch (NumberFormatException numberFormatException) {
                    mTotalPagesCount = 1;
                    mTotalItemCount = 0;
                    XLog.e(LOG_TAG, "NumberFormatException in converting mTotalPagesCount", numberFormatException);
                }
                do {
                    ResourceData ResourceData = getResourceDataInstance();
                    String resourceName = pCursor.getString(COLUMN_INDEX_RESOURCE_NAME);
                    XLog.d(LOG_TAG, "resourceName :", resourceName);
                    // File name
                    ResourceData.setResourceName(resourceName);// Resource Name
                    // File path
                    ResourceData.setResourceUri(pCursor.getString(COLUMN_INDEX_RESOURCE_URI));
                    // File type
                    String resourceType = pCursor.getString(COLUMN_INDEX_RESOURCE_TYPE);
                    ResourceData.setResourceType(resourceType);// Resource type
                    // Only rows typed exactly FILE or DIRECTORY are counted and named in the side
                    // lists; rows of any other or null type are still added to the returned list
                    // but to neither count.
                    if (resourceType != null && resourceType.equals(RESOURCE_TYPE_FILE)) {
                        mFileCount++;
                        mFileList.add(resourceName);
                    } else if (resourceType != null && resourceType.equals(RESOURCE_TYPE_DIR)) {
                        mDirCount++;
                        mDirList.add(resourceName);
                    } else {
                        XLog.e(LOG_TAG, "Ressource type is null or not matched...");
                    }
                    // File size
                    String resourceSize = pCursor.getString(COLUMN_INDEX_RESOURCE_SIZE);
                    // The size column is stored in converted kilobyte form; the raw value of
                    // column 13 is stored separately as the file size below.
                    String converted = getConvertedResourceSize(resourceSize);
                    ResourceData.setResourceSize(converted);
                    // File create time
                    String createdDate = getFormattedDate(pCursor.getString(COLUMN_INDEX_RESOURCE_CREATED_DATE),
                            RESOURCE_TYPE_CREATED);
                    ResourceData.setResourceCreatedDate(createdDate);
                    XLog.d(LOG_TAG, "createdDate :", createdDate);
                    // File modified time
                    String modifiedDate = getFormattedDate(pCursor.getString(COLUMN_INDEX_RESOURCE_MODIFIED_DATE),
                            RESOURCE_TYPE_MODIFIED);
                    ResourceData.setResourceModifiedDate(modifiedDate);
                    XLog.d(LOG_TAG, "modifiedDate :", modifiedDate);
                    // File content type
                    ResourceData.setFileContentType(pCursor.getString(COLUMN_INDEX_FILE_CONTENT_TYPE));
                    // A missing folder type falls back to "public", so every entry carries a
                    // non-null folder type.
                    String folderType = pCursor.getString(COLUMN_INDEX_FOLDER_TYPE);
                    if (folderType == null){
                        folderType = "public";
                        XLog.e(LOG_TAG, "folderType is null from cursor  setting default to public");
                    }
                    XLog.d(LOG_TAG, "Folder Type from cursor:",folderType);
                    ResourceData.setFolderType(folderType);
                    ResourceData.setFileTotalPages(pCursor.getString(COLUMN_INDEX_FILE_TOTAL_SIZE));
                    ResourceData.setFileLastModified(pCursor.getString(COLUMN_INDEX_FILE_LAST_MODIFIED));
                    ResourceData.setFileSize(pCursor.getString(COLUMN_INDEX_FILE_SIZE));
                    ResourceData.setFileSizeWidth(pCursor.getString(COLUMN_INDEX_FILE_SIZE_WIDTH));
                    ResourceData.setFileSizeHeight(pCursor.getString(COLUMN_INDEX_FILE_SIZE_HEIGHT));
                    ResourceData.setFileExpiration(pCursor.getString(COLUMN_INDEX_FILE_EXPIRATION));
                    resourceList.add(ResourceData);
                } while (pCursor.moveToNext());
            } else {
                XLog.e(LOG_TAG, "cursor is empty... ", pCursor.getCount() );
                // An empty result still resets the counters to zero files, zero directories and
                // one page, so the getters do not report stale numbers.
                mFileCount = 0;
                mDirCount = 0;
                mTotalPagesCount = 1;
                mTotalItemCount = 0;
            }

        } else {
            XLog.e(LOG_TAG, "No data received...cursor is null: ");
            mFileCount = 0;
            mDirCount = 0;
            mTotalPagesCount = 1;
            mTotalItemCount = 0;
        }
        // The returned list is never null; it is empty when the cursor is null or has no rows.
        return resourceList;
    }

    /**
     * Gets the instance of Wcp Resource Manager.
     *
     * @param pWdcContentResolver Web Content Provider resource Resolver
     * @param pWebDAVUri Web DAV Uri
     * @return the instance of Resource manager
     */
    public static IResourceManager getResourceManger(ContentResolver pWdcContentResolver ,String pWebDAVUri){
        // A new manager is built and stored on every call, replacing the previous static instance,
        // so counts and lists read from an earlier instance are not shared with the new one.
        sWcpResourceManager = new WcpResourceManager(pWdcContentResolver,pWebDAVUri);
        return sWcpResourceManager;
    }

    /**
     * Asks the provider for a folder's status through a FOLDER_STATUS query, with the WebDAV URI
     * as the projection and the folder URI and auth info as arguments. The first column of the
     * first row is parsed as the status code. The method returns 0 when the resolver, WebDAV URI
     * or folder URI is null, the cursor is null or empty, or the value is not a number.
     */
    @Override
    public int checkFolderStatus(String pFolderUri,String pAuthInfo){
        Cursor cursor = null;
        int statusCode = 0;
        if (mContentResolver != null) {
            if(mWebDAVUri!=null && pFolderUri!=null){
                XLog.d(LOG_TAG,"Making the call to WCP to check the folder status :  ",pFolderUri);
               try {
                   cursor = mContentResolver.query(CONTENT_URI,new String[] { mWebDAVUri },
                           QUERY_TYPE_FOLDER_STATUS,new String[] { pFolderUri,pAuthInfo }, null);
                   if (cursor != null) {
                       if (cursor.getCount() > 0) {
                           cursor.moveToFirst();
                           String responseCode = cursor.getString(0);
                           try {
                               statusCode = Integer.valueOf(responseCode);
                               XLog.i(LOG_TAG,"checkFolderStatus >> responseCode : ",statusCode);
                           } catch(NumberFormatException ex){
                               XLog.e(LOG_TAG,"NumberFormatException in converting responseCode",ex);
                           }

                       } else {
                           XLog.e(LOG_TAG, "cursor is empty... ", cursor.getCount() );
                       }

                   } else {
                       XLog.e(LOG_TAG, "No data received...cursor is null: ");
                   }
               }finally {
                   // Closing in finally releases the cursor even when query or parsing throws.
                   if (cursor != null) {
                       cursor.close();
                   }
               }
            }
            else{
                XLog.e(LOG_TAG,"Failed to Make the call to WCP to check the folder status mWebDAVUri or folderUri is null...");
            }
        }
        else{
            XLog.e(LOG_TAG,"Error in calling WCP...mContentResolver is null");
        }
        return statusCode;
    }

    /**
     * Requests a copy through an insert tagged COPY, sending the WebDAV URI, the new resource
     * name, the destination and the overwrite and auto-rename flags. The provider encodes its
     * result in the returned Uri, which is decoded into an int. The method returns 0 when nothing
     * could be decoded, and 201 means success.
     */
    @Override
    public int copyResource(String pSourceUri,String pResourceName, String pDestinationPath,boolean pOverwrite,boolean pAutoRename) {
        Uri newResourceUri = null;
        int responseCode = 0;
        if (mContentResolver != null) {
            XLog.d(LOG_TAG,"CONTENT_URI:  ", CONTENT_URI);
            if(mWebDAVUri!=null){
                XLog.i(LOG_TAG, "Making the call to WCP to Copy the resource with WebDAV uri:  ", mWebDAVUri);
                ContentValues contentValues = new android.content.ContentValues();
                contentValues.put(WEBDAV_RESOURCE_URI, mWebDAVUri);
                contentValues.put(NEW_RESOURCE_URI, pResourceName);
                contentValues.put(DESTINATION_URI, pDestinationPath);
                contentValues.put(INSERT_TYPE, INSERT_TYPE_COPY);
                contentValues.put(WEBDAV_OVERWRITE_VAL, pOverwrite);
                contentValues.put(WEBDAV_AUTORENAME_VAL, pAutoRename);
                newResourceUri = mContentResolver.insert(CONTENT_URI, contentValues);
                // The provider returns the response code appended to the "content://" prefix
                if (newResourceUri != null) {
                    String responseURIStr =  newResourceUri.toString();
                    if (responseURIStr.contains(WEBDAV_URI_PREFIX) && responseURIStr.length() > WEBDAV_URI_PREFIX.length()) {
                        String responseCodeStr = responseURIStr.substring(WEBDAV_URI_PREFIX.length());
                        try{
                            responseCode = Integer.valueOf(responseCodeStr);
                        } catch (NumberFormatException e) {
                            XLog.e(LOG_TAG, "Failed to get the response code invalid code returned ", e.getMessage());
                        }
                    } else {
                        XLog.e(LOG_TAG, "Failed to get the response code invalid String  ",responseURIStr);
                    }
                } else {
                    XLog.e(LOG_TAG, "Failed to get the response code from URI, newResourceUri is null...");
                }
                // The code is returned whatever its value; this test only chooses between the
                // success and failure log lines.
                if(responseCode == WEBDAV_RESPONSE_CODE_CREATE_SUCCESS){
                    XLog.i(LOG_TAG,"Successfully created the resource...");
                }
                else{
                    XLog.e(LOG_TAG,"Failed to create the resource...");
                }
            }
            else{
                XLog.e(LOG_TAG,"Failed to Make the call to WCP to delete the usb data sWebDAVUri is null...");
            }
        }
        else{
            XLog.e(LOG_TAG,"Error in calling WCP to create the resource...sContentResolver is null");
        }
        return responseCode;
    }

    @Override
    public int createResource(String pResourceUri, String pAuthInfo) {
        Uri newResourceUri = null;
        int responseCode = 0;
        if (mContentResolver != null) {
            XLog.d(LOG_TAG,"CONTENT_URI:  ", CONTENT_URI);
            if(mWebDAVUri!=null){
                XLog.i(LOG_TAG, "Making the call to WCP to create the resource with WebDAV uri:  ", mWebDAVUri);
                ContentValues contentValues = new android.content.ContentValues();
                contentValues.put(WEBDAV_RESOURCE_URI, mWebDAVUri);
                contentValues.put(NEW_RESOURCE_URI, pResourceUri);
                contentValues.put(INSERT_TYPE, INSERT_TYPE_CREATE);
                contentValues.put(SECURE_AUTH_INFO, pAuthInfo);
                newResourceUri = mContentResolver.insert(CONTENT_URI, contentValues);
                if (newResourceUri != null) {
                    String responseURIStr =  newResourceUri.toString();
                    if (responseURIStr.contains(WEBDAV_URI_PREFIX) && responseURIStr.length() > WEBDAV_URI_PREFIX.length()) {
                        String responseCodeStr = responseURIStr.substring(WEBDAV_URI_PREFIX.length());
                        try{
                            responseCode = Integer.valueOf(responseCodeStr);
                            XLog.i(LOG_TAG,"createResource >> responseCode : ",responseCode);
                        } catch (NumberFormatException e) {
                            XLog.e(LOG_TAG, "Failed to get the response code invalid code returned ", e.getMessage());
                        }
                    } else {
                        XLog.e(LOG_TAG, "Failed to get the response code invalid String  ",responseURIStr);
                    }
                } else {
                    XLog.e(LOG_TAG, "Failed to get the response code from URI, newResourceUri is null...");
                }
                if(responseCode == WEBDAV_RESPONSE_CODE_CREATE_SUCCESS){
                    XLog.i(LOG_TAG,"Successfully created the resource...");
                }
                else{
                    XLog.e(LOG_TAG,"Failed to create the resource...");
                }
            }
            else{
                XLog.e(LOG_TAG,"Failed to Make the call to WCP to delete the usb data sWebDAVUri is null...");
            }
        }
        else{
            XLog.e(LOG_TAG,"Error in calling WCP to create the resource...sContentResolver is null");
        }
        return responseCode;
    }

    /**
     * Deletes through the provider with the WebDAV URI as the selection and the resource URI as
     * the only argument. The provider's int result is reduced to a boolean, so any non-zero value,
     * including a negative one, counts as deleted.
     */
    @Override
    public boolean deleteResource(final String pResourceUri) {
        boolean isDeleted = false;
        int deleteResult = 0;
        if (mContentResolver != null) {
            XLog.d(LOG_TAG,"CONTENT_URI:  ", CONTENT_URI);
            if(mWebDAVUri!=null){
                XLog.i(LOG_TAG, "Making the call to WCP to delete the resource with WebDAV uri:  ", mWebDAVUri);
                deleteResult = mContentResolver.delete(CONTENT_URI,mWebDAVUri,new String[]{pResourceUri});
                if (deleteResult != 0) {
                    isDeleted = true;
                    XLog.i(LOG_TAG,"Successfully deleted the resource...");
                }
                else{
                    XLog.e(LOG_TAG,"Failed to deleted the resource...");
                }
            }
            else{
                XLog.e(LOG_TAG,"Failed to Make the call to WCP to delete the usb data sWebDAVUri is null...");
            }
        }
        else{
            XLog.e(LOG_TAG,"Error in calling WCP to delete the resource...sContentResolver is null");
        }
        return isDeleted;
    }

    /**
     * Reflects the most recent successful list or search on this instance and is 0 before either
     * has run.
     */
    @Override
    public int getDirectoryCount() {
        return mDirCount;
    }

    /**
     * Returns the field itself, not a copy; it is null until the first list or search with a
     * non-null cursor, and the next such call replaces it.
     */
    @Override
    public List<String> getDirectoryList() {
        return mDirList;
    }

    @Override
    public int getFileCount() {
        return mFileCount;
    }

    /**
     * Same lifetime as the directory list: null before the first non-null cursor, and replaced by
     * each later list or search.
     */
    @Override
    public List<String> getFileList() {
        return mFileList;
    }


    /**
     * Fetches one page of a folder's contents through a RESOURCE_LIST query, with arguments for
     * the folder URI, the page number as a decimal string and the flag. The cursor is fully
     * converted by getResourceList before the finally block closes it. The result is null when the
     * call was not made because the resolver, WebDAV URI or folder URI is null, and an empty list
     * when the provider returned no rows.
     */
    @Override
    public List<?> getResourceData(String pResourceUri,int pageNo,String pFlag) {
        Cursor cursor = null;
        List<ResourceData> resourceDataList = null;
        if (mContentResolver != null) {
            XLog.d(LOG_TAG,"CONTENT_URI:  ", CONTENT_URI);
            if(mWebDAVUri!=null && pResourceUri!=null){
                // Get all the resources
                XLog.i(LOG_TAG, "WebDAV uri: ", mWebDAVUri," folder uri : ",pResourceUri);
                try {
                    cursor = mContentResolver.query(CONTENT_URI,new String[] { mWebDAVUri },
                            QUERY_TYPE_RESOURCE_LIST,new String[] { pResourceUri,Integer.toString(pageNo),pFlag}, null);
                    resourceDataList = getResourceList(cursor);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            else{
                XLog.e(LOG_TAG,"Failed to Make the call to WCP to get the usb data sWebDAVUri or pResourceUri is null...");
            }
        }
        else{
            XLog.e(LOG_TAG,"Error in calling WCP...sContentResolver is null");
        }
        return resourceDataList;
    }

    @Override
    public List<String> getResourceList() {
        return null;
    }

    /**
     * Always 0 after any list or search, because the cursor parser sets it to zero on every path.
     */
    @Override
    public int getTotalItemCount() {
        return mTotalItemCount;
    }

    /**
     * Defaults to 1 and falls back to 1 whenever the page-count column is missing or not a number.
     */
    @Override
    public int getTotalPageCount() {
        return mTotalPagesCount;
    }

    @Override
    public String getWebDAVUri() {
        return mWebDAVUri;
    }

    /**
     * Runs a SEARCH query with arguments for the folder URI, the file name, the page number as a
     * string and the flag, and parses rows with the same parser as the folder listing. It
     * therefore updates the same counts and name lists. Unlike the listing, only the resolver and
     * the WebDAV URI are checked for null here. Null is returned when no query was made.
     */
    @Override
    public List<?> searchResource(String pFolderUri, final String pFileName,int pPageNo, String pFlag) {
        Cursor cursor = null;
        List<ResourceData> resourceDataList = null;
        if (mContentResolver != null) {
            XLog.d(LOG_TAG,"CONTENT_URI:  ", CONTENT_URI);
            if(mWebDAVUri!=null){
                XLog.d(LOG_TAG, "Making the call to WCP to search the resources for string : ",pFileName);
                try {
                    cursor = mContentResolver.query(CONTENT_URI,new String[] { mWebDAVUri },
                            QUERY_TYPE_SEARCH,new String[] { pFolderUri,pFileName,Integer.toString(pPageNo),pFlag }, null);
                    resourceDataList = getResourceList(cursor);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            else{
                XLog.e(LOG_TAG,"Failed to Make the call to WCP for search, mWebDAVUri is null");
            }
        }
        else{
            XLog.e(LOG_TAG,"Error in calling WCP...mContentResolver is null");
        }
        return resourceDataList;
    }

    /**
     * Uploads a local source to a destination through an insert tagged STORE with the auth info.
     * Unlike create and copy it sends no WebDAV URI and checks only that both paths are non-null.
     * The response code is decoded from the returned Uri as in the other inserts, with 201 logged
     * as success and 0 returned when nothing was decoded.
     */
    @Override
    public int storeResource(String pSourcePath, String pDestinationPath,String pAuthentication) {
        Uri newResourceUri = null;
        int responseCode = 0;
        if (mContentResolver != null) {
            XLog.i(LOG_TAG,"sourcePath:  ", pSourcePath);
            XLog.i(LOG_TAG,"destinationPath:  ", pDestinationPath);
            if(pSourcePath!=null && pDestinationPath !=null){
                XLog.i(LOG_TAG,"Making the call to WCP to store the resource...");
                ContentValues contentValues = new android.content.ContentValues();
                contentValues.put(SOURCE_URI, pSourcePath);
                contentValues.put(DESTINATION_URI, pDestinationPath);
                contentValues.put(SECURE_AUTH_INFO, pAuthentication);
                contentValues.put(INSERT_TYPE, INSERT_TYPE_STORE);
                newResourceUri = mContentResolver.insert(CONTENT_URI, contentValues);
                XLog.i(LOG_TAG,"newResourceUri:  ", newResourceUri);
                if (newResourceUri != null) {
                    String responseURIStr =  newResourceUri.toString();
                    if (responseURIStr.contains(WEBDAV_URI_PREFIX) && responseURIStr.length() > WEBDAV_URI_PREFIX.length()) {
                        String responseCodeStr = responseURIStr.substring(WEBDAV_URI_PREFIX.length());
                        try{
                            responseCode = Integer.valueOf(responseCodeStr);
                        } catch (NumberFormatException e) {
                            XLog.e(LOG_TAG, "Failed to get the response code invalid code returned ", e.getMessage());
                        }
                    } else {
                        XLog.e(LOG_TAG, "Failed to get the response code invalid String  ",responseURIStr);
                    }
                } else {
                    XLog.e(LOG_TAG, "Failed to get the response code from URI, newResourceUri is null...");
                }
                if(responseCode == WEBDAV_RESPONSE_CODE_CREATE_SUCCESS){
                    XLog.i(LOG_TAG,"Successfully stored the resource...");
                }
                else{
                    XLog.e(LOG_TAG,"Failed to store the resource...");
                }
            }
            else{
                XLog.e(LOG_TAG,"Failed to Make the call to WCP to store the file, invalid path");
            }
        }
        else{
            XLog.e(LOG_TAG,"Error in calling WCP to create the resource...sContentResolver is null");
        }
        return responseCode;
    }

    /**
     * Renames a resource through an update whose content values hold only the new name. The WebDAV
     * URI is passed as the selection and the resource URI and old name as arguments. The
     * provider's int result is returned directly as the response code, so 201 is read as success,
     * although update normally reports a row count.
     */
    @Override
    public int updateResource(String pResourceUri, String pFileName, String pNewFileName) {
        // The values are built before the null checks, so they are created even when no provider
        // call follows.
        final ContentValues values = new ContentValues();
        values.put(RESOURCE_NAME_KEY,pNewFileName);
        int responseCode = 0;
        if (mContentResolver != null) {
            XLog.i(LOG_TAG,"CONTENT_URI:  ", CONTENT_URI);
            if(mWebDAVUri!=null){
                XLog.i(LOG_TAG, "Making the call to WCP to updated the resource with WebDAV uri:  ", mWebDAVUri);
                responseCode = mContentResolver.update(CONTENT_URI,values,mWebDAVUri,new String[]{pResourceUri,pFileName});
                if(responseCode == WEBDAV_RESPONSE_CODE_CREATE_SUCCESS){
                    XLog.i(LOG_TAG,"Successfully updated the resource...");
                }
                else{
                    XLog.e(LOG_TAG,"Failed to update the resource...");
                }
            }
            else{
                XLog.e(LOG_TAG,"Failed to Make the call to WCP to update the usb data sWebDAVUri is null...");
            }
        }
        else{
            XLog.e(LOG_TAG,"Error in calling WCP to updated the resource...sContentResolver is null");
        }
        return responseCode;
    }
}
