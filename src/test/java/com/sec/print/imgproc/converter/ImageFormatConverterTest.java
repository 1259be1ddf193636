/*
 * Runs ImageFormatConverter on real files in a temporary folder and reads its output back with
 * PDFBox or ImageIO. A generated PNG and a two-page TIFF from TiffDecoderTest become a PDF; then
 * come CCITT and LZW TIFFs, a TIFF merge and a JPEG. A shared callback records page, file and
 * document events as strings in one list, so each test asserts their order as well as their count.
 * The last test checks the Java exceptions that bad inputs raise and the events reported before
 * each failure.
 */
package com.sec.print.imgproc.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.sec.print.imgproc.converter.ImageFormatConverter.ImageSource;
import com.sec.print.imgproc.decoder.TiffDecoderTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Legacy graphics gives this class a Robolectric sandbox of its own, so libImgProc is loaded here by
 * a second class loader of the same test JVM, as it is when test classes differ in configuration.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImageFormatConverterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();
    private final ImageFormatConverter.ICallback callback = new ImageFormatConverter.ICallback() {
        @Override
        public void onFileProcessingFinished(String filePath) {
            events.add("file");
        }

        @Override
        public void onPageProcessingFinished(int numPages) {
            events.add("page " + numPages);
        }

        @Override
        public void onDocumentProcessingFinished(int numPages, long size) {
            // A document of size zero or less gets the suffix empty, so an empty output would show
            // in the asserted events.
            events.add("document " + numPages + (size > 0 ? "" : " empty"));
        }
    };

    /** A 60 x 40 PNG, dark on its left half and light on its right. */
    private String png() throws Exception {
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 60; x++) {
                // The split at x = 30 lets a test check one pixel on each side: x = 5 is dark and
                // x = 55 light.
                image.setRGB(x, y, x < 30 ? 0x202060 : 0xE0E0A0);
            }
        }
        File file = tmp.newFile();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    private static List<BufferedImage> readPages(String path) throws IOException {
        List<BufferedImage> pages = new ArrayList<>();
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            // Takes the first reader ImageIO offers for the stream; if there is none, next throws
            // NoSuchElementException.
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            // getNumImages(true) lets the reader scan the whole file, so every TIFF page is
            // counted and read.
            for (int i = 0; i < reader.getNumImages(true); i++) {
                pages.add(reader.read(i));
            }
        }
        return pages;
    }

    @Test
    public void imagesBecomeOnePdfPageEach() throws Exception {
        // The TIFF holds two pages, as the total of 3 pages below needs.
        String tiff = TiffDecoderTest.tiff(tmp.newFile("two.tif"), 0xFF0000, 0x00FF00).getPath();
        String pdf = tmp.getRoot() + "/out.pdf";
        // The PNG gives its page 0 and the TIFF CONVERT_ALL_PAGES, so 1 + 2 = 3 pages; the last
        // page's media box height of 842 shows that 595 by 842 sets the page size.
        new ImageFormatConverter().convertImagesToPDF(new ImageSource[] {new ImageSource(png(), 0),
            new ImageSource(tiff, ImageFormatConverter.CONVERT_ALL_PAGES)}, pdf, 595, 842, 150, 80, -1, callback);
        try (PDDocument doc = Loader.loadPDF(new File(pdf))) {
            assertEquals(3, doc.getNumberOfPages());
            assertEquals(842, doc.getPage(2).getMediaBox().getHeight(), 0.01);
        }
        // Each page is reported as it finishes, with a running count; each file is reported after
        // its pages, and the document once at the end with a size above zero.
        assertEquals(Arrays.asList("page 1", "file", "page 2", "page 3", "file", "document 3"), events);
    }

    @Test
    public void imagesComposeIntoTiffPagesAndTiffsMerge() throws Exception {
        ImageFormatConverter converter = new ImageFormatConverter();
        String mono = tmp.getRoot() + "/mono.tif";
        // CCITT fax 4 output has one bit per pixel, so the dark left half reads back black and the
        // light right half white.
        converter.composeImagesToTiff(new ImageSource[] {new ImageSource(png(), 0)}, mono,
                ImageFormatConverter.COMPRESSION_CCITTFAX4, callback);
        BufferedImage page = readPages(mono).get(0);
        assertEquals(1, page.getColorModel().getPixelSize());
        assertEquals(0xFF000000, page.getRGB(5, 5));
        assertEquals(0xFFFFFFFF, page.getRGB(55, 5));

        String color = tmp.getRoot() + "/color.tif";
        // COLOR keeps the pixels, so the second page reads back the light colour at (55, 5).
        converter.composeImagesToTiff(new ImageSource[] {new ImageSource(png(), 0), new ImageSource(png(), -1)}, color,
                ImageFormatConverter.COMPRESSION_LZW, ImageFormatConverter.COLOR, callback);
        assertEquals(0xFFE0E0A0, readPages(color).get(1).getRGB(55, 5));

        String merged = tmp.getRoot() + "/merged.tif";
        // The merge keeps the mono page and the two colour pages in order: 3 pages, the first
        // still 1 bit and the last with the dark colour at (5, 5).
        converter.mergeTiffFiles(new String[] {mono, color}, merged);
        List<BufferedImage> pages = readPages(merged);
        assertEquals(3, pages.size());
        assertEquals(1, pages.get(0).getColorModel().getPixelSize());
        assertEquals(0xFF202060, pages.get(2).getRGB(5, 5));

        String jpeg = tmp.getRoot() + "/page.jpg";
        // The JPEG keeps the page width of 60.
        converter.convertImageFormat(merged, ImageFormatConverter.TIFF_FILE_FORMAT, jpeg, 90, null);
        assertEquals(60, ImageIO.read(new File(jpeg)).getWidth());
    }

    @Test
    public void badInputsFailAsTheJavaSideMapsThem() throws Exception {
        ImageFormatConverter converter = new ImageFormatConverter();
        String out = tmp.getRoot() + "/out.tif";
        try {
            // missing.png was never created.
            converter.composeImagesToTiff(new ImageSource[] {new ImageSource(tmp.getRoot() + "/missing.png", 0)}, out,
                    ImageFormatConverter.COMPRESSION_LZW, callback);
            fail("a missing input is an I/O error");
        } catch (IOException expected) {
            // code 1
        }
        try {
            converter.composeImagesToTiff(new ImageSource[] {new ImageSource(png(), 0)}, out,
                    ImageFormatConverter.COMPRESSION_CCITTFAX3, ImageFormatConverter.COLOR, callback);
            fail("fax compression has no colour");
        } catch (IllegalArgumentException expected) {
            // code 2
        }
        try {
            // A limit of 100 is below any one-page PDF here, so JobSizeLimitException is thrown
            // and no file is left.
            converter.convertImagesToPDF(new ImageSource[] {new ImageSource(png(), 0)}, tmp.getRoot() + "/big.pdf", 595,
                    842, 150, 80, 100, callback);
            fail("a PDF of one image is larger than 100 bytes");
        } catch (JobSizeLimitException expected) {
            assertFalse(new File(tmp.getRoot() + "/big.pdf").exists());
        }
        // only the PDF got as far as a page, and no document was reported
        assertEquals(Arrays.asList("page 1", "file"), events);
    }
}
