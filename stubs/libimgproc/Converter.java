/*
 * Each of the four entry points checks its arguments, reads pages through open, reader and
 * pageList (read decodes them to BufferedImages), writes them, and then passes through finish.
 * Single images are written by Img.write, multi-page TIFF goes through Tiff.Writer, and PDF is
 * built with PDFBox, with each image centred and scaled to fit its page. An optional ICallback
 * hears of each page and each file while writing, and hears of the whole document only from
 * finish, once the output has passed the size check. An IllegalArgumentException from any step
 * becomes the invalid-parameter code and an IOException the I/O code; convertImageFormat hands
 * finish a limit of -1, so its output is never deleted for size.
 */
package libimgproc;

import com.sec.print.imgproc.converter.ImageFormatConverter.ICallback;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Part of the libImgProc.so stand-in: the format converter. Images are read and written through
 * javax.imageio (TIFF included); PDF pages are written by Apache PDFBox. Formats are 0 (by content
 * for input, by file extension for output), 1 JPEG, 2 PNG, 3 TIFF. A page index of -1 takes every
 * page of a file. PDF page sizes are in points; without one, a page takes the image's size at the
 * resolution (dpi), which also caps the pixels an image keeps. Each call returns 0 ok, 1 I/O error,
 * 2 invalid parameters, or 3 when the output file passes maxSize bytes (it is then deleted).
 */
final class Converter {
    private static final int OK = 0;
    private static final int IO_ERROR = 1;
    private static final int INVALID = 2;
    private static final int LIMIT_EXCEEDED = 3;
    private static final String[] FORMATS = {null, "jpeg", "png", "tiff"};

    private Converter() {
    }

    static int convertImageFormat(String input, int actualFormat, String output, int desiredFormat, int quality,
            Object callback) {
        ICallback cb = (ICallback) callback;
        String format = output == null || desiredFormat < 0 || desiredFormat > 3 ? null
                : desiredFormat == 0 ? byExtension(output) : FORMATS[desiredFormat];
        if (input == null || format == null || actualFormat < 0 || actualFormat > 3) {
            return INVALID;
        }
        try {
            List<BufferedImage> pages = read(input, actualFormat, format.equals("tiff") ? -1 : 0);
            if (format.equals("tiff")) {
                try (Tiff.Writer writer = new Tiff.Writer(output)) {
                    for (BufferedImage page : pages) {
                        writer.add(new IIOImage(page, null, null), 4, 0);
                    }
                }
            } else {
                Img img = Img.of(pages.get(0));
                Img.write(img.toBuffered(format.equals("png") && img.hasAlpha()), output, format,
                        quality < 1 || quality > 100 ? 75 : quality);
            }
            if (cb != null) {
                cb.onPageProcessingFinished(pages.size());
                cb.onFileProcessingFinished(input);
            }
            return finish(output, pages.size(), -1, cb);
        } catch (IllegalArgumentException e) {
            return INVALID;
        } catch (IOException e) {
            return IO_ERROR;
        }
    }

