/*
 * Another app's view of this app is simulated. Its files live in a temporary folder, served
 * through FilesProvider under AUTHORITY or, for http URLs, by a local HttpServer. Each test builds
 * the intent that app would send, lets the manifest pick the receiver, then waits for the receiver
 * to start PrintPreviewer for result. The preview helper then opens that previewer and waits for
 * its thumbnails. Downloads and rendering finish off the test thread, so waitFor alternates short
 * sleeps with running the main looper until a condition holds.
 */
package com.sec.print.mobileprint.extrarequest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.ui.LaunchScreenActivity;
import com.sec.print.mobileprint.ui.printpreviewer.PrintPreviewer;
import com.sec.print.mobileprint.ui.savedlist.PhotoData;
import com.sec.print.mobileprint.ui.savedlist.PrintPreviewZoomActivity;
import com.sec.print.mobileprint.utils.AgreementUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Another app sends or views documents and images: the receivers, their downloads and the print
 * preview, each started from the intent that app would send.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestReceiverTest {
    /**
     * setUp registers FilesProvider under this authority, and content() builds its URIs. The two
     * must agree for the receivers to resolve those URIs.
     */
    private static final String AUTHORITY = "com.example.files";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    /** The other app's files, served by its content provider by name. */
    public static class FilesProvider extends ContentProvider {
        /**
         * The field is static because Robolectric creates the provider instance itself. setUp
         * points it at the current test's folder before registering the provider.
         */
        static File dir;

        @Override public boolean onCreate() { return true; }
        /**
         * The type depends only on the name's ending. For example, "report.pdf" gives
         * application/pdf, "a.png" gives image/png, and "notes.txt" falls through to text/plain.
         */
        @Override public String getType(Uri uri) {
            String name = uri.getLastPathSegment();
            return name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "text/plain";
        }
        /**
         * Only the last path segment is used, so a URI names a file directly inside dir. Anything
         * else ends in FileNotFoundException from open.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // The permission is granted up front so receivers proceed without asking. The permission
        // test denies it again before starting its receiver.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        FilesProvider.dir = folder.getRoot();
        // The provider is registered anew for each test, so URIs resolve into that test's own
        // temporary folder.
        Robolectric.setupContentProvider(FilesProvider.class, AUTHORITY);
    }

    @After
    public void tearDown() {
        // Only the download tests create a server. stop(0) closes it without waiting for open
        // exchanges.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Runs every task posted to the main looper. Dialog clicks, activity results and background
     * completions all post work there.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The loop makes at most 1500 checks, 10 ms apart, about 15 seconds in all, running the main
     * looper after each sleep. The final assert fails the test if the condition still does not
     * hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private File pdf(String name, int pages) throws Exception {
        return pdf(new File(folder.getRoot(), name), pages);
    }

    /** A PDF whose page i holds a black box 100 + 100 i points wide at (50, 50). */
    public static File pdf(File file, int pages) throws Exception {
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                PDPage page = new PDPage(PDRectangle.A4);
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    // PDF coordinates are in points with the origin at the lower left. Page 0's
                    // box spans x 50 to 150, page 1's spans 50 to 250 and page 2's spans 50 to
                    // 350, all from y 50 to 150.
                    content.addRect(50, 50, 100 + 100 * i, 100);
                    content.fill();
                }
            }
            document.save(file);
        }
        return file;
    }

    private File png(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Blue fill keeps the image from matching the white of an empty page.
        bitmap.eraseColor(Color.BLUE);
        File file = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Uri content(File file) {
        // Only the file name goes into the URI, which matches the provider's lookup by last path
        // segment.
        return Uri.parse("content://" + AUTHORITY + "/" + file.getName());
    }

    /** Starts the one activity that the app's manifest resolves the implicit intent to. */
    private ActivityController<? extends Activity> start(Intent intent) throws Exception {
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        // Exactly one activity must match. Otherwise the manifest's intent filters would be
        // ambiguous or missing for this intent. setup() drives the activity from create through
        // resume.
        assertEquals(1, found.size());
        return Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), intent).setup();
    }

    private static Intent waitForPreview(Activity receiver) throws InterruptedException {
        // Peeking leaves the recorded start in place, so the following get can consume it. The
        // component check makes sure it is the previewer and not some other screen.
        waitFor(() -> shadowOf(receiver).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult preview = shadowOf(receiver).getNextStartedActivityForResult();
        assertEquals(PrintPreviewer.class.getName(), preview.intent.getComponent().getClassName());
        return preview.intent;
    }

    /** Opens the preview and waits until every item has its thumbnail. */
    private static List<PhotoData> preview(Intent intent) throws InterruptedException {
        // The grid's adapter holds one PhotoData per page or image, and its count is read on every
        // poll. A thumbnail still null means rendering has not finished.
        PrintPreviewer previewer = Robolectric.buildActivity(PrintPreviewer.class, intent).setup().get();
        GridView grid = previewer.findViewById(R.id.preview_area);
        List<PhotoData> items = new ArrayList<>();
        waitFor(() -> {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((PhotoData) grid.getAdapter().getItem(i)).getPreviewImage() == null) {
                    return false;
                }
            }
            return true;
        });
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            items.add((PhotoData) grid.getAdapter().getItem(i));
        }
        // tapping an item zooms it
        grid.performItemClick(null, items.size() - 1, 0);
        Intent zoom = shadowOf(previewer).getNextStartedActivity();
        assertEquals(PrintPreviewZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(items.get(items.size() - 1).getImageFilePath(), zoom.getStringExtra("zoom_file_image"));
        return items;
    }

    private static String alertMessage() {
        // Reads the most recent AlertDialog Robolectric saw, so it must be called right after the
        // dialog is expected to appear.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void sharedPdfIsDownloadedPreviewedPageByPageAndThePreviewResultGoesBack() throws Exception {
        // Three pages give three boxes of different widths, which is what lets the pixel check
        // below tell page 0 from page 1.
        File report = pdf("report.pdf", 3);
        ActivityController<? extends Activity> controller = start(new Intent(Intent.ACTION_SEND)
                .setType("application/pdf").putExtra(Intent.EXTRA_STREAM, content(report)));
        Activity receiver = controller.get();
        assertTrue(receiver instanceof RequestReceiverDocumentForPrint);

        Intent preview = waitForPreview(receiver);
        // The shared file arrives as a content URI. The previewer gets a separate copy path, and
        // the byte comparison shows the copy is complete.
        assertEquals("doc_print", preview.getStringExtra("caller_type"));
        File copy = new File(preview.getStringExtra("pdf_file_path"));
        assertArrayEquals(Files.readAllBytes(report.toPath()), Files.readAllBytes(copy.toPath()));

        List<PhotoData> pages = preview(preview);
        assertEquals(3, pages.size());
        Bitmap first = BitmapFactory.decodeFile(pages.get(0).getImageFilePath());
        Bitmap second = BitmapFactory.decodeFile(pages.get(1).getImageFilePath());
        // Each page is rendered to the full screen width, and its height keeps the A4 proportion
        // of 595 by 842 points.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, first.getWidth());
        assertEquals(842f / 595f, (float) first.getHeight() / first.getWidth(), 0.01f);
        // at 175 x 100 points only the second page's box is inked
        int x = first.getWidth() * 175 / 595;
        // A PDF's y axis runs from the bottom, but bitmap rows run from the top, so 100 points up
        // becomes row height × 742 / 842. With a width of 480, x = 480 × 175 / 595 = 141, past
        // page 0's box (which ends at 150 points, pixel 120) but inside page 1's.
        int y = first.getHeight() * (842 - 100) / 842;
        assertEquals(Color.WHITE, first.getPixel(x, y));
        assertEquals(Color.BLACK, second.getPixel(x, y));

        // the platform restarts the receiver before it hands it the preview's result
        controller.pause().stop().restart();
        // The restart alone must not close the receiver. It stays open until the preview's result
        // arrives.
        assertFalse(receiver.isFinishing());
        // An OK result from the preview finishes the receiver, and the same result code is handed
        // back to the app that shared the file.
        shadowOf(receiver).receiveResult(preview, Activity.RESULT_OK, null);
        assertTrue(receiver.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(receiver).getResultCode());
    }

    @Test
    public void viewedPdfFileIsPreviewedWhereItIs() throws Exception {
        File report = pdf("report.pdf", 1);
        // A file URI is used in place, so the previewer gets the original path and the name comes
        // from the file. The preview is read without waitFor, which means it is expected to start
        // during setup.
        Activity receiver = start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(report), "application/pdf")).get();
        Intent preview = shadowOf(receiver).getNextStartedActivityForResult().intent;
        assertEquals(report.getPath(), preview.getStringExtra("pdf_file_path"));
        assertEquals("report.pdf", preview.getStringExtra("print_contents_name"));
    }

    @Test
    public void viewedHttpPdfIsDownloaded() throws Exception {
        byte[] report = Files.readAllBytes(pdf("report.pdf", 2).toPath());
        // Port 0 lets the system choose a free port. The handler serves the same bytes for any
        // path, so the URL's path affects only the file name.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, report.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(report);
            }
        });
        server.start();
        Uri url = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/docs/report.pdf");
        Activity receiver = start(new Intent(Intent.ACTION_VIEW).setDataAndType(url, "application/pdf")).get();
        Intent preview = waitForPreview(receiver);
        assertArrayEquals(report, Files.readAllBytes(new File(preview.getStringExtra("pdf_file_path")).toPath()));
        // Two pages in the served PDF must give two preview items, so the downloaded copy is also
        // checked as a document that renders.
        assertEquals(2, preview(preview).size());
    }

    @Test
    public void downloadShowsItsProgressAndCanBeCancelled() throws Exception {
        CountDownLatch cancelled = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The response announces 2000 bytes but sends only 1000 and then blocks on the latch.
            // That keeps the download in progress for as long as the test needs before cancelling.
            exchange.sendResponseHeaders(200, 2000);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[1000]);
                out.flush();
                cancelled.await();
                out.write(new byte[1000]);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
        Uri url = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/report.pdf");
        Activity receiver = start(new Intent(Intent.ACTION_VIEW).setDataAndType(url, "application/pdf")).get();

        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestDialog();
        // The progress message is the dialog title plus a count, "(1/1)" for the first of one
        // file, and the test waits for it before cancelling.
        String downloading = receiver.getString(R.string.SelImage_txtDialogTitle) + "(1/1)";
        waitFor(() -> downloading.equals(shadowOf(progress).getMessage().toString()));
        // Pressing cancel switches the message to the cancelled text at once, while the download
        // thread is still blocked.
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(receiver.getString(R.string.txt_Canceled), shadowOf(progress).getMessage().toString());
        // Releasing the latch lets the server thread finish its response. The receiver must still
        // end without starting the preview.
        cancelled.countDown();

        waitFor(receiver::isFinishing);
        assertFalse(progress.isShowing());
        assertNull(shadowOf(receiver).getNextStartedActivity());
    }

    @Test
    public void invalidIntentAndUnsupportedFileAreRefusedWithTheirAlerts() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setClass(app, RequestReceiverDocumentForPrint.class);
        // ACTION_SEND without EXTRA_STREAM has nothing to print, so the invalid intent alert
        // appears. Its OK button finishes the receiver once the looper runs.
        Activity receiver = Robolectric.buildActivity(RequestReceiverDocumentForPrint.class, send).setup().get();
        assertEquals(receiver.getString(R.string.error_invalid_intent), alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(receiver.isFinishing());

        File notes = new File(folder.getRoot(), "notes.txt");
        Files.write(notes.toPath(), "not a document".getBytes());
        // The same intent is reused, now carrying a plain text file, which is refused with the
        // unsupported file alert and no activity started.
        send.putExtra(Intent.EXTRA_STREAM, content(notes)).setType("text/plain");
        receiver = Robolectric.buildActivity(RequestReceiverDocumentForPrint.class, send).setup().get();
        assertEquals(receiver.getString(R.string.Unsupport_File), alertMessage());
        assertNull(shadowOf(receiver).getNextStartedActivity());
    }

    @Test
    public void externalRequestPassesItsExtrasOnAndRefusesThePathsOfTheAppsData() throws Exception {
        File report = pdf("report.pdf", 1);
        // An explicit intent with the external caller type passes its document path and options
        // straight on. The test expects every listed extra to reach the preview unchanged and the
        // preview to start during setup.
        Intent request = new Intent().setClass(app, RequestReceiverDocumentForPrint.class)
                .putExtra("caller_type", "external_request_ir").putExtra("document_path", report.getPath())
                .putExtra("print_job_name", "Monthly report").putExtra("auto_return", true)
                .putExtra("connection_type", "network").putExtra("connect_address", "printer.local")
                .putExtra("status_request_id", "42").putExtra("photo_contents", true).putExtra("skip_preview", true);
        Intent preview = shadowOf(Robolectric.buildActivity(RequestReceiverDocumentForPrint.class, request).setup().get())
                .getNextStartedActivityForResult().intent;
        assertEquals(report.getPath(), preview.getStringExtra("pdf_file_path"));
        assertEquals("Monthly report", preview.getStringExtra("print_contents_name"));
        assertTrue(preview.getBooleanExtra("auto_return", false) && preview.getBooleanExtra("photo_contents", false)
                && preview.getBooleanExtra("skip_preview", false));
        assertEquals("printer.local", preview.getStringExtra("connect_address"));
        assertEquals("network", preview.getStringExtra("connection_type"));
        assertEquals("42", preview.getStringExtra("status_request_id"));

        // The path starts in the app's data folder, and ".." leads it into the app's preferences.
        // The test expects the invalid intent alert for it. Clearing the recorded starts first
        // ensures the preview launched above cannot satisfy the assertNull below.
        File inAppData = new File(app.getApplicationInfo().dataDir, "files/../shared_prefs/agreement.xml");
        request.putExtra("document_path", inAppData.getPath());
        shadowOf(app).clearNextStartedActivities();
        Activity receiver = Robolectric.buildActivity(RequestReceiverDocumentForPrint.class, request).setup().get();
        assertEquals(receiver.getString(R.string.error_invalid_intent), alertMessage());
        assertNull(shadowOf(receiver).getNextStartedActivity());
    }

    @Test
    public void sharedImagesArePreviewedEachAndUnsupportedOnesLeftOut() throws Exception {
        File fromProvider = png("a.png", 300, 200);
        File local = png("b.png", 200, 300);
        File notes = new File(folder.getRoot(), "notes.txt");
        Files.write(notes.toPath(), "text".getBytes());
        // Three streams are shared: a PNG through the provider, a PNG as a file URI, and a text
        // file that is not an image.
        Activity receiver = start(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(
                        content(fromProvider), Uri.fromFile(local), content(notes))))).get();
        assertTrue(receiver instanceof RequestReceiverImageForPrint);
        // The text file is dropped, and a toast reports that some files were not supported while
        // the rest go on.
        assertEquals(receiver.getString(R.string.txt_HasNotSupportedFiles), ShadowToast.getTextOfLatestToast());

        List<PhotoData> images = preview(waitForPreview(receiver));
        assertEquals(2, images.size());
        // The file URI is used at its own path and comes first, while the provider's image is
        // copied and compared byte for byte. The first thumbnail keeps b.png's 200 pixel width.
        assertEquals(local.getPath(), images.get(0).getImageFilePath());
        assertArrayEquals(Files.readAllBytes(fromProvider.toPath()), Files.readAllBytes(new File(images.get(1).getImageFilePath()).toPath()));
        assertEquals(200, images.get(0).getPreviewImage().getWidth());
    }

    @Test
    public void permanentlyDeniedPermissionIsAskedAgainAfterTheAppSettings() throws Exception {
        // The permission is denied, and with no rationale flag set, the refusal below counts as
        // permanent, so the dialog's OK button opens the app's settings for result.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ActivityController<? extends Activity> controller = start(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(pdf("report.pdf", 1)), "application/pdf"));
        Activity receiver = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(receiver).getLastRequestedPermission();
        receiver.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(receiver).getNextStartedActivityForResult().intent;

        // The permission is granted while the user is in the settings. On return, the result code
        // does not matter: the receiver checks again, stays open and starts the preview directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        controller.pause().stop().restart();
        shadowOf(receiver).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertFalse(receiver.isFinishing());
        assertEquals(PrintPreviewer.class.getName(), shadowOf(receiver).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherDocumentEntryPreviewsThePickedFile() throws Exception {
        // With the agreement already stored, the launcher skips the agreement screen, and setUp's
        // grant lets it show the home layout directly.
        AgreementUtils.setAgreementAccepted(app, true);
        LaunchScreenActivity launcher = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
        ViewGroup home = launcher.findViewById(R.id.launch_screen_layout);
        View document = null;
        for (int i = 0; i < home.getChildCount(); i++) {
            // The document entry is found by its button text among the home layout's children.
            if (home.getChildAt(i) instanceof android.widget.Button
                    && launcher.getString(R.string.main_Document).equals(((android.widget.Button) home.getChildAt(i)).getText().toString())) {
                document = home.getChildAt(i);
            }
        }
        document.performClick();
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // The entry asks the system document picker for a file.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());

        Uri picked = content(pdf("picked.pdf", 1));
        // The picked URI is passed on as the data of the next started intent, which is then given
        // to the document receiver, so the whole flow ends in a one-page preview.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent view = shadowOf(launcher).getNextStartedActivity();
        assertEquals(picked, view.getData());
        Activity receiver = Robolectric.buildActivity(RequestReceiverDocumentForPrint.class, view).setup().get();
        assertEquals(1, preview(waitForPreview(receiver)).size());
    }
}
