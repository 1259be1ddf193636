/*
 * End-to-end tests of the camera scan under Robolectric. scene() draws a white page with a red
 * block in perspective, its corners at the known fractions PAGE, and picture() stores it as a
 * JPEG, optionally turned left with an EXIF tag saying to turn it right. scanFromCameraEntry
 * drives the launcher through the system camera round trip until the photo editor is started, and
 * the saved scan is measured against PAGE's edge lengths and checked for where the red block
 * lands. One test does this with default preferences and one with a stored aspect correction and
 * document orientation. A third retains a CameraScan from CameraScanMgr, edits its detected frame
 * through WrapFrame and the undo/redo manager, resets it, and releases the scan.
 */
package com.sec.print.mobilecamerascan.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobilecamerascan.localapi.Direction;
import com.sec.print.mobilecamerascan.localapi.ImageWrapFrame;
import com.sec.print.mobilecamerascan.localapi.WrapFrame;
import com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorActivity;
import com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun;
import com.sec.print.mobileprint.ui.LaunchScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraScanTest {

    /** The page's corners TL, TR, BR, BL in fractions of the picture. */
    static final float[] PAGE = {0.25f, 0.13f, 0.72f, 0.18f, 0.78f, 0.89f, 0.18f, 0.84f};
    /**
     * Showing in an unwrapped result, this colour means the frame reaches past the page onto the
     * table.
     */
    static final int TABLE = Color.rgb(50, 60, 55);

    /**
     * A white page, a red block near its top-left corner, seen in perspective on a dark table;
     * without the page, the bare table.
     */
    static Bitmap scene(int width, int height, boolean page) {
        Bitmap scene = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        scene.eraseColor(TABLE);
        if (page) {
            // A 200 x 280 page whose red block spans x 0.1 to 0.5 and y about 0.07 to 0.29 of the
            // page, which is where assertUprightPage looks for it.
            Bitmap paper = Bitmap.createBitmap(200, 280, Bitmap.Config.ARGB_8888);
            paper.eraseColor(Color.WHITE);
            Paint red = new Paint();
            red.setColor(PhotoEditorRun.RED);
            new Canvas(paper).drawRect(20, 20, 100, 80, red);
            float[] quad = new float[8];
            for (int i = 0; i < 8; i++) {
                // Even indices are x, scaled by the width, and odd ones are y, scaled by the
                // height; at 600 x 450 the top-left corner lands at (150, 58.5).
                quad[i] = PAGE[i] * (i % 2 == 0 ? width : height);
            }
            Matrix m = new Matrix();
            m.setPolyToPoly(new float[] {0, 0, 200, 0, 200, 280, 0, 280}, 0, quad, 0, 4);
            // Filtering and anti-aliasing smooth the page's edges as a camera picture would.
            new Canvas(scene).drawBitmap(paper, m, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        }
        return scene;
    }

    /** The scene as a JPEG file; sideways, a camera held upright takes it turned left, EXIF saying to turn it right. */
    static File picture(String name, boolean sideways) throws Exception {
        Bitmap b = scene(600, 450, true);
        if (sideways) {
            Matrix left = new Matrix();
            left.postRotate(-90);
            // A -90 rotation turns the 600 x 450 scene counterclockwise into a 450 x 600 bitmap.
            b = Bitmap.createBitmap(b, 0, 0, 600, 450, left, true);
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        if (sideways) {
            ExifInterface exif = new ExifInterface(file.getPath());
            // ORIENTATION_ROTATE_90 tells readers to turn the picture clockwise to view it, which
            // undoes the left turn.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
            exif.saveAttributes();
        }
        return file;
    }

    /**
     * Taps the launcher's camera entry, answers the system camera by writing a sideways picture
     * to the file it was given, and waits for the scan to open the photo editor.
     */
    static Intent scanFromCameraEntry(LaunchScreenActivity launcher) throws Exception {
        // the provider keeps the roots of the first test's data folder; each test has its own
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Every child of this layout is cast to TextView; a click is made on each child whose text
        // matches the camera entry's label.
        ViewGroup home = launcher.findViewById(R.id.launch_screen_layout);
        for (int i = 0; i < home.getChildCount(); i++) {
            View entry = home.getChildAt(i);
            if (launcher.getString(R.string.main_Camera).equals(((TextView) entry).getText().toString())) {
                entry.performClick();
            }
        }
        // The click must have started an image capture for result; its EXTRA_OUTPUT Uri is where
        // the picture is written, through the content resolver as a camera app would.
        ShadowActivity.IntentForResult capture = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = launcher.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(picture("camera.jpg", true).toPath()));
        }
        // RESULT_OK with no data intent, as a camera returns after writing to EXTRA_OUTPUT.
        shadowOf(launcher).receiveResult(capture.intent, android.app.Activity.RESULT_OK, null);
        // Up to 1000 polls with 20 ms sleeps between them, so the scan has at least about 20
        // seconds to start the editor; idle() runs pending work before each check.
        for (int i = 0; i < 1000; i++) {
            PhotoEditorRun.idle();
            ShadowActivity.IntentForResult editor = shadowOf(launcher).getNextStartedActivityForResult();
            if (editor != null) {
                return editor.intent;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the scan never opened the photo editor");
    }

    /** The only image saved in the app's scanned pictures. */
    static Bitmap saved(LaunchScreenActivity launcher) {
        // Exactly one file must be in the scanned folder under the external pictures directory,
        // named IMG_, eight digits, an underscore, six digits and .jpg.
        File[] files = new File(launcher.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "scanned").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName(), files[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        return android.graphics.BitmapFactory.decodeFile(files[0].getPath());
    }

    private static boolean near(int c1, int c2) {
        return PhotoEditorRun.near(c1, c2);
    }

    /** Red only in the block near the page's top-left corner, white elsewhere, no table at the edges. */
    private static void assertUprightPage(Bitmap b) {
        // (0.3, 0.18) is inside the red block; the four corners test for table at the edges, and
        // the last two points sit just right of and below the block.
        assertTrue(near(PhotoEditorRun.RED, PhotoEditorRun.at(b, 0.3, 0.18)));
        for (double[] white : new double[][] {{0.03, 0.03}, {0.97, 0.03}, {0.97, 0.97}, {0.03, 0.97}, {0.7, 0.18}, {0.3, 0.6}}) {
            assertTrue(white[0] + "," + white[1], near(Color.WHITE, PhotoEditorRun.at(b, white[0], white[1])));
        }
    }

    /**
     * Edge length in pixels of the 600 x 450 picture: the top edge (0 to 1) is hypot(282, 22.5),
     * about 283, and the left edge (0 to 3) is hypot(-42, 319.5), about 322.
     */
    private static double length(float[] quad, int from, int to) {
        return Math.hypot((quad[2 * to] - quad[2 * from]) * 600, (quad[2 * to + 1] - quad[2 * from + 1]) * 450);
    }

    @Test
    public void aPageTakenFromTheCameraEntryIsSavedUnwrappedAndUprightAndOpensInTheEditor() throws Exception {
        PhotoEditorRun run = new PhotoEditorRun();
        Intent editorIntent = scanFromCameraEntry(run.launcher);

        // as wide as the page's top edge, as high as its left edge, the page upright
        Bitmap page = saved(run.launcher);
        // Within 10 pixels the scan is about 283 wide and 322 high, so the page was measured from
        // the picture after its EXIF turn.
        assertEquals(length(PAGE, 0, 1), page.getWidth(), 10);
        assertEquals(length(PAGE, 0, 3), page.getHeight(), 10);
        assertUprightPage(page);

        assertEquals(PhotoEditorActivity.class.getName(), editorIntent.getComponent().getClassName());
        // The editor is built from the intent the scan started, so it opens the scanned page.
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, editorIntent).setup().get();
        PhotoEditorRun.idle();
        assertUprightPage(PhotoEditorRun.bitmap(editor.findViewById(R.id.photo_view)));
    }

    @Test
    public void theStoredAspectCorrectionAndDocumentOrientationShapeTheScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PersistentPreferences preferences = new PersistentPreferences(app);
        // With nothing stored, the aspect correction value is null and the orientation is DIR_UP.
        assertNull(preferences.getAspectCorrectionValue());
        assertEquals(Direction.DIR_UP, preferences.getDocumentOrientation());
        preferences.setAspectCorrection(1);
        preferences.setDocumentOrientation(Direction.DIR_LEFT);
        // A fresh instance reads the stored values back, proving they were persisted.
        preferences = new PersistentPreferences(app);
        assertEquals(1, preferences.getAspectCorrection());
        // Index 1 gives 0.7071 exactly and is named A4 in the paper names array.
        assertEquals(0.7071f, preferences.getAspectCorrectionValue(), 0);
        assertEquals(Direction.DIR_LEFT, preferences.getDocumentOrientation());
        assertEquals(app.getString(R.string.a4), app.getResources().getStringArray(R.array.aspect_correction_paper_names)[1]);

        PhotoEditorRun run = new PhotoEditorRun();
        scanFromCameraEntry(run.launcher);
        // A4's sides around the left edge's height, then turned right: its top is on the right
        Bitmap page = saved(run.launcher);
        // About 322 wide and 322 x 0.7071, about 228, high.
        assertEquals(length(PAGE, 0, 3), page.getWidth(), 10);
        assertEquals(length(PAGE, 0, 3) * 0.7071, page.getHeight(), 10);
        // Turning the page right takes the block at page x 0.1 to 0.5, y 0.07 to 0.29 to x 0.71 to
        // 0.93, y 0.1 to 0.5, which holds (0.82, 0.3).
        assertTrue(near(PhotoEditorRun.RED, PhotoEditorRun.at(page, 0.82, 0.3)));
        assertTrue(near(Color.WHITE, PhotoEditorRun.at(page, 0.82, 0.7)));
        assertTrue(near(Color.WHITE, PhotoEditorRun.at(page, 0.18, 0.3)));
        // The scan leaves the stored orientation unchanged.
        assertEquals(Direction.DIR_LEFT, new PersistentPreferences(app).getDocumentOrientation());
    }

    /**
     * Copies the corners in the order TL, TR, BR, BL so frames edited through WrapFrame can be
     * compared with the scan's frames.
     */
    private static ImageWrapFrame frameOf(WrapFrame f) {
        return new ImageWrapFrame(f.getPoint(WrapFrame.PointEnum.TOP_LEFT), f.getPoint(WrapFrame.PointEnum.TOP_RIGHT),
                f.getPoint(WrapFrame.PointEnum.BOTTOM_RIGHT), f.getPoint(WrapFrame.PointEnum.BOTTOM_LEFT));
    }

    @Test
    public void theFrameIsDraggedUndoneRedoneAndResetAndNeverMadeConcave() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the cache directory 100000 blocks, all free and available, for any free-space
        // query on it.
        ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000);
        // Retained here and released at the end of the test.
        CameraScan scan = CameraScanMgr.retain(app);
        scan.setImage(picture("upright.jpg", false).getPath());
        assertTrue(scan.findPageFrame());
        ImageWrapFrame found = scan.getUnwrapFrame();
        // Detected corners are in fractions of the picture, within 0.02 of PAGE.
        assertEquals(PAGE[0], found.topLeft().x, 0.02);
        assertEquals(PAGE[5], found.bottomRight().y, 0.02);
        assertUprightPage(scan.unwrapPage(app, null));

        // the top-left corner dragged out onto the table
        WrapFrame edit = new WrapFrame(found.topLeft(), found.topRight(), found.bottomRight(), found.bottomLeft());
        CameraScanUndoRedoManager<ImageWrapFrame> history = scan.getUnwrapUndoRedoManager();
        // Moves the top-left corner from about (0.25, 0.13) to about (0.15, 0.03), onto the table;
        // true means the move was accepted.
        assertTrue(edit.movePoint(WrapFrame.PointEnum.TOP_LEFT, -0.1f, -0.1f, null));
        // The frame before the change is pushed so undo can return it.
        history.push(scan.getUnwrapFrame());
        scan.setUnwrapFrame(frameOf(edit));
        ImageWrapFrame dragged = scan.getUnwrapFrame();
        assertTrue(near(TABLE, PhotoEditorRun.at(scan.unwrapPage(app, null), 0.02, 0.02)));

        // past the opposite corner the frame would fold: refused, nothing moves
        PointF before = new PointF(edit.getPoint(WrapFrame.PointEnum.TOP_LEFT).x, edit.getPoint(WrapFrame.PointEnum.TOP_LEFT).y);
        // A further 0.9 would put the corner near (1.05, 0.93), beyond the bottom-right corner at
        // about (0.78, 0.89).
        assertFalse(edit.movePoint(WrapFrame.PointEnum.TOP_LEFT, 0.9f, 0.9f, null));
        assertEquals(before, edit.getPoint(WrapFrame.PointEnum.TOP_LEFT));
        assertEquals(dragged, frameOf(edit));

        // undo takes the current frame so redo can give it back, and returns the pushed one.
        scan.setUnwrapFrame(history.undo(scan.getUnwrapFrame()));
        assertEquals(found, scan.getUnwrapFrame());
        assertUprightPage(scan.unwrapPage(app, null));
        // Only one frame was pushed, so one undo empties the undo side.
        assertFalse(history.isUndoAvailable());
        scan.setUnwrapFrame(history.redo(scan.getUnwrapFrame()));
        assertEquals(dragged, scan.getUnwrapFrame());
        assertFalse(history.isRedoAvailable());
        assertTrue(history.isUndoAvailable());

        // reset: the whole picture
        assertEquals(ImageWrapFrame.IDENTITY, scan.resetFrame());
        Bitmap whole = scan.unwrapPage(app, null);
        assertEquals(600, whole.getWidth());
        assertEquals(450, whole.getHeight());
        assertTrue(near(TABLE, PhotoEditorRun.at(whole, 0.02, 0.02)));
        CameraScanMgr.release(scan);
    }
}
