/*
 * Owns one scratch directory for temporary files. Static factories pick a cache root by fallback
 * and create the instance's directory under it. The instance then hands out unique file paths,
 * deletes files, and on destroy empties and removes the directory. Every public instance method
 * calls checkDestroyed first. A root is accepted only if it exists, is a directory and reports at
 * least 20 MiB free.
 */
package com.sec.print.mobilephotoprint.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPIOException;
import com.sec.print.mobilephotoprint.localapi.MPPDestroyable;

import java.io.File;
import java.io.IOException;

public class TmpFileMgr extends MPPDestroyable {

    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes. A candidate root with less free space is skipped.
     */
    private static final long MINIMAL_STORAGE_SIZE_IN_BYTES = 20 * 1024 * 1024;

    /**
     * Tries roots in order and returns the first one whose TmpFileMgr folder can be prepared. In
     * SmartUX context it tries the SmartUX directory, then the external storage root. Otherwise it
     * tries the app cache dir, then the app external cache dir, then (if external storage is
     * mounted) its root, and finally the public Downloads folder. The last attempt in each chain
     * throws on failure, so the method never returns null.
     */
    private static File getCacheDir(Context context, String uniqueName) throws MPPException {
        File dir;

        if (FileUtils.isSmartUXContext()) {
            if (!FileUtils.isExternalStorageAvailable()) {
                throw new MPPIOException("External storage is not mounted"); 
            }
            dir = createCacheDir(FileUtils.getSmartUXDirectory(), uniqueName, false);
            if (dir != null) {
                MPPLog.d("Cache path: " + dir.getAbsolutePath()); 
                return dir;
            }
            dir = createCacheDir(Environment.getExternalStorageDirectory(), uniqueName, true);
            MPPLog.d("Cache path: " + dir.getAbsolutePath());
            return dir;
        }
        // The app-private roots get no unique-name subfolder.
        dir = createCacheDir(context.getCacheDir(), null, false);
        if (dir != null) {
            MPPLog.d("Cache path: " + dir.getAbsolutePath());
            return dir;
        }
        dir = createCacheDir(context.getExternalCacheDir(), null, false);
        if (dir != null) {
            MPPLog.d("Cache path: " + dir.getAbsolutePath());
            return dir;
        }
        if (!FileUtils.isExternalStorageAvailable()) {
            throw new MPPIOException("External storage is not mounted"); 
        }
        dir = createCacheDir(Environment.getExternalStorageDirectory(), uniqueName, false);
        if (dir != null) {
            MPPLog.d("Cache path: " + dir.getAbsolutePath());
            return dir;
        }
        dir = createCacheDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), uniqueName, true);
        MPPLog.d("Cache path: " + dir.getAbsolutePath());
        return dir;
    }

    /**
     * With throwIfFail false, each failure yields null so the caller can try the next root. With
     * it true, the same failure throws MPPIOException.
     */
    private static File createCacheDir(File root, String uniqueName, boolean throwIfFail) throws MPPException {
        if (!isDirAvailable(root)) {
            return returnNullFileOrMPPIOException(throwIfFail, "Can't get folder for temporary files: " + getDirectoryPathString(root)); 
        }
        if (!TextUtils.isEmpty(uniqueName)) {
            File subfolder = new File(root, uniqueName);
            if (!makeDir(subfolder)) {
                return returnNullFileOrMPPIOException(throwIfFail, "Can't create folder for temporary files: " + getDirectoryPathString(subfolder)); 
            }
        }

        // The returned folder is TmpFileMgr directly under root, and an existing one is reused.
        File tmpDir = new File(root, "TmpFileMgr");
        if (!makeDir(tmpDir)) {
            return returnNullFileOrMPPIOException(throwIfFail, "Can't create folder for temporary files" + getDirectoryPathString(tmpDir)); 
        }
        return tmpDir;
    }

    private static String getDirectoryPathString(File dir) {
        return dir == null ? "(null)" : dir.getAbsolutePath();
    }

    private static boolean isDirAvailable(File dir) {
        if (!isDirExist(dir)) {
            return false;
        }
        if (!isEnoughStorageSize(dir)) {
            return false;
        }
        return true;
    }

    private static boolean isDirExist(File dir) {
        if (dir == null) {
            return false;
        }
        return dir.exists() && dir.isDirectory();
    }

    private static boolean makeDir(File dir) {
        // Succeeds if the path already exists, even as a plain file. mkdir creates only one level,
        // so the parent must already exist.
        return dir != null && (dir.exists() || dir.mkdir());
    }

    @SuppressWarnings("deprecation")
    private static boolean isEnoughStorageSize(File dir) {
        StatFs stats = new StatFs(dir.getAbsolutePath());
        // The long cast keeps the product from overflowing int. For example, 1,000,000 blocks of
        // 4096 bytes is 4,096,000,000, which is beyond int's range.
        long  availableStorageInBytes = stats.getAvailableBlocks() * (long)stats.getBlockSize();
        return availableStorageInBytes >= MINIMAL_STORAGE_SIZE_IN_BYTES;
    }

    private static File returnNullFileOrMPPIOException(boolean throwFlag, String message) throws MPPException {
        if (throwFlag) {
            throw new MPPIOException(message);
        }
        else {
            return null;
        }
    }

    /**
     * The same context and arguments resolve to the same directory path.
     */
    public static TmpFileMgr createWithDir(Context context, String dirUniqueName, String targetDir) throws MPPException {
        File cacheDir = new File(getCacheDir(context, dirUniqueName), targetDir);
        return new TmpFileMgr(cacheDir);
    }

    public static TmpFileMgr createWithRandomDir(Context context, String dirUniqueName, String tmpSubDirName) throws MPPException {
        try {
            // reserve a unique name, then turn it into a directory
            File cacheSubdir = File.createTempFile(tmpSubDirName, null, getCacheDir(context, dirUniqueName));
            cacheSubdir.delete();
            cacheSubdir.mkdir();
            // The constructor checks through makeDir that the directory exists and throws
            // otherwise.
            return new TmpFileMgr(cacheSubdir);
        } catch (IOException e) {
            throw new MPPIOException(e.getMessage());
        }
    }

    
    private File cacheDir;

    private TmpFileMgr(File dir) throws MPPException {
        cacheDir = dir;
        if (!makeDir(cacheDir)) {
            throw new MPPIOException("Can't create temp dir: " + cacheDir.toString()); 
        }
    }

    public File getCacheDir() {
        checkDestroyed();
        return cacheDir;
    }

    public String getTmpFile(String prefix, String suffix) throws MPPException {
        checkDestroyed();
        try {
            // createTempFile creates an empty file to reserve a unique name, and that file is then
            // deleted, so the caller gets a path that does not exist yet. The prefix must be at
            // least three characters, and a null suffix means .tmp.
            File tmpFile = File.createTempFile(prefix, suffix, cacheDir);
            tmpFile.delete();
            String result = tmpFile.getAbsolutePath();
            MPPLog.d("Created temp file: " + result);
            return result;
        } catch (IOException e) {
            throw new MPPIOException("Can't get temporary file name: " + e.getMessage());
        }
    }

    public void deleteTmpFile(String fileName) throws MPPIOException {
        checkDestroyed();
        File file = new File(fileName);
        // A file that does not exist also makes delete return false, so this throws.
        if (file.delete()) {
            MPPLog.v("Deleted temp file: " + fileName);
        } else {
            throw new MPPIOException("Can't delete file " + fileName);
        }
    }

    /**
     * Removes only direct entries, and a non-empty subdirectory fails to delete. Failures are
     * logged and the loop continues, with one exception thrown at the end. A missing directory or
     * a null listing also counts as failure.
     */
    public void clearTmpFiles() throws MPPException {
        checkDestroyed();
        MPPLog.i("Deleting temp files in folder " + cacheDir.toString());
        boolean result = true;
        if (cacheDir.isDirectory()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.delete()) {
                        MPPLog.v("Deleted temp file: " + file.toString());
                    } else {
                        MPPLog.e("Can't delete temp file: " + file.toString());
                        result = false;
                    }
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        if (!result) {
            throw new MPPIOException("Can't delete some temp files"); 
        }
    }

    @Override
    protected void doDestroy() throws MPPException {
        try {
        	clearTmpFiles();
        } finally {
        	// This runs even when clearing throws. If both throw, the folder exception replaces
        	// the clearing one.
        	if (!cacheDir.delete()) {
                throw new MPPIOException("Can't delete temp folder " + cacheDir.getAbsolutePath()); 
        	}
        }
	}

}
