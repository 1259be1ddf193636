/*
 * Builds multi-page TIFF files with the JDK's ImageIO writer and checks TiffDecoder against them.
 * The decoder must count the pages, decode a chosen page at a sampling factor, and throw
 * IOException for a page index past the end. Its constructor must refuse a missing path and a file
 * that holds a PNG. Each page written by the tiff helper is half the size of the one before, so
 * the page sizes also tell the pages apart.
 */
package com.sec.print.imgproc.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TiffDecoderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A TIFF file with one page of each given colour, the i-th (40 >> i) x (30 >> i). */
    public static File tiff(File file, int... colors) throws IOException {
        // next() throws NoSuchElementException when no TIFF writer is registered, so the helper
        // needs a runtime whose ImageIO includes one.
        ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            writer.setOutput(out);
            // prepareWriteSequence has to come before any writeToSequence call, and
            // endWriteSequence has to finish the sequence before the stream is closed. Each
            // writeToSequence call adds one page.
            writer.prepareWriteSequence(null);
            for (int i = 0; i < colors.length; i++) {
                // With two colours, page 0 is 40 x 30 and page 1 is 20 x 15.
                BufferedImage page = new BufferedImage(40 >> i, 30 >> i, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < page.getHeight(); y++) {
                    for (int x = 0; x < page.getWidth(); x++) {
                        page.setRGB(x, y, colors[i]);
                    }
                }
                writer.writeToSequence(new IIOImage(page, null, null), null);
            }
            writer.endWriteSequence();
        }
        writer.dispose();
        return file;
    }

    @Test
    public void pagesDecodeSampledDown() throws Exception {
        TiffDecoder decoder = new TiffDecoder(tiff(tmp.newFile("two.tif"), Color.RED, Color.BLUE).getPath());
        assertEquals(2, decoder.getPagesNum());
        // Page 1 is 20 x 15, and sampling it by 2 gives 10 x 8, so the test expects the odd height
        // 15 / 2 to round up.
        Bitmap page = decoder.getPageBitmap(1, 2);
        assertEquals(10, page.getWidth());
        assertEquals(8, page.getHeight());
        assertEquals(Color.BLUE, page.getPixel(5, 4));
        assertEquals(40, decoder.getPageBitmap(0, 1).getWidth());
        try {
            decoder.getPageBitmap(2, 1);
            fail("there is no third page");
        } catch (IOException expected) {
            // the decoder stays usable
        }
        decoder.destroy();
    }

    @Test
    public void missingOrNonTiffFilesGetNoDecoder() throws Exception {
        File png = tmp.newFile("page.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // A path that doesn't exist and a real image in another format must both make the
        // constructor throw.
        for (String path : new String[] {tmp.getRoot() + "/missing.tif", png.getPath()}) {
            try {
                new TiffDecoder(path);
                fail(path);
            } catch (IOException expected) {
                // "Can't create tiff decoder"
            }
        }
    }
}
