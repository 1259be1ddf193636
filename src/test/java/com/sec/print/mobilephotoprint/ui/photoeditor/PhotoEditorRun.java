package com.sec.print.mobilephotoprint.ui.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.ui.LaunchScreenActivity;
import com.sec.print.mobileprint.utils.AgreementUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Runs the photo editor as its user does: the launcher's photos entry, the system picker answered
 * with image files made here, the hub, and the editors it opens. Background tasks run at once.
 */
public class PhotoEditorRun {

    public static final int RED = Color.rgb(220, 30, 30);
    public static final int GREEN = Color.rgb(30, 200, 40);
    public static final int BLUE = Color.rgb(60, 140, 230);

    public final LaunchScreenActivity launcher;
    public PhotoEditorActivity hub;
    public Intent hubIntent;
    private Intent editorRequest;

    /** Agreement accepted and the permission held, so the launcher goes home. */
    public PhotoEditorRun() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(app.getCacheDir(), 100000, 100000, 100000);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AgreementUtils.setAgreementAccepted(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        launcher = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
    }

    /** A 400 x 300 JPEG in four quadrants: red, green over blue, grey noise. */
    public static File image(String name) throws IOException {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) {
                int noise = 128 + ((x * 7 + y * 13) % 9 - 4) * 12;
                b.setPixel(x, y, y < 150 ? (x < 200 ? RED : GREEN) : (x < 200 ? BLUE : Color.rgb(noise, noise, noise)));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Taps the photos entry and answers the picker with the files; returns the editor's intent. */
    public Intent pick(File... files) {
        return pick(R.string.main_Photo, files);
    }

    /** Taps the entry of the given title and answers the picker with the files; returns what the launcher starts next. */
    public Intent pick(int entryTitle, File... files) {
        ViewGroup home = launcher.findViewById(R.id.launch_screen_layout);
        for (int i = 0; i < home.getChildCount(); i++) {
            View entry = home.getChildAt(i);
            if (launcher.getString(entryTitle).equals(((android.widget.TextView) entry).getText().toString())) {
                entry.performClick();
            }
        }
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        if (!Intent.ACTION_GET_CONTENT.equals(pick.getAction()) || !"image/*".equals(pick.getType())) {
            throw new AssertionError("not the system picker: " + pick);
        }
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, answer);
        ShadowActivity.IntentForResult next = shadowOf(launcher).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    /**
     * Taps the album entry with the files and opens the hub on the album's first photo, which the
     * launcher asks for once the album's worker has prepared it; waits for the other photos too.
     */
    public PhotoEditorActivity openAlbum(File... files) throws InterruptedException {
        pick(R.string.main_Album, files);
        ShadowActivity.IntentForResult next = null;
        for (int wait = 0; next == null || !prepared(); wait++) {
            if (wait == 1000) {
                throw new AssertionError("the album's photos were not prepared");
            }
            Thread.sleep(10);
            idle();
            next = next != null ? next : shadowOf(launcher).getNextStartedActivityForResult();
        }
        return openHub(next.intent);
    }

    private boolean prepared() {
        for (com.sec.print.mobilephotoprint.business.album.AlbumImageBase photo : launcher.getAlbum().getAlbum().getDescription().getBaseImages()) {
            if (!photo.getPreviewImage().hasImage()) {
                return false;
            }
        }
        return true;
    }

    /** Opens the hub on the intent. */
    public PhotoEditorActivity openHub(Intent intent) {
        hubIntent = intent;
        hub = Robolectric.buildActivity(PhotoEditorActivity.class, hubIntent).setup().get();
        idle();
        return hub;
    }

    /** Opens the hub on the files picked from the launcher. */
    public PhotoEditorActivity open(File... files) {
        return openHub(pick(files));
    }

    /** Taps an editor's button in the hub and starts the editor that the hub asks for. */
    public <T extends Activity> T edit(int buttonId, Class<T> editor) {
        hub.findViewById(buttonId).performClick();
        editorRequest = shadowOf(hub).getNextStartedActivityForResult().intent;
        T activity = Robolectric.buildActivity(editor, editorRequest).setup().get();
        idle();
        return activity;
    }

    /** Taps an enabled button of the activity's action bar. */
    public static void tapActionBar(Activity activity, int buttonId) {
        View button = activity.getActionBar().getCustomView().findViewById(buttonId);
        if (!button.isEnabled()) {
            throw new AssertionError("disabled: " + activity.getResources().getResourceEntryName(buttonId));
        }
        button.performClick();
        idle();
    }

    /** Taps an editor's action bar button (back or apply) and hands its result to the hub. */
    public void close(Activity editor, int actionBarButtonId) {
        tapActionBar(editor, actionBarButtonId);
        ShadowActivity shadow = shadowOf(editor);
        shadowOf(hub).receiveResult(editorRequest, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    /** Raises the hub photo's copies by two in the cloning dialog and confirms them. */
    public void addTwoClones() {
        hub.findViewById(R.id.cloning_button).performClick();
        idle();
        android.app.Dialog cloning = ((android.support.v4.app.DialogFragment) hub.getSupportFragmentManager().getFragments().get(1)).getDialog();
        cloning.findViewById(R.id.cloning_high_button).performClick();
        cloning.findViewById(R.id.cloning_high_button).performClick();
        cloning.findViewById(R.id.ok_button).performClick();
    }

    /** Taps the hub's share with another app's image target there; returns what the chooser sends it. */
    public Intent share() {
        android.content.pm.ResolveInfo target = new android.content.pm.ResolveInfo();
        target.activityInfo = new android.content.pm.ActivityInfo();
        target.activityInfo.packageName = "com.example.share";
        target.activityInfo.name = "com.example.share.Send";
        shadowOf(hub.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg"), target);
        tapActionBar(hub, R.id.actionbar_share_button);
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        if (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            throw new AssertionError("not a chooser: " + chooser);
        }
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Leaves the hub with back (which stores the images) and hands its result to the launcher. */
    public void back() {
        hub.onBackPressed();
        idle();
        shadowOf(launcher).receiveResult(hubIntent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
    }

    /** The hub's preview. */
    public Bitmap preview() {
        return bitmap(hub.findViewById(R.id.photo_view));
    }

    public static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The pixel at a fraction of the bitmap's width and height. */
    public static int at(Bitmap b, double x, double y) {
        return b.getPixel((int) (x * (b.getWidth() - 1)), (int) (y * (b.getHeight() - 1)));
    }

    /** Whether two colours are within a JPEG's error of each other. */
    public static boolean near(int c1, int c2) {
        return Math.abs(Color.red(c1) - Color.red(c2)) < 40 && Math.abs(Color.green(c1) - Color.green(c2)) < 40
                && Math.abs(Color.blue(c1) - Color.blue(c2)) < 40;
    }

    /** How much the grey noise quadrant varies from pixel to pixel. */
    public static int detail(Bitmap b) {
        int sum = 0;
        for (int y = b.getHeight() * 3 / 4; y < b.getHeight() * 3 / 4 + 10; y++) {
            for (int x = b.getWidth() * 5 / 8; x < b.getWidth() * 7 / 8; x++) {
                sum += Math.abs(Color.green(b.getPixel(x + 1, y)) - Color.green(b.getPixel(x, y)));
            }
        }
        return sum;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves a seek bar's thumb to a fraction of its track, as a finger does. */
    public static void slide(android.widget.SeekBar bar, float fraction) {
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, MotionEvent.ACTION_DOWN, 0, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, 50, x, bar.getHeight() / 2f);
        idle();
    }

    /** A finger drag from (x, y) by (dx, dy), starting at the given time. */
    public static void drag(View view, long time, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, time, x, y);
        for (int k = 1; k <= 5; k++) {
            touch(view, MotionEvent.ACTION_MOVE, time + 10 * k, x + dx * k / 5, y + dy * k / 5);
        }
        touch(view, MotionEvent.ACTION_UP, time + 60, x + dx, y + dy);
    }

    /** A single tap, or two taps close together for a double tap. */
    public static void tap(View view, long time, float x, float y, boolean twice) {
        touch(view, MotionEvent.ACTION_DOWN, time, x, y);
        touch(view, MotionEvent.ACTION_UP, time + 50, x, y);
        if (twice) {
            touch(view, MotionEvent.ACTION_DOWN, time + 150, x, y);
            touch(view, MotionEvent.ACTION_UP, time + 200, x, y);
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Two fingers around the view's centre spread from 200 to 320 px apart. */
    public static void pinch(View view, long time) {
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, time, cx - 100, cy);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, time + 10, cx - 100, cy, cx + 100, cy);
        for (int k = 1; k <= 10; k++) {
            touch(view, MotionEvent.ACTION_MOVE, time + 10 + 10 * k, cx - 100 - 6 * k, cy, cx + 100 + 6 * k, cy);
        }
        touch(view, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, time + 130, cx - 160, cy, cx + 160, cy);
        touch(view, MotionEvent.ACTION_UP, time + 140, cx - 160, cy);
    }

    /** An entry of the image view's matrix, e.g. Matrix.MSCALE_X. */
    public static float matrix(ImageView view, int entry) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[entry];
    }

    /** A touch on the view: one pointer, or two for a pinch; each point is x, y pairs. */
    public static void touch(View view, int action, long time, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
