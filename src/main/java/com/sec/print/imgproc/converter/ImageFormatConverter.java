/*
 * Wraps native image conversion: converting the format of one file, turning images into a PDF,
 * building a multi-page TIFF and merging TIFF files. Each multi-input method flattens its
 * ImageSource objects into parallel path and page-index arrays. It then calls one native method
 * with the optional ICallback and turns the integer code that comes back into an exception.
 * Shorter overloads fill in defaults such as MONO, quality 75 and size limit -1, then delegate to
 * the full form. Construction throws IOException unless ImgProcNativeLib loaded its library.
 */
package com.sec.print.imgproc.converter;

import com.sec.print.imgproc.ImgProcNativeLib;
import com.sec.print.imgproc.utils.IPLog;

import java.io.IOException;

public class ImageFormatConverter {

    /**
     * The String[] overload of mergeTiffFiles uses this as the page index for every path.
     */
    public static final int CONVERT_ALL_PAGES = -1;
    public static final int DEFAULT_JPEG_QUALITY = 75;
    /**
     * Passed as the size limit when the caller gives none. It is also the page number in the
     * JobSizeLimitException that processNativeReturnCodePDF builds.
     */
    public static final int DEFAULT_FILE_SIZE = -1;

    // Image format constants
    public static final int TIFF_FILE_FORMAT = 3;
    public static final int PNG_FILE_FORMAT = 2;
    public static final int JPEG_FILE_FORMAT = 1;
    public static final int DEFAULT_FILE_FORMAT = 0;

    // Color mode constants
    public static final int MONO = 1;
    /**
     * Color mode values for composeImagesToTiff; the four-argument overload picks MONO.
     */
    public static final int COLOR = 0;

    // Compression constants
    public static final int COMPRESSION_NONE        = 0;
    public static final int COMPRESSION_JPEG        = 1;
    public static final int COMPRESSION_CCITTFAX3   = 2;
    public static final int COMPRESSION_CCITTFAX4   = 3;
    public static final int COMPRESSION_LZW         = 4;
    public static final int COMPRESSION_PACKBITS    = 5;
    public static final int COMPRESSION_ADOBE_DEFLATE = 6;

    /**
     * Passed unchanged to the native methods; mergeTiffFiles(String[], String) passes null.
     */
    public interface ICallback {
        void onFileProcessingFinished(String filePath);
        void onPageProcessingFinished(int numPages);
        void onDocumentProcessingFinished(int numPages, long size);
    }

    /**
     * One input for the multi-file operations: a file path and a page index within it. The
     * converter's methods read both through package-private fields.
     */
    public static class ImageSource {
        String path;
        int pageIndex;

        public ImageSource(String inputPath, int inputPageNumber) {
            IPLog.i("Creating ImageSource ["+inputPath+", "+inputPageNumber+"]");
            path = inputPath;
            pageIndex = inputPageNumber;
        }

    }


    // Return codes
    private static final int RESULT_INVALID_PARAMETERS = 2;
    private static final int RESULT_IO_ERROR = 1;
    private static final int RESULT_OK = 0;
    private static final int RESULT_LIMIT_EXCEEDED = 3;

    /**
     * Checks only the load flag and does not call ImgProcNativeLib.init.
     */
    public ImageFormatConverter() throws IOException {
        if (!ImgProcNativeLib.isNativeLibLoaded()) {
            throw new IOException("Image Proc library is not inited");
        }
    }

    public void convertImageFormat(String inputPath, int format,
            String outputPath, ICallback callback) throws IOException {
        // The format argument fills the native actualFormat slot and DEFAULT_FILE_FORMAT (0) fills
        // desiredFormat. JPEG quality 0 is passed here, unlike the overload below, which takes
        // quality from the caller.
        int result = native_convertImageFormat(inputPath, format, outputPath,
                DEFAULT_FILE_FORMAT, 0, callback);
        // Uses the plain decoder, so RESULT_LIMIT_EXCEEDED (3) or any unknown code returns
        // normally.
        processNativeReturnCode(result, "convertImageFormat: " + inputPath
                        + " to " + outputPath);
    }

    public void convertImageFormat(String inputPath, int format,
            String outputPath, int jpegQuality, ICallback callback) throws IOException {
        int result = native_convertImageFormat(inputPath, format, outputPath,
                DEFAULT_FILE_FORMAT, jpegQuality, callback);
        processNativeReturnCode(result, "convertImageFormat: " + inputPath
                        + " to " + outputPath);
    }

    public void convertImagesToPDF(ImageSource[] inputSources,
            String outputPath, float page_width, float page_height, 
            float resolution, int jpegQuality, int limit, ICallback callback)
            throws IOException, JobSizeLimitException {
        // Both arrays share one index, so element i of inputPaths and inputPageNumbers describe
        // the same source. A null array or a null element throws NullPointerException.
        String[] inputPaths = new String[inputSources.length];
        int[] inputPageNumbers = new int[inputSources.length];
        int i = 0, result;

        for (ImageSource source : inputSources) {
            inputPaths[i] = source.path;
            inputPageNumbers[i] = source.pageIndex;
            i++;
        }

        result = native_convertImagesToPDF(inputPaths, inputPageNumbers,
                outputPath, page_width, page_height, resolution, DEFAULT_FILE_FORMAT,
                jpegQuality, limit, callback);
        // Code 3 becomes JobSizeLimitException, but only after codes 1 and 2 have been checked.
        processNativeReturnCodePDF(result, "convertImagesToPDF: " + outputPath, limit);
    }

