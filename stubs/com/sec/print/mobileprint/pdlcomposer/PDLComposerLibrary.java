package com.sec.print.mobileprint.pdlcomposer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Stand-in for the inside of libSamsungPDLComposer_SMP.so, the maker's native composer, which
 * can't be had: stubs/native/SamsungPDLComposer_SMP.c exports PDLComposer's natives and calls these
 * methods. PDF pages are counted and rendered by Apache PDFBox; XPS documents only counted. The
 * layout natives share one PageLayout, as the library's own state; RasterComposer makes the jobs.
 */
public class PDLComposerLibrary {

	static final PageLayout layout = new PageLayout();
	private static final HashMap<Long, Integer> xpsDocuments = new HashMap<>();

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

	/**
	 * CreateXPS: a handle to the XPS document at path (a ZIP package) that knows its number of
	 * pages, the PageContent entries of its .fdoc parts; 0 when it can't be read. main is unused.
	 */
	static synchronized long createXPS(boolean main, String path) {
		int pages = 0;
		try (ZipFile zip = new ZipFile(path)) {
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				if (entry.getName().toLowerCase().endsWith(".fdoc")) {
					String fdoc = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
					pages += fdoc.split("<PageContent", -1).length - 1;
				}
			}
		} catch (Exception e) {
			return 0;
		}
		xpsDocuments.put(++lastHandle, pages);
		return lastHandle;
	}

	/** GetXPSNumberOfPages: -1 for an unknown handle. */
	static synchronized int getXPSNumberOfPages(long handle) {
		Integer pages = xpsDocuments.get(handle);
		return pages == null ? -1 : pages;
	}

	static synchronized void releaseXPS(long handle) {
		xpsDocuments.remove(handle);
	}

	static synchronized void setMediaSize(double width, double height, double left, double top, double right, double bottom) {
		layout.setMediaSize(width, height, left, top, right, bottom);
	}

	static synchronized boolean setFrameSize(double width, double height, double gap) {
		return layout.setFrameSize(width, height, gap);
	}

	static synchronized boolean setNup(int nUp, double gap, boolean inOrder) {
		return layout.setNup(nUp, gap, inOrder);
	}

	static synchronized int getFrameCnt() {
		return layout.getFrameCnt();
	}

	static synchronized double getFrameWidth() {
		return layout.getFrameWidth();
	}

	static synchronized double getFrameHeight() {
		return layout.getFrameHeight();
	}

	static synchronized double getFramePosX(int index) {
		return layout.getFramePosX(index);
	}

	static synchronized double getFramePosY(int index) {
		return layout.getFramePosY(index);
	}

	static synchronized boolean getFrameRotate(int index) {
		return layout.getFrameRotate(index);
	}

	static synchronized boolean setRSPSize(int width, int height, int ratio) {
		return layout.setRSPSize(width, height, ratio);
	}

	static synchronized int getRSPFrameCntX() {
		return layout.getRSPFrameCntX();
	}

	static synchronized int getRSPFrameCntY() {
		return layout.getRSPFrameCntY();
	}

	static synchronized double getRSPFrameWidth() {
		return layout.getRSPFrameWidth();
	}

	static synchronized double getRSPFrameHeight() {
		return layout.getRSPFrameHeight();
	}

	static synchronized double getRSPMediaWidth() {
		return layout.getRSPMediaWidth();
	}

	static synchronized double getRSPMediaHeight() {
		return layout.getRSPMediaHeight();
	}

	/**
	 * getImageBoxInfo: where the image file at path lies whole in the first frame, turned to the
	 * frame's orientation: left, top, width, height (paper units) and the rotation in degrees, as
	 * big-endian ints into box, as many as it holds. box stays as it is when the file is no image.
	 */
	static synchronized void getImageBoxInfo(Object path, byte[] box) {
		try (ImageInputStream in = ImageIO.createImageInputStream(new File(path.toString()))) {
			Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
			if (!readers.hasNext()) {
				return;
			}
			ImageReader reader = readers.next();
			reader.setInput(in);
			double[] values = layout.imageBox(0, reader.getWidth(0), reader.getHeight(0), -1);
			ByteBuffer out = ByteBuffer.wrap(box);
			for (int i = 0; i < values.length && out.remaining() >= 4; i++) {
				out.putInt((int) Math.round(values[i]));
			}
		} catch (Exception e) {
			// box stays as it is
		}
	}

	static int generatePDLData(Object attrs, Object doc, Object out, Object monitor) {
		return RasterComposer.generate(attrs, doc, out, monitor);
	}

	static void cancelJob() {
		RasterComposer.cancelAll();
	}

	static void makePhotoImageFile(Object attrs) {
		RasterComposer.makePhotoImageFile(attrs);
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
