/*
 * Prints through the service the way a client app would. It resolves the service by its action,
 * binds it, and talks to it only through an AIDL proxy, so every argument is parcelled. A status
 * callback records each (status, page) pair while jobs run asynchronously, and the test polls
 * those records until a final status arrives. Finished jobs are read back from the loopback
 * printer, and the rendered proof image is checked pixel by pixel for the 4-up layout, crop and
 * rotation.
 */
package com.sec.print.printservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.print.mobileprint.IPrintStatusCallback;
import com.sec.print.mobileprint.ISamsungPrintingService;
import com.sec.print.mobileprint.PrintingStatusMonitor;
import com.sec.print.mobileprint.pagedata.DocSetInterface;
import com.sec.print.mobileprint.printerinfo.PrinterInfo;
import com.sec.print.mobileprint.printoptionattribute.JobName;
import com.sec.print.mobileprint.printoptionattribute.Media;
import com.sec.print.mobileprint.printoptionattribute.NUP;
import com.sec.print.mobileprint.printoptionattribute.PrintOptionAttributeSet;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import printer.LoopbackPrinter;

/**
 * Another app binds the print service by its action and prints through its Binder API, every
 * argument parcelled, to the loopback printer.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintingServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Receives the jobs the service sends and is closed after each test.
     */
    private final LoopbackPrinter printer;
    /**
     * Each entry is {status, page}. The list is copy-on-write because callbacks add to it while
     * the test thread reads it.
     */
    private final List<int[]> statuses = new CopyOnWriteArrayList<>();

    public PrintingServiceTest() throws Exception {
        printer = new LoopbackPrinter();
    }

    @After
    public void tearDown() throws Exception {
        printer.close();
    }

    /**
     * Up to 1000 polls of 10 ms, about 10 seconds. It idles no looper, so the awaited change must
     * come from another thread.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** What the other app holds once bound: a proxy, so each call crosses as parcels. */
    private ISamsungPrintingService bind() {
        // Uses the action and the app's own package, as another app would address the service.
        Intent intent = new Intent("com.sec.print.mobileprint.ISamsungPrintingService").setPackage(app.getPackageName());
        // Checks that the manifest resolves that Intent to PrintingService before binding.
        assertEquals(PrintingService.class.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        // Creates and binds the service directly; the returned IBinder is its local stub.
        IBinder service = Robolectric.buildService(PrintingService.class, intent).create().get().onBind(intent);
        // A plain Binder that forwards transact hides the local interface, so asInterface returns
        // the generated proxy. Each call is then marshalled into Parcels and unmarshalled by the
        // stub.
        return ISamsungPrintingService.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        });
    }

    /**
     * Saves a PDF of the given number of blank Letter pages with PDFBox and returns its path.
     */
    private String pdf(int pages) throws Exception {
        File file = folder.newFile();
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage(PDRectangle.LETTER));
            }
            document.save(file);
        }
        return file.getPath();
    }

    /**
     * A job counts as over once the last recorded status is above STATUS_PAGE_SENT. The asserts
     * expect STATUS_COMPLETED or STATUS_CANCELED there.
     */
    private boolean ended() {
        return !statuses.isEmpty() && statuses.get(statuses.size() - 1)[0] > PrintingStatusMonitor.STATUS_PAGE_SENT;
    }

    @Test
    public void anotherAppPrintsADocumentSetHearsItsStatusesAndCancels() throws Exception {
        ISamsungPrintingService service = bind();
        // Every status reaches this callback as a {status, page} pair.
        service.registerCallback(new IPrintStatusCallback.Stub() {
            public void statusChanged(int status, int page) {
                statuses.add(new int[] {status, page});
            }
        });
        // A null callback must be accepted, and the statuses below show the first callback stays
        // registered.
        service.registerCallback(null);

        // 4-up on Letter: three blank pages, then a red and blue image cut to its blue half and turned
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        // Paints the left 100 x 100 half red and leaves the right half blue.
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                image.setPixel(x, y, Color.RED);
            }
        }
        File png = folder.newFile("image.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PrintOptionAttributeSet attrs = new PrintOptionAttributeSet();
        // Letter with 50 margins, 4-up with no gap, frames ordered row by row.
        attrs.add(new Media(2550, 3300, 50, 50, 50, 50));
        attrs.add(new NUP(NUP.EnumNUP.NUP_4, 0, true));
        attrs.add(new JobName("report"));
        DocSetInterface doc = new DocSetInterface();
        // Three PDF pages fill frames one to three.
        doc.add(pdf(3));
        // Turned by 90 and cut to the rectangle from x 100 to 200, only the blue half remains, and
        // it fills the fourth frame.
        doc.addImage(png.getPath(), 90, new Rect(100, 0, 200, 100));
        assertTrue(service.print(attrs, doc, PrinterInfo.fromAddress(printer.address())));
        waitFor(this::ended);
        // Four items make one sheet: started at page 0, page 1 sent, completed on page 1.
        assertArrayEquals(new int[] {PrintingStatusMonitor.STATUS_STARTED, 0, PrintingStatusMonitor.STATUS_PAGE_SENT, 1,
                PrintingStatusMonitor.STATUS_COMPLETED, 1}, statuses.stream().flatMapToInt(java.util.Arrays::stream).toArray());
        // awaitJobs waits up to 5000 ms for the first job, whose pages are split out and rendered.
        List<LoopbackPrinter.Page> pages = LoopbackPrinter.pages(printer.awaitJobs(1, 5000).get(0));
        assertEquals(1, pages.size());
        // 612 points is 8.5 inches at 72 points per inch, the Letter width.
        assertEquals(612, pages.get(0).pointsWidth);
        // the fourth frame, bottom right, holds the blue square in its middle
        BufferedImage proof = pages.get(0).proof;
        // A pixel in the bottom-right frame is blue, from the cropped square.
        assertEquals(Color.BLUE & 0xffffff, proof.getRGB(190, 245) & 0xffffff);
        // A pixel 70 higher in the same column is white, so the square does not reach that spot.
        assertEquals(0xffffff, proof.getRGB(190, 175) & 0xffffff);
        // No pure red pixel appears anywhere, because the red half was cut away before printing.
        for (int x = 0; x < proof.getWidth(); x++) {
            for (int y = 0; y < proof.getHeight(); y++) {
                assertFalse((proof.getRGB(x, y) & 0xffffff) == 0xff0000);
            }
        }

        // a long job: a second one is refused while it runs, and cancel stops it
        statuses.clear();
        DocSetInterface longDoc = new DocSetInterface();
        longDoc.add(pdf(20));
        // An empty option set is accepted for the 20-page job.
        assertTrue(service.print(new PrintOptionAttributeSet(), longDoc, PrinterInfo.fromAddress(printer.address())));
        // A second print while the first runs returns false.
        assertFalse(service.print(new PrintOptionAttributeSet(), longDoc, PrinterInfo.fromAddress(printer.address())));
        // Null options and a null printer are refused as well.
        assertFalse(service.print(null, longDoc, null));
        // More than one status means the job is past its start, so cancel reaches a running job.
        waitFor(() -> statuses.size() > 1);
        service.cancel();
        waitFor(this::ended);
        assertEquals(PrintingStatusMonitor.STATUS_CANCELED, statuses.get(statuses.size() - 1)[0]);
        // The second job the printer received holds fewer than 20 pages, so the cancel cut it
        // short.
        assertTrue(LoopbackPrinter.pages(printer.awaitJobs(2, 5000).get(1)).size() < 20);
    }
}