    public void composeImagesToTiff(ImageSource[] inputSources,
            String outputPath, int compressionType, int colorMode,
            int jpegQuality, int limit, ICallback callback) throws IOException, JobSizeLimitException {
        String[] inputPaths = new String[inputSources.length];
        int[] inputPages = new int[inputSources.length];
        int result;

        for (int i = 0; i < inputSources.length; i++) {
            inputPaths[i] = inputSources[i].path;
            inputPages[i] = inputSources[i].pageIndex;
        }

        result = native_composeImagesToTiff(inputPaths, inputPages, outputPath,
                compressionType, colorMode, jpegQuality, limit, callback);
        processNativeReturnCodePDF(result, "composeImagesToTiff: " + outputPath, limit);
    }

    /**
     * Adds limit DEFAULT_FILE_SIZE (-1) and delegates to the seven-argument form.
     */
    public void composeImagesToTiff(ImageSource[] inputSources,
            String outputPath, int compressionType, int colorMode,
            int jpegQuality, ICallback callback) throws IOException, JobSizeLimitException {
        composeImagesToTiff(inputSources, outputPath, compressionType,
                colorMode, jpegQuality, DEFAULT_FILE_SIZE, callback);
    }

    /**
     * Adds quality 75 and limit -1, then delegates to the seven-argument form.
     */
    public void composeImagesToTiff(ImageSource[] inputSources,
            String outputPath, int compressionType, int colorMode,
            ICallback callback) throws IOException, JobSizeLimitException {
        composeImagesToTiff(inputSources, outputPath, compressionType,
                colorMode, DEFAULT_JPEG_QUALITY, DEFAULT_FILE_SIZE, callback);
    }

    /**
     * Adds MONO and quality 75, then goes through the six-argument overload, which adds limit -1.
     */
    public void composeImagesToTiff(ImageSource[] inputSources,
            String outputPath, int compressionType, ICallback callback)
            throws IOException, JobSizeLimitException {
        composeImagesToTiff(inputSources, outputPath, compressionType,
                MONO, DEFAULT_JPEG_QUALITY, callback);
    }

    public void mergeTiffFiles(ImageSource[] inputOptions, String outputPath, int limit, ICallback callback)
            throws IOException, JobSizeLimitException {
        String[] inputPaths = new String[inputOptions.length];
        int[] inputPages = new int[inputOptions.length];
        int result;

        for (int i = 0; i < inputOptions.length; i++) {
            inputPaths[i] = inputOptions[i].path;
            inputPages[i] = inputOptions[i].pageIndex;
        }

        result = native_mergeTiffFiles(inputPaths, inputPages, outputPath, limit, callback);
        processNativeReturnCodePDF(result, "mergeTiffFiles: " + outputPath, limit);
    }

    public void mergeTiffFiles(String[] inputPaths, String outputPath, int limit, ICallback callback)
            throws IOException, JobSizeLimitException {
        // Gives each path the page index CONVERT_ALL_PAGES; creating each ImageSource also logs
        // it.
        ImageSource[] inputSources = new ImageSource[inputPaths.length];
        for (int i = 0; i < inputPaths.length; i++)
            inputSources[i] = new ImageSource(inputPaths[i], CONVERT_ALL_PAGES);
        mergeTiffFiles(inputSources, outputPath, limit, callback);
    }

    public void mergeTiffFiles(String[] inputPaths, String outputPath)
            throws IOException, JobSizeLimitException {
        // Runs with no size limit and no callback.
        mergeTiffFiles(inputPaths, outputPath, DEFAULT_FILE_SIZE, null);
    }

    private void processNativeReturnCodePDF(int result, String message, int limitSize)
            throws IOException, JobSizeLimitException {
        // Codes 1 and 2 throw first, so only code 3 reaches the check below. For code 3 the
        // generic decoder falls through its default branch.
        processNativeReturnCode(result, message);
        if (result == RESULT_LIMIT_EXCEEDED) {
            // Builds the exception with the limit as sizeAchieved, a null file name and -1 as the
            // page number. For example, a limit of 5000000 gives sizeAchieved=5000000.
            throw new JobSizeLimitException(limitSize, null, DEFAULT_FILE_SIZE);
        }
    }

    private void processNativeReturnCode(int result, String message)
            throws IOException {
        // Code 0 and any code not listed return normally. Code 1 throws IOException and code 2
        // throws the unchecked IllegalArgumentException, each with the message appended.
        switch (result) {
            case RESULT_OK:
                break;
            case RESULT_IO_ERROR:
                throw new IOException("IO exception: " + message);
            case RESULT_INVALID_PARAMETERS:
                throw new IllegalArgumentException("Invalid parameters: "
                        + message);
            default:
                break;
        }
    }

    private native int native_convertImageFormat(String inputPath,
            int actualFormat, String outputPath, int desiredFormat, int jpgQuality, ICallback callback);

    private native int native_convertImagesToPDF(String[] inputPaths,
            int[] pageNumbers, String path_pdf, float page_width,
            float page_height, float resolution, int actualFormat,
            int jpegQuality, int maxSize, ICallback callback);

    private native int native_composeImagesToTiff(String[] inputPaths,
            int[] pageNumbers, String outputPath, int compressionType,
            int colorMode, int jpegQuality, int maxSize, ICallback callback);

    private native int native_mergeTiffFiles(String[] inputPaths,
            int[] pageNumbers, String outputPath, int maxSize, ICallback callback);

}
