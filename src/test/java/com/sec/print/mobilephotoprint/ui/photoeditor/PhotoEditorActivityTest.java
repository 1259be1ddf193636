/*
 * Drives the photo editor hub under Robolectric through PhotoEditorRun, which picks generated 400
 * by 300 JPEGs from the launcher and starts the hub on them. Each JPEG is red top-left, green
 * top-right, blue bottom-left and grey noise bottom-right. The tests then sample the hub's preview
 * bitmap at fractions of its size, read its image matrix after synthetic gestures and check its
 * action-bar buttons. The launcher sees the hub's result only after a test hands it over with
 * receiveResult. Its edited photos then expose the stored transform, the clone count and the
 * output files.
 */
package com.sec.print.mobilephotoprint.ui.photoeditor;

import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.BLUE;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.GREEN;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.RED;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.at;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.drag;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.image;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.matrix;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.near;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.pinch;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.tap;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.tapActionBar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobilephotoprint.publicapi.EditableImage;
import com.sec.print.mobilephotoprint.ui.photoeditor.editors.EffectsActivity;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {

    /**
     * Compares red with green and green with blue, each within 12, to allow for JPEG error. RED
     * (220, 30, 30) fails at once, while the noise greys, whose three channels are equal, pass.
     */
    private static boolean gray(int c) {
        return Math.abs(Color.red(c) - Color.green(c)) < 12 && Math.abs(Color.green(c) - Color.blue(c)) < 12;
    }

    /** Effects, grayscale, apply: every photo of the hub turns grey. */
    private static void grayscale(PhotoEditorRun run) {
        // The editor is started from the hub's button so the run keeps its request. idle lets the
        // grayscale click's queued work finish before close taps apply and returns the result to
        // the hub under that request.
        EffectsActivity effects = run.edit(R.id.effect_button, EffectsActivity.class);
        effects.findViewById(R.id.effect_grayscale_button).performClick();
        PhotoEditorRun.idle();
        run.close(effects, R.id.actionbar_apply_button);
    }

    @Test
    public void onePhotoIsShownAndPinchPanAndDoubleTapSetItsTransform() throws Exception {
        PhotoEditorRun run = new PhotoEditorRun();
        run.open(image("a.jpg"));
        Bitmap preview = run.preview();
        assertTrue(near(RED, at(preview, .25, .25)) && near(GREEN, at(preview, .75, .25)) && near(BLUE, at(preview, .25, .75)));
        ImageView view = run.hub.findViewById(R.id.photo_view);
        float fit = matrix(view, Matrix.MSCALE_X);
        assertEquals(view.getWidth(), preview.getWidth() * fit, 2);
        // Apply starts disabled because nothing has changed yet. The pinch below must enable it,
        // since tapActionBar throws on a disabled button.
        assertFalse(run.hub.getActionBar().getCustomView().findViewById(R.id.actionbar_apply_button).isEnabled());

        // pinch spreads the two fingers from 200 to 320 px apart, 1.6 times. The gestures here
        // start at 0, 1000, 2000 and 3000, so each begins after the last event of the one before.
        pinch(view, 0);
        float zoom = matrix(view, Matrix.MSCALE_X);
        assertTrue(zoom > fit * 1.2);
        float left = matrix(view, Matrix.MTRANS_X);
        drag(view, 1000, 100, 100, 30, 20);
        assertEquals(left + 30, matrix(view, Matrix.MTRANS_X), 1);
        // A double tap with its downs 150 ms apart restores the fitted scale and a zero X
        // translation, undoing both the zoom and the pan.
        tap(view, 2000, 100, 100, true);
        assertEquals(fit, matrix(view, Matrix.MSCALE_X), 1e-4);
        assertEquals(0, matrix(view, Matrix.MTRANS_X), 1);

        pinch(view, 3000);
        zoom = matrix(view, Matrix.MSCALE_X);
        tapActionBar(run.hub, R.id.actionbar_apply_button);
        // The launcher only sees the hub's result once it is handed over here.
        shadowOf(run.launcher).receiveResult(run.hubIntent, shadowOf(run.hub).getResultCode(), shadowOf(run.hub).getResultIntent());
        EditableImage out = run.launcher.getEditedPhotos().get(0);
        // The stored scale is relative to the fitted one, so a zoom of 1.6 times fit is saved as
        // about 1.6. Zooming about the centre pushes the image's left edge out of view, so the
        // stored X translation is negative.
        assertEquals(zoom / fit, out.getTransform().getScale(), 0.01);
        assertTrue(out.getTransform().getTranslate().x < 0);
    }

    /** A photo whose EXIF orientation is "transpose" is shown flipped over its main diagonal. */
    @Test
    public void aTransposedPhotoIsShownTransposed() throws Exception {
        File file = image("t.jpg");
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_TRANSPOSE));
        exif.saveAttributes();
        PhotoEditorRun run = new PhotoEditorRun();
        run.open(file);
        Bitmap preview = run.preview();
        assertTrue(preview.getHeight() > preview.getWidth());
        // Transposing sends source pixel (x, y) to (y, x), so 400 by 300 becomes 300 by 400. Red
        // stays top-left, blue moves from the bottom-left to the top-right, and green moves from
        // the top-right to the bottom-left.
        assertTrue(near(RED, at(preview, .25, .2)) && near(BLUE, at(preview, .75, .2)) && near(GREEN, at(preview, .25, .8)));
    }

    @Test
    public void editsAreUndoneRedoneClonedSharedAndSavedToTheOutputFolder() throws Exception {
        PhotoEditorRun run = new PhotoEditorRun();
        run.open(image("a.jpg"));
        grayscale(run);
        assertTrue(gray(at(run.preview(), .25, .25)));
        // Grayscale is the only step in the history, so one undo brings back red and leaves undo
        // disabled.
        tapActionBar(run.hub, R.id.actionbar_undo_button);
        assertTrue(near(RED, at(run.preview(), .25, .25)));
        assertFalse(run.hub.getActionBar().getCustomView().findViewById(R.id.actionbar_undo_button).isEnabled());
        tapActionBar(run.hub, R.id.actionbar_redo_button);
        assertTrue(gray(at(run.preview(), .25, .25)));

        run.addTwoClones();

        // share with no other app taking images: nothing starts
        shadowOf(run.hub).clearNextStartedActivities();
        tapActionBar(run.hub, R.id.actionbar_share_button);
        assertNull(shadowOf(run.hub).getNextStartedActivity());

        // share: the chooser offers the other app's target with the composed (grey) image
        Intent send = run.share();
        assertEquals("com.example.share", send.getComponent().getPackageName());
        List<Uri> shared = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertTrue(gray(at(BitmapFactory.decodeFile(shared.get(0).getPath()), .25, .25)));

        // back stores: the composed image goes to the output folder, once per clone
        run.back();
        ArrayList<EditableImage> out = run.launcher.getEditedPhotos();
        // One photo plus two added copies gives three stored entries, and the first of them
        // reports three clones.
        assertEquals(3, out.size());
        assertEquals(3, out.get(0).getNumClones());
        File saved = new File(out.get(0).getPath());
        assertEquals(run.hubIntent.getStringExtra("arg_photo_editor_out_path_string"), saved.getParent());
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        // The stored file keeps the source's full 400 px width.
        assertEquals(400, result.getWidth());
        assertTrue(gray(at(result, .25, .25)) && gray(at(result, .75, .25)));
    }

    @Test
    public void severalPhotosAreEditedTogether() throws Exception {
        PhotoEditorRun run = new PhotoEditorRun();
        run.open(image("a.jpg"), image("b.jpg"));
        grayscale(run);
        run.back();
        ArrayList<EditableImage> out = run.launcher.getEditedPhotos();
        assertEquals(2, out.size());
        assertNotEquals(out.get(0).getPath(), out.get(1).getPath());
        for (EditableImage image : out) {
            assertTrue(gray(at(BitmapFactory.decodeFile(image.getPath()), .25, .75)));
        }
    }

    /** The editor can't be built on a file that isn't an image: the process ends (System.exit). */
    @Test
    public void anUnreadableFileEndsTheEditor() throws Exception {
        PhotoEditorRun run = new PhotoEditorRun();
        // The text bytes under a .jpg name get through the picker but cannot be decoded as an
        // image.
        File text = new File(RuntimeEnvironment.getApplication().getFilesDir(), "note.jpg");
        Files.write(text.toPath(), "not an image".getBytes());
        Intent intent = run.pick(text);
        SecurityManager system = System.getSecurityManager();
        // Every permission check passes, so the test runs on. Any System.exit becomes a
        // SecurityException carrying its status, which is caught here instead of ending the test
        // JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup();
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The earlier manager is restored even when the test fails, so exits in later tests
            // are not turned into exceptions.
            System.setSecurityManager(system);
        }
    }
}
