/*
 * Initialises the native image processing library once, giving it a temp folder for its working
 * files. Later calls return true without repeating the work.
 */
package com.sec.print.mobilephotoprint.utils;

import android.content.Context;

import com.sec.print.imgproc.ImgProcNativeLib;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;

public class ImgProcLibInitalizer {
	private static final String IMGPROC_TEMP_SUBDIR = "MPImgLib_temp";
	
	private static TmpFileMgr tmpFileMgr;
	
	/**
	 * Set only from the native init result, so a failed init is tried again on the next call.
	 */
	private static boolean isInited = false;
	
	public static boolean init(Context ctx) throws MPPException {
		return init(ctx, null);
	}
	
	public static boolean init(Context ctx, String externalDirectory) throws MPPException {
		MPPLog.d("Initalizing ImgProc lib");
		
		if (isInited) {
			MPPLog.d("ImgProc lib already initalized");
		
			return true;
		}
		
		tmpFileMgr = TmpFileMgr.createWithDir(ctx, externalDirectory, IMGPROC_TEMP_SUBDIR);
		
		//removes files from previous execution if they are left
		tmpFileMgr.clearTmpFiles();
		
		// The temp folder is cleared before the native library receives its path.
		isInited = ImgProcNativeLib.init(null, tmpFileMgr.getCacheDir().getAbsolutePath());
		
		return isInited; 
	}
}
