/*
 * Keeps programs and their ordering setting in a content provider at CONTENT_URI, and moves
 * programs out to and in from a file in background tasks. Read, save, edit, delete and refresh
 * calls pass program fields in ContentValues, with the rest packed into an APP_DATA JSON string;
 * the operation is chosen by the selection string or a QUERY_TYPE value. Export writes a header
 * line and then one name-plus-JSON line per program to a .dat file in the Download folder,
 * optionally AES-encrypted, and hands that file to a resource manager for upload. Import copies a
 * file from a URL, parses it, then creates programs one at a time, moving on each time the
 * provider broadcasts a save or edit status. The static latch, key and option fields let the UI
 * calls setImportDecryptKey and continueImport wake an import thread that is waiting for an
 * answer.
 */
package com.sec.android.ngen.common.alib.systemcommon.program;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.sec.android.ngen.common.alib.systemcommon.util.FileUtil;
import com.sec.android.ngen.common.alib.systemcommon.wcp.IResourceManager;
import com.sec.android.ngen.common.alib.systemcommon.wcp.WcpResourceManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member outside the nested task classes is static, so the class is used without instances;
 * the latch, key and option fields are therefore shared by every import running in the process.
 */
public class ProgramUtil {
    /**
     * The bare algorithm name leaves the cipher mode and padding to the provider default;
     * encryptData and decrypt both use this one string, so lines written by export can only be
     * read back while both stay the same.
     */
    private static final String ALGORITHM = "AES";
    /**
     * Source of the padding characters checkPass appends to short keys; it must hold at least
     * KEY_LENGTH characters, or substring throws for a key shorter than KEY_LENGTH, such as the
     * empty key, which needs all KEY_LENGTH of them.
     */
    private static final String KEY = "thisisasecretkey";
    private static final String LOG_TAG = "ProgramUtil";
    /**
     * The public names from here on are the ContentValues keys and selection strings the provider
     * reads; because they are public and shared with the provider, changing a value changes that
     * contract.
     */
    public static final String APP_ID = "APP_ID";
    public static final String PROGRAM_ID = "PROGRAM_ID";
    public static final String PROGRAM_NAME = "PROGRAM_NAME";
    public static final String PROGRAM_TYPE = "PROGRAM_TYPE";
    public static final String PROGRAM_ICON = "PROGRAM_ICON";
    private static final String CHMOD777 = "chmod 777 ";
    public static final String IS_AUTO_START = "IS_AUTO_START";
    public static final String PROGRAM_ORDER_TYPE = "PROGRAM_ORDER_TYPE";
    public static final String PROGRAM_ORDER = "PROGRAM_ORDER";
    public static final String APP_DATA = "APP_DATA";
    public static final String USER_ID = "USER_ID";
    public static final String IS_OVERWRITE = "IS_OVERWRITE";
    public static final String PROGRAM_SETTING = "PROGRAM_SETTING";
    /**
     * The program-setting calls put the operation under this key in ContentValues, while program
     * queries pass their operation as the selection string instead.
     */
    public static final String QUERY_TYPE = "QUERY_TYPE";
    public static final String CONFIG_ID = "CONFIG_ID";
    public static final String QUERY_TYPE_GET_PROGRAM_SETTING = "QUERY_TYPE_GET_PROGRAM_SETTING";
    public static final String QUERY_TYPE_SAVE_PROGRAM_SETTING = "QUERY_TYPE_SAVE_PROGRAM_SETTING";
    public static final String QUERY_TYPE_EDIT_PROGRAM_SETTING = "QUERY_TYPE_EDIT_PROGRAM_SETTING";
    public static final String QUERY_TYPE_IMPORT = "QUERY_TYPE_IMPORT";
    public static final String QUERY_TYPE_EXPORT = "QUERY_TYPE_EXPORT";
    public static final String QUERY_TYPE_GET = "QUERY_TYPE_GET";
    private static final String PROGRAM_LINK = "pcp";
    private static final String AUTHORITY = "com.sec.android.ngen.app.send.SlideProvider";
    /**
     * Every provider call in this class uses this single URI; the kind of operation is told apart
     * by selection, selection arguments or ContentValues, never by the path.
     */
    private static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PROGRAM_LINK);
    /**
     * Separator between the program name and its JSON on each export line; the import reader
     * splits on it and uses only the first two pieces. For example "Scan" + five spaces + "{...}"
     * gives data[0] = "Scan" and data[1] = the JSON text.
     */
    private static final String EMPTY_STRING_FIVE_SPACE = "     ";
    /**
     * Fixed positions in a row of the QUERY_TYPE_GET cursor, queried with a null projection;
     * getProgramDataList reads by these indices alone, so they must follow the provider's column
     * order exactly.
     */
    private static final int COLUMN_INDEX_APP_ID = 0;
    private static final int COLUMN_INDEX_PROGRAM_ID = 1;
    private static final int COLUMN_INDEX_PROGRAM_NAME = 2;
    private static final int COLUMN_INDEX_PROGRAM_ACCESS_TYPE = 3;
    private static final int COLUMN_INDEX_PROGRAM_ICON = 4;
    private static final int COLUMN_INDEX_AUTO_START = 5;
    private static final int COLUMN_INDEX_USED_COUNT = 6;
    private static final int COLUMN_INDEX_LAST_USED = 7;
    private static final int COLUMN_INDEX_INTENT_ACTION = 8;
    private static final int COLUMN_BOOKMARK_MENU_PATH = 9;
    private static final int COLUMN_DETAILS = 10;
    private static final int COLUMN_APP_DATA = 11;
    private static final int COLUMN_INDEX_INTENT_FILTER = 12;
    private static final int COLUMN_INDEX_PROGRAM_TYPE = 13;
    private static final int COLUMN_INDEX_APPLICATION_TYPE = 14;
    private static final int COLUMN_INDEX_LAUNCHER_INFO = 15;
    private static final int COLUMN_INDEX_PROGRAM_CREATOR_USER_ID = 16;
    private static final int COLUMN_INDEX_PROGRAM_CREATION_TIME = 17;
    public static final String QUERY_TYPE_READ_PROGRAM_SETTING = "QUERY_TYPE_READ_PROGRAM_SETTING";
    /**
     * These three indices restart at 0 because they apply to the separate program-setting cursor,
     * not the program cursor.
     */
    private static final int COLUMN_INDEX_CONFIG_ID = 0;
    private static final int COLUMN_INDEX_PROGRAM_ORDER_TYPE = 1;
    private static final int COLUMN_INDEX_PROGRAM_ORDER = 2;
    /**
     * Further program-cursor positions, continuing after COLUMN_INDEX_PROGRAM_CREATION_TIME;
     * COLUMN_INDEX_PROGRAM_APP_RES_ID below holds the next one.
     */
    private static final int COLUMN_INDEX_PROGRAM_LAUNCHER_PACKAGE_NAME = 18;
    private static final int COLUMN_INDEX_PROGRAM_LAUNCHER_CLASS_NAME = 19;
    /**
     * Length checkPass pads keys to; a key of 16 single-byte characters gives the 16-byte key AES
     * accepts. Longer keys pass through unchanged, and AES rejects byte lengths other than 16, 24
     * or 32 with InvalidKeyException.
     */
    private static final int KEY_LENGTH = 16;
    /**
     * Fallback root used only when Environment reports no external storage directory.
     */
    private static final String SD_CARD_PATH = "/mnt/sdcard";
    private static final String FILE_SEPERATOR = "/";
    /**
     * Exact text of the first line in an export file; import compares with equals, so any other
     * first line, "OFF" included, means the lines are read without decryption.
     */
    private static final String ENCRYPTION_ON = "ON";
    private static final String ENCRYPTION_OFF = "OFF";
    public static final String QUERY_TYPE_REFRESH = "QUERY_TYPE_REFRESH";
    /**
     * Export writes into and import copies into this folder under the storage root; both check
     * paths against it with isInsideFolder.
     */
    private static final String DOWNLOAD_FOLDER_PATH = "/Download";
    /**
     * 201 is the HTTP Created status; onPostExecute counts an export as stored only when
     * storeResource returns this exact value.
     */
    private static final int WEBDAV_RESPONSE_CODE_CREATE_SUCCESS = 201;
    /**
     * Latch that blocks an import thread until the UI answers; every waiting step makes a new one
     * just before its broadcast, and setImportDecryptKey and continueImport count down whichever
     * latch is current, so only one question can be waiting at a time.
     */
    private static CountDownLatch sCountDownLatch;
    /**
     * Key the UI supplied for decrypting an import; processDecryption treats null as a cancel and
     * checkPass pads any other value before use.
     */
    private static String sDecryptKey;
    /**
     * Last answer from continueImport; as the handler threads read it, 0 overwrites a duplicate
     * and 2 cancels the import after a limit is hit, and any other value skips the current
     * program.
     */
    private static int sSelectedImportOption;
    /**
     * Program-cursor position read into setAppResId in getProgramDataList.
     */
    private static final int COLUMN_INDEX_PROGRAM_APP_RES_ID = 20;
    public static final String APP_RES_ID = "APP_RES_ID";
    public static final String PROGRAM_LAUNCHER_INFO = "PROGRAM_LAUNCHER_INFO";

    /**
     * Passes update reason 1; the import receiver acts on edit broadcasts only with reason 2, so
     * edits made through this overload never advance an import.
     */
    public static void editProgram(ContentResolver sContentResolver, ProgramData programData,
            String userId, boolean isOverwrite) {
        editProgram(sContentResolver, programData, userId, isOverwrite, 1);
    }


    /**
     * Prefers the path Environment reports and falls back to SD_CARD_PATH only when it returns
     * null.
     */
    private static String getSdCardLocation() {
        String sdCardPath = SD_CARD_PATH;

        if (Environment.getExternalStorageDirectory() != null) {
            sdCardPath = Environment.getExternalStorageDirectory().getPath();
            XLog.i(LOG_TAG, "SD Card Path : ", sdCardPath);
        }

        return sdCardPath;
    }

    /**
     * Checks whether the given file lies inside the given folder
     * 
     * @param folder
     * @param file
     * @return
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String basePath = folder.getCanonicalPath();
            String targetPath = file.getCanonicalPath();
            // Canonical paths resolve ".." and symlinks before the compare, and the added
            // separator stops a sibling such as ".../Download2" from matching ".../Download". For
            // example ".../Download/../x.dat" resolves outside the folder and gives false, and the
            // folder itself never counts as inside.
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException ioException) {
            // An unresolvable path falls through to false, so both callers reject the file name.
            XLog.e(LOG_TAG, "IOException thrown in resolving the path ", ioException.getMessage());
        }
        return false;
    }

    /**
     * Pads a key shorter than KEY_LENGTH with the leading characters of KEY
     * 
     * @param keyValue
     * 
     * @return
     */
    private static String checkPass(String keyValue) {
        StringBuilder keyBuilder = new StringBuilder();

        int keyLength = keyValue.length();

        // Short keys are padded with the leading characters of KEY. For example a 3-character key
        // gets the first 13 characters of KEY to reach 16; a key of 16 or more characters skips
        // this branch and is returned as is. A null key throws at length().
        if (keyLength < KEY_LENGTH) {
            keyBuilder.append(keyValue);
            keyValue = KEY.substring(0, (KEY_LENGTH - keyLength));
        }

        keyBuilder.append(keyValue);

        return keyBuilder.toString();
    }

    /**
     * <p>
     * Internal Class to perform export as background process
     * </p>
     */
    static class ExportAsyncTask extends AsyncTask<String, String, Boolean> {

        /**
         * Programs to write into the export file; doInBackground writes nothing when this is null
         * or empty.
         */
        List<ProgramData> mImportProgramList;

        private Context mContext;

        private ContentResolver mContentResolver;

        /**
         * Stays 0 unless storeResource runs, so every earlier exit ends in a failure broadcast
         * carrying code 0.
         */
        int mResponseCode = 0;

        /**
         * Leaves the context null; sendBroadcast then only logs, so a task made this way reports
         * no result.
         */
        ExportAsyncTask() {

        }

        ExportAsyncTask(Context context, ContentResolver contentResolver,
                List<ProgramData> importProgramList) {
            mContext = context;
            mContentResolver = contentResolver;
            mImportProgramList = importProgramList;
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // params[0] is the storage location to upload to and params[1] the file name without
            // ".dat"; with fewer than two values nothing is done and onPostExecute reports failure
            // with code 0.
            if(params != null && params.length > 1) {
        	    String mediaPath= params[0];
                String importFileName = params[1];

                // The local path built from the name must resolve inside the Download folder; a
                // name such as "../x" gives ".../Download/../x.dat", which resolves outside, so
                // nothing is written or uploaded.
                if (importFileName == null || !isInsideFolder(new File(getSdCardLocation() + DOWNLOAD_FOLDER_PATH),
                        new File(getFilePath(importFileName)))) {
                    XLog.e(LOG_TAG, "Failed to export the program, invalid file name");
                } else if ((mImportProgramList != null) && (mImportProgramList.size() > 0)) {
                    XLog.i(LOG_TAG, "programDataList size : ", mImportProgramList.size());
                    // createExportFile catches its own errors, so whether the file exists
                    // afterwards is what decides whether an upload is tried.
                    createExportFile(mImportProgramList, params[1]);

                    String exportFilePath = getFilePath(importFileName);

                    File file = new File(exportFilePath);

                    if (file != null && file.exists() && file.length() > -1) {
                        XLog.i(LOG_TAG, "Export file is created, now saving the file to storage location : ", mediaPath);
                        
                        // The upload name runs the file name through FileUtil.encode before adding
                        // ".dat", while the local file keeps the raw name; both end in ".dat", so
                        // import must be given the same ".dat" name.
                        String uploadFilePath = mediaPath + "/" + FileUtil.encode(importFileName) + ".dat";
                        
                        // A null resource manager for this path leaves mResponseCode at 0, which
                        // onPostExecute reports as a failed export; the local file is deleted in
                        // either case.
                        IResourceManager mResManager = WcpResourceManager.getResourceManger(mContentResolver, uploadFilePath);
                        if (mResManager != null) {
                            mResponseCode = mResManager.storeResource(exportFilePath, uploadFilePath, null);
                        }

                        // Delete the export file from the local storage
                        XLog.i(LOG_TAG, "File deleted status : ", file.delete());
                    } else {
                        XLog.e(LOG_TAG, "Export file is not created or invalid");
                    }

                } else {
                    XLog.e(LOG_TAG, "Failed to export the program,programDataList is null or empty");
                }
            }
            return true;
        }

        /**
         * This method is called by the system after doInBackground method finishes executing.
         * Calls the broadcast method to notify the OOB Application about the exported program
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            boolean isSuccess = false;

            // onPostExecute runs after doInBackground returns; the Boolean result is always true,
            // so success is judged only from the stored response code.
            if (mResponseCode == WEBDAV_RESPONSE_CODE_CREATE_SUCCESS) {
                XLog.i(LOG_TAG, "Exported file is saved to external storage");

                isSuccess = true;
            } else {
                XLog.e(LOG_TAG, "Failed to save the exported file to external storage");

                isSuccess = false;
            }

            // 8 : export operation
            sendBroadcast(mContext, isSuccess, mResponseCode, 8, 0, 0, null);
        }

        /**
         * This method will create a file in the storage device (SD card - default)
         * 
         * @param programDataList
         * @param importFileName
         */
        private void createExportFile(List<ProgramData> programDataList, String importFileName) {

            FileWriter fileWriter = null;
            BufferedWriter bufferedWriter = null;

            try {

                XLog.i(LOG_TAG, "Creating export file in local SD card...");

                // Crate folder if doesn't exist
                File folder = new File(getSdCardLocation() + DOWNLOAD_FOLDER_PATH);
                // mkdir creates only the last folder level, so the storage root must already
                // exist; a failed mkdir is only logged, and the FileWriter below then fails into a
                // catch block.
                if (!folder.exists()) {
                    XLog.i(LOG_TAG, "Folder doesn't exist creating the folder...");
                    if (!folder.mkdir()) {
                        XLog.e(LOG_TAG, "Failed to create the folder");
                    } else {
                        XLog.i(LOG_TAG, new Object[] {
                            "Folder created"
                        });
                    }
                } else {
                    XLog.i(LOG_TAG, new Object[] {
                        "Folder already exist"
                    });
                }

                // Create the file if doesn't exist and get the file path
                String filePath = getFilePath(importFileName);
                XLog.i(LOG_TAG, "filePath : ", filePath);

                File file = new File(filePath);

                // createNewFile returns false when the file exists; the FileWriter below is opened
                // without append, so any earlier content is replaced, not added to.
                if (file.createNewFile()) {
                    XLog.i(LOG_TAG, new Object[] {
                        "File didn't exist but created now"
                    });
                } else {
                    XLog.i(LOG_TAG, new Object[] {
                        "File already exist"
                    });
                }

                // The BufferedWriter wraps this FileWriter, so the writer must be closed first in
                // the finally block to flush buffered lines into the file.
                fileWriter = new FileWriter(file);

                bufferedWriter = new BufferedWriter(fileWriter);

                StringBuilder dataBuilder = new StringBuilder();

                boolean isEncryptText = false;

                // The first line of the file marks whether the entries are encrypted
                boolean isHeaderWritten = false;

                // The header follows only the first program's isEncrypted flag; each later line is
                // still encrypted or not by its own flag, while import applies the header's choice
                // to every line.
                for (ProgramData importingProgram : programDataList) {

                    isEncryptText = importingProgram.isEncrypted();

                    if (isEncryptText && (!isHeaderWritten)) {
                        bufferedWriter.write(ENCRYPTION_ON);
                        bufferedWriter.newLine();
                        isHeaderWritten = true;
                    }

                    if ((!isEncryptText) && (!isHeaderWritten)) {
                        bufferedWriter.write(ENCRYPTION_OFF);
                        bufferedWriter.newLine();
                        isHeaderWritten = true;
                    }

                    // Builds one line as name + five spaces + appData JSON; a null appData leaves
                    // only the name and the separator, which import later skips because the split
                    // yields a single piece.
                    dataBuilder.append(importingProgram.getProgramName());
                    dataBuilder.append(EMPTY_STRING_FIVE_SPACE);
                    if (importingProgram.getAppData() != null) {
                        dataBuilder.append(importingProgram.getAppData().toString());
                    }

                    // Encrypted lines use each program's own key and come out as Base64 text,
                    // which has no line breaks, so each program still fills exactly one line for
                    // readLine on import.
                    bufferedWriter
.write(isEncryptText ? encryptData(dataBuilder.toString(),
                                    importingProgram.getEncryptionKey())
                                    : dataBuilder.toString());
                    bufferedWriter.newLine();
                    // Clears the builder so the next program's line does not carry this one's
                    // text.
                    dataBuilder.setLength(0);
                }

            } catch (FileNotFoundException fileNotFoundException) {
                XLog.e(LOG_TAG, "FileNotFoundException thrown in creating file ",
                        fileNotFoundException.getMessage());
            } catch (IOException ioException) {
                XLog.e(LOG_TAG, "IOException thrown in creating file  ", ioException.getMessage());
            } catch (Exception exception) {
                XLog.e(LOG_TAG, "Exception thrown in creating file  ", exception.getMessage());
                XLog.i(LOG_TAG, "File deleted status : ", new File(getFilePath(importFileName)).delete());
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException ioException) {
                        XLog.e(LOG_TAG, "IOException thrown in creating socket ", ioException
                                .getMessage());
                    }
                }

                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException ioException) {
                        XLog.e(LOG_TAG, new Object[] {
                                "IOException thrown in creating socket ", ioException.getMessage()
                        });
                    }
                }
            }
        }


        /**
         * Builds storage root + "/Download/" + name + ".dat"; for example a root of
         * "/storage/emulated/0" and the name "progs" give
         * "/storage/emulated/0/Download/progs.dat".
         */
        private String getFilePath(String importFileName) {
            StringBuilder nameBuilder = new StringBuilder();
            nameBuilder.append(getSdCardLocation());
            nameBuilder.append(DOWNLOAD_FOLDER_PATH);
            nameBuilder.append(FILE_SEPERATOR);
            nameBuilder.append(importFileName);
            nameBuilder.append(".dat");
            nameBuilder.toString();

            return nameBuilder.toString();
        }
    }

    /**
     * Encrypt the data with respect to secret key
     * 
     * @param  data
     * @param  key
     * 
     * @return Encrypt data
     * 
     */
    private static String encryptData(String data, String key) {
        // checkPass pads the key to at least 16 characters, the data is encrypted with the bytes
        // of its default-charset encoding, and the result is Base64. Any failure, a null key
        // included, is logged and ends in IllegalStateException, never in a null return.
        try {
            Key appKey = generateKey(checkPass(key));
            Cipher c = Cipher.getInstance(ALGORITHM);
            c.init(Cipher.ENCRYPT_MODE, appKey);
            byte[] encVal = c.doFinal(data.getBytes());
            return DatatypeConverter.printBase64Binary(encVal);
        } catch (Exception exception) {
            XLog.e(LOG_TAG, exception.getMessage());
        }
        throw new IllegalStateException("Encryption failed");
    }

    /**
     * <p>
     * Generate the key according to given KEY
     * </p>
     * 
     * @param key
     * 
     * @return
     */
    private static Key generateKey(String key) {

        // String.getBytes uses the platform charset, so a key with non-ASCII characters can exceed
        // 16 bytes even when it is 16 characters long, and AES then rejects it at init.
        return new SecretKeySpec(key.getBytes(), ALGORITHM);
    }

    /**
     * 
     * @param programName
     * @param programId
     * @param appId
     * @return
     */
    private static ProgramData getProgramDataInstance(String programName, int programId,
            String appId) {
        return new ProgramData(programName, programId, appId);
    }

    /**
     * @param cursor
     */
    private static List<ProgramData> getProgramDataList(Cursor cursor) {
        List<ProgramData> programList = new ArrayList<ProgramData>();
        // A null or empty cursor gives an empty list, never null; the caller still owns the cursor
        // and closes it.
        if (cursor != null && cursor.getCount() > 0) {
            try
            {
	            cursor.moveToFirst();
	            ProgramData programData;
	            String programName;
	            String applicationType;
	            int programId;
	            do {
	                final String appId = cursor.getString(COLUMN_INDEX_APP_ID);
	                programId = cursor.getInt(COLUMN_INDEX_PROGRAM_ID);
	                programName = cursor.getString(COLUMN_INDEX_PROGRAM_NAME);
					XLog.d(LOG_TAG, "programName :", programName);
	                programData = getProgramDataInstance(programName, programId, appId);
					int accessType = cursor.getInt(COLUMN_INDEX_PROGRAM_ACCESS_TYPE);
					XLog.i(LOG_TAG, "$$$$$$$$$$$$$$$$ programAccessType :", accessType);
	                programData.setProgramType(accessType);
	                programData.setProgramIcon(cursor.getString(COLUMN_INDEX_PROGRAM_ICON));
	
	                // Only the stored value 1 means auto start; every other value, 0 included,
	                // means false.
	                if (cursor.getInt(COLUMN_INDEX_AUTO_START) == 1) {
	
	                    programData.setIsAutoStart(true);
	
	                } else {
	                    programData.setIsAutoStart(false);
	                }
	
	                programData.setUsedCount(cursor.getLong(COLUMN_INDEX_USED_COUNT));
	                programData.setLastUsed(cursor.getLong(COLUMN_INDEX_LAST_USED));
	                programData.setActionString(cursor.getString(COLUMN_INDEX_INTENT_ACTION));
	                programData.setPath(cursor.getString(COLUMN_BOOKMARK_MENU_PATH));
	                programData.setDetails(cursor.getString(COLUMN_DETAILS));
	                // getJsonObject returns null for text that isn't a JSON object, so a program
	                // can come back with null appData.
	                programData.setAppData(getJsonObject(cursor.getString(COLUMN_APP_DATA)));
	                programData.setIntentFilter(cursor.getString(COLUMN_INDEX_INTENT_FILTER));
	
	                int type = cursor.getInt(COLUMN_INDEX_PROGRAM_TYPE);
	
	                // Stored type 0 means bookmark, matching updateJsonObject, which writes 0 for
	                // bookmarks and 1 for everything else.
	                if (type == 0) {
	                    programData.setIsBookMark(true);
	                } else {
	                    programData.setIsBookMark(false);
	                }
	                applicationType = cursor.getString(COLUMN_INDEX_APPLICATION_TYPE);
	                XLog.d(LOG_TAG, "applicationType :", applicationType);
	                // A null or blank type defaults to Send; any other text must match an
	                // ApplicationType constant exactly, or valueOf throws and the loop stops.
	                if (applicationType == null || applicationType.trim().length() == 0) {
	                    programData.setApplicationType(ApplicationType.Send);
	                } else {
	                    programData.setApplicationType(ApplicationType
	                            .valueOf(applicationType));
	                }
	                programData.setProgramLauncherInfo(cursor.getString(COLUMN_INDEX_LAUNCHER_INFO));
	                programData.setProgramCreatorUserId(cursor
	                        .getString(COLUMN_INDEX_PROGRAM_CREATOR_USER_ID));
	                programData.setCreatedTime(cursor.getLong(COLUMN_INDEX_PROGRAM_CREATION_TIME));
	                programData.setLauncherPackageName(cursor
	                        .getString(COLUMN_INDEX_PROGRAM_LAUNCHER_PACKAGE_NAME));
	                programData.setLauncherClassName(cursor
	                        .getString(COLUMN_INDEX_PROGRAM_LAUNCHER_CLASS_NAME));
	                programData.setAppResId(cursor.getInt(COLUMN_INDEX_PROGRAM_APP_RES_ID));
	                programList.add(programData);
	
	            } while (cursor.moveToNext());
            }
            catch(Exception ex)
            {
                // Any failure while reading a row, such as an unknown application type, ends the
                // loop here; the programs already read are still returned.
                XLog.e(LOG_TAG, "Exception thrown :", ex.getMessage());
            }
        } 
        XLog.i(LOG_TAG, "Program size :", programList.size());
        return programList;
    }

    public static List<ProgramData> getProgramList(ContentResolver sContentResolver) {
        List<ProgramData> programList = null;

        // Returns null when the resolver is null, but an empty list when the query simply finds
        // nothing.
        if (sContentResolver != null) {

            XLog.d(LOG_TAG, "CONTENT_URI:  ", CONTENT_URI);
            Cursor cursor = null;
            try {
                cursor = sContentResolver.query(CONTENT_URI, null, QUERY_TYPE_GET, null, null);
                // The list is built completely before the finally block closes the cursor, so no
                // row is read after close.
                programList = getProgramDataList(cursor);

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else {
            XLog.e(LOG_TAG, "Error in getting program list...contentResolver is null");
        }

        return programList;
    }

    /**
     * Asks the Program CP to refresh the program list
     * 
     * @param sContentResolver
     * @param firstSelectionArg
     * @param secondSelectionArg
     */
    public static void refreshProgramList(ContentResolver sContentResolver, String firstSelectionArg,
            String secondSelectionArg) {
        if (sContentResolver != null) {

            XLog.d(LOG_TAG, "CONTENT_URI:  ", CONTENT_URI);
            Cursor cursor = null;
            try {
                String[] selectionParam = {firstSelectionArg, secondSelectionArg};
                // The resulting cursor is only closed, never read; the query itself asks the
                // provider to refresh, passing the two arguments through as selection arguments.
                cursor = sContentResolver.query(CONTENT_URI, null, QUERY_TYPE_REFRESH, selectionParam, null);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            XLog.e(LOG_TAG, "Error in getting program list...contentResolver is null");
        }
    }

    /**
     * Call Program CP to save the program
     * 
     * @param sContentResolver
     * @param programData
     * @param userId
     * @param isOverwrite
     */
    public static void saveProgramData(ContentResolver sContentResolver, ProgramData programData,
            String userId, boolean isOverwrite) {
        if (sContentResolver != null && programData != null) {
            XLog.i(LOG_TAG, "Making the call to CP to save the program : ", programData.getProgramName());

            ContentValues values = new ContentValues();
            values.put(APP_ID, programData.getAppId());
            values.put(PROGRAM_NAME, programData.getProgramName());
            values.put(PROGRAM_ICON, programData.getProgramIcon());
            XLog.i(LOG_TAG, "ProgramLauncherInfo > ", programData.getProgramLauncherInfo());
            values.put(PROGRAM_LAUNCHER_INFO, programData.getProgramLauncherInfo());

            JSONObject jsonObj = programData.getAppData();
            if (jsonObj == null) {
                XLog.i(LOG_TAG, "saveProgramData >> jsonobj from OOB is null, creating new object...  ");
                jsonObj = new JSONObject();
            }
            // Creator and creation time are set on programData first, because updateJsonObject
            // copies them into the JSON next; swapping these steps would save the old values.
            programData.setProgramCreatorUserId(userId);
            programData.setCreatedTime(System.currentTimeMillis());
            updateJsonObject(jsonObj, programData);

            try {
                // Reason 1 marks a save made outside import; the import receiver ignores save
                // broadcasts with any reason but 0, so these saves never advance an import.
                jsonObj.putOpt("PROGRAM_CREATE_REASON", 1);
            } catch (JSONException e) {
                XLog.e(LOG_TAG, "Json exception thrown in setting key-value " + " in Json object ",
                        e.getMessage());
            }

            values.put(APP_DATA, jsonObj.toString());
            // USER_ID is filled only for access type 0 with a non-blank user; for example type 0
            // with userId " " stores "", and type 1 always stores "".
            if (programData.getProgramType() == 0 && userId != null && userId.trim().length() != 0) {
                values.put(USER_ID, userId);
            } else {
                values.put(USER_ID, "");
            }
            values.put(IS_OVERWRITE, isOverwrite);
            values.put(PROGRAM_TYPE, programData.getProgramType());
            values.put(APP_RES_ID, programData.getAppResId());
            XLog.i(LOG_TAG, "programData.getProgramType() :  ", programData.getProgramType());
            XLog.i(LOG_TAG, "programData.getAppResId() :  ", programData.getAppResId());
            // The outcome is not returned here; any result the provider reports reaches the app
            // only through its own channels, such as the PROGRAM_SAVE_STATUS broadcast.
            sContentResolver.insert(CONTENT_URI, values);
        } else {
            XLog
.e(LOG_TAG,
                            "Error in calling Program CP to create the resource...sContentResolver or programData or appData is null");
        }
    }


    public static void editProgram(ContentResolver sContentResolver, ProgramData programData,
            String userId, boolean isOverwrite, int updateReson) {
        if (sContentResolver != null && programData != null) {
            XLog.i(LOG_TAG, "Making the call to Program CP to edit the program ");

            ContentValues values = new ContentValues();
            values.put(APP_ID, programData.getAppId());
            // Unlike saveProgramData, PROGRAM_ID is sent and the selection is null, so this value
            // is what names the row to change; the creation time is left as programData holds it.
            values.put(PROGRAM_ID, programData.getProgramId());
            values.put(PROGRAM_NAME, programData.getProgramName());
            values.put(PROGRAM_ICON, programData.getProgramIcon());
            values.put(PROGRAM_LAUNCHER_INFO, programData.getProgramLauncherInfo());

            JSONObject jsonObj = programData.getAppData();
            if (jsonObj == null) {
                XLog
.i(LOG_TAG, "editProgram >> jsonobj from ProgramData is null, creating new object...  ");
                jsonObj = new JSONObject();
            }
            // The editing user replaces the stored creator id in the JSON, because
            // updateJsonObject copies it next.
            programData.setProgramCreatorUserId(userId);
            updateJsonObject(jsonObj, programData);
            
            try {
                // Reasons used in this class are 0 from updateRecentAndFrequentData, 1 from the
                // short overload and 2 from an import overwrite; only 2 is acted on by the import
                // receiver.
                jsonObj.putOpt("PROGRAM_UPDATE_REASON", updateReson);
            } catch (JSONException e) {
                XLog.e(LOG_TAG, "Json exception thrown in setting key-value " + " in Json object ",
                        e.getMessage());
            }

            values.put(APP_DATA, jsonObj.toString());
            // Same rule as in saveProgramData: the user id is sent only for access type 0 with a
            // non-blank userId, otherwise "".
            values.put(USER_ID, programData.getProgramType() == 0 ? (userId == null || userId
                    .trim().length() == 0 ? "" : userId) : "");
            values.put(IS_OVERWRITE, isOverwrite);
            // PROGRAM_TYPE and APP_RES_ID travel only inside the APP_DATA JSON here, not as
            // separate columns as they do in saveProgramData.
            sContentResolver.update(CONTENT_URI, values, null, null);
        } else {
            XLog
.e(LOG_TAG,
                            "Error in calling Program CP to edit the resource...sContentResolver or programData is null");
        }
    }

    /**
     * Call Program CP to delete
     * 
     * @param sContentResolver
     * @param programDataList
     */
    public static void deleteProgramData(ContentResolver sContentResolver, List<ProgramData> programDataList) {

        if (sContentResolver != null && programDataList != null && programDataList.size() > 0) {
            String[] selectedProgramValues = new String[programDataList.size()];
            int programId;
            int i = 0;
            for (ProgramData programData : programDataList) {

                // Null entries and id -1 are skipped, but the array keeps the full list length, so
                // skipped entries leave trailing null slots; for example ids 5, -1, 7 give {"5",
                // "7", null}.
                if (programData != null && programData.getProgramId() != -1) {
                    programId = programData.getProgramId();
                    XLog.i(LOG_TAG, "programId:  ", programId);

                    selectedProgramValues[i] = String.valueOf(programId);
                    i++;

                }
            }

            XLog.i(LOG_TAG, "Making the call to Program CP to delete the selected programs ");
            // The ids go as selection arguments with an empty selection string, leaving the
            // provider to read the ids from the arguments.
            sContentResolver.delete(CONTENT_URI, "", selectedProgramValues);

        } else {
            XLog
.e(LOG_TAG,
                            "Error in calling Program CP to create the resource...sContentResolver or programData or appData is null");
        }
    }

    /**
     * Method will create a json obj from the string representation
     * 
     * @param appData
     * @return
     */
    private static JSONObject getJsonObject(String appData) {
        // Returns null instead of throwing when the text is not a JSON object, so callers must
        // allow null appData.
        try {
            return new JSONObject(appData);
        } catch (JSONException e) {
            XLog.e(LOG_TAG, "Exception thrown in converting to Json Object", e.getMessage());
        }
        return null;
    }

    /**
     * Asks the Program CP to export the program
     * 
     * @param sContentResolver
     * @param mediaPath
     * @param importFileName
     */
    @Deprecated
    public static void exportProgram(ContentResolver sContentResolver, String mediaPath, String importFileName) {
        XLog.i(LOG_TAG, "Making the call to Program CP to export the program ");
        if (sContentResolver != null) {

            XLog.d(LOG_TAG, "CONTENT_URI:  ", CONTENT_URI);
            Cursor cursor = null;
            try {
                String[] selectionParam = {mediaPath, importFileName};
                // Hands the export to the provider: the media path and file name are the selection
                // arguments, and the returned cursor is only closed.
                cursor = sContentResolver.query(CONTENT_URI, null, QUERY_TYPE_EXPORT, selectionParam, null);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            XLog.e(LOG_TAG, "Error in exporting program...contentResolver is null");
        }
    }

    /**
     * 
     * <p>
     * Internal Class to perform import as background process
     * </p>
     */
    static class ImportAsyncTask extends AsyncTask<String, String, Boolean> {

        /**
         * Programs still waiting to be imported; the head element is the one currently in
         * progress, and it is removed only when that program is finished or skipped.
         */
        private List<ProgramData> mImportProgramList;
        /**
         * Starts at 1 so that, before any list is known, the completion check in
         * processProgramForImport (0 against 1) fails and does not unregister a receiver that was
         * never registered.
         */
        private int mTotalProgramImportCount = 1;
        private int mProgramImportedCount = 0;
        private Context mContext;
        /**
         * Application types the provider reported as over their limit;
         * updateProgramCountAndProcessNextProgramForImport skips later programs of these types.
         */
        private List<ApplicationType> mLimitExceededApplicationList;
        private ContentResolver mContentResolver;
        /**
         * A null user id makes createProgram store each program as local, not read-only and
         * without a creator.
         */
        private String mUserId;

        ImportAsyncTask() {

        }

        ImportAsyncTask(Context context, ContentResolver contentResolver, String userId) {
            mContext = context;
            mContentResolver = contentResolver;
            mUserId = userId;
            mLimitExceededApplicationList = new ArrayList<ApplicationType>();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            // params[0] is the source URL and params[1] the local destination path, which
            // importProgram has already checked lies inside the Download folder; the returned
            // value is not used.
            if (params != null && params.length > 1) {
                String mediaPath = params[0];
                String destinationPath = params[1];

                if (getImportFileFromStorageMedia(mediaPath, destinationPath)) {
                    XLog.i(LOG_TAG, "File successfully saved from external storage to SD card.");
                    // Parsing starts only after the copy succeeded; a failed copy is logged and
                    // nothing is broadcast.
                    checkEncryption(params[1]);
                } else {
                    XLog.e(LOG_TAG, "Failed to save the file from external storage to SD card.");
                }

            }
            return true;
        }

        /**
         * This method will get the file from the storage media and saves it in the external SD card
         * 
         * @param mediaPath
         * @param destinationPath
         * @return
         */
        private static boolean getImportFileFromStorageMedia(String mediaPath, String destinationPath) {

            BufferedInputStream mInputStream = null;
            BufferedOutputStream mBufferedOutputStream = null;
            OutputStream mOutputStream = null;
            boolean isFileSaved = false;

            try {
                byte[] buffer = new byte[1024];
                long total = 0;

                XLog.i(LOG_TAG, "getImportFileFromStorageMedia>> Getting input stream from source file : "
                                + " ", mediaPath);

                XLog.i(LOG_TAG, "getImportFileFromStorageMedia>> destinationPath : ", destinationPath);
                // Runs chmod 600 on the destination path and waits for it to finish; the exit
                // status is not read, so a failing chmod does not stop the copy.
                Process chmodProcess = Runtime.getRuntime().exec(new String[] {
                        "chmod", "600", destinationPath
                });
                chmodProcess.waitFor();
                chmodProcess.destroy();

                // mediaPath must be a full URL; a bare file path throws MalformedURLException,
                // which is an IOException, and the method returns false.
                URL url = new URL(mediaPath);
                InputStream inputStream = url.openStream();

                if (inputStream != null) {

                    XLog.i(LOG_TAG, "getImportFileFromStorageMedia>> Input stream received..");
                    mInputStream = new BufferedInputStream(inputStream);
                } else {
                    XLog.e(LOG_TAG, "getImportFileFromStorageMedia>> Issue in saving the file, mInputStream is null");
                    return isFileSaved;
                }

                File createdFile = new File(destinationPath);

                if (createdFile.createNewFile()) {

                    XLog.i(LOG_TAG, "getImportFileFromStorageMedia>> File didn't exist but created now");
                } else {

                    XLog.i(LOG_TAG, "getImportFileFromStorageMedia>> File already exist");
                }

                mOutputStream = new FileOutputStream(createdFile);

                mBufferedOutputStream = new BufferedOutputStream(mOutputStream);

                // Copies in 1024-byte chunks until read returns -1; an empty source skips the loop
                // and still counts as saved, leaving an empty file.
                int count = mInputStream.read(buffer);

                XLog.d(LOG_TAG, "data size :  ", count);
                total = count;

                while (count > -1) {
                    mBufferedOutputStream.write(buffer, 0, count);
                    mBufferedOutputStream.flush();
                    count = mInputStream.read(buffer);

                    total = total + count;
                }

                isFileSaved = true;
                XLog
.i(LOG_TAG,
                                "getImportFileFromStorageMedia>> Saved successfully, total data size : ",
                                total, " bytes");

            } catch (final FileNotFoundException fileNotFoundException) {
                isFileSaved = false;
                XLog.e(LOG_TAG, "FileNotFoundException thrown in saving the file ",
                        fileNotFoundException.getMessage());
            } catch (final IOException iOException) {
                isFileSaved = false;
                XLog.e(LOG_TAG, "IOException thrown in saving the file ", iOException.getMessage());
            } catch (final Exception exception) {
                isFileSaved = false;
                XLog.e(LOG_TAG, "Exception thrown in saving the file ", exception.getMessage());
            } finally {
                if (mBufferedOutputStream != null) {
                    try {
                        mBufferedOutputStream.close();
                    } catch (final IOException iOException) {
                        XLog.e(LOG_TAG, "IOException thrown in closing the stream", iOException
                                .getMessage());
                    }
                }

                if (mOutputStream != null) {
                    try {
                        mOutputStream.close();
                    } catch (final IOException iOException) {
                        XLog.e(LOG_TAG, "IOException thrown in closing the stream", iOException
                                .getMessage());
                    }
                }

                if (mInputStream != null) {
                    try {
                        mInputStream.close();
                    } catch (final IOException iOException) {
                        XLog.e(LOG_TAG, new Object[] {
                                "IOException thrown in closing the stream", iOException.getMessage()
                        });
                    }
                }
            }

            return isFileSaved;
        }

        /**
         * This method checks if the import program is encrypted or not and triggers the process accordingly
         * 
         * @param mediaPath
         */
        private void checkEncryption(String mediaPath) {
            BufferedReader bufferedReader = null;
            FileReader fileReader = null;
            try {
                XLog.i(LOG_TAG, "checkencryption >> filePath : ", mediaPath);

                File file = new File(mediaPath);

                if (file != null && file.exists()) {
                    XLog.i(LOG_TAG, "checkencryption >> File exist");
                    fileReader = new FileReader(file);

                    bufferedReader = new BufferedReader(fileReader);
                    String text = "";

                    // First Line will contain the status of encryption ON for encrypted values and OFF
                    // for
                    // non encrypted values
                    if ((text = bufferedReader.readLine()) != null) {

                        // Only the exact text "ON" starts the key exchange; any other first line
                        // is read as plain text, and an empty file, whose first readLine is null,
                        // does nothing.
                        if (ENCRYPTION_ON.equals(text)) {
                            XLog.i(LOG_TAG, "Sending broadcast for enctyption key...");
                            Intent intent = new Intent("PROGRAM_IMPORT_KEY");
                            // Each latch is made before the UI is asked, so a quick answer is not lost.
                            sCountDownLatch = new CountDownLatch(1);
                            // The broadcast asks the UI for a key; processDecryption then blocks
                            // this background thread on the latch made just before it.
                            mContext.sendBroadcast(intent);
                            processDecryption(mediaPath);
                        } else {

                            try {
                                // Any exception here sends failure code 196608 and ends; a null or
                                // empty list instead goes on to processProgramForImport, which
                                // sends the same code itself.
                                mImportProgramList = readProgramFromImportedFile(mediaPath, false);
                            } catch (Exception e) {
                                XLog.i(LOG_TAG, "Sending unspecified error broadcast...", e.getMessage());
                                sendBroadcast(mContext, false, 196608, 7, 0, 0, null);
                                return;
                            }
                            processProgramForImport();
                        }

                    }

                } else {
                    XLog.e(LOG_TAG, "checkencryption >> File doesn't exist");
                }
            } catch (final FileNotFoundException file) {
                XLog.e(LOG_TAG, "FileNotFoundException thrown in reading from file ", file
                        .getMessage());
            } catch (final IOException ioException) {
                XLog.e(LOG_TAG, "IOException thrown in reading from file  ", ioException.getMessage());
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (final IOException ioException) {
                        XLog.e(LOG_TAG, "IOException thrown in closing  bufferedReader",
                                ioException.getMessage());
                    }

                }
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (final IOException ioException) {
                        XLog.e(LOG_TAG, "IOException thrown in closing fileReader ", ioException
                                .getMessage());
                    }
                }
            }

        }

        /**
         * This method processes the logic/algo for decryption
         */
        private void processDecryption(String importFileName) {

            // Step 1 waits for a key and step 2 reads the file with it; a wrong key sends the loop
            // back to step 1, so the user can retry without the file being copied again.
            int step = 1;
            boolean exitLoop = false;
            do {
                switch (step) {
                case 1:

                    XLog.i(LOG_TAG, "########## Case 1...");

                    try {
                        // Block the process until the decrypt key is received from UI
                        sCountDownLatch.await();
                    } catch (InterruptedException e) {
                        XLog.e(LOG_TAG,
                                "Import program failed, InterruptedException thrown...", e
                                        .getMessage());
                    }

                    XLog.i(LOG_TAG, "Decrypt key received from UI continue import..");

                    // A null key from setImportDecryptKey means the user cancelled; code 327680 is
                    // broadcast and the loop ends.
                    if (sDecryptKey == null) {
                        XLog.i(LOG_TAG, "Decrypt key null hence cancelling the operation.");
                        sendBroadcast(mContext, false, 327680, 7, 0, 0, null);
                        exitLoop = true;
                    } else {
                        step = 2;
                        exitLoop = false;
                    }

                    break;

                case 2:

                    XLog.i(LOG_TAG, "########## Case 2...");

                    try {
                        // exitLoop is set before processProgramForImport, so if that call throws
                        // one of the checked cipher exceptions the retry branch below still runs.
                        mImportProgramList = readProgramFromImportedFile(importFileName, true);
                        exitLoop = true;
                        processProgramForImport();
                    } catch (Exception e) {
                        XLog.e(LOG_TAG, "Decrypt failed ", e.getMessage());
                        Class<? extends Exception> type = e.getClass();

                        // The exception class is compared for exact equality; on a match the latch
                        // is replaced before the 262144 broadcast, so the key from the UI's next
                        // setImportDecryptKey counts down the new latch. Any other exception ends
                        // the import with no broadcast.
                        if ((type.equals(NoSuchAlgorithmException.class)) || (type.equals(NoSuchPaddingException.class))
                                || (type.equals(NoSuchPaddingException.class)) || (type.equals(InvalidKeyException.class))
                                || (type.equals(IllegalBlockSizeException.class)) || (type.equals(BadPaddingException.class))) {
                            // Wrong key: ask the UI for the key again
                            XLog.i(LOG_TAG, "Sending ERROR_STATUS_DECRYPT_KEY_MISMATCH broadcast...");
                            sCountDownLatch = new CountDownLatch(1);
                            sendBroadcast(mContext, false, 262144, 7, 0,
                                    0, null);
                            step = 1;
                            exitLoop = false;

                        } else {
                            exitLoop = true;
                        }
                    }
                    break;

                }

            } while (!exitLoop);

        }

        /**
         * This method will read the import file to get the program details
         * 
         * @param importFilePath
         * @param isEncrypted
         * @return
         * @throws IllegalBlockSizeException
         * @throws BadPaddingException
         * @throws InvalidKeyException
         * @throws NoSuchPaddingException
         * @throws NoSuchAlgorithmException
         */
        private List<ProgramData> readProgramFromImportedFile(String importFilePath,
                boolean isEncrypted) throws NoSuchAlgorithmException, NoSuchPaddingException,
                IllegalBlockSizeException, InvalidKeyException, BadPaddingException {

            List<ProgramData> importProgramList = null;
            BufferedReader bufferedReader = null;
            FileReader fileReader = null;
            File importFile = null;

            try {
                XLog.i(LOG_TAG, "readProgramFromImportedFile >> filePath : ", importFilePath,
                        ", isEncrypted: ", isEncrypted);

                importFile = new File(importFilePath);

                if (importFile.exists()) {
                    XLog.i(LOG_TAG, "readProgramFromImportedFile >> File exist");
                    fileReader = new FileReader(importFile);

                    bufferedReader = new BufferedReader(fileReader);
                    String text = "";

                    importProgramList = new ArrayList<ProgramData>();

                    // First Line will contain the status of encryption ON for encrypted values and OFF
                    // for
                    // non encrypted values
                    bufferedReader.readLine();

                    // The header line was just read and discarded by the bare readLine above; this
                    // reads the first program line, and a file holding only the header yields an
                    // empty list.
                    if ((text = bufferedReader.readLine()) != null) {
                        JSONObject appData;

                        // Each line is decrypted separately with the padded sDecryptKey; a cipher
                        // exception leaves this method before the file is deleted, which keeps the
                        // file for another try with a new key.
                        if (isEncrypted) {
                            text = decryptLine(text);
                        }
                        String programName;

                        String[] data;
                        boolean isAutoStart;
                        ProgramData programData = null;
                        while (text != null) {
							int type;

                            programName = null;
                            // A line that does not split into at least two pieces is skipped
                            // without an error, for example a name whose appData was null at
                            // export.
                            data = text.split(EMPTY_STRING_FIVE_SPACE);

                            if (data != null && data.length > 1) {
                                XLog.d(LOG_TAG, "readProgramFromImportedFile >> array size : ",
                                        data.length);
                                XLog.i(LOG_TAG,
                                        "readProgramFromImportedFile >> programName : ", data[0]);
                                programName = data[0];

                                // Imported programs get id 0 and a null app id, so the provider
                                // assigns the real id when createProgram inserts them.
                                programData = new ProgramData(programName, 0, null);

                                // A JSON error on any line, including a missing
                                // PROGRAM_ACCESS_TYPE for getInt, drops the whole list, and the
                                // method returns null.
                                appData = new JSONObject(data[1]);
                                programData.setAppData(appData);
                                programData.setProgramType(appData
                                        .getInt("PROGRAM_ACCESS_TYPE"));
                                // optInt returns 0 when PROGRAM_TYPE is missing, and 0 marks a
                                // bookmark, so such programs come back as bookmarks.
                                type = appData.optInt("PROGRAM_TYPE");
                                XLog.d(LOG_TAG, "programType :  ", type);

                                if (type == 0) {
                                    programData.setIsBookMark(true);
                                }
                                // optBoolean returns false when PROGRAM_AUTO_START is missing.
                                isAutoStart = appData.optBoolean("PROGRAM_AUTO_START");
                                XLog.d(LOG_TAG, "isAutoStart :  ", isAutoStart);
                                programData.setIsAutoStart(isAutoStart);
                                importProgramList.add(programData);
                            }

                            text = bufferedReader.readLine();
                            // decryptLine passes null through, so end of file still ends the loop
                            // for encrypted files.
                            if (isEncrypted) {
                                text = decryptLine(text);
                            }

                        }

                    }

                } else {
                    XLog.e(LOG_TAG, "readProgramFromImportedFile >> File doesn't exist");
                }
            } catch (final FileNotFoundException file) {
                XLog.e(LOG_TAG, "FileNotFoundException thrown in reading from file ", file
                        .getMessage());
            } catch (final IOException ioException) {
                XLog.e(LOG_TAG, "IOException thrown in reading from file  ", ioException.getMessage());
            } catch (final JSONException jSONException) {
                XLog.e(LOG_TAG, "JSONException thrown in reading from file  ", jSONException.getMessage());
                // File-not-found and other I/O errors keep any programs read so far; only a JSON
                // error clears the list.
                importProgramList = null;
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (final IOException ioException) {
                        XLog.e(LOG_TAG, "IOException thrown in closing  bufferedReader",
                                ioException.getMessage());
                    }

                }
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (final IOException ioException) {
                        XLog.e(LOG_TAG, new Object[] {
                                "IOException thrown in closing fileReader ", ioException.getMessage()
                        });
                    }
                }
            }

            // The file is deleted after a normal read or a JSON error, but not when a cipher
            // exception has already left the method.
            if (importFile != null && importFile.exists()) {
                boolean isFileDeleted = importFile.delete();
                XLog.i(LOG_TAG, "File deleted status : ", isFileDeleted);
            }

            return importProgramList;

        }

        /**
         * This method will decrypt the encrypted line
         * 
         * @param encryptedLine
         * @return
         * @throws IllegalBlockSizeException
         * @throws BadPaddingException
         * @throws InvalidKeyException
         * @throws NoSuchPaddingException
         * @throws NoSuchAlgorithmException
         */
        private String decryptLine(String encryptedLine) throws NoSuchAlgorithmException,
                NoSuchPaddingException, IllegalBlockSizeException, InvalidKeyException,
                BadPaddingException {

            String decryptedString = null;

            // A null line stays null; sDecryptKey is non-null here because step 1 of
            // processDecryption ends the import on a null key.
            if (encryptedLine != null) {
                decryptedString = decrypt(encryptedLine, checkPass(sDecryptKey));
            }

            return decryptedString;
        }

        /**
         * This method will create a program in send application
         * 
         * @param sContentResolver
         * @param programName
         * @param appData
         * @param isOverwrite
         */
        private void createProgram(ContentResolver sContentResolver, String programName,
                JSONObject appData, boolean isOverwrite) {
            // When a precondition fails, the program is counted and skipped straight away, because
            // no save broadcast will come to move the import on.
            if (sContentResolver != null && programName != null && appData != null) {
                XLog.i(LOG_TAG, "Making the call to Program CP to save the program : ", programName);

                ContentValues values = new ContentValues();
                values.put(APP_ID, "");
                values.put(PROGRAM_ID, 0);
                values.put(PROGRAM_NAME, programName);

                // The PROGRAM_TYPE column is always 0 here; the access type the provider reads for
                // the user id rule comes from the JSON below.
                values.put(PROGRAM_TYPE, 0);
                values.put(IS_AUTO_START, false);

                values.put(PROGRAM_ICON, "");

                try {
                    // Reason 0 tags this as an import save; the receiver ignores save broadcasts
                    // with any other reason, so without it the import would never advance.
                    appData.putOpt("PROGRAM_CREATE_REASON", 0);
                    appData.putOpt("PROGRAM_CREATOR_USER_ID", mUserId);
                } catch (JSONException e) {
                    XLog.e(LOG_TAG, "Json exception thrown in setting key-value " + " in Json object ",
                            e.getMessage());
                }

                String userId = "";
                // Reads PROGRAM_ACCESS_TYPE back from the JSON, defaulting to 1 when it is missing
                // or not an int.
                int accessType = getProgramAccessType(appData.toString());
                // With a user id, USER_ID is set only for access type 0; for example mUserId "u1"
                // with type 0 stores "u1", and with type 1 stores "". Without a user id, the JSON
                // is rewritten to make the program local.
                if (mUserId != null) {
                    if (accessType == 0) {
                        userId = mUserId;
                    }
                } else {
                    try {
                        /*If user id is not set as we are creating the program to insert with 
                         * no logged in user, set as local program that is not read only*/
                        appData.putOpt("PROGRAM_ACCESS_TYPE", 1);
                        appData.putOpt("PROGRAM_IS_READ_ONLY", false);
                        appData.putOpt("PROGRAM_CREATOR_USER_ID", "");
                    } catch (JSONException e) {
                        XLog.e(LOG_TAG, "Json exception thrown in setting key-value " + " in Json object ",
                                e.getMessage());
                    }
                }
                values.put(ProgramUtil.USER_ID, userId);
                values.put(ProgramUtil.APP_DATA, appData.toString());
                values.put(IS_OVERWRITE, isOverwrite);

                // The outcome arrives later as a PROGRAM_SAVE_STATUS broadcast, which
                // mProgramBroadCastHandler turns into the next step of the import.
                sContentResolver.insert(CONTENT_URI, values);

            } else {
                XLog
.e(LOG_TAG,
                                "Error in calling Program CP to create the program...contentResolver or programName or appData is null");

                updateProgramCountAndProcessNextProgramForImport();
            }
        }

        private static int getProgramAccessType(String appDataString) {
            // 1 is the value returned when the text is null or the key is missing or unreadable.
            int programAccessType = 1;
            try {
                if (appDataString != null) {
                    JSONObject appData = new JSONObject(appDataString);

                    programAccessType = appData.getInt("PROGRAM_ACCESS_TYPE");
                    XLog.i(LOG_TAG, "programAccessType : ", programAccessType);
                }

            } catch (JSONException e) {
                XLog.e(LOG_TAG, "JSONException thrown in getting the program type - private/public  ", e.getMessage());
            }

            return programAccessType;
        }

        /**
         * This will overwrite the program with the given programId
         * 
         * @param programData
         * @param programId
         */

        private void overWriteProgram(ProgramData programData, int programId) {
            if (mContentResolver != null && programData != null
                    && programData.getProgramName() != null) {
                XLog
.i(LOG_TAG, "overWriteProgram >> Called to overwrite the program > ",
                                programData.getProgramName(), " : programId > ", programId);

                // The imported program takes the id of the existing duplicate, so the edit
                // replaces that row instead of adding one.
                programData.setProgramId(programId);
                // Reason 2 is the only update reason the receiver's PROGRAM_EDIT_STATUS branch
                // acts on, so the edit result advances the import.
                editProgram(mContentResolver, programData, mUserId, true, 2);
            } else {
                XLog
.e(LOG_TAG,
                                "Error in calling Program CP to create the program...contentResolver or programName or appData is null");
            }
        }

        /**
         * This method will process the import file
         */
        private void processProgramForImport() {

            if (mImportProgramList != null && mImportProgramList.size() > 0) {
                // The total is fixed here; later removals shrink the list but not this count.
                mTotalProgramImportCount = mImportProgramList.size();

                XLog
.i(LOG_TAG, "Program list created successfully."
                                + "List size : ", mTotalProgramImportCount);
                // A success broadcast with 0 completed tells the UI how many programs to expect
                // before any is saved.
                sendBroadcast(mContext, true, 0, 7, mTotalProgramImportCount, 0, null);

                if (mContentResolver != null) {
                    // The receiver is registered before the first insert, so the save status for
                    // that insert cannot arrive unheard.
                    registerBroadcast();

                    // Only the first program is started here; each following one is started from
                    // the receiver or the handler threads once the previous one finishes.
                    ProgramData programData = mImportProgramList.get(0);
                    if (programData != null) {
                        createProgram(mContentResolver, programData.getProgramName(), programData
                                .getAppData(), true);
                    } else {
                        XLog.e(LOG_TAG, "Failed to import the program, programData is null");

                        updateProgramCountAndProcessNextProgramForImport();
                    }
                } else {
                    XLog
                            .e(LOG_TAG, new Object[] {
                                "Failed to import the program, mContentResolver is null"
                            });
                    sendBroadcast(mContext, false, 196608, 7, 0, 0, null);
                }

            } else {
                XLog
                        .e(LOG_TAG, new Object[] {
                            "Failed to import the program, importProgramList is null or empty"
                        });
                sendBroadcast(mContext, false, 196608, 7, 0, 0, null);
            }

            // Equal only when every program finished during the calls above, for example a single
            // null entry skipped at once; the receiver may then already be unregistered, and the
            // IllegalArgumentException that follows is caught. The failure branches leave 0
            // against a total of at least 1, so this is skipped.
            if (mProgramImportedCount == mTotalProgramImportCount) {
                try {
                    mContext.unregisterReceiver(mProgramBroadCastHandler);
                } catch (IllegalArgumentException iae) {
                    XLog.e(LOG_TAG, "Illegal argument exception :", iae);
                }
            }
        }

        /**
         * This method will register the program broadcast receiver
         */
        private void registerBroadcast() {
            IntentFilter programBroadcastFilter = new IntentFilter("PROGRAM_SAVE_STATUS");
            programBroadcastFilter.addAction("PROGRAM_EDIT_STATUS");
            // Registered without a handler, so onReceive runs on the main thread; that is why the
            // duplicate and limit steps, which block on the latch, run on their own threads.
            mContext.registerReceiver(mProgramBroadCastHandler, programBroadcastFilter);
        }

        /**
         * This is the broadcast receiver which is registered to receive the program save or edit action
         */

        private final BroadcastReceiver mProgramBroadCastHandler = new BroadcastReceiver() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void onReceive(Context context, Intent intent) {
                String saveValue;
                String actionName;

                actionName = intent.getAction();

                if ("PROGRAM_SAVE_STATUS".equals(actionName)) {
                    // A missing reason reads as 1, so only saves tagged 0 by createProgram are
                    // handled.
                    int createReason = intent.getIntExtra("PROGRAM_CREATE_REASON", 1);
                    if (createReason != 0) {
                        // Program Create is not from import, hence not processing
                        return;
                    }
                    saveValue = intent.getStringExtra("STATUS");

                    // A missing STATUS counts as a failure, and a missing error code reads as
                    // 196608.
                    if (!("PROGRAM_SAVE_SUCCESS".equals(saveValue))) {
                        int errorCode = intent.getIntExtra("ERROR_STATUS_CODE", 196608);
                        // 65536 marks a duplicate; the return leaves the counter alone, because
                        // the handler thread moves the import on after the user answers.
                        if (errorCode == 65536) {

                            // The handler task continues the import once the user has answered
                            int duplicateProgramId = intent.getIntExtra("DUPLICATE_PROGRAM_ID", 0);
                            // The thread is started here and never joined, so onReceive returns at
                            // once and the main thread is not held while the user answers.
                            DuplicateProgramHandlerTask duplicateProgramHandlerTask = new DuplicateProgramHandlerTask();
                            duplicateProgramHandlerTask.setDuplicateProgramId(duplicateProgramId);
                            duplicateProgramHandlerTask.start();
                            return;

                        } else if (errorCode == 131072) {

                            // 131072 starts the limit question; the thread records the type and
                            // moves the import on itself.
                            ProgramLimitExceedHandlerTask programLimitExceedHandlerTask = new ProgramLimitExceedHandlerTask();
                            programLimitExceedHandlerTask.start();
                            return;

                        } else {
                            // Any other failure falls through to the count update below, so the
                            // program is skipped and the import goes on.
                            XLog.e(LOG_TAG, new Object[] {
                                "Failed to save the Program due to unspecified reason"
                            });
                        }
                    } else {
                        XLog.i(LOG_TAG, new Object[] {
                                "Program Saved successfully : ", mProgramImportedCount
                        });
                    }
                } else if ("PROGRAM_EDIT_STATUS".equals(actionName)){

                    // A missing reason reads as 0 and is ignored; only edits tagged 2 by
                    // overWriteProgram are handled.
                    int updateReason = intent.getIntExtra("PROGRAM_UPDATE_REASON", 0);
                    if (updateReason != 2) {
                        // Program edit is not from import, hence not processing
                        return;
                    }
                    saveValue = intent.getStringExtra("STATUS");

                    if (!("PROGRAM_EDIT_SUCCESS".equals(saveValue))) {
                        int errorCode = intent.getIntExtra("ERROR_STATUS_CODE", 196608);
                        // A duplicate reported during an overwrite is answered again through the
                        // same duplicate question; other edit failures skip the program.
                        if (errorCode == 65536) {

                            int duplicateProgramId = intent.getIntExtra("DUPLICATE_PROGRAM_ID", 0);
                            DuplicateProgramHandlerTask duplicateProgramHandlerTask = new DuplicateProgramHandlerTask();
                            duplicateProgramHandlerTask.setDuplicateProgramId(duplicateProgramId);
                            duplicateProgramHandlerTask.start();
                            return;

                        } else {
                            XLog.e(LOG_TAG, new Object[] {
                                "Failed to edit the Program due to unspecified reason"
                            });
                        }
                    } else {
                        XLog.i(LOG_TAG, new Object[] {
                                "Program edited successfully"
                        });
                    }
                } else {
                    // Returns on other actions so they do not advance the count.
                    return;
                }                

                // Reached after a success or an unspecified failure; either way the current
                // program is finished and the next one starts.
                updateProgramCountAndProcessNextProgramForImport();
            }
        };

        /**
         * This method will update the program imported count. It will process the next program for
         * importing and will unregister the broadcast receiver
         */
        private void updateProgramCountAndProcessNextProgramForImport() {

            // Counts the program just finished, whether it was saved, overwritten or skipped.
            mProgramImportedCount += 1;

            // Removes the head, which is always the program just handled; the size check covers a
            // list already cleared by a cancel.
            if (mImportProgramList.size() > 0) {
                mImportProgramList.remove(0);
            }

            XLog.i(LOG_TAG, "Sending broadcast for program import: ", mProgramImportedCount);
            // Progress broadcast; for example a total of 3 after the first program sends total 3
            // with 1 completed, and the list then holds 2.
            sendBroadcast(mContext, true, 0, 7, mTotalProgramImportCount, mProgramImportedCount, null);

            // Stops when the count reaches the total or the list runs out; the receiver is
            // unregistered here, and nothing further is started.
            if (mProgramImportedCount == mTotalProgramImportCount
                    || mImportProgramList.size() == 0) {
                mContext.unregisterReceiver(mProgramBroadCastHandler);
                return;
            }

            ProgramData programData = mImportProgramList.get(0);
            XLog.d(LOG_TAG, "Program Data : ", programData," list > ",mLimitExceededApplicationList);

            // Programs whose application type already hit its limit are skipped through a
            // recursive call, so each consecutive skip adds a level of recursion.
            if (programData != null  && !mLimitExceededApplicationList.contains(programData.getApplicationType())) {
                XLog.i(LOG_TAG, "Application Type : ", programData.getApplicationType());
                createProgram(mContentResolver, programData.getProgramName(), programData.getAppData(), true);
            } else {
                XLog.e(LOG_TAG, "Failed to import the program, programData is null or already exceeded the limit");
                updateProgramCountAndProcessNextProgramForImport();
            }
        }

        /**
         * Thread to handle duplicate program scenario
         */
        private class DuplicateProgramHandlerTask extends Thread {

            /**
             * Id of the existing program the provider reported as the duplicate, taken from
             * DUPLICATE_PROGRAM_ID (0 when missing).
             */
            int mDuplicateProgramId = 0;

            /**
             * @param duplicateProgramId
             */
            void setDuplicateProgramId(int duplicateProgramId) {
                this.mDuplicateProgramId = duplicateProgramId;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void run() {
                processDuplicateProgram(mDuplicateProgramId);
            }

            /**
             * This method will send broadcast to OOB about duplicate program scenario and will wait for the
             * response from OOB
             */
            private void processDuplicateProgram(int duplicateProgramId) {

                XLog.i(LOG_TAG, "Duplicate program found, sending broadcast to OOB for user confirmation to overwrite or skip");
                // The latch is made before the broadcast so that an answer through continueImport
                // cannot arrive before there is a latch to count down.
                sCountDownLatch = new CountDownLatch(1);
                sendBroadcast(mContext, false, 65536, 7, 0, 0, null);

                try {
                    // Block the process until the response to the duplicate program is received from
                    // UI
                    sCountDownLatch.await();
                } catch (InterruptedException e) {
                    XLog.e(LOG_TAG,
                            "Failed to import the program, InterruptedException thrown...", e
                                    .getMessage());
                }
                XLog.i(LOG_TAG, "User response received for duplicate program ", sSelectedImportOption);

                // 0 : overwrite the existing program
                if (sSelectedImportOption == 0) {
                    // Overwrites with the head program, which stays in the list until the edit
                    // status broadcast advances the import.
                    overWriteProgram(mImportProgramList.get(0), duplicateProgramId);
                } else {
                    // Any answer other than 0 skips this program without changing the stored one.
                    updateProgramCountAndProcessNextProgramForImport();
                }
            }
        }

        /**
         * 
         * Thread to handle program limit exceeded scenario
         * 
         */
        private class ProgramLimitExceedHandlerTask extends Thread {

            /**
             * {@inheritDoc}
             */
            @Override
            public void run() {

                processProgramLimitExceeded();
            }

            /**
             * This method will send broadcast to OOB about program limit exceeded scenario and will wait
             * for the response from OOB
             */
            private void processProgramLimitExceeded() {

                XLog
                        .i(LOG_TAG,
                                "Number of Programs exceeded the limit, sending broadcast to OOB for user confirmation to continue or cancel");

                // Send is reported only when the list is already empty; otherwise the head
                // program's type is used.
                ApplicationType type = ApplicationType.Send;

                if(mImportProgramList.size() > 0) {
                    type = mImportProgramList.get(0).getApplicationType();
                    XLog.i(LOG_TAG, "Programs exceeded the allowed limit for applicationType > ",
                            type);
                    // Recording the type makes later programs of the same type be skipped without
                    // asking again.
                    mLimitExceededApplicationList.add(type);
                }

                // As in the duplicate case, the new latch exists before the UI is asked, so the
                // answer always reaches a latch.
                sCountDownLatch = new CountDownLatch(1);
                sendBroadcast(mContext, false, 131072, 7, 0, 0, type);

                try {
                    // Block the process until the response to program limit exceed is received from
                    // UI
                    sCountDownLatch.await();
                } catch (InterruptedException e) {
                    XLog
.e(LOG_TAG,
                                    "Failed to import the program, InterruptedException thrown...",
                                    e.getMessage());
                }

                XLog.i(LOG_TAG, "User response received for program limit exceeded ",
                        sSelectedImportOption);

                // 2 : cancel the import
                if (sSelectedImportOption == 2) {
                    // Setting the count to total minus 1 and clearing the lists makes the call
                    // below raise the count to the total, remove nothing and unregister the
                    // receiver; for example a total of 5 goes from 4 to 5, and the UI gets 5 of 5.
                    mProgramImportedCount = mTotalProgramImportCount - 1; // used to unregister the
                    // broadcast receiver
                    mImportProgramList.clear();
                    mLimitExceededApplicationList.clear();
                }

                // For any answer but 2, the program that hit the limit is skipped and the import
                // goes on with the next one.
                updateProgramCountAndProcessNextProgramForImport();

            }
        }
    }

    /**
     * Creates {@link ContentValues} and updates the recent frequently used program with the help of Program
     * CP
     * 
     * @param sContentResolver
     * 
     * @param programData
     * @param userId
     */
    public static void updateRecentAndFrequentData(ContentResolver sContentResolver,
            ProgramData programData, String userId) {

        if (programData != null) {
            // The used count and last-used time are set before the edit, because editProgram
            // copies them into the JSON through updateJsonObject.
            programData.setUsedCount(programData.getUsedCount() + 1);
            programData.setLastUsed(System.currentTimeMillis());

            // Reason 0 keeps this edit from being mistaken for an import overwrite by the import
            // receiver.
            editProgram(sContentResolver, programData, userId, false, 0);
        } else {
            XLog.e(LOG_TAG, "updateRecentAndFrequentData>> programData is null");
        }
    }

    /**
     * Call with CP to save the program setting
     * 
     * @param sContentResolver
     * @param userId
     * @param orderType
     * @param programOrder
     */
    public static void saveProgramSetting(ContentResolver sContentResolver, String userId, int orderType,
            JSONObject programOrder) {

        if (sContentResolver != null && programOrder != null) {
            XLog.i(LOG_TAG, "Making the call to Program CP to save the program setting");

            ContentValues contentValues = new ContentValues();
            // The setting rides on an insert, with the operation named under QUERY_TYPE instead of
            // in the selection.
            contentValues.put(QUERY_TYPE, QUERY_TYPE_SAVE_PROGRAM_SETTING);
            contentValues.put(USER_ID, userId);
            contentValues.put(PROGRAM_ORDER_TYPE, orderType);
            contentValues.put(PROGRAM_ORDER, programOrder.toString());

            sContentResolver.insert(CONTENT_URI, contentValues);
        } else {
            XLog
.e(LOG_TAG,
                            "Error in calling Program CP to save the program setting...sContentResolver or programOrder is null ",
                            programOrder);
        }

    }

    /**
     * Reads the program setting from the Program CP
     * 
     * @param sContentResolver
     */
    public static ProgramSetting getProgramSetting(ContentResolver sContentResolver) {
        ProgramSetting programSetting = null;

        if (sContentResolver != null) {

            XLog.d(LOG_TAG, "CONTENT_URI:  ", CONTENT_URI);
            Cursor cursor = null;
            try {
                cursor = sContentResolver.query(CONTENT_URI, null,
                        QUERY_TYPE_GET_PROGRAM_SETTING, null, null);

                // Every row writes into the same object, so the last row wins; for example with
                // two rows the second row's values are returned. Null comes back when the resolver
                // is null or no rows are found.
                if (cursor != null && cursor.getCount() > 0) {
                    programSetting = new ProgramSetting();

                    cursor.moveToFirst();

                    do {
                        programSetting.setConfigId(cursor.getInt(COLUMN_INDEX_CONFIG_ID));
                        programSetting.setOrderType(cursor.getInt(COLUMN_INDEX_PROGRAM_ORDER_TYPE));
                        programSetting.setProgramOrder(cursor.getString(COLUMN_INDEX_PROGRAM_ORDER));
                    } while (cursor.moveToNext());
                } else {
                    XLog.e(LOG_TAG, "Error in getting program setting...cursor is null or empty");
                }

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else {
            XLog.e(LOG_TAG, "Error in getting program setting...contentResolver is null");
        }

        return programSetting;
    }

    /**
     * Call with CP to edit the program setting
     * 
     * @param sContentResolver
     * @param userId
     * @param programSetting
     */
    public static void editProgramSetting(ContentResolver sContentResolver, String userId,
            ProgramSetting programSetting) {
        if (sContentResolver != null && programSetting != null) {
            XLog.i(LOG_TAG, "Making the call to Program CP to edit the program setting");
            ContentValues contentValues = new ContentValues();
            // CONFIG_ID is sent along, so an edit uses the id read earlier by getProgramSetting.
            contentValues.put(QUERY_TYPE, QUERY_TYPE_EDIT_PROGRAM_SETTING);
            contentValues.put(USER_ID, userId);
            contentValues.put(CONFIG_ID, programSetting.getConfigId());
            contentValues.put(PROGRAM_ORDER_TYPE, programSetting.getOrderType());
            contentValues.put(PROGRAM_ORDER, programSetting.getProgramOrder());
            sContentResolver.update(CONTENT_URI, contentValues, null, null);
        } else {
            XLog
.e(LOG_TAG,
                            "Error in calling Program CP to save the program setting...sContentResolver or programSetting is null ",
                            programSetting);
        }
    }

    /**
     * @param sContentResolver
     * @param importFileName
     * @param mediaPath
     */
    @Deprecated
    public static void importProgram(ContentResolver sContentResolver, String importFileName, String mediaPath) {
        // Only logs; the import itself starts in the overload that takes a Context.
        XLog.i(LOG_TAG, "Called to import from selected location : ", mediaPath);
    }

    /**
     * @param context
     * @param sContentResolver
     * @param programList
     * @param importFileName
     * @param mediaPath
     * @param userId
     */
    public static void importProgram(Context context, ContentResolver sContentResolver,
            List<ProgramData> programList, String importFileName, String mediaPath,
            String userId) {

        XLog.i(LOG_TAG, "Called to import from selected location : ", mediaPath);
        // programList must not be null, since size() is called on it for the log line.
        XLog.d(LOG_TAG, "program size : ", programList.size());

        if ((mediaPath != null) && importFileName != null) {
            // Unlike export, no ".dat" is added here, so importFileName must already carry its
            // extension.
            String destinationPath = getSdCardLocation() + DOWNLOAD_FOLDER_PATH + "/"
                    + importFileName;
            XLog.i(LOG_TAG, "destinationPath : ", destinationPath);

            // A name that resolves outside the Download folder, such as "../x", stops the import
            // before anything is copied.
            if (!isInsideFolder(new File(getSdCardLocation() + DOWNLOAD_FOLDER_PATH),
                    new File(destinationPath))) {
                XLog.e(LOG_TAG, "Error in importing the file, invalid file name");
                return;
            }

            // AsyncTask.execute must be called on the main thread; the returned task is not kept,
            // so a running import cannot be cancelled from here.
            new ImportAsyncTask(context, sContentResolver, userId)
                    .execute(new String[] {
                            mediaPath, destinationPath
                    });

        } else {
            XLog.e(LOG_TAG, "Error in importing the file mediaPath or fileName is null");
        }

    }

    /**
     * @param context
     * @param sContentResolver
     * @param programList
     * @param mediaPath
     * @param importFileName
     */
    public static void exportProgram(Context context, ContentResolver sContentResolver,
            List<ProgramData> programList, String mediaPath, String importFileName) {

        XLog.i(LOG_TAG, "Method called to export the program, fileName : ", importFileName);

        // No checks are made here; doInBackground validates the file name and list, and a null
        // context only silences the result broadcast.
        new ExportAsyncTask(context, sContentResolver, programList).execute(new String[] {
                mediaPath, importFileName
        });

    }

    /**
     * This method will decrypt the text
     * 
     * @param encrypted
     * @param key
     * @return
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     * @throws InvalidKeyException
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     */
    private static String decrypt(String encrypted, String key) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException,
            BadPaddingException {

        // The key must already be padded by the caller, as decryptLine does through checkPass.
        Key appKey = generateKey(key);
        Cipher c = Cipher.getInstance(ALGORITHM);
        c.init(Cipher.DECRYPT_MODE, appKey);
        // Reverses encryptData: Base64 is decoded first, then AES; a wrong key usually surfaces
        // here as BadPaddingException.
        byte[] original = c.doFinal(DatatypeConverter.parseBase64Binary(encrypted));
        // Uses the default charset, matching the getBytes call in encryptData.
        return new String(original);

    }

    /**
     * This method will send broadcast to notify the UI about the status of the program import or export
     * 
     * @param context
     * @param isSuccess
     * @param errorCode
     * @param operation
     * @param totalNumberOfProgramToProcess
     * @param mProgramImportedCount
     * @param type
     */
    private static void sendBroadcast(Context context, boolean isSuccess, int errorCode,
            int operation, int totalNumberOfProgramToProcess, int mProgramImportedCount, ApplicationType type) {

        if (context != null) {
            Intent passIntent = null;

            // Operation 7 means import and 8 means export; any other value is only logged and
            // nothing is sent.
            switch (operation) {
                // import operation
                case 7:
                    passIntent = new Intent("PROGRAM_IMPORT_STATUS");

                    if (isSuccess) {
                        passIntent.putExtra("STATUS", "PROGRAM_IMPORT_SUCCESS");
                        passIntent.putExtra("PROGRAM_IMPORT_TOTAL_COUNT", totalNumberOfProgramToProcess);
                        passIntent.putExtra("PROGRAM_IMPORT_COMPLETED_COUNT", mProgramImportedCount);
                    } else {
                        passIntent.putExtra("STATUS", "PROGRAM_IMPORT_FAILED");
                        passIntent.putExtra("ERROR_STATUS_CODE", errorCode);
                        // The application type is added only for the limit code 131072, and only
                        // when a type was given.
                        if (errorCode == 131072 && type != null) {
                            passIntent.putExtra("LIMIT_EXCEEDED_APPLICATION_TYPE", type.name());
                        }
                    }

                    context.sendBroadcast(passIntent);
                    XLog.i(LOG_TAG, "Broadcast sent for program import..");
                    break;

                // export operation
                case 8:

                    // Export results carry no counts; a failure adds only the error code, for
                    // example 0 when no upload happened.
                    passIntent = new Intent("PROGRAM_EXPORT_STATUS");
                    if (isSuccess) {
                        passIntent.putExtra("STATUS", "PROGRAM_EXPORT_SUCCESS");
                    } else {
                        passIntent.putExtra("STATUS", "PROGRAM_EXPORT_FAILED");

                        passIntent.putExtra("ERROR_STATUS_CODE", errorCode);
                    }
                    context.sendBroadcast(passIntent);
                    XLog.i(LOG_TAG, "Broadcast sent for program export..");
                    break;

                default:
                    XLog.e(LOG_TAG, "Not provided with proper operation. hence cannot send broadcast");
                    break;
            }
        } else {
            XLog.e(LOG_TAG, "Issue in sending broadcst,context is null");
        }
    }

    /**
     * This method will be called from UI with the key value received for import
     * 
     * @param decryptKey
     */
    public static void setImportDecryptKey(String decryptKey) {
        // A null key is valid and means cancel; processDecryption reads this field after the latch
        // opens.
        sDecryptKey = decryptKey;

        XLog.i(LOG_TAG, "decryptKey received : ", sDecryptKey != null);

        // With no latch yet the key is only stored; counting down a latch already at zero changes
        // nothing.
        if (sCountDownLatch != null) {
            // Decrypt key recieved
            sCountDownLatch.countDown();
        }
    }

    /**
     * This method will be called from the UI with the import option selected incase of program limit exceeded.
     * 
     * @param selectedOption
     */
    public static void continueImport(int selectedOption) {
        // Read by the duplicate and limit threads after the latch opens: 0 overwrites a duplicate
        // and 2 cancels the import.
        sSelectedImportOption = selectedOption;

        XLog.i(LOG_TAG, "sSelectedImportOption : ", sSelectedImportOption);

        // Counts down whichever latch is current, so an answer goes to the thread that asked most
        // recently.
        if (sCountDownLatch != null) {
            // Response recieved for the import option
            sCountDownLatch.countDown();
        }

    }

    /**
     * This method will update the ProgramData related JSONObject properties
     * 
     * @param jsonObj
     * @param programData
     */
    private static void updateJsonObject(JSONObject jsonObj, ProgramData programData) {
        try {
            // putOpt stores nothing when a value is null, so null fields leave any existing key in
            // the JSON unchanged.
            jsonObj.putOpt("PROGRAM_APP_RES_ID", programData.getAppResId());
            jsonObj.putOpt("PROGRAM_LAUNCHER_PACKAGE_NAME", programData.getLauncherPackageName());
            jsonObj.putOpt("PROGRAM_LAUNCHER_CLASS_NAME", programData.getLauncherClassName());
            jsonObj.putOpt("PROGRAM_CREATION_TIME", programData.getCreatedTime());
            jsonObj.putOpt("PROGRAM_ACCESS_TYPE", programData.getProgramType());
            jsonObj.putOpt("PROGRAM_AUTO_START", programData.isIsAutoStart());

            // Writes 0 for a bookmark and 1 otherwise, the same mapping getProgramDataList and the
            // import reader use to read the value back.
            jsonObj.putOpt("PROGRAM_TYPE", programData.isIsBookMark() ? 0
                    : 1);

            jsonObj.putOpt("PROGRAM_DETAILS", programData.getDetails());
            jsonObj.putOpt("PROGRAM_LAST_USED", programData.getLastUsed());
            jsonObj.putOpt("PROGRAM_USED_COUNT", programData.getUsedCount());
            jsonObj.putOpt("PROGRAM_INTENT_ACTION", programData.getActionString());
            jsonObj.putOpt("PROGRAM_INTENT_FILTER", programData.getIntentFilter());
            jsonObj.putOpt("PROGRAM_BOOKMARK_MENU_PATH", programData.getPath());
            // A null application type is left out of the JSON and only logged, so any stored type
            // stays as it was.
            if (programData.getApplicationType() != null) {
                jsonObj.putOpt("PROGRAM_APPLICATION_TYPE",
                        programData.getApplicationType().toString());
            } else {
                XLog.e(LOG_TAG, "Application Type from OOB is null");
            }

            jsonObj.putOpt("PROGRAM_CREATOR_USER_ID", programData.getProgramCreatorUserId());

        } catch (JSONException e) {
            XLog.e(LOG_TAG, "Json exception thrown in setting key-value " + " in Json object ",
                    e.getMessage());
        }
    }


}
