/*
 * Holds shared argument key strings and numeric camera-scan settings; the private constructor
 * keeps this class from being instantiated, so values are read statically.
 */
package com.sec.print.mobilecamerascan.localapi;

public class Constants {

    public static final String ARG_MOBILE_CAMERA_SCAN = "arg_mobile_photo_print";
    public static final String ARG_PHOTO_PATH_STRING = "arg_photo_path_string";

    /** CAMERA SCAN CONSTANTS */
    public static final int CAMERA_SCAN_PREVIEW_BEST_LARGE_SIDE = 400;
    public static final int CAMERA_SCAN_LIVE_PREVIEW_BEST_LARGE_SIDE = 160;
    public static final int CAMERA_SCAN_JPEG_QUALITY = 100;

    private Constants() {
        // Instantiation is private
    }

}
