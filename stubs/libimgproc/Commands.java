package libimgproc;

import static libimgproc.Natives.boolField;
import static libimgproc.Natives.field;
import static libimgproc.Natives.intField;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sec.print.imgproc.pipeline.IPipelineCallback;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineIOException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineMisuseException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineNotSupportedException;
import com.sec.print.imgproc.pipeline.types.IBitmapWriterCallback;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the libImgProc.so stand-in: the pipeline interpreter. Commands run in list order; a
 * source (file, bitmap, solid colour) makes the current image, filters change it, sinks (file,
 * bitmap) write it. Cancel is polled before each command and progress reported after it. The
 * result is the size of the image at the end.
 */
final class Commands {
    private static final String[] ENCODERS = {"jpeg", "png", "tiff", "bmp"};

    private Commands() {
    }

    static Point run(Object[] commands, IPipelineCallback callback) throws PipelineException {
        Img img = null;
        Map<String, Img> kept = new HashMap<>();
        for (int i = 0; i < commands.length; i++) {
            checkCancel(callback);
            img = apply(commands[i], img, kept);
            if (callback != null) {
                callback.onPipelineProgress((i + 1) * 100 / commands.length);
            }
        }
        if (img == null) {
            throw new PipelineMisuseException("Pipeline has no image source");
        }
        return new Point(img.w, img.h);
    }

    static void checkCancel(IPipelineCallback callback) throws PipelineException {
        if (callback != null && callback.isPipelineCancelled()) {
            throw new PipelineException("Pipeline is cancelled");
        }
    }

    private static Img apply(Object cmd, Img img, Map<String, Img> kept) throws PipelineException {
        if (cmd == null) {
            throw new PipelineInvalidArgumentException("Command is null");
        }
        String name = cmd.getClass().getSimpleName();
        switch (name) {
            case "LoadFileCmd":
                return Img.read((String) field(cmd, "filename"));
            case "BitmapReaderCmd":
                return Img.of((Bitmap) field(cmd, "bitmap"));
            case "SolidColorSourceCmd": {
                Img solid = new Img(intField(cmd, "width"), intField(cmd, "height"));
                Arrays.fill(solid.p, intField(cmd, "color"));
                return solid;
            }
            default:
                break;
        }
        if (img == null) {
            throw new PipelineMisuseException(name + " needs an image source before it");
        }
        switch (name) {
            case "SaveFileCmd":
                return save(img, cmd);
            case "BitmapWriterCmd": {
                IBitmapWriterCallback writer = (IBitmapWriterCallback) field(cmd, "callback");
                if (writer == null) {
                    throw new PipelineInvalidArgumentException("Bitmap writer callback is null");
                }
                writer.setBitmap(img.toBitmap());
                return img;
            }
            case "ResampleCmd":
                return resample(img, intField(cmd, "width"), intField(cmd, "height"));
            case "CropCmd":
                return crop(img, (RectF) field(cmd, "rect"));
            case "RotationCmd":
                return rotate(img, intField(cmd, "rotationInt"));
            case "FlipCmd":
                return flip(img, boolField(cmd, "flipH"), boolField(cmd, "flipV"));
            case "RotationAnyAngleCmd":
                return rotateAnyAngle(img, intField(cmd, "angle"), field(cmd, "cropWnd"));
            case "WrapCornersCmd":
                return wrapCorners(img, (PointF[]) field(cmd, "corners"));
            case "ContentAwareResizingCmd":
                return Filters.contentAwareResize(img, intField(cmd, "widthDelta"), intField(cmd, "heightDelta"));
            case "ImageComposerCmd":
                return compose(img, (Object[]) field(cmd, "layers"), boolField(cmd, "forceAlpha"), kept);
            case "RedEyesRemovalAutoCmd":
                throw new PipelineNotSupportedException("Automatic red-eye removal is not supported; mark the eyes");
            default:
                return Filters.apply(name, cmd, img);
        }
    }

    // ---- sink

    private static Img save(Img img, Object cmd) throws PipelineException {
        String filename = (String) field(cmd, "filename");
        int encoder = intField(cmd, "encoderTypeInt");
        if (filename == null || encoder < 0 || encoder >= ENCODERS.length) {
            throw new PipelineInvalidArgumentException("No file name or unknown encoder");
        }
        RectF window = (RectF) field(cmd, "cropWindow");
        Img out = window == null ? img : crop(img, window);
        boolean alpha = (encoder == 1 || encoder == 2) && out.hasAlpha();
        try {
            Img.write(out.toBuffered(alpha), filename, ENCODERS[encoder], intField(cmd, "quality"));
        } catch (IOException e) {
            throw new PipelineIOException("Can't write file: " + filename + ": " + e.getMessage());
        }
        return out;
    }

