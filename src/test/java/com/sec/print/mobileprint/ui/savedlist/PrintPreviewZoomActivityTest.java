/*
 * Drives the zoom screen the way the print preview starts it: an Intent names a file type and
 * image path, then MotionEvents are dispatched to its image view. Each check first waits, idling
 * the main looper, until the image has loaded and the touch listener is set, because the load runs
 * as an AsyncTask. The zoom is read back from the view's image matrix. Pinches change the scale at
 * once. Taps are read by the screen's tap thread, so the tap helper holds Robolectric's clock lock
 * until all fingers are up.
 */
package com.sec.print.mobileprint.ui.savedlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.lenovo.printdep.mpa.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The zoom screen, started as the print preview starts it, driven by the finger events a user makes.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintPreviewZoomActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Polls up to 500 times, about 5 seconds, sleeping 10 ms and running due main-looper work each
     * round so posted results land. The final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A 640 x 960 grey PNG. Its 2:3 shape lets the tests expect a shown height of 3/2 the display
     * width.
     */
    private File image() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(640, 960, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the zoom for the file and waits until its image is shown and takes touches. */
    private static ImageView zoom(String type, File file) throws InterruptedException {
        // The four extras fill the Intent the screen starts with; only the type and path vary
        // between tests.
        Intent intent = new Intent().putExtra("zoom_file_type", type).putExtra("zoom_file_image", file.getPath())
                .putExtra("zoom_position", 0).putExtra("zoom_value", 100);
        // visible() attaches the window, so dispatched touch events reach the view.
        PrintPreviewZoomActivity activity = Robolectric.buildActivity(PrintPreviewZoomActivity.class, intent).setup().visible().get();
        ImageView view = activity.findViewById(R.id.backgroundImage);
        // Either outcome ends the wait, because a missing file finishes the activity and never
        // sets a listener.
        waitFor(() -> activity.isFinishing() || shadowOf(view).getOnTouchListener() != null);
        return view;
    }

    /**
     * Reads only the X scale, which the asserts treat as the zoom. After loading it is 1.
     */
    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Builds one MotionEvent with a finger pointer for each x, y pair, with ids 0, 1, ... in pair
     * order, so each pointer's index matches its id. Both times are 0, and integer division drops
     * an odd trailing value.
     */
    private static void touch(ImageView view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers 100 px apart spread to distance px apart; the lifted finger has moved. */
    private static void pinch(ImageView view, float distance) throws InterruptedException {
        Thread.sleep(400); // a new gesture, not the second tap of a double tap
        touch(view, MotionEvent.ACTION_DOWN, 110, 200);
        // Adds the second finger at index 1, 100 px right of the first. The pointer index is
        // packed into the action bits.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 200, 210, 200);
        // Both fingers move evenly about x 160. For distance 200 they land at 60 and 260, so the
        // span grows from 100 to 200, a factor of 2.
        touch(view, MotionEvent.ACTION_MOVE, 160 - distance / 2, 200, 160 + distance / 2, 200);
        // The second finger lifts at its moved place, so the gesture ends at the spread span.
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160 - distance / 2, 200, 160 + distance / 2, 200);
        touch(view, MotionEvent.ACTION_UP, 160 - distance / 2, 200);
    }

    /** Taps; the screen's tap thread waits 350 ms (SystemClock.sleep) before it reads the taps. */
    private static void tap(ImageView view, int taps) throws InterruptedException {
        // Keeps these taps apart from the previous gesture, as pinch does.
        Thread.sleep(400);
        // Robolectric's SystemClock.sleep returns at once; holding its lock keeps the tap
        // thread waiting until the fingers are up, as the 350 ms would
        synchronized (ShadowPausedSystemClock.class) {
            // All taps go in while the lock is held, so the tap thread sees them together once it
            // is released: 2 makes a double tap, 1 a single tap.
            for (int i = 0; i < taps; i++) {
                touch(view, MotionEvent.ACTION_DOWN, 160, 200);
                touch(view, MotionEvent.ACTION_UP, 160, 200);
            }
        }
    }

    @Test
    public void eachTypeShowsItsImageAtTheDisplayWidthAndAMissingOneCloses() throws Exception {
        File image = image();
        // The expected width comes from Robolectric's default display.
        int displayWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        for (String type : new String[] {PrintPreviewZoomActivity.ZOOM_MODE_DOC, PrintPreviewZoomActivity.ZOOM_MODE_BG,
                PrintPreviewZoomActivity.ZOOM_MODE_OTHER}) {
            ImageView view = zoom(type, image);
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            // Each type scales the 640-wide image to the display width and keeps its 2:3 shape in
            // the height checked next.
            assertEquals(displayWidth, shown.getWidth());
            assertEquals(displayWidth * 3 / 2, shown.getHeight());
            // The view shows this bitmap at scale 1 before any gesture.
            assertEquals(1f, scale(view), 0.001f);
            PrintPreviewZoomActivity activity = (PrintPreviewZoomActivity) view.getContext();
            // Every type locks the screen to portrait.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
            assertFalse(activity.isFinishing());
        }
        // A path with no file behind it closes the screen instead of showing it.
        ImageView missing = zoom(PrintPreviewZoomActivity.ZOOM_MODE_OTHER, new File(folder.getRoot(), "missing.png"));
        assertTrue(((PrintPreviewZoomActivity) missing.getContext()).isFinishing());
    }

    @Test
    public void anImageLoadedAfterTheScreenIsGoneIsDropped() throws Exception {
        // Collects the AsyncTask runnables instead of running them, so the load can finish after
        // the activity is gone.
        List<Runnable> loads = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Intent intent = new Intent().putExtra("zoom_file_type", PrintPreviewZoomActivity.ZOOM_MODE_OTHER)
                .putExtra("zoom_file_image", image().getPath());
        ActivityController<PrintPreviewZoomActivity> screen = Robolectric.buildActivity(PrintPreviewZoomActivity.class, intent).setup();
        screen.pause().stop().destroy(); // as a rotation does
        // The first queued task is the image load. Running it now hands a bitmap to a destroyed
        // screen.
        loads.get(0).run();
        // Idling delivers the task's result on the main thread; the test passes if that result is
        // dropped without throwing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void pinchAndDoubleTapZoomNoFurtherThanTwoAndAHalfTimes() throws Exception {
        ImageView view = zoom(PrintPreviewZoomActivity.ZOOM_MODE_DOC, image());
        // Spreading the span from 100 to 200 doubles the scale from 1 to 2.
        pinch(view, 200);
        assertEquals(2f, scale(view), 0.001f);
        pinch(view, 300); // 6 times: refused, the last allowed scale stays
        assertEquals(2f, scale(view), 0.001f);

        // A fresh screen, back at scale 1, for the double tap.
        view = zoom(PrintPreviewZoomActivity.ZOOM_MODE_DOC, image());
        tap(view, 2);
        // A double tap zooms past 2 but stays within the 2.5 limit.
        assertTrue(scale(view) > 2f && scale(view) <= 2.5f);
    }

    @Test
    public void singleTapResetsTheZoomThenCloses() throws Exception {
        ImageView view = zoom(PrintPreviewZoomActivity.ZOOM_MODE_OTHER, image());
        PrintPreviewZoomActivity activity = (PrintPreviewZoomActivity) view.getContext();
        // Zooms first, so the first tap has something to reset.
        pinch(view, 200);
        assertEquals(2f, scale(view), 0.001f);

        tap(view, 1);
        // The reset comes from the tap thread, so the scale is polled instead of read at once.
        waitFor(() -> scale(view) == 1f);
        assertFalse(activity.isFinishing());
        // At scale 1, the next single tap closes the screen.
        tap(view, 1);
        waitFor(activity::isFinishing);
    }
}
