package libimgproc;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * Part of the libImgProc.so stand-in: multi-page TIFF reading and writing through the TIFF plug-in
 * of javax.imageio.
 */
final class Tiff {
    /** Compression names of the javax.imageio TIFF writer, by ImageFormatConverter.COMPRESSION_*. */
    static final String[] COMPRESSIONS = {null, "JPEG", "CCITT T.4", "CCITT T.6", "LZW", "PackBits", "ZLib"};

    private Tiff() {
    }

    static boolean isTiff(ImageReader reader) {
        return Arrays.asList(reader.getOriginatingProvider().getFormatNames()).contains("tiff");
    }

    /** An open TIFF file; pages are read on demand. */
    static final class Decoder {
        private final ImageInputStream in;
        private final ImageReader reader;

        private Decoder(ImageInputStream in, ImageReader reader) {
            this.in = in;
            this.reader = reader;
        }

        /** Null when the file can't be read or is no TIFF. */
        static Decoder open(String path) {
            if (path == null || !new File(path).isFile()) {
                return null;
            }
            try {
                ImageInputStream in = ImageIO.createImageInputStream(new File(path));
                Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
                if (readers != null && readers.hasNext()) {
                    ImageReader reader = readers.next();
                    if (isTiff(reader)) {
                        reader.setInput(in);
                        return new Decoder(in, reader);
                    }
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                // not readable: no decoder
            }
            return null;
        }

        synchronized int numPages() throws IOException {
            return reader.getNumImages(true);
        }

        /** Every inSampleSize-th pixel in each direction, as BitmapFactory does. */
        synchronized Img page(int page, int inSampleSize) throws IOException {
            if (page < 0 || page >= numPages()) {
                throw new IOException("No page " + page + " in the tiff file");
            }
            ImageReadParam param = reader.getDefaultReadParam();
            // Any inSampleSize below 2 reads the page at full size, and larger values are used as
            // given, so 3 keeps every third pixel in each direction. BitmapFactory instead rounds
            // a value that is not a power of two down, so it would read 3 as 2.
            int step = Math.max(1, inSampleSize);
            param.setSourceSubsampling(step, step, 0, 0);
            return Img.of(reader.read(page, param));
        }

        synchronized void close() {
            reader.dispose();
            try {
                in.close();
            } catch (IOException e) {
                // nothing left to release
            }
        }
    }

    /** Writes pages one after another into a new TIFF file. */
    static final class Writer implements AutoCloseable {
        private final ImageOutputStream out;
        private final ImageWriter writer;

        Writer(String path) throws IOException {
            File file = new File(path);
            file.delete();
            if (!file.getAbsoluteFile().getParentFile().isDirectory()) {
                throw new IOException("No directory for " + path);
            }
            writer = ImageIO.getImageWritersByFormatName("tiff").next();
            out = ImageIO.createImageOutputStream(file);
            if (out == null) {
                throw new IOException("Can't write file: " + path);
            }
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
        }

        /** compression is an index into COMPRESSIONS, or -1 to keep what the page's metadata says. */
        void add(IIOImage page, int compression, int jpegQuality) throws IOException {
            ImageWriteParam param = null;
            if (compression >= 0) {
                param = writer.getDefaultWriteParam();
                if (compression == 0) {
                    param.setCompressionMode(ImageWriteParam.MODE_DISABLED);
                } else {
                    param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                    param.setCompressionType(COMPRESSIONS[compression]);
                    if (compression == 1) {
                        param.setCompressionQuality(jpegQuality / 100f);
                    }
                }
            }
            writer.writeToSequence(page, param);
        }

        @Override
        public void close() throws IOException {
            try {
                writer.endWriteSequence();
            } finally {
                writer.dispose();
                out.close();
            }
        }
    }
}