    // ---- geometry

    /** Each output pixel averages bilinear samples spread over its footprint in the source. */
    static Img resample(Img src, int width, int height) throws PipelineException {
        if (width <= 0 || height <= 0) {
            throw new PipelineInvalidArgumentException("Resample size is not valid: " + width + "x" + height);
        }
        Img out = new Img(width, height);
        double sx = (double) src.w / width;
        double sy = (double) src.h / height;
        int nx = Math.max(1, (int) Math.ceil(sx));
        int ny = Math.max(1, (int) Math.ceil(sy));
        int n = nx * ny;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                long a = 0, r = 0, g = 0, b = 0;
                for (int j = 0; j < ny; j++) {
                    for (int i = 0; i < nx; i++) {
                        int c = src.sample((x + (i + 0.5) / nx) * sx, (y + (j + 0.5) / ny) * sy);
                        a += c >>> 24;
                        r += c >> 16 & 255;
                        g += c >> 8 & 255;
                        b += c & 255;
                    }
                }
                out.p[y * width + x] = (int) ((a + n / 2) / n) << 24 | (int) ((r + n / 2) / n) << 16
                        | (int) ((g + n / 2) / n) << 8 | (int) ((b + n / 2) / n);
            }
        }
        return out;
    }

    /** The window is given in fractions 0..1 of the image. */
    static Img crop(Img img, RectF f) throws PipelineException {
        if (f == null || f.left < 0 || f.top < 0 || f.right > 1.0001f || f.bottom > 1.0001f) {
            throw new PipelineInvalidArgumentException("Crop window is not within 0..1: " + f);
        }
        int x0 = Math.round(f.left * img.w);
        int y0 = Math.round(f.top * img.h);
        int x1 = Math.min(img.w, Math.round(f.right * img.w));
        int y1 = Math.min(img.h, Math.round(f.bottom * img.h));
        if (x1 <= x0 || y1 <= y0) {
            throw new PipelineInvalidArgumentException("Crop window is empty: " + f);
        }
        return region(img, x0, y0, x1 - x0, y1 - y0);
    }

    static Img region(Img img, int x0, int y0, int width, int height) {
        Img out = new Img(width, height);
        for (int y = 0; y < height; y++) {
            System.arraycopy(img.p, (y0 + y) * img.w + x0, out.p, y * width, width);
        }
        return out;
    }

    /** Quarter turns clockwise. */
    static Img rotate(Img img, int degrees) throws PipelineException {
        if (degrees == 0) {
            return img;
        }
        if (degrees != 90 && degrees != 180 && degrees != 270) {
            throw new PipelineInvalidArgumentException("Rotation is not a quarter turn: " + degrees);
        }
        boolean swap = degrees != 180;
        Img out = swap ? new Img(img.h, img.w) : new Img(img.w, img.h);
        for (int y = 0; y < img.h; y++) {
            for (int x = 0; x < img.w; x++) {
                int dx, dy;
                if (degrees == 90) {
                    dx = img.h - 1 - y;
                    dy = x;
                } else if (degrees == 180) {
                    dx = img.w - 1 - x;
                    dy = img.h - 1 - y;
                } else {
                    dx = y;
                    dy = img.w - 1 - x;
                }
                out.p[dy * out.w + dx] = img.get(x, y);
            }
        }
        return out;
    }

    /** flipH mirrors left to right, flipV top to bottom. */
    static Img flip(Img img, boolean flipH, boolean flipV) {
        Img out = new Img(img.w, img.h);
        for (int y = 0; y < img.h; y++) {
            for (int x = 0; x < img.w; x++) {
                out.p[y * img.w + x] = img.get(flipH ? img.w - 1 - x : x, flipV ? img.h - 1 - y : y);
            }
        }
        return out;
    }

    /**
     * Turns the image clockwise about its centre. Without a window the result keeps the size and
     * is scaled just enough to leave no empty corners; with a window (in the source's pixel frame)
     * the result is that part of the turned, unscaled image.
     */
    static Img rotateAnyAngle(Img img, int angle, Object window) throws PipelineException {
        double t = Math.toRadians(angle);
        double cos = Math.cos(t);
        double sin = Math.sin(t);
        double ac = Math.abs(cos);
        double as = Math.abs(sin);
        int left = 0, top = 0, width = img.w, height = img.h;
        double scale = Math.max((img.w * as + img.h * ac) / img.h, (img.w * ac + img.h * as) / img.w);
        if (window != null) {
            left = intField(window, "left");
            top = intField(window, "top");
            width = intField(window, "width");
            height = intField(window, "height");
            scale = 1;
            if (width <= 0 || height <= 0) {
                throw new PipelineInvalidArgumentException("Rotation window is empty");
            }
        }
        Img out = new Img(width, height);
        double cx = img.w / 2.0;
        double cy = img.h / 2.0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double u = left + x + 0.5 - cx;
                double v = top + y + 0.5 - cy;
                out.p[y * width + x] = img.sample(cx + (u * cos + v * sin) / scale, cy + (-u * sin + v * cos) / scale);
            }
        }
        return out;
    }

    /** Corners TL, TR, BR, BL in fractions of the image; the result size follows the longer edges. */
    static Img wrapCorners(Img img, PointF[] corners) throws PipelineException {
        float[] quad = new float[8];
        for (int i = 0; i < 4; i++) {
            quad[2 * i] = corners[i].x * img.w;
            quad[2 * i + 1] = corners[i].y * img.h;
        }
        int width = (int) Math.round(Math.max(Math.hypot(quad[2] - quad[0], quad[3] - quad[1]),
                Math.hypot(quad[4] - quad[6], quad[5] - quad[7])));
        int height = (int) Math.round(Math.max(Math.hypot(quad[6] - quad[0], quad[7] - quad[1]),
                Math.hypot(quad[4] - quad[2], quad[5] - quad[3])));
        Matrix m = new Matrix();
        if (width < 1 || height < 1 || !m.setPolyToPoly(new float[] {0, 0, width, 0, width, height, 0, height}, 0,
                quad, 0, 4)) {
            throw new PipelineInvalidArgumentException("Corners don't make a quadrilateral");
        }
        float[] values = new float[9];
        m.getValues(values);
        return Analyzers.perspective(img, width, height, values, null);
    }

    // ---- composition

    /**
     * Puts each layer's window of its file at the layer's offset: BitBlt copies, TransparentBlt
     * blends by the layer's alpha, ReplaceAlpha scales the image's alpha by the layer's r+g+b.
     * Without forceAlpha the result is opaque.
     */
    static Img compose(Img img, Object[] layers, boolean forceAlpha, Map<String, Img> kept) throws PipelineException {
        Img out = img.copy();
        for (Object layer : layers) {
            String file = (String) field(layer, "fileName");
            Img src = boolField(layer, "keepInMemory") ? kept.get(file) : null;
            if (src == null) {
                src = Img.read(file);
                if (boolField(layer, "keepInMemory")) {
                    kept.put(file, src);
                }
            }
            Object window = field(layer, "imgWindow");
            int left = intField(window, "left");
            int top = intField(window, "top");
            int width = intField(window, "width");
            int height = intField(window, "height");
            int ox = intField(layer, "offsetX");
            int oy = intField(layer, "offsetY");
            int blt = intField(layer, "bltFunc");
            for (int y = 0; y < height; y++) {
                int sy = top + y;
                int dy = oy + y;
                if (sy < 0 || sy >= src.h || dy < 0 || dy >= out.h) {
                    continue;
                }
                for (int x = 0; x < width; x++) {
                    int sx = left + x;
                    int dx = ox + x;
                    if (sx < 0 || sx >= src.w || dx < 0 || dx >= out.w) {
                        continue;
                    }
                    int s = src.get(sx, sy);
                    int i = dy * out.w + dx;
                    out.p[i] = blt == 0 ? s : blt == 1 ? over(s, out.p[i]) : maskAlpha(out.p[i], s);
                }
            }
        }
        if (!forceAlpha) {
            for (int i = 0; i < out.p.length; i++) {
                out.p[i] |= 0xFF000000;
            }
        }
        return out;
    }

    static int over(int s, int d) {
        int sa = s >>> 24;
        int da = d >>> 24;
        int oa = sa + da * (255 - sa) / 255;
        if (oa == 0) {
            return 0;
        }
        int out = oa << 24;
        for (int sh = 0; sh < 24; sh += 8) {
            int c = ((s >> sh & 255) * sa + (d >> sh & 255) * da * (255 - sa) / 255) / oa;
            out |= Math.min(255, c) << sh;
        }
        return out;
    }

    private static int maskAlpha(int d, int mask) {
        int a = Math.min(255, (mask >> 16 & 255) + (mask >> 8 & 255) + (mask & 255));
        return ((d >>> 24) * a / 255) << 24 | d & 0xFFFFFF;
    }
}
