package libimgproc;

import static libimgproc.Natives.intField;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sec.print.imgproc.pipeline.IPipelineCallback;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineFormatException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;
import com.sec.print.imgproc.pipeline.types.ExposureCorrectionParams;
import com.sec.print.imgproc.pipeline.types.MultiScanWindow;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

/**
 * Part of the libImgProc.so stand-in: auto exposure from the luma histogram, document corners,
 * photos on a flatbed scan, and the perspective unwrap.
 */
final class Analyzers {
    private Analyzers() {
    }

    // ---- exposure

    /**
     * Brightness centres the 1..99 % luma range, contrast stretches it (up to double), gamma then
     * brings the median to the middle, and shadow/highlight follow the share of pixels left in the
     * darkest quarter / brightest tenth. Null when the file holds no image.
     */
    static ExposureCorrectionParams bestExposure(String path) throws PipelineException {
        Img img;
        try {
            img = Img.read(path);
        } catch (PipelineFormatException e) {
            return null;
        }
        int[] hist = new int[256];
        for (int y : img.lumas()) {
            hist[y]++;
        }
        int n = img.p.length;
        int lo = percentile(hist, n / 100);
        int hi = percentile(hist, n - 1 - n / 100);
        if (hi <= lo) {
            return new ExposureCorrectionParams();
        }
        int med = percentile(hist, n / 2);
        int brightness = Img.clamp((int) Math.round((0.5 - (lo + hi) / 510.0) * 200), -100, 100);
        int contrast = Img.clamp((int) Math.round((255.0 / (hi - lo) - 1) * 100), 0, 100);
        double m = ((med / 255.0 + brightness / 200.0) - 0.5) * (1 + contrast / 100.0) + 0.5;
        m = Math.max(0.02, Math.min(0.98, m));
        float gamma = Math.round(Math.max(1, Math.min(50, 10 * Math.log(m) / Math.log(0.5)))) / 10f;
        int[] lut = Filters.exposureLut(brightness, contrast, gamma, 0, 0);
        int dark = 0, bright = 0;
        for (int v = 0; v < 256; v++) {
            dark += lut[v] < 64 ? hist[v] : 0;
            bright += lut[v] > 230 ? hist[v] : 0;
        }
        return new ExposureCorrectionParams(brightness, contrast, Math.max(0.1f, Math.min(5f, gamma)),
                Math.min(100, dark * 100 / n), Math.min(100, bright * 100 / n));
    }

    private static int percentile(int[] hist, int rank) {
        int count = 0;
        for (int v = 0; v < 256; v++) {
            count += hist[v];
            if (count > rank) {
                return v;
            }
        }
        return 255;
    }

    // ---- document corners

    /**
     * The page is the largest region on the centre's side of an Otsu threshold of the blurred
     * luma; its corners are the extreme points along the diagonals, normalized, in the order TL,
     * TR, BR, BL. Null when that region is tiny or fills the picture, or when an edge is shorter
     * than lengthPercent % of the longer image side.
     */
    static PointF[] corners(Bitmap bitmap, int lengthPercent) throws PipelineException {
        Img img = Filters.blur(Img.of(bitmap), 1);
        int w = img.w, h = img.h;
        int[] y = img.lumas();
        int t = otsu(y);
        int bright = 0, central = 0;
        for (int j = h / 3; j < h - h / 3; j++) {
            for (int i = w / 3; i < w - w / 3; i++) {
                central++;
                bright += y[j * w + i] > t ? 1 : 0;
            }
        }
        boolean pageBright = bright * 2 >= central;
        boolean[] mask = new boolean[y.length];
        for (int i = 0; i < y.length; i++) {
            mask[i] = y[i] > t == pageBright;
        }
        int[] label = new int[y.length];
        int[] best = null;
        int count = 0;
        for (int i = 0; i < y.length; i++) {
            if (mask[i] && label[i] == 0) {
                int[] region = fill(mask, label, w, h, i, ++count, false);
                if (best == null || region.length > best.length) {
                    best = region;
                }
            }
        }
        if (best == null || best.length < y.length / 100 || best.length > y.length * 95 / 100) {
            return null;
        }
        int[] pick = {best[0], best[0], best[0], best[0]};
        for (int i : best) {
            int x = i % w, yy = i / w;
            if (x + yy < pick[0] % w + pick[0] / w) pick[0] = i;
            if (x - yy > pick[1] % w - pick[1] / w) pick[1] = i;
            if (x + yy > pick[2] % w + pick[2] / w) pick[2] = i;
            if (yy - x > pick[3] / w - pick[3] % w) pick[3] = i;
        }
        PointF[] corners = new PointF[4];
        for (int k = 0; k < 4; k++) {
            corners[k] = new PointF((pick[k] % w + 0.5f) / w, (pick[k] / w + 0.5f) / h);
        }
        double minEdge = Math.max(w, h) * lengthPercent / 100.0;
        double cross = 0;
        for (int k = 0; k < 4; k++) {
            PointF a = corners[k], b = corners[(k + 1) % 4], c = corners[(k + 2) % 4];
            if (Math.hypot((b.x - a.x) * w, (b.y - a.y) * h) < Math.max(1, minEdge)) {
                return null;
            }
            double z = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
            if (z * cross < 0) {
                return null;
            }
            cross = z;
        }
        return corners;
    }