    static int toPdf(String[] inputs, int[] pages, String output, float pageWidth, float pageHeight, float resolution,
            int actualFormat, int quality, int maxSize, Object callback) {
        ICallback cb = (ICallback) callback;
        boolean pageSize = pageWidth > 0 && pageHeight > 0;
        if (!sourcesValid(inputs, pages, output) || (!pageSize && resolution <= 0) || actualFormat < 0
                || actualFormat > 3 || quality < 0 || quality > 100) {
            return INVALID;
        }
        int count = 0;
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < inputs.length; i++) {
                for (BufferedImage image : read(inputs[i], actualFormat, pages[i])) {
                    float iw = image.getWidth(), ih = image.getHeight();
                    PDRectangle box = pageSize ? new PDRectangle(pageWidth, pageHeight)
                            : new PDRectangle(iw * 72 / resolution, ih * 72 / resolution);
                    float scale = Math.min(box.getWidth() / iw, box.getHeight() / ih);
                    Img img = onWhite(Img.of(image));
                    int keep = resolution > 0 ? Math.round(iw * scale / 72 * resolution) : (int) iw;
                    if (keep < iw) {
                        img = Commands.resample(img, Math.max(1, keep), Math.max(1, Math.round(ih * keep / iw)));
                    }
                    PDImageXObject xobject = JPEGFactory.createFromImage(doc, img.toBuffered(false), quality / 100f);
                    PDPage page = new PDPage(box);
                    doc.addPage(page);
                    try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                        content.drawImage(xobject, (box.getWidth() - iw * scale) / 2, (box.getHeight() - ih * scale) / 2,
                                iw * scale, ih * scale);
                    }
                    count++;
                    if (cb != null) {
                        cb.onPageProcessingFinished(count);
                    }
                }
                if (cb != null) {
                    cb.onFileProcessingFinished(inputs[i]);
                }
            }
            doc.save(new File(output));
        } catch (IllegalArgumentException e) {
            return INVALID;
        } catch (IOException | PipelineException e) {
            return IO_ERROR;
        }
        return finish(output, count, maxSize, cb);
    }

    /** Colour mode 0 keeps RGB; 1 makes bilevel pages (grey ones for JPEG, which has no bilevel form). */
    static int toTiff(String[] inputs, int[] pages, String output, int compression, int colorMode, int quality,
            int maxSize, Object callback) {
        ICallback cb = (ICallback) callback;
        boolean ccitt = compression == 2 || compression == 3;
        if (!sourcesValid(inputs, pages, output) || compression < 0 || compression > 6 || colorMode < 0
                || colorMode > 1 || (ccitt && colorMode == 0) || quality < 0 || quality > 100) {
            return INVALID;
        }
        int count = 0;
        try (Tiff.Writer writer = new Tiff.Writer(output)) {
            for (int i = 0; i < inputs.length; i++) {
                for (BufferedImage image : read(inputs[i], 0, pages[i])) {
                    Img img = onWhite(Img.of(image));
                    BufferedImage page = img.toBuffered(false);
                    if (colorMode == 1) {
                        page = new BufferedImage(img.w, img.h,
                                compression == 1 ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_BYTE_BINARY);
                        for (int k = 0; k < img.p.length; k++) {
                            int y = Img.luma(img.p[k]);
                            int v = compression == 1 ? y : y >= 128 ? 255 : 0;
                            page.setRGB(k % img.w, k / img.w, 0xFF000000 | v << 16 | v << 8 | v);
                        }
                    }
                    writer.add(new IIOImage(page, null, null), compression, quality);
                    count++;
                    if (cb != null) {
                        cb.onPageProcessingFinished(count);
                    }
                }
                if (cb != null) {
                    cb.onFileProcessingFinished(inputs[i]);
                }
            }
        } catch (IllegalArgumentException e) {
            return INVALID;
        } catch (IOException e) {
            return IO_ERROR;
        }
        return finish(output, count, maxSize, cb);
    }

    /** Pages are copied with their own TIFF metadata (so their compression stays). */
    static int mergeTiffs(String[] inputs, int[] pages, String output, int maxSize, Object callback) {
        ICallback cb = (ICallback) callback;
        if (!sourcesValid(inputs, pages, output)) {
            return INVALID;
        }
        int count = 0;
        try (Tiff.Writer writer = new Tiff.Writer(output)) {
            for (int i = 0; i < inputs.length; i++) {
                try (ImageInputStream in = open(inputs[i])) {
                    ImageReader reader = reader(in, 0);
                    boolean tiff = Tiff.isTiff(reader);
                    for (int page : pageList(reader, pages[i])) {
                        IIOImage image = reader.readAll(page, null);
                        if (!tiff) {
                            image.setMetadata(null);
                        }
                        writer.add(image, tiff ? -1 : 4, 0);
                        count++;
                        if (cb != null) {
                            cb.onPageProcessingFinished(count);
                        }
                    }
                    reader.dispose();
                }
                if (cb != null) {
                    cb.onFileProcessingFinished(inputs[i]);
                }
            }
        } catch (IllegalArgumentException e) {
            return INVALID;
        } catch (IOException e) {
            return IO_ERROR;
        }
        return finish(output, count, maxSize, cb);
    }

    // ---- helpers

    private static boolean sourcesValid(String[] inputs, int[] pages, String output) {
        return inputs != null && pages != null && inputs.length == pages.length && inputs.length > 0 && output != null;
    }

    private static String byExtension(String path) {
        String name = path.toLowerCase(Locale.ROOT);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "jpeg";
        }
        if (name.endsWith(".png")) {
            return "png";
        }
        return name.endsWith(".tif") || name.endsWith(".tiff") ? "tiff" : null;
    }

    private static ImageInputStream open(String path) throws IOException {
        if (path == null) {
            throw new IllegalArgumentException("Input path is null");
        }
        File file = new File(path);
        ImageInputStream in = file.isFile() && file.canRead() ? ImageIO.createImageInputStream(file) : null;
        if (in == null) {
            throw new IOException("Can't read file: " + path);
        }
        return in;
    }

    /** The reader of the given format, or of the content's format for 0. */
    private static ImageReader reader(ImageInputStream in, int format) throws IOException {
        Iterator<ImageReader> readers = format == 0 ? ImageIO.getImageReaders(in)
                : ImageIO.getImageReadersByFormatName(FORMATS[format]);
        if (!readers.hasNext()) {
            throw new IOException("Unknown image format");
        }
        ImageReader reader = readers.next();
        reader.setInput(in);
        return reader;
    }

    private static List<Integer> pageList(ImageReader reader, int page) throws IOException {
        int count = reader.getNumImages(true);
        if (page < -1 || page >= count) {
            throw new IllegalArgumentException("No page " + page);
        }
        List<Integer> list = new ArrayList<>();
        for (int i = page == -1 ? 0 : page; i <= (page == -1 ? count - 1 : page); i++) {
            list.add(i);
        }
        return list;
    }

    private static List<BufferedImage> read(String path, int format, int page) throws IOException {
        try (ImageInputStream in = open(path)) {
            ImageReader reader = reader(in, format);
            List<BufferedImage> images = new ArrayList<>();
            for (int i : pageList(reader, page)) {
                images.add(reader.read(i));
            }
            reader.dispose();
            return images;
        }
    }

    /** Transparent parts turn white, for formats without alpha. */
    private static Img onWhite(Img img) {
        for (int i = 0; i < img.p.length; i++) {
            img.p[i] = Commands.over(img.p[i], 0xFFFFFFFF);
        }
        return img;
    }

    private static int finish(String output, int pages, int maxSize, ICallback cb) {
        long size = new File(output).length();
        if (maxSize > 0 && size > maxSize) {
            new File(output).delete();
            return LIMIT_EXCEEDED;
        }
        if (cb != null) {
            cb.onDocumentProcessingFinished(pages, size);
        }
        return OK;
    }
}
