/*
 * Loads the ImgProc native library once when the class loads and records whether that worked. The
 * converter, decoder and pipeline check this flag before they call native code. init forwards two
 * directory paths to native setup.
 */
package com.sec.print.imgproc;

public class ImgProcNativeLib {
    private static boolean isNativeLibLoaded = false;

    static {
        try {
            System.loadLibrary("ImgProc");
            isNativeLibLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            isNativeLibLoaded = false;
        }
    }

    private ImgProcNativeLib() {
        ;
    }

    public static boolean isNativeLibLoaded() {
        return isNativeLibLoaded;
    }

    public static boolean init(String tmpDirPath, String baseDirPath) {
        return initNative(tmpDirPath, baseDirPath);
    }

    private static native boolean initNative(String tmpDirPath, String baseDirPath);

}
