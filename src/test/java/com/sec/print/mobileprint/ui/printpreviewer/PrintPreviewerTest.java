package com.sec.print.mobileprint.ui.printpreviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lenovo.printdep.mpa.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrintPreviewerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void unreadableDocumentShowsTheErrorAndClosesThePreview() throws Exception {
        File broken = folder.newFile("broken.pdf");
        Files.write(broken.toPath(), "%PDF-1.4 cut short".getBytes());
        PrintPreviewer previewer = Robolectric.buildActivity(PrintPreviewer.class, new Intent()
                .putExtra("caller_type", "doc_print").putExtra("pdf_file_path", broken.getPath())).setup().get();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(previewer.getString(R.string.error_cannot_access), ((TextView) alert.findViewById(R.id.message)).getText().toString());
        alert.findViewById(R.id.button_OK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(previewer.isFinishing());
    }
}
