/*
 * File helpers for copying an asset to a path, copying one file to another, creating parent
 * folders, and checking the storage state and a system property. Asset extraction logs its
 * failures and returns normally. copyFile and createPathToFile throw instead, so only they tell
 * the caller that something failed.
 */
package com.sec.print.mobilephotoprint.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class FileUtils {

    private FileUtils() {}

	public static void extractFileFromAssets(Context ctx, String srcAssetFile, String dstExternalFile) {
	    File dstFile = new File(dstExternalFile);
	    
	    InputStream inAsset = null;
		OutputStream outFile = null;
		
	    try {
	      inAsset = ctx.getAssets().open(srcAssetFile);		      

	      // The destination's parent folder is not created here. If it is missing,
	      // FileOutputStream fails and the error is only logged.
	      outFile = new FileOutputStream(dstFile);
	      byte[] buffer = new byte[4096];
	      int read;
	      // read returns -1 at end of stream; the loop also stops on a zero-length read.
	      while ((read = inAsset.read(buffer)) > 0)
	        outFile.write(buffer, 0, read);	      

	      MPPLog.i("Copied file: " + dstFile.getAbsolutePath());
	    } catch (IOException e) {
	    	// Errors are only logged, and the method returns normally either way.
	    	MPPLog.e(e.getMessage());
	    } finally {
	    	// Each stream is closed in its own try, so a failure closing the input still lets the
	    	// output be closed.
	    	if (inAsset != null) {
		        try {
		        	inAsset.close();
		        } catch (IOException e) {
		        	MPPLog.e(e.getMessage());
		        }
		    }
		    if (outFile != null) {
		        try {
			    	outFile.close();
		        } catch (IOException e) {
		        	MPPLog.e(e.getMessage());
		        }
		    }
	    }
	}
	
	public static void copyFile(File src, File dst) throws IOException {
	    // Parent folders are created first so that creating and opening dst can succeed.
	    createPathToFile(dst);
	    if (!dst.exists())
	        dst.createNewFile();
	    
	    FileChannel inChannel = null;
	    FileChannel outChannel = null;
	    
	    try {
	        inChannel = new FileInputStream(src).getChannel();
	        outChannel = new FileOutputStream(dst).getChannel();
	        // Copies inChannel.size() bytes to position 0 of the output. Opening FileOutputStream
	        // has already truncated any old content.
	        outChannel.transferFrom(inChannel, 0, inChannel.size());
	    }
	    finally {
	        if (inChannel != null)
	            inChannel.close();
	        if (outChannel != null)
	            outChannel.close();
	    }
	}
	
	/**
	 * Throws IllegalArgumentException for null, and IOException when the path has no parent, e.g.
	 * a bare relative name like "a.jpg".
	 */
	public static void createPathToFile(File file) throws IOException {
		if (file == null)
			throw new IllegalArgumentException("file can't be null");
	
		File dir = file.getParentFile();
	
		if (dir == null)
			throw new IOException("Can't get parent path for file");
	
		if (!dir.exists())
			dir.mkdirs();
	}
	
	public static boolean isExternalStorageAvailable() {
	    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static boolean isSmartUXContext() {
		String propPrinterPanel = System.getProperty("ro.printer.panel"); 
		
		// True only when the property is set and equals exactly "1".
		return !TextUtils.isEmpty(propPrinterPanel) && propPrinterPanel.equals("1"); 
	}
	
	public static File getSmartUXDirectory() {
		// The shared Downloads folder on external storage.
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
	}
}
