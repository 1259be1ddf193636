package com.sec.print.mobilecamerascan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.view.Surface;

import com.sec.print.mobilephotoprint.utils.ImageOrientation;

import java.util.List;

/**
 * Camera utils
 */
public final class CameraUtils {

    /**
     * Do not initialize this class
     */
    private CameraUtils() {}

    /**
     * <p>Calculates needed rotation of camera in order to preview image be oriented properly.<p/>
     * <p>Based on {@link android.hardware.Camera#setDisplayOrientation(int)}</p>
     *
     * @param activity  current activity
     * @param cameraId  current camera id
     * @return          degrees, which image from camera needs to be rotated to appear properly
     */
    public static int getCameraRotation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // Display rotation constants become degrees. Any other value leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                // This is display orientation
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }

        // This is camera orientation
        int result;
        // Example for a front camera with orientation 270 and display at 0: (270 + 0) % 360 = 270,
        // mirrored to (360 - 270) % 360 = 90. For a back camera with orientation 90 and display at
        // 270: (90 - 270 + 360) % 360 = 180. The added 360 keeps the operand non-negative, since
        // Java % keeps the sign of the dividend.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else {
            // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }

        return result;
    }

    /**
     * Gets Orientation in format defined in EXIF specification, based on
     * {@link #getCameraRotation(android.app.Activity, int)}
     *
     * @param activity      current activity
     * @param cameraId      current camera id
     * @return              camera orientation
     */
    public static ImageOrientation getCameraOrientation(Activity activity, int cameraId) {
        int cameraRotation = getCameraRotation(activity, cameraId);
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        // Only 90, 180 and 270 map to a rotated EXIF value. Every other result, including 0, maps
        // to ORIENTATION_NORMAL.
        switch (cameraRotation) {
            case 90:
                orientation = ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                orientation = ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                orientation = ExifInterface.ORIENTATION_ROTATE_270;
                break;
            default:
                break;
        }
        return new ImageOrientation(orientation);
    }

    /**
     * <p>Returns back facing camera, if possible, otherwise first camera</p>
     *
     * @return	camera id
     */
    public static int getBackCameraId() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        // Stays 0 when no camera faces back or the device reports no cameras at all. The first
        // back-facing camera found wins.
        int bestCameraId = 0;
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                bestCameraId = i; // back facing camera
                break;
            }
        }
        return bestCameraId;
    }

    /**
     * <p>Check if camera is accessible</p>
     *
     * @param context current application context
     * @return true if device has camera hardware
     */
    public static boolean isCameraAccessible(Context context) {
        // Check if device has camera hardware
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * <p>Gets optimal preview size based on width/height ratio and available resolutions</p>
     *
     * @param sizes         Possible for camera preview sizes
     * @param widthRequest  Preferred width
     * @param heightRequest Preferred height
     * @return              optimal preview size
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int widthRequest, int heightRequest) {
        // Ratio tolerance. Example: a 4:3 request gives 1.333, so 1280x960 (1.333) qualifies but
        // 1280x720 (1.778) does not.
        final double eps = 0.05;
        double targetRatio = (double) widthRequest / heightRequest;
        double minDiff = Double.MAX_VALUE;
        Camera.Size result = null;

        for (Camera.Size size : sizes) {
            double currentSizeRatio = (double) size.width / size.height;
            if (Math.abs(currentSizeRatio - targetRatio) <= eps) {
                // Among sizes with a matching ratio, the height closest to heightRequest wins. The
                // strict < keeps the earliest size on a tie.
                if (Math.abs(size.height - heightRequest) < minDiff) {
                    result = size;
                    minDiff = Math.abs(size.height - heightRequest);
                }
            }
        }

        // In case if camera doesn't support needed width/height ratio, the preview will be not clear
        // set default optimal minimum camera size (may be stretched incorrectly)
        if (result == null) {
            // Second pass ignores the ratio and picks only by closest height, so a size is found
            // whenever the list is non-empty.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - heightRequest) < minDiff) {
                    result = size;
                    minDiff = Math.abs(size.height - heightRequest);
                }
            }
        }

        // Null only when sizes is empty.
        return result;
    }
}