    private static int otsu(int[] y) {
        int[] hist = new int[256];
        long sum = 0;
        for (int v : y) {
            hist[v]++;
            sum += v;
        }
        long sumB = 0;
        int wB = 0, best = 0;
        double bestVar = -1;
        for (int t = 0; t < 256; t++) {
            wB += hist[t];
            if (wB == 0 || wB == y.length) {
                continue;
            }
            sumB += (long) t * hist[t];
            double mB = sumB / (double) wB;
            double mF = (sum - sumB) / (double) (y.length - wB);
            double var = (double) wB * (y.length - wB) * (mB - mF) * (mB - mF);
            if (var > bestVar) {
                bestVar = var;
                best = t;
            }
        }
        return best;
    }

    /** Flood fill of one region of the mask; returns its pixel indexes. */
    private static int[] fill(boolean[] mask, int[] label, int w, int h, int start, int id, boolean eight) {
        int[] queue = new int[mask.length];
        int head = 0, tail = 0;
        queue[tail++] = start;
        label[start] = id;
        while (head < tail) {
            int i = queue[head++];
            int x = i % w, y = i / w;
            for (int dy = -1; dy <= 1; dy++) {
                for (int dx = -1; dx <= 1; dx++) {
                    if ((dx == 0) == (dy == 0) && !(eight && dx != 0)) {
                        continue;
                    }
                    int nx = x + dx, ny = y + dy;
                    if (nx >= 0 && ny >= 0 && nx < w && ny < h && mask[ny * w + nx] && label[ny * w + nx] == 0) {
                        label[ny * w + nx] = id;
                        queue[tail++] = ny * w + nx;
                    }
                }
            }
        }
        return Arrays.copyOf(queue, tail);
    }

    // ---- multi-scan

