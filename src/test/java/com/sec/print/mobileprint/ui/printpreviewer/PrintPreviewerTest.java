/*
 * Opens the print preview the way another app's intent does and checks where the print goes and
 * what arrives there. Targets include the loopback printer named by the printer address setting,
 * the folder of prn files, a USB printer and failure dialogs. setUp starts a loopback printer and
 * an SNMP agent and stores the printer's address. preview builds the receiver activity for an
 * intent and then the preview from the intent that receiver started. waitFor idles the main looper
 * while background printing runs, and the tests then read the received pages as proofs and sample
 * or count their pixels. tearDown closes both servers and clears the static prn-file switch.
 */
package com.sec.print.mobileprint.ui.printpreviewer;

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
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.df.DiscoveryWifiDirect;
import com.sec.print.mobileprint.extrarequest.RequestReceiverDocumentForPrint;
import com.sec.print.mobileprint.extrarequest.RequestReceiverImageForPrint;
import com.sec.print.mobileprint.extrarequest.RequestReceiverTest;
import com.sec.print.mobileprint.ui.Constants;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import printer.LoopbackPrinter;
import printer.ShadowWifiP2pPeers;
import printer.SnmpAgent;
import printer.UsbHostShadows;
import printer.UsbPrinter;

/**
 * Printing from the preview that another app's intent opens: to the loopback printer that the
 * printer address setting names, into the folder of prn files, cancelled, and failing.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintPreviewerTest {

    /**
     * A fresh folder per test for the PDFs and images passed in as shared files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private LoopbackPrinter printer;
    private SnmpAgent agent;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        printer = new LoopbackPrinter();
        // The agent answers SNMP with a device ID string; a test that removes it sets the field to
        // null so tearDown skips it.
        agent = new SnmpAgent("MFG:Lenovo;CMD:PWG;MDL:LJ2205;CLS:PRINTER;");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(Constants.KEY_COMMON_IP_DEFAULT, printer.address()).commit();
    }

    @After
    public void tearDown() throws Exception {
        printer.close();
        if (agent != null) {
            agent.close();
        }
        // The switch is a static field, so a test that turns it on would leave later tests writing
        // files instead of printing.
        Constants.SUPPROT_EXTRACT_PRN_FILE = false;
    }

    /**
     * Polls every 10 ms for up to 3000 rounds, about 30 seconds. Each round idles the main looper
     * so results posted by the background print work are delivered; a condition still false at the
     * end fails the assertion.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private File pdf(int pages) throws Exception {
        // Writes a PDF of that many pages into a new file of the temporary folder.
        return RequestReceiverTest.pdf(folder.newFile(), pages);
    }

    private File png(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The receiver of the intent that another app sends, and the preview it opens. */
    private PrintPreviewer preview(Class<? extends Activity> receiverClass, Intent send, Activity[] receiver) {
        // setClass points the intent at the receiver explicitly. The receiver starts the preview
        // for a result, and its Activity is returned through the one-element array so a test can
        // later hand that result back to it.
        receiver[0] = Robolectric.buildActivity(receiverClass, send.setClass(app, receiverClass)).setup().get();
        return Robolectric.buildActivity(PrintPreviewer.class,
                shadowOf(receiver[0]).getNextStartedActivityForResult().intent).setup().get();
    }

    private static PopupWindow popup(PrintPreviewer previewer, int button) {
        previewer.findViewById(button).performClick();
        // The click opens a popup, and the shadow application keeps the most recent one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The pixels of the page's proof in the color, by the predicate on it. */
    private static int count(LoopbackPrinter.Page page, java.util.function.IntPredicate color) {
        int count = 0;
        for (int y = 0; y < page.proof.getHeight(); y++) {
            for (int x = 0; x < page.proof.getWidth(); x++) {
                // The mask drops the alpha byte, so predicates compare plain RGB, for example c ==
                // 0 for black.
                count += color.test(page.proof.getRGB(x, y) & 0xffffff) ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void sharedPdfIsPrintedPageByPageOnTheChosenPaperAndCopies() throws Exception {
        Activity[] receiver = new Activity[1];
        PrintPreviewer previewer = preview(RequestReceiverDocumentForPrint.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf(2)), "application/pdf"), receiver);
        PopupWindow copies = popup(previewer, R.id.btnCopies);
        // emptying the field after the maximum counts as the minimum, so copies can be raised again
        TextView copiesField = copies.getContentView().findViewById(R.id.copies_popup_edittext);
        // 99 is the maximum, so the raise button is disabled.
        copiesField.setText("99");
        assertFalse(copies.getContentView().findViewById(R.id.copies_high_button).isEnabled());
        copiesField.setText("");
        // The empty field is read as the minimum of 1, so one click of the raise button makes 2
        // copies.
        assertTrue(copies.getContentView().findViewById(R.id.copies_high_button).isEnabled());
        copies.getContentView().findViewById(R.id.copies_high_button).performClick();
        copies.dismiss();
        assertEquals(previewer.getString(R.string.printer_option_info_copies, 2), ((TextView) previewer.findViewById(R.id.btnCopies)).getText());
        // the en-US default is Letter
        ((ViewGroup) popup(previewer, R.id.btnMedia).getContentView()).getChildAt(0).performClick();
        // The media popup's first entry is A4.
        assertEquals("A4", ((TextView) previewer.findViewById(R.id.btnMedia)).getText());

        previewer.findViewById(R.id.btnPrint).performClick();
        waitFor(() -> shadowOf(previewer).getResultCode() == Activity.RESULT_OK);
        List<LoopbackPrinter.Page> pages = LoopbackPrinter.pages(printer.awaitJobs(1, 5000).get(0));
        // Two PDF pages times two copies gives 4 pages, in page order within each copy.
        assertEquals(4, pages.size());
        for (LoopbackPrinter.Page page : pages) {
            // At 600 dpi, 4960 x 7014 dots is 8.27 x 11.69 inches, which is 595 x 842 points: A4.
            assertEquals(Arrays.asList(600, 600, 595, 842, 4960, 7014),
                    Arrays.asList(page.dpiX, page.dpiY, page.pointsWidth, page.pointsHeight, page.width, page.height));
        }
        // the second page's box is twice as wide as the first's, in both copies, near the paper's bottom left
        int first = count(pages.get(0), c -> c == 0);
        // The box is counted by its black pixels, so a box twice as wide gives about twice the
        // count.
        assertEquals(2.0, count(pages.get(1), c -> c == 0) / (double) first, 0.1);
        // Page 3 is page 1 of the second copy, so its count matches exactly.
        assertEquals(first, count(pages.get(2), c -> c == 0));
        // The box's corner: black at (45, 300), white 30 dots above it and 25 dots to its left.
        assertEquals(0, pages.get(0).proof.getRGB(45, 300) & 0xffffff);
        assertEquals(0xffffff, pages.get(0).proof.getRGB(45, 270) & 0xffffff);
        assertEquals(0xffffff, pages.get(0).proof.getRGB(20, 300) & 0xffffff);
        // The preview stays open after a successful print.
        assertFalse(previewer.isFinishing());

        // Handing the preview's result to the receiver makes the receiver set the same result for
        // the app that called it.
        shadowOf(receiver[0]).receiveResult(previewer.getIntent(), shadowOf(previewer).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(receiver[0]).getResultCode());
    }

    @Test
    public void sharedImagesArePrintedOneAPageTurnedToThePaper() throws Exception {
        File wide = png("wide.png", 180, 150, Color.BLUE);
        File tall = png("tall.png", 150, 180, Color.RED);
        PrintPreviewer previewer = preview(RequestReceiverImageForPrint.class, new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(Arrays.asList(Uri.fromFile(wide), Uri.fromFile(tall)))),
                new Activity[1]);
        // The pages-per-sheet button is not shown for images.
        assertFalse(previewer.findViewById(R.id.btnNup).isShown());
        previewer.findViewById(R.id.btnPrint).performClick();
        waitFor(() -> shadowOf(previewer).getResultCode() == Activity.RESULT_OK);

        List<LoopbackPrinter.Page> pages = LoopbackPrinter.pages(printer.awaitJobs(1, 5000).get(0));
        assertEquals(2, pages.size());
        // 612 x 792 points is 8.5 x 11 inches, the Letter default.
        assertEquals(Arrays.asList(612, 792), Arrays.asList(pages.get(0).pointsWidth, pages.get(0).pointsHeight));
        for (int i = 0; i < 2; i++) {
            BufferedImage proof = pages.get(i).proof;
            // each image fills the printable width of the portrait paper (1/6 inch margins), the wide one
            // turned: 245 x 294 dots of the proof
            int color = i == 0 ? 0x0000ff : 0xff0000;
            assertEquals(color, proof.getRGB(6, proof.getHeight() / 2) & 0xffffff);
            assertEquals(0xffffff, proof.getRGB(3, proof.getHeight() / 2) & 0xffffff);
            // With 294 of 330 dots used and the image centred, (330 - 294) / 2 = 18 dots are left
            // above it, so dot 15 is paper.
            assertEquals(0xffffff, proof.getRGB(proof.getWidth() / 2, 15) & 0xffffff);
            // On a 30 dpi proof of 255 x 330 dots, 1/6 inch margins leave 255 - 2 x 5 = 245 dots
            // of width. An image with ratio 150:180, or the wide one turned to it, is then 245 x
            // 180 / 150 = 294 dots tall. The sums are allowed a 2% error, 1440 pixels.
            assertEquals(245 * 294, count(pages.get(i), c -> c == color), 245 * 294 / 50);
        }
    }

    @Test
    public void documentTwoUpOnA4IsWrittenIntoTheFolderOfPrnFiles() throws Exception {
        // With this on, the job is written as a file instead of sent to the printer.
        Constants.SUPPROT_EXTRACT_PRN_FILE = true;
        PrintPreviewer previewer = preview(RequestReceiverDocumentForPrint.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf(3)), "application/pdf"), new Activity[1]);
        ((ViewGroup) popup(previewer, R.id.btnMedia).getContentView()).getChildAt(0).performClick();
        // Two pages per sheet: 3 pages fill 2 sheets, the last holding one page.
        popup(previewer, R.id.btnNup).getContentView().findViewById(R.id.nup_2_button).performClick();
        previewer.findViewById(R.id.btnPrint).performClick();
        waitFor(() -> shadowOf(previewer).getResultCode() == Activity.RESULT_OK);

        // The job goes to one prn file in the app's external files folder, which is read back as a
        // print stream below.
        File[] files = new File(previewer.getExternalFilesDir(null), PrintPreviewer.PRN_FOLDER).listFiles();
        assertEquals(1, files.length);
        List<LoopbackPrinter.Page> sheets = LoopbackPrinter.pages(Files.readAllBytes(files[0].toPath()));
        assertEquals(2, sheets.size());
        assertTrue(printer.jobs().isEmpty());
        // on the first sheet the pages lie turned clockwise, one a half, their boxes (the pages' bottom left)
        // at the halves' top left, the second's twice as long; the second sheet holds page 3 alone
        BufferedImage first = sheets.get(0).proof, second = sheets.get(1).proof;
        // Black at (30, 30) is the first page's box with white beside and below it. Black at (30,
        // 200) and (30, 240) but white at 260 marks the second page's longer box in the lower
        // half.
        assertEquals(Arrays.asList(0, 0xffffff, 0xffffff, 0, 0, 0xffffff), Arrays.asList(first.getRGB(30, 30) & 0xffffff,
                first.getRGB(30, 60) & 0xffffff, first.getRGB(60, 30) & 0xffffff, first.getRGB(30, 200) & 0xffffff,
                first.getRGB(30, 240) & 0xffffff, first.getRGB(30, 260) & 0xffffff));
        assertEquals(Arrays.asList(0, 0, 0xffffff), Arrays.asList(second.getRGB(30, 30) & 0xffffff,
                second.getRGB(30, 100) & 0xffffff, second.getRGB(30, 200) & 0xffffff));
    }

    @Test
    public void cancelStopsTheJob() throws Exception {
        PrintPreviewer previewer = preview(RequestReceiverDocumentForPrint.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf(12)), "application/pdf"), new Activity[1]);
        previewer.findViewById(R.id.btnPrint).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestDialog();
        // the dialog counts the pages sent
        String printing = previewer.getString(R.string.DialogMsgWhenPrinting);
        // The message moves off its starting text once the first page is counted as sent, so
        // cancelling here stops a job already underway.
        waitFor(() -> !printing.equals(shadowOf(progress).getMessage().toString()));
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !progress.isShowing());

        assertEquals(Activity.RESULT_CANCELED, shadowOf(previewer).getResultCode());
        int pages = LoopbackPrinter.pages(printer.awaitJobs(1, 5000).get(0)).size();
        // Part of the 12 pages reached the printer, and no more.
        assertTrue(pages + " pages", pages < 12);
    }

    @Test
    public void unreachablePrinterFailsAndTheCallingAppHearsIt() throws Exception {
        int closed;
        // Port 0 takes a free port, which is released at once, so the address below names a port
        // likely to have no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Activity[] receiver = new Activity[1];
        // These extras ask for an unattended print to the given network address and for the
        // preview to return once it ends.
        PrintPreviewer previewer = preview(RequestReceiverDocumentForPrint.class, new Intent()
                .putExtra("caller_type", "external_request_ir").putExtra("document_path", pdf(1).getPath())
                .putExtra("connection_type", "network").putExtra("connect_address", "127.0.0.1:" + closed)
                .putExtra("auto_print", true).putExtra("auto_return_after_print", true), receiver);
        waitFor(() -> shadowOf(previewer).getResultCode() == PrintPreviewer.RESULT_PRINT_FAILED);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(previewer.getString(R.string.msp_toast_report_is_failed_to_print), ((TextView) alert.findViewById(R.id.message)).getText().toString());
        alert.findViewById(R.id.button_OK).performClick();
        // The OK button closes the preview, since the caller asked for return after printing.
        waitFor(previewer::isFinishing);
        assertTrue(printer.jobs().isEmpty());

        // no address in the intent nor the setting: nothing is printed
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        PrintPreviewer unset = preview(RequestReceiverDocumentForPrint.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf(1)), "application/pdf"), new Activity[1]);
        unset.findViewById(R.id.btnPrint).performClick();
        assertEquals(unset.getString(R.string.msp_do_not_have_connected_printer),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message)).getText().toString());
        // A progress dialog as the latest dialog would mean printing started; the check then fails
        // with "printing".
        assertNull(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog ? "printing" : null);
    }

    @Test
    @Config(shadows = {UsbHostShadows.ShadowUsbPermission.class, UsbHostShadows.ShadowUsbPrinterConnection.class})
    public void usbConnectionPrintsToTheUsbPrinterOfThatSerialNumber() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.usb.host", true);
        // A USB printer with the given device ID string and serial number SN0001, at the given bus
        // path and vendor and product IDs.
        UsbPrinter usb = new UsbPrinter("/dev/bus/usb/001/002", 6127, 0x1234, "MFG:Lenovo;CMD:PWG;MDL:LJ2205;CLS:PRINTER;", "SN0001", true);
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(usb.device(), false);
        PrintPreviewer previewer = preview(RequestReceiverDocumentForPrint.class, new Intent()
                .putExtra("caller_type", "external_request_ir").putExtra("document_path", pdf(2).getPath())
                .putExtra("connection_type", String.valueOf(Constants.DISCOVER_CONNECTION_TYPE_USB)).putExtra("connect_address", "SN0001")
                .putExtra("auto_print", true), new Activity[1]);
        waitFor(() -> shadowOf(previewer).getResultCode() == Activity.RESULT_OK);
        // USB access is asked for once before the job is sent.
        assertEquals(1, usb.permissionRequests());
        // Both PDF pages reach the USB device, and the loopback printer gets nothing.
        assertEquals(2, LoopbackPrinter.pages(usb.received()).size());
        assertTrue(printer.jobs().isEmpty());
    }

    @Test
    @Config(shadows = ShadowWifiP2pPeers.class)
    public void withNoPrinterGivenTheWifiDirectPrintersNearbyAreListed() throws Exception {
        ShadowWifiP2pPeers.peers.clear();
        // Three peers with different device types; the discovery reports only some of them.
        ShadowWifiP2pPeers.peers.addAll(Arrays.asList(ShadowWifiP2pPeers.peer("LJ2205", "02:00:00:00:00:01", "3-0050F204-5"),
                ShadowWifiP2pPeers.peer("Scanner", "02:00:00:00:00:02", "3-0050F204-3"),
                ShadowWifiP2pPeers.peer("Phone", "02:00:00:00:00:03", "10-0050F204-5")));
        // the peers that DiscoveryWifiDirect reports, and their roles
        List<String> reported = new ArrayList<>();
        // The callback records each reported peer's name with its print and scan flags.
        DiscoveryWifiDirect discovery = new DiscoveryWifiDirect((name, address, print, scan) -> reported.add(name + " " + print + " " + scan), app);
        app.registerReceiver(discovery, new IntentFilter(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
        discovery.startDiscovery();
        shadowOf(Looper.getMainLooper()).idle();
        app.unregisterReceiver(discovery);
        // Sorted because the order of reports is not fixed.
        reported.sort(null);
        // Only two peers are reported, and of those only LJ2205 can print; Phone does not appear.
        assertEquals(Arrays.asList("LJ2205 true true", "Scanner false true"), reported);

        // the preview with no printer address lists the printers while it says so
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        PrintPreviewer previewer = preview(RequestReceiverDocumentForPrint.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf(1)), "application/pdf"), new Activity[1]);
        previewer.findViewById(R.id.btnPrint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The peers that can print are added below the no-printer message, each with its address.
        assertEquals(previewer.getString(R.string.msp_do_not_have_connected_printer) + "\nLJ2205 (02:00:00:00:00:01)",
                ((TextView) alert.findViewById(R.id.message)).getText().toString());
        alert.findViewById(R.id.button_OK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No receiver for peer changes is left once the dialog is closed, so the preview
        // unregistered its discovery.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)).isEmpty());
    }

    @Test
    public void addressWhereNoDeviceAnswersSnmpIsReportedAndNothingPrinted() throws Exception {
        // The loopback printer still listens, but nothing answers SNMP at the address.
        agent.close();
        agent = null;
        PrintPreviewer previewer = preview(RequestReceiverDocumentForPrint.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf(1)), "application/pdf"), new Activity[1]);
        previewer.findViewById(R.id.btnPrint).performClick();
        waitFor(() -> shadowOf(previewer).getResultCode() == PrintPreviewer.RESULT_PRINT_FAILED);
        assertEquals(previewer.getString(R.string.device_info_using_address_cannot_findout_device),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message)).getText().toString());
        assertTrue(printer.jobs().isEmpty());
    }

    @Test
    public void unreadableDocumentShowsTheErrorAndClosesThePreview() throws Exception {
        File broken = folder.newFile("broken.pdf");
        // A file that starts like a PDF but is cut short, so it cannot be read.
        Files.write(broken.toPath(), "%PDF-1.4 cut short".getBytes());
        // The preview is opened directly with a file path instead of through a receiver.
        PrintPreviewer previewer = Robolectric.buildActivity(PrintPreviewer.class, new Intent()
                .putExtra("caller_type", "doc_print").putExtra("pdf_file_path", broken.getPath())).setup().get();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(previewer.getString(R.string.error_cannot_access), ((TextView) alert.findViewById(R.id.message)).getText().toString());
        alert.findViewById(R.id.button_OK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the error closes the preview.
        assertTrue(previewer.isFinishing());
    }
}
