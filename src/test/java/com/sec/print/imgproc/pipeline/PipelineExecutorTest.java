/*
 * Runs command lists through PipelineExecutor, which reads and writes files, and checks several
 * results. These are the returned output size, the saved pixels, the progress and cancel behaviour
 * seen through IPipelineCallback and CompoundPipelineCallback, and which PipelineException
 * subclass each kind of failure raises. The picture and halves helpers write the inputs as PNGs
 * into a temporary folder, and the outputs are read back with ImageIO. assertColor compares
 * channel by channel with a tolerance, so small deviations such as JPEG loss or blending rounding
 * still pass. Only the first test checks that the native library is loaded and calls init.
 */
package com.sec.print.imgproc.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Point;
import android.graphics.RectF;

import com.sec.print.imgproc.ImgProcNativeLib;
import com.sec.print.imgproc.pipeline.commands.ImageComposerLayerDesc;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineFormatException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineIOException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineMisuseException;
import com.sec.print.imgproc.pipeline.types.BltFunc;
import com.sec.print.imgproc.pipeline.types.IPWindow;
import com.sec.print.imgproc.pipeline.types.Rotation;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PipelineExecutorTest {
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An image of w x h in one colour with a rectangle [x0, x1) x [y0, y1) in another. */
    private String picture(int w, int h, int bg, int fg, int x0, int y0, int x1, int y1) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, x >= x0 && x < x1 && y >= y0 && y < y1 ? fg : bg);
            }
        }
        File file = tmp.newFile();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    private String halves(int w, int h, int left, int right) throws Exception {
        // The right half starts at column w / 2; for w = 40 that is columns 20 to 39.
        return picture(w, h, left, right, w / 2, 0, w, h);
    }

    private static Point run(IPipelineCallback callback, PipelineCmd... cmds) throws PipelineException {
        return new PipelineExecutor().executeCommands(Arrays.asList(cmds), callback);
    }

    private static void assertColor(int expected, int actual) {
        // Shifts 0, 8, 16 and 24 pick blue, green, red and alpha in turn. Each must be within 12
        // of the expected byte, and the failure message shows the actual colour in hex.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(actual), expected >>> shift & 255, actual >>> shift & 255, 12);
        }
    }

    @Test
    public void commandsOnFileWriteTheirOutputAndReturnItsSize() throws Exception {
        assertTrue(ImgProcNativeLib.isNativeLibLoaded());
        // The second argument is the temporary folder's path, and init must return true before any
        // command runs.
        assertTrue(ImgProcNativeLib.init(null, tmp.getRoot().getPath()));
        String out = tmp.getRoot() + "/out.jpg";
        // flipH mirrors left-right, the quarter turn is clockwise: blue ends on top, red below
        Point size = run(null, PipelineFactory.createLoadFileCmd(halves(40, 20, RED, BLUE)),
                PipelineFactory.createFlipCmd(false, true),
                PipelineFactory.createRotationCmd(Rotation.ROTATION_90),
                PipelineFactory.createResampleCmd(new Point(10, 20)),
                PipelineFactory.createSaveFileJpegCmd(out, 95));
        // The returned Point is the size of the last command's output, which here is the resample
        // target of 10 x 20.
        assertEquals(new Point(10, 20), size);
        BufferedImage saved = ImageIO.read(new File(out));
        assertEquals(10, saved.getWidth());
        assertEquals(20, saved.getHeight());
        assertColor(BLUE, saved.getRGB(5, 3));
        assertColor(RED, saved.getRGB(5, 16));
    }

    @Test
    public void composerPlacesLayerWindowsByTheirBltFunction() throws Exception {
        // The layer is 20 x 10: columns 0 to 9 are white at alpha 0x80, and columns 10 to 19 are
        // opaque green.
        String layer = halves(20, 10, 0x80FFFFFF, 0xFF00FF00);
        String out = tmp.getRoot() + "/page.png";
        List<ImageComposerLayerDesc> layers = new ArrayList<>();
        // the green right half copied to (0,0); the half-transparent white left half blended at (10,10)
        layers.add(new ImageComposerLayerDesc.Builder().setFilename(layer).setOffset(new Point(0, 0))
                .setImgWindow(new IPWindow(10, 0, 10, 10)).build());
        layers.add(new ImageComposerLayerDesc.Builder().setFilename(layer).setOffset(new Point(10, 10))
                .setImgWindow(new IPWindow(0, 0, 10, 10)).setBltFunc(BltFunc.TransparentBlt).build());
        Point size = run(null, PipelineFactory.createSolidColorSourceCmd(new Point(30, 30), 0xFF000000),
                PipelineFactory.createImageComposerCmd(layers, false),
                PipelineFactory.createCropCmd(new RectF(0, 0, 0.5f, 1)),
                PipelineFactory.createSaveFilePNGCmd(out));
        // The crop keeps the left half of the 30 x 30 page, giving 15 x 30. (5, 5) lies in the
        // green copy at 0 to 9, (12, 15) lies in the blended square at 10 to 19, and (12, 25) lies
        // below it on plain black.
        assertEquals(new Point(15, 30), size);
        BufferedImage page = ImageIO.read(new File(out));
        assertColor(0xFF00FF00, page.getRGB(5, 5));
        // White at alpha 0x80 over opaque black comes to about 0x80 in each channel.
        assertColor(0xFF808080, page.getRGB(12, 15));
        assertColor(0xFF000000, page.getRGB(12, 25));

        // ReplaceAlpha: the layer's brightness becomes the image's alpha
        List<ImageComposerLayerDesc> mask = new ArrayList<>();
        mask.add(new ImageComposerLayerDesc.Builder().setFilename(halves(4, 4, 0xFF000000, 0xFFFFFFFF))
                .setOffset(new Point(0, 0)).setImgWindow(new IPWindow(0, 0, 4, 4)).setBltFunc(BltFunc.ReplaceAlpha).build());
        run(null, PipelineFactory.createLoadFileCmd(halves(4, 4, RED, RED)),
                PipelineFactory.createImageComposerCmd(mask, true), PipelineFactory.createSaveFilePNGCmd(out));
        page = ImageIO.read(new File(out));
        // Only the alpha byte is checked on the left, where the black half of the mask must make
        // the pixel fully transparent.
        assertEquals(0, page.getRGB(0, 0) >>> 24);
        assertColor(RED, page.getRGB(3, 0));
    }

    @Test
    public void anyAngleRotationCoversTheFrameOrCropsToItsWindow() throws Exception {
        String src = halves(40, 40, RED, BLUE);
        String out = tmp.getRoot() + "/turned.png";
        // turned a quarter clockwise by its angle, the red half comes on top
        assertEquals(new Point(40, 40), run(null, PipelineFactory.createLoadFileCmd(src),
                PipelineFactory.createRotateAnyDegreeCmd(90), PipelineFactory.createSaveFilePNGCmd(out)));
        BufferedImage turned = ImageIO.read(new File(out));
        // A quarter turn keeps the 40 x 40 square at its size, and the left red half moves to the
        // top.
        assertColor(RED, turned.getRGB(20, 5));
        assertColor(BLUE, turned.getRGB(20, 35));
        // 45 degrees, scaled by the square root of 2 to cover the frame: the centre square grows
        assertEquals(new Point(40, 40), run(null, PipelineFactory.createLoadFileCmd(picture(40, 40, RED, BLUE, 15, 15, 25, 25)),
                PipelineFactory.createRotateAnyDegreeCmd(45), PipelineFactory.createSaveFilePNGCmd(out)));
        turned = ImageIO.read(new File(out));
        // The blue square spans 15 to 25, so its half diagonal is 5 times the square root of 2,
        // about 7.07. Scaled by the square root of 2 that becomes 10, so along row 20 blue reaches
        // x = 30: (28, 20) is inside and (31, 20) is outside.
        assertColor(BLUE, turned.getRGB(28, 20));
        assertColor(RED, turned.getRGB(31, 20));
        // the window picks a part of the turned image
        assertEquals(new Point(10, 6), run(null, PipelineFactory.createLoadFileCmd(src),
                PipelineFactory.createRotateAnyDegreeCmd(180, new IPWindow(0, 0, 10, 6)),
                PipelineFactory.createSaveFilePNGCmd(out)));
        // Turned by 180 degrees, the blue half lies on the left, so the 10 x 6 window at the
        // origin is blue and also sets the output size.
        assertColor(BLUE, ImageIO.read(new File(out)).getRGB(5, 3));
    }

    @Test
    public void progressRisesToTheEndAndCancelStopsBeforeTheOutput() throws Exception {
        final List<Integer> progress = new ArrayList<>();
        // The callback reports a cancel once the last progress value has reached cancelAt[0]. 101
        // is above the 100 that ends a run, so that setting never cancels.
        final int[] cancelAt = {101};
        IPipelineCallback callback = new IPipelineCallback() {
            @Override
            public void onPipelineProgress(int p) {
                progress.add(p);
            }

            @Override
            public boolean isPipelineCancelled() {
                return !progress.isEmpty() && progress.get(progress.size() - 1) >= cancelAt[0];
            }
        };
        String src = halves(8, 8, RED, BLUE);
        String out = tmp.getRoot() + "/x.png";
        run(callback, PipelineFactory.createLoadFileCmd(src), PipelineFactory.createSaveFilePNGCmd(out));
        // With two commands the progress is split evenly: 50 after the first and 100 after the
        // second.
        assertEquals(Arrays.asList(50, 100), progress);
        // delete returns true only if the file exists, which proves the save ran.
        assertTrue(new File(out).delete());

        progress.clear();
        cancelAt[0] = 30;
        try {
            run(callback, PipelineFactory.createLoadFileCmd(src), PipelineFactory.createGrayscaleCmd(),
                    PipelineFactory.createSaveFilePNGCmd(out));
            fail("cancel must stop the pipeline");
        } catch (PipelineException expected) {
            // With three commands the first report is 100 / 3 = 33, which reaches 30, so the run
            // stops there. No further report follows and the PNG is never written.
            assertEquals(Arrays.asList(33), progress);
            assertFalse(new File(out).exists());
        }

        // stage 2 of weights 3 + 1 runs from 75 % to 100 %
        progress.clear();
        cancelAt[0] = 101;
        CompoundPipelineCallback compound = new CompoundPipelineCallback(callback);
        // Stage 1 is created only for its weight of 3, and its callback is not used.
        compound.createStageCallback(1, 3, "first");
        run(compound.createStageCallback(2, 1, "second"), PipelineFactory.createLoadFileCmd(src),
                PipelineFactory.createGrayscaleCmd());
        // With weights 3 and 1, stage 2 spans 75 to 100. Half of its two commands gives 75 + 12.5
        // = 87.5, which is reported as 87.
        assertEquals(Arrays.asList(87, 100), progress);
    }

    @Test
    public void missingUnreadableFilesAndBadArgumentsFailAsPipelineExceptions() throws Exception {
        String src = halves(8, 8, RED, BLUE);
        File text = tmp.newFile("text.png");
        Files.write(text.toPath(), "no picture".getBytes());
        // Each row holds the expected exception class followed by the commands to run. The failing
        // inputs are: a missing file, text saved as a PNG, a save into a folder that doesn't
        // exist, a crop reaching 1.5, a resample width of 0, and a filter with no loading command
        // before it.
        Object[][] cases = {
            {PipelineIOException.class, PipelineFactory.createLoadFileCmd(tmp.getRoot() + "/missing.png")},
            {PipelineFormatException.class, PipelineFactory.createLoadFileCmd(text.getPath())},
            {PipelineIOException.class, PipelineFactory.createLoadFileCmd(src),
                PipelineFactory.createSaveFilePNGCmd(tmp.getRoot() + "/no/dir/out.png")},
            {PipelineInvalidArgumentException.class, PipelineFactory.createLoadFileCmd(src),
                PipelineFactory.createCropCmd(new RectF(0.5f, 0, 1.5f, 1))},
            {PipelineInvalidArgumentException.class, PipelineFactory.createLoadFileCmd(src),
                PipelineFactory.createResampleCmd(new Point(0, 5))},
            {PipelineMisuseException.class, PipelineFactory.createGrayscaleCmd()},
        };
        for (Object[] c : cases) {
            // copyOfRange with PipelineCmd[].class copies the rest of the row into a command
            // array. An element of another type would throw ArrayStoreException.
            PipelineCmd[] cmds = Arrays.copyOfRange(c, 1, c.length, PipelineCmd[].class);
            try {
                run(null, cmds);
                fail("expected " + c[0]);
            } catch (PipelineException e) {
                // Comparing the classes demands the exact subclass, not just any
                // PipelineException.
                assertEquals(c[0], e.getClass());
            }
        }
        try {
            new PipelineExecutor().executeCommands(new ArrayList<PipelineCmd>(), null);
            fail("an empty list is misuse");
        } catch (PipelineMisuseException expected) {
            // Pipeline rejects it before native code
        }
    }
}
