/*
 * Erases user images from external storage in two passes. First a shell remove deletes the
 * screenshots folder and everything inside it. Then a recursive walk from the external storage
 * root deletes each file whose name, ignoring case, ends in a listed image extension. Errors in
 * either pass are only logged, so deleteUserData returns normally whatever it managed to remove.
 */
package com.sec.android.ngen.common.alib.systemcommon.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

/**
 * This class has the methods required to erase any data that is generated
 * by or is related to any user and is available on the system.
 * 
 */
public class DeletionUtil {

    private static final String TAG = "DeletionUtil";

    private static final String REMOVE_CMD = "rm -rf ";

    /**
     * The path is computed once when the class loads, from the external storage path at that
     * moment.
     */
    private static final String SCREENSHOTS_LOCATION = concat(
            Environment.getExternalStorageDirectory().getAbsolutePath(), "/Pictures/Screenshots");

    /**
     * These are compared with lower-cased file names, so a file ending in ".JPG" also matches.
     */
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList(".jpg", ".png", ".jpeg", ".bmp", ".tif", ".tiff",
            ".gif");

    /**
     * Joins the parts in order with no separator.
     */
    private static String concat(String... strings) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            sb.append(strings[i]);
        }
        return sb.toString();
    }

    /**
     *  Erases the user data (Screenshots and the Images) from external storage.
     */
    public static void deleteUserData() {
        XLog.i(TAG, "SCREENSHOTS Location - ", SCREENSHOTS_LOCATION);
        File file = new File(SCREENSHOTS_LOCATION);

        // The folder is removed by a separate shell process rather than by File.delete.
        StringBuilder cmd = new StringBuilder(REMOVE_CMD).append(file.getAbsolutePath());
        try {
            Process process = Runtime.getRuntime().exec(cmd.toString());
            // Waits for the removal to finish so that the walk below starts only afterwards.
            process.waitFor();
        } catch (IOException e) {
            XLog.e(TAG, e.getMessage());
        } catch (InterruptedException e) {
            XLog.e(TAG, e.getMessage());
        }

        XLog.i(TAG, "Wiping All the image files now...");
        // The walk starts at the storage root, so images in every folder there are removed, not
        // only screenshots.
        wipeDirectory(new File(Environment.getExternalStorageDirectory().toString()).toString());
    }

    private static void wipeDirectory(String dirName) {
        File currentDir = new File(dirName);
        // listFiles gives null for a path that is not a readable directory; that case and an empty
        // folder both end the call.
        File[] fileList = currentDir.listFiles();
        if (fileList != null && fileList.length > 0) {
            for (File file : fileList) {
                // Subdirectories are walked depth-first; only files are deleted, so the folders
                // themselves remain.
                if (file.isDirectory()) {
                    wipeDirectory(file.toString());
                } else {
                    String fileName = file.getName();
                    XLog.i(TAG, "File - ", file.getAbsolutePath());
                    Iterator<String> iterator = IMAGE_EXTENSIONS.iterator();
                    while (iterator.hasNext()) {
                        String img = iterator.next();
                        if (fileName.toLowerCase().endsWith(img)) {
                            if (file.delete()) {
                                XLog.d(TAG, "Deleted Successfully.");
                            } else {
                                XLog.e(TAG, "Deletion Failed.");
                            }
                            // Stops at the first matching extension, so each file is tried for
                            // deletion at most once.
                            break;
                        }
                    }
                }
            }
        }
    }
}
