/*
 * Drives the app's first run under Robolectric and saves each screen it reaches as a PNG. The
 * launch screen starts the agreement screen for a result, and the test builds that screen from the
 * same intent. It accepts the terms, grants the media permission and hands RESULT_OK back to the
 * launcher so the home screen appears. write then lays out each activity's window at the
 * configured screen size and draws it into a file.
 */
package com.sec.print.mobileprint.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.ui.agreement.AgreementActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app as its user would, under Robolectric (the Android host here), and writes each
 * screen it reaches as a PNG under target/screens: `mvn -B -ntp test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() runs the launcher through create, start and resume, which is when it asks for
        // the agreement; the next started-for-result intent is that request.
        Activity launcher = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
        Intent agreement = shadowOf(launcher).getNextStartedActivityForResult().intent;
        Activity agreementScreen = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().visible().get();
        write(agreementScreen, "1-agreement.png");

        agreementScreen.findViewById(R.id.cb_agree_all).performClick();
        agreementScreen.findViewById(R.id.btn_accept).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The result must go to the launcher with the same intent it started, and only after the
        // permission is granted, since the home screen reads media once it is shown.
        shadowOf(launcher).receiveResult(agreement, Activity.RESULT_OK, null);
        // Idling the main looper runs the work the result posted, so the home screen is drawn
        // before it is written.
        shadowOf(Looper.getMainLooper()).idle();
        write(launcher, "2-home.png");
    }

    static void write(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 720 x 1280 pixels is the configured 360 x 640 dp at xhdpi's factor of 2, so the saved
        // screen is the full window at device size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name);
        // Creates target/screens on first use; FileOutputStream fails if the folder is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written: " + file.getAbsolutePath());
    }
}