    /**
     * Works at the scan resolution (when the file says its own), takes each group of pixels that
     * are not near white, joins boxes closer than the threshold, drops boxes smaller than it and
     * widens the rest by the margins. Windows are in fractions of the image.
     */
    static Object[] boundingWindows(String path, Object params, IPipelineCallback callback) throws PipelineException {
        if (params == null) {
            throw new PipelineInvalidArgumentException("Multi-scan parameters are null");
        }
        int resolution = intField(params, "mScanResolution");
        int margins = intField(params, "mMargins");
        int minDst = intField(params, "mThresholdMinDst");
        Img img = Img.read(path);
        double dpi = fileDpi(path);
        if (dpi > resolution && resolution > 0) {
            img = Commands.resample(img, Math.max(1, (int) (img.w * resolution / dpi)),
                    Math.max(1, (int) (img.h * resolution / dpi)));
        }
        int w = img.w, h = img.h;
        boolean[] mask = new boolean[img.p.length];
        for (int i = 0; i < mask.length; i++) {
            int c = img.p[i];
            mask[i] = Math.min(c >> 16 & 255, Math.min(c >> 8 & 255, c & 255)) < 230;
        }
        int[] label = new int[mask.length];
        List<int[]> boxes = new ArrayList<>();
        for (int i = 0, id = 0; i < mask.length; i++) {
            if (i % w == 0) {
                Commands.checkCancel(callback);
                if (callback != null) {
                    callback.onPipelineProgress(i / w * 90 / h);
                }
            }
            if (mask[i] && label[i] == 0) {
                int[] box = {w, h, 0, 0};
                for (int k : fill(mask, label, w, h, i, ++id, true)) {
                    box[0] = Math.min(box[0], k % w);
                    box[1] = Math.min(box[1], k / w);
                    box[2] = Math.max(box[2], k % w + 1);
                    box[3] = Math.max(box[3], k / w + 1);
                }
                boxes.add(box);
            }
        }
        for (boolean merged = true; merged; ) {
            merged = false;
            for (int a = 0; a < boxes.size() && !merged; a++) {
                for (int b = a + 1; b < boxes.size() && !merged; b++) {
                    int[] p = boxes.get(a), q = boxes.get(b);
                    int gapX = Math.max(0, Math.max(p[0], q[0]) - Math.min(p[2], q[2]));
                    int gapY = Math.max(0, Math.max(p[1], q[1]) - Math.min(p[3], q[3]));
                    if (Math.hypot(gapX, gapY) < minDst) {
                        p[0] = Math.min(p[0], q[0]);
                        p[1] = Math.min(p[1], q[1]);
                        p[2] = Math.max(p[2], q[2]);
                        p[3] = Math.max(p[3], q[3]);
                        boxes.remove(b);
                        merged = true;
                    }
                }
            }
        }
        List<Object> windows = new ArrayList<>();
        try {
            Constructor<MultiScanWindow> make = MultiScanWindow.class.getDeclaredConstructor(float.class, float.class,
                    float.class, float.class);
            make.setAccessible(true);
            for (int[] b : boxes) {
                if (b[2] - b[0] < minDst || b[3] - b[1] < minDst) {
                    continue;
                }
                windows.add(make.newInstance(Math.max(0, b[0] - margins) / (float) w,
                        Math.max(0, b[1] - margins) / (float) h, Math.min(w, b[2] + margins) / (float) w,
                        Math.min(h, b[3] + margins) / (float) h));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (callback != null) {
            callback.onPipelineProgress(100);
        }
        return windows.toArray(new MultiScanWindow[0]);
    }

    /** The horizontal resolution the file states, or 0. */
    private static double fileDpi(String path) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                return 0;
            }
            ImageReader reader = readers.next();
            reader.setInput(in);
            IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(0).getAsTree("javax_imageio_1.0");
            reader.dispose();
            IIOMetadataNode size = (IIOMetadataNode) root.getElementsByTagName("HorizontalPixelSize").item(0);
            return size == null ? 0 : 25.4 / Double.parseDouble(size.getAttribute("value"));
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    // ---- unwrap

    static void unwrap(Bitmap src, Bitmap dst, float[] matrix, IPipelineCallback callback) throws PipelineException {
        if (dst == null || matrix == null || matrix.length != 9) {
            throw new PipelineInvalidArgumentException("Unwrap needs a target bitmap and a 3x3 matrix");
        }
        Img out = perspective(Img.of(src), dst.getWidth(), dst.getHeight(), matrix, callback);
        if (dst.getConfig() == Bitmap.Config.ALPHA_8) {
            for (int i = 0; i < out.p.length; i++) {
                out.p[i] <<= 24;
            }
        }
        dst.setPixels(out.p, 0, out.w, 0, 0, out.w, out.h);
    }

    /**
     * Each target pixel is mapped through the row-major 3x3 matrix (target to source, with
     * perspective) and sampled bilinearly.
     */
    static Img perspective(Img src, int width, int height, float[] m, IPipelineCallback callback) throws PipelineException {
        Img out = new Img(width, height);
        for (int y = 0; y < height; y++) {
            if (y % 64 == 0) {
                Commands.checkCancel(callback);
                if (callback != null) {
                    callback.onPipelineProgress(y * 100 / height);
                }
            }
            for (int x = 0; x < width; x++) {
                double u = x + 0.5, v = y + 0.5;
                double z = m[6] * u + m[7] * v + m[8];
                out.p[y * width + x] = src.sample((m[0] * u + m[1] * v + m[2]) / z, (m[3] * u + m[4] * v + m[5]) / z);
            }
        }
        if (callback != null) {
            callback.onPipelineProgress(100);
        }
        return out;
    }
}
