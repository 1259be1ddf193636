package libimgproc;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.sec.print.imgproc.pipeline.IPipelineCallback;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;
import com.sec.print.imgproc.pipeline.types.ExposureCorrectionParams;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native image engine libImgProc.so (which can't be had here): stubs/native/ImgProc.c
 * exports the 19 JNI entry points and calls the method of the same job here, one for each. The
 * engine reads the commands' and parameters' own fields, as a native reader does, and works on
 * whole images of int ARGB pixels in memory (so the scanline portions and the memory limit of the
 * pipeline settings don't apply). Handles are keys into a table of Java objects.
 */
public final class Natives {
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    private Natives() {
    }

    // ---- ImgProcNativeLib

    /** The temp dir may be null; the base dir is made if it is missing. */
    public static boolean init(String tmpDirPath, String baseDirPath) {
        return baseDirPath == null || new File(baseDirPath).isDirectory() || new File(baseDirPath).mkdirs();
    }

    // ---- Pipeline

    public static long createPipeline(Object settings) {
        return newHandle(settings);
    }

    public static void removeHandle(long handle) {
        Object o = HANDLES.remove(handle);
        if (o instanceof Tiff.Decoder) {
            ((Tiff.Decoder) o).close();
        }
    }

    public static Point executeCommands(Object pipeline, long handle, Object[] commands) throws PipelineException {
        if (!HANDLES.containsKey(handle)) {
            throw new PipelineInvalidArgumentException("Unknown pipeline handle");
        }
        return Commands.run(commands, (IPipelineCallback) field(pipeline, "callback"));
    }

    // ---- analyzers and unwrap

    public static ExposureCorrectionParams getBestParams(String filePath) throws PipelineException {
        return Analyzers.bestExposure(filePath);
    }

    public static long createCornersAnalyzer() {
        return newHandle(Boolean.TRUE);
    }

    public static PointF[] calcCorners(long handle, Bitmap bitmap, int lengthPercent) throws PipelineException {
        if (!HANDLES.containsKey(handle)) {
            throw new PipelineInvalidArgumentException("Unknown analyzer handle");
        }
        return Analyzers.corners(bitmap, lengthPercent);
    }

    public static Object[] getBoundingWindows(String filePath, Object params, IPipelineCallback callback)
            throws PipelineException {
        return Analyzers.boundingWindows(filePath, params, callback);
    }

    public static void unwrap(Bitmap src, Bitmap dst, float[] matrix, IPipelineCallback callback) throws PipelineException {
        Analyzers.unwrap(src, dst, matrix, callback);
    }

    // ---- TiffDecoder: a handle of 0 means the file is no readable TIFF

    public static long createTiffDecoder(String fileName) {
        Tiff.Decoder decoder = Tiff.Decoder.open(fileName);
        return decoder == null ? 0 : newHandle(decoder);
    }

    public static int getNumPages(long handle) throws IOException {
        return decoder(handle).numPages();
    }

    public static Bitmap getPageBitmap(long handle, int page, int inSampleSize) throws IOException {
        return decoder(handle).page(page, inSampleSize).toBitmap();
    }

    // ---- ImageFormatConverter: each returns 0 ok, 1 I/O error, 2 invalid parameters, 3 limit exceeded

    public static int convertImageFormat(String inputPath, int actualFormat, String outputPath, int desiredFormat,
            int jpegQuality, Object callback) {
        return Converter.convertImageFormat(inputPath, actualFormat, outputPath, desiredFormat, jpegQuality, callback);
    }

    public static int convertImagesToPDF(String[] inputPaths, int[] pages, String outputPath, float pageWidth,
            float pageHeight, float resolution, int actualFormat, int jpegQuality, int maxSize, Object callback) {
        return Converter.toPdf(inputPaths, pages, outputPath, pageWidth, pageHeight, resolution, actualFormat,
                jpegQuality, maxSize, callback);
    }

    public static int composeImagesToTiff(String[] inputPaths, int[] pages, String outputPath, int compression,
            int colorMode, int jpegQuality, int maxSize, Object callback) {
        return Converter.toTiff(inputPaths, pages, outputPath, compression, colorMode, jpegQuality, maxSize, callback);
    }

    public static int mergeTiffFiles(String[] inputPaths, int[] pages, String outputPath, int maxSize, Object callback) {
        return Converter.mergeTiffs(inputPaths, pages, outputPath, maxSize, callback);
    }

    // ---- helpers

    private static long newHandle(Object o) {
        long handle = NEXT_HANDLE.getAndIncrement();
        HANDLES.put(handle, o);
        return handle;
    }

    private static Tiff.Decoder decoder(long handle) throws IOException {
        Object o = HANDLES.get(handle);
        if (!(o instanceof Tiff.Decoder)) {
            throw new IOException("Unknown tiff decoder handle");
        }
        return (Tiff.Decoder) o;
    }

    /** Reads a field of any access, as JNI's GetFieldID does. */
    static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("No field " + name + " in " + o.getClass().getName());
    }

    static int intField(Object o, String name) {
        return ((Number) field(o, name)).intValue();
    }

    static float floatField(Object o, String name) {
        return ((Number) field(o, name)).floatValue();
    }

    static boolean boolField(Object o, String name) {
        return (Boolean) field(o, name);
    }
}
