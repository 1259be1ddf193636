/*
 * Turns print options and document pages into printer data through a native library. Each print
 * overload stores its output stream and adds a 600x600 resolution to the caller's set. When the
 * temp folder can be made, it also adds a TempFolder attribute, then hands everything and the
 * status monitor to native generatePDLData. The overloads differ only in destination: a given
 * stream, a file stream for a folder, or a network stream for a host and port. cancel stops the
 * native job and then the stored stream. The other static natives expose document handles and
 * layout calculations, used through PrintLayoutCalculator.
 */
package com.sec.print.mobileprint;

import com.sec.print.mobileprint.io.ISPSOutputStream;
import com.sec.print.mobileprint.io.SPSFileOutputStream;
import com.sec.print.mobileprint.io.SPSNetworkOutputStream;
import com.sec.print.mobileprint.pagedata.DocSetInterface;
import com.sec.print.mobileprint.printoptionattribute.ImageSize;
import com.sec.print.mobileprint.printoptionattribute.PrintOptionAttributeSet;
import com.sec.print.mobileprint.printoptionattribute.Resolution;
import com.sec.print.mobileprint.printoptionattribute.TempFolder;

import java.io.File;

public class PDLComposer {

	static {
		// Loading in the static initializer makes the library present before any native method of
		// this class runs; if loading fails, the first use of the class fails.
		System.loadLibrary("SamsungPDLComposer_SMP");
	}

	PrintingStatusMonitor statusMonitor = null;

	public PDLComposer(PrintingStatusMonitor monitor) {
		this.statusMonitor = monitor;
	}

	/**
	 * Adds to the caller's own set, so that set still carries these defaults after print returns.
	 */
	private void setDefaultAttribute(PrintOptionAttributeSet attrs) {
		attrs.add(new Resolution(600, 600));

		// createFolder makes the parent of its path, so appending a file name makes it create the
		// directory holding that name. If that fails, no TempFolder is added.
		if (createFolder(PrintJob.TEMP_FOLDER_PATH + "deletethis")) {
			attrs.add(new TempFolder(PrintJob.TEMP_FOLDER_PATH, PrintJob.getTempPrefixString()));
		}
	}

	ISPSOutputStream outputStream;

	public int print(PrintOptionAttributeSet attrs, DocSetInterface doc, ISPSOutputStream outfile) {
		// Kept in a field so cancel can reach the stream of the job in progress.
		this.outputStream = outfile;
		MPLogger.d(this, "about to call generatePDLData:" + outputStream.toString());
		setDefaultAttribute(attrs);

        // Any exception thrown during generation is printed and swallowed, leaving ret at 0.
        // Callers therefore get 0 both for that failure and for a native return of 0.
        int ret = 0;
        try {
            ret = generatePDLData(attrs, doc, outputStream, statusMonitor);
        } catch(Exception e) {
            e.printStackTrace();
        }

		return ret;
	}

	public int print(PrintOptionAttributeSet attrs, DocSetInterface doc, String outputFolder) {
		this.outputStream = new SPSFileOutputStream(outputFolder);
		SPSFileOutputStream fileOutput = (SPSFileOutputStream) outputStream;

		// for debug; a job without an ImageSize (N-up documents) has no frame to log
		ImageSize imgSize = (ImageSize) attrs.get(ImageSize.class);

		if (imgSize != null)
		MPLogger.d(this, "about to call print:" + imgSize.getImageSizeName() + " "
				+ imgSize.getFrameWidth() + " " + imgSize.getFrameHeight());

		setDefaultAttribute(attrs);

        int ret = 0;
        try {
            ret = generatePDLData(attrs, doc, fileOutput, statusMonitor);
        } catch(Exception e) {
            e.printStackTrace();
        }

		return ret;
	}

	public int print(PrintOptionAttributeSet attrs, DocSetInterface doc, String hostaddr, int portnumber) {
		this.outputStream = new SPSNetworkOutputStream(hostaddr, portnumber);
		SPSNetworkOutputStream networkOutput = (SPSNetworkOutputStream) outputStream;

		setDefaultAttribute(attrs);

		int ret = 0;
        try {
            ret = generatePDLData(attrs, doc, networkOutput, statusMonitor);
        } catch(Exception e) {
            e.printStackTrace();
        }
		return ret;
	}

	/**
	 * Stops the native job first, then cancels the stream set by the most recent print.
	 */
	public void cancel() {
		cancelJob();

		outputStream.cancel();
	}

	/**
	 * Creates the parent directory of path, not path itself. Returns true when that directory
	 * already exists or mkdirs succeeds; for example, "/a/b/x" creates "/a/b".
	 */
	public static boolean createFolder(String path) {
		File dirs = new File(path);
		dirs = dirs.getParentFile();

		MPLogger.d("PrintJob", "Create Folder : " + dirs);
		if (!dirs.exists()) {
			if (!dirs.mkdirs()) {
				MPLogger.d("PrintJob", "ERROR - mkdirs");
				return false;
			} else {
				MPLogger.d("PrintJob", "Success : ");
			}
		}
		return true;
	}

	public static native long CreateXPS(boolean main, String path);
	public static native int GetXPSNumberOfPages(long xpsHandle);
	public static native void ReleaseXPS(long xpsHandle);
	public static native long JniGooglePDFRendererWrapperCreate();
	public static native void JniGooglePDFRendererWrapperDestroy(long rendererHandle);
	public static native int JniGooglePDFRendererWrapperOpenDocument(long rendererHandle, String filePath, String password);
	public static native int[] CreateXPSThumbnail(long rendererHandle, int index, Object xpsHandle, int option);

	/** Set media width, height and margins */
	public static native void setMediaSize(
			double media_width, double media_height,
			double margine_left, double margine_top,
			double margine_right, double margine_bottom);

	public static native boolean setFrameSize(double frame_width, double frame_height, double media_aspect);

	public static native boolean setRSPSize(int row, int col, int ratio);

	public static native int getRSPFrameCntX();

	public static native int getRSPFrameCntY();

	public static native double getRSPFrameWidth();

	public static native double getRSPFrameHeight();

	public static native double getRSPMediaWidth();

	public static native double getRSPMediaHeight();

	public static native boolean setNup(int nUp, double scaleFactor, boolean inOrder);

	public static native int getFrameCnt();

	public static native double getFrameWidth();

	public static native double getFrameHeight();

	public static native double getFramePosX(int index);

	public static native double getFramePosY(int index);

	public static native boolean getFrameRotate(int index);

	public static native void getImageBoxInfo(Object xpsHandle, byte[] handle);

	private static native int generatePDLData(Object attrs, Object doc, Object out, Object stausMonitor);

	private static native void cancelJob();

	public static native void makePhotoImageFile(Object attrs);

}
