/*
 * Drives CameraWrapper against Robolectric's camera with the Lens shadow, which renders
 * CameraScanTest's scene as NV21 preview frames and as JPEG pictures of the configured sizes. The
 * test registers a front and a back camera, opens the back one, and checks flash mode, display
 * rotation, picture size and preview size. Preview frames go through the callback to
 * CameraScan.findFrameOnPreview and a FrameSmoother, whose frame must match PAGE turned to the
 * screen and whose reliability falls to zero once the page leaves. It ends by taking a picture,
 * finding its page, stopping the preview and destroying the camera, then releasing the CameraScan
 * retained from CameraScanMgr.
 */
package com.sec.print.mobilecamerascan.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.sec.print.mobilecamerascan.localapi.CameraFlashMode;
import com.sec.print.mobilecamerascan.localapi.ImageWrapFrame;
import com.sec.print.mobilecamerascan.utils.CameraUtils;
import com.sec.print.mobilephotoprint.utils.ImageOrientation;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraWrapperTest.Lens.class)
public class CameraWrapperTest {

    /**
     * Robolectric's camera with a lens: the sensor sees the scene (CameraScanTest.scene) and gives
     * it as NV21 preview frames and JPEG pictures of the sizes set in the parameters.
     */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        /**
         * The Camera this shadow backs; the sizes come from its current parameters.
         */
        @RealObject
        Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Camera.Size size = camera.getParameters().getPictureSize();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            CameraScanTest.scene(size.width, size.height, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Only the JPEG callback is called, so it must not be null; shutter and raw are
            // ignored.
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }

        /** A preview frame: luma of the scene, no colour. */
        void showPreviewFrame(boolean page) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            Bitmap scene = CameraScanTest.scene(size.width, size.height, page);
            // NV21 is a full luma plane followed by interleaved chroma at half resolution each
            // way; a 640 x 480 frame takes 460800 bytes.
            byte[] nv21 = new byte[size.width * size.height * 3 / 2];
            // 128 is neutral chroma, giving a colourless frame once the luma plane is overwritten.
            java.util.Arrays.fill(nv21, (byte) 128);
            for (int i = 0; i < size.width * size.height; i++) {
                int c = scene.getPixel(i % size.width, i / size.width);
                // Luma with weights 0.299, 0.587 and 0.114 in thousandths: white gives 255, TABLE
                // (50, 60, 55) gives 56440 / 1000 = 56.
                nv21[i] = (byte) ((299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000);
            }
            // Hands the frame to the preview callback registered through startPreview.
            invokePreviewCallback(nv21);
        }
    }

    /** What the screen does with a preview frame: a grey bitmap of its luma. */
    private static Bitmap grey(byte[] nv21, Camera.Size size) {
        int[] pixels = new int[size.width * size.height];
        for (int i = 0; i < pixels.length; i++) {
            // Masking makes the signed byte unsigned, so (byte) 200, stored as -56, reads back as
            // 200.
            int y = nv21[i] & 0xff;
            pixels[i] = Color.rgb(y, y, y);
        }
        return Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void theLiveCameraFollowsThePageTakesItsPictureAndSwitchesTheFlash() throws Throwable {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, front);
        // Id 0 is the front camera and id 1 the back one, so finding the back camera must skip the
        // front one.
        ShadowCamera.addCameraInfo(1, back);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowStatFs.registerStats(screen.getCacheDir(), 100000, 100000, 100000);
        final CameraScan scan = CameraScanMgr.retain(screen.getApplicationContext());

        int id = CameraUtils.getBackCameraId();
        assertEquals(1, id);
        CameraWrapper camera = new CameraWrapper(id);
        // The private camera field is read to reach its Lens shadow and inspect what the wrapper
        // set.
        Lens lens = Shadow.extract(ReflectionHelpers.getField(camera, "mCamera"));
        camera.setFlash(scan.getPreferences().getFlash());
        // The stored flash preference maps to auto by default.
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, lens.camera.getParameters().getFlashMode());
        camera.setDisplayRotation(CameraUtils.getCameraRotation(screen, id));
        assertEquals(90, lens.getDisplayOrientation());
        camera.setPictureSize(camera.getLargestPictureSize());
        camera.setPreviewSize(camera.getOptimalPreviewSize());
        assertEquals(640, camera.getPreviewSize().width);

        // preview frames, sideways as the sensor sees them, give the page's frame on the screen
        final ImageOrientation orientation = CameraUtils.getCameraOrientation(screen, id);
        final FrameSmoother smoother = new FrameSmoother();
        final Camera.Size previewSize = camera.getPreviewSize();
        camera.startPreview(new SurfaceView(screen).getHolder(), new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                try {
                    // Any failure inside the callback becomes an AssertionError so it is not
                    // silently lost.
                    smoother.onNewFrame(scan.findFrameOnPreview(grey(data, previewSize), orientation));
                } catch (Throwable e) {
                    throw new AssertionError(e);
                }
            }
        });
        assertTrue(lens.isPreviewing());
        long start = System.nanoTime();
        for (int i = 0; i < 5; i++) {
            lens.showPreviewFrame(true);
        }
        // the screen redraws a frame period or more after the last frame: the page steadily there
        Thread.sleep((System.nanoTime() - start) / 1000000);
        smoother.update();
        // turned right on the screen: the page's top-left corner comes to the top right
        ImageWrapFrame frame = smoother.getFrame();
        float[] page = CameraScanTest.PAGE;
        // Turned right, a point (x, y) of the picture goes to (1 - y, x): the top-left corner
        // comes to about (0.87, 0.25) and the bottom-right to about (0.11, 0.78).
        assertEquals(1 - page[1], frame.topLeft().x, 0.03);
        assertEquals(page[0], frame.topLeft().y, 0.03);
        assertEquals(1 - page[5], frame.bottomRight().x, 0.03);
        assertEquals(page[4], frame.bottomRight().y, 0.03);
        assertEquals(0.9, smoother.getFrameReliability(), 0.08);
        // the page leaves the picture: the frame stays, no longer reliable
        lens.showPreviewFrame(false);
        Thread.sleep((System.nanoTime() - start) / 1000000);
        smoother.update();
        // A frame without a page leaves the last frame in place.
        assertEquals(frame, smoother.getFrame());
        assertEquals(0, smoother.getFrameReliability(), 0);

        // the flash switched on is kept for the next time
        camera.setFlash(CameraFlashMode.MODE_ON);
        // Setting the camera and the preference are separate steps; a fresh PersistentPreferences
        // reads the stored mode back.
        scan.getPreferences().setFlash(CameraFlashMode.MODE_ON);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, lens.camera.getParameters().getFlashMode());
        assertEquals(CameraFlashMode.MODE_ON, new PersistentPreferences(screen).getFlash());

        // the picture, at the largest size, goes to the scan
        final byte[][] picture = new byte[1][];
        camera.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                picture[0] = data;
            }
        });
        Bitmap taken = BitmapFactory.decodeByteArray(picture[0], 0, picture[0].length);
        // The largest picture size here is 800 x 600.
        assertEquals(800, taken.getWidth());
        assertEquals(600, taken.getHeight());
        scan.setImage(picture[0]);
        assertTrue(scan.findPageFrame());
        // The picture itself is not turned, so its corners compare with PAGE directly.
        assertEquals(page[0], scan.getUnwrapFrame().topLeft().x, 0.02);

        camera.stopPreview();
        assertTrue(!lens.isPreviewing());
        camera.destroy();
        assertTrue(lens.isReleased());
        assertTrue(camera.isDestroyed());
        CameraScanMgr.release(scan);
    }
}
