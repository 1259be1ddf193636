package com.sec.print.mobileprint.pdlcomposer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Stand-in for the inside of libSamsungPDLComposer_SMP.so, the maker's native composer, which
 * can't be had: stubs/native/SamsungPDLComposer_SMP.c exports PDLComposer's natives and calls these
 * methods. PDF pages are counted and rendered by Apache PDFBox.
 */
public class PDLComposerLibrary {

	private static final HashMap<Long, PDDocument[]> renderers = new HashMap<>();
	private static long lastHandle = 0;

	/** JniGooglePDFRendererWrapperCreate: a handle to a renderer with no document yet. */
	static synchronized long createRenderer() {
		renderers.put(++lastHandle, new PDDocument[1]);
		return lastHandle;
	}

	/** JniGooglePDFRendererWrapperDestroy: closes the renderer's document. */
	static synchronized void destroyRenderer(long handle) {
		PDDocument[] document = renderers.remove(handle);
		if (document != null) {
			close(document);
		}
	}

	/**
	 * JniGooglePDFRendererWrapperOpenDocument: the number of pages of the PDF file, or -1 when the
	 * renderer is unknown or the file can't be read as a PDF with that password.
	 */
	static synchronized int openDocument(long handle, String path, String password) {
		PDDocument[] document = renderers.get(handle);
		if (document == null || path == null) {
			return -1;
		}
		close(document);
		try {
			document[0] = Loader.loadPDF(new File(path), password == null ? "" : password);
			return document[0].getNumberOfPages();
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * CreateXPSThumbnail: renders page index (from 0) of the renderer's document as a PNG file at
	 * the path target, option pixels wide (72 dpi when option is 0 or less). Returns {width,
	 * height} of the image, or null when the page can't be rendered.
	 */
	static synchronized int[] renderPage(long handle, int index, Object target, int option) {
		PDDocument[] document = renderers.get(handle);
		if (document == null || document[0] == null || index < 0 || index >= document[0].getNumberOfPages()) {
			return null;
		}
		try {
			PDPage page = document[0].getPage(index);
			float width = page.getRotation() % 180 == 0 ? page.getCropBox().getWidth() : page.getCropBox().getHeight();
			BufferedImage image = new PDFRenderer(document[0]).renderImage(index, option > 0 ? option / width : 1f);
			ImageIO.write(image, "png", new File(target.toString()));
			return new int[] {image.getWidth(), image.getHeight()};
		} catch (Exception e) {
			return null;
		}
	}

	private static void close(PDDocument[] document) {
		try {
			if (document[0] != null) {
				document[0].close();
			}
		} catch (Exception e) {
			// the document is dropped either way
		}
		document[0] = null;
	}
}
