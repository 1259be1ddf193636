package libimgproc;

import android.graphics.Bitmap;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineFormatException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineIOException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Part of the libImgProc.so stand-in: an image as int ARGB pixels, row by row, with file I/O
 * through javax.imageio and Bitmap I/O through getPixels/createBitmap.
 */
final class Img {
    final int w;
    final int h;
    final int[] p;

    Img(int w, int h) {
        this(w, h, new int[w * h]);
    }

    Img(int w, int h, int[] p) {
        this.w = w;
        this.h = h;
        this.p = p;
    }

    Img copy() {
        return new Img(w, h, p.clone());
    }

    int get(int x, int y) {
        return p[y * w + x];
    }

    // ---- files

    static Img read(String path) throws PipelineException {
        if (path == null) {
            throw new PipelineInvalidArgumentException("File name is null");
        }
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            throw new PipelineIOException("Can't read file: " + path);
        }
        BufferedImage image;
        try {
            image = ImageIO.read(file);
        } catch (IOException e) {
            throw new PipelineIOException("Can't read file: " + path + ": " + e.getMessage());
        }
        if (image == null) {
            throw new PipelineFormatException("Unknown image format: " + path);
        }
        return of(image);
    }

    static Img of(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        return new Img(w, h, image.getRGB(0, 0, w, h, null, 0, w));
    }

    boolean hasAlpha() {
        for (int c : p) {
            if (c >>> 24 != 255) {
                return true;
            }
        }
        return false;
    }

    BufferedImage toBuffered(boolean alpha) {
        BufferedImage image = new BufferedImage(w, h, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, p, 0, w);
        return image;
    }

    /**
     * Writes one image in the named javax.imageio format; quality 0..100 applies to JPEG. JPEG and
     * BMP have no alpha.
     */
    static void write(BufferedImage image, String path, String format, int quality) throws IOException {
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(format);
        if (!writers.hasNext()) {
            throw new IOException("No writer for " + format);
        }
        ImageWriter writer = writers.next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        if (format.equals("jpeg")) {
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(quality / 100f);
        }
        File file = new File(path);
        file.delete();
        if (!file.getAbsoluteFile().getParentFile().isDirectory()) {
            throw new IOException("No directory for " + path);
        }
        try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
            if (out == null) {
                throw new IOException("Can't write file: " + path);
            }
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
        } finally {
            writer.dispose();
        }
    }

    // ---- bitmaps

    static Img of(Bitmap bitmap) throws PipelineException {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new PipelineInvalidArgumentException("Bitmap is null or recycled");
        }
        Img img = new Img(bitmap.getWidth(), bitmap.getHeight());
        bitmap.getPixels(img.p, 0, img.w, 0, 0, img.w, img.h);
        if (bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
            // an alpha mask reads as grey levels
            for (int i = 0; i < img.p.length; i++) {
                int a = img.p[i] >>> 24;
                img.p[i] = 0xFF000000 | a << 16 | a << 8 | a;
            }
        }
        return img;
    }

    Bitmap toBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(p, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // ---- sampling

    /** Bilinear sample at (x, y), pixel centres at +0.5, edges clamped. */
    int sample(double x, double y) {
        double fx = x - 0.5;
        double fy = y - 0.5;
        int x0 = (int) Math.floor(fx);
        int y0 = (int) Math.floor(fy);
        double ax = fx - x0;
        double ay = fy - y0;
        int xa = clamp(x0, 0, w - 1);
        int xb = clamp(x0 + 1, 0, w - 1);
        int ya = clamp(y0, 0, h - 1);
        int yb = clamp(y0 + 1, 0, h - 1);
        int c00 = p[ya * w + xa];
        int c10 = p[ya * w + xb];
        int c01 = p[yb * w + xa];
        int c11 = p[yb * w + xb];
        int out = 0;
        for (int s = 0; s < 32; s += 8) {
            double top = (c00 >>> s & 255) * (1 - ax) + (c10 >>> s & 255) * ax;
            double bottom = (c01 >>> s & 255) * (1 - ax) + (c11 >>> s & 255) * ax;
            out |= (int) Math.round(top * (1 - ay) + bottom * ay) << s;
        }
        return out;
    }

    // ---- pixel helpers

    static int clamp(int v, int lo, int hi) {
        return v < lo ? lo : v > hi ? hi : v;
    }

    static int clamp255(double v) {
        return v <= 0 ? 0 : v >= 255 ? 255 : (int) Math.round(v);
    }

    static int argb(int a, int r, int g, int b) {
        return a << 24 | clamp(r, 0, 255) << 16 | clamp(g, 0, 255) << 8 | clamp(b, 0, 255);
    }

    static int luma(int c) {
        return (299 * (c >> 16 & 255) + 587 * (c >> 8 & 255) + 114 * (c & 255)) / 1000;
    }

    int[] lumas() {
        int[] y = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            y[i] = luma(p[i]);
        }
        return y;
    }
}
