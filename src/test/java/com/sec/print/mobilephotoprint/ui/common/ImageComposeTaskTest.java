package com.sec.print.mobilephotoprint.ui.common;

import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.RED;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.at;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.image;
import static com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorActivity;
import com.sec.print.mobilephotoprint.ui.photoeditor.PhotoEditorRun;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageComposeTaskTest {

    /** Shares the hub's photo with another app; returns the shared file's path. */
    private static String share(PhotoEditorRun run) {
        List<Uri> shared = run.share().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, shared.size());
        return shared.get(0).getPath();
    }

    /**
     * The album's photos are turned; each photo shared from the album's editor is composed with
     * its own edits: the first turned to 300 x 400, then the second, a magenta 300 x 200, to 200 x 300.
     * A photo of the Photo entry shared after leaves the album photo's shared file as it was.
     */
    @Test
    public void eachAlbumPhotoIsComposedWithItsEditsAndShared() throws Throwable {
        PhotoEditorRun run = new PhotoEditorRun();
        Bitmap magenta = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        magenta.eraseColor(Color.MAGENTA);
        File second = new File(RuntimeEnvironment.getApplication().getFilesDir(), "m.jpg");
        try (FileOutputStream out = new FileOutputStream(second)) {
            magenta.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        run.openAlbum(image("a.jpg"), second);
        String unturned = share(run);
        run.launcher.getAlbum().getAlbum().changeOrientation();

        Bitmap first = BitmapFactory.decodeFile(share(run));
        assertEquals(300, first.getWidth());
        assertEquals(400, first.getHeight());
        // turned clockwise, the red quadrant is top right
        assertTrue(near(RED, at(first, .75, .25)));

        run.openHub(PhotoEditorActivity.createIntent(run.launcher, 1, run.launcher.getAlbum()));
        Bitmap shared = BitmapFactory.decodeFile(share(run));
        assertEquals(200, shared.getWidth());
        assertTrue(near(Color.MAGENTA, at(shared, .5, .5)));

        run.open(second);
        share(run);
        assertTrue(near(RED, at(BitmapFactory.decodeFile(unturned), .25, .25)));
    }
}
