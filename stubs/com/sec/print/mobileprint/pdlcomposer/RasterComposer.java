package com.sec.print.mobileprint.pdlcomposer;

import android.graphics.Rect;

import com.sec.print.mobileprint.PrintingStatusMonitor;
import com.sec.print.mobileprint.io.ISPSOutputStream;
import com.sec.print.mobileprint.pagedata.DocSetInterface;
import com.sec.print.mobileprint.printoptionattribute.ImageSize;
import com.sec.print.mobileprint.printoptionattribute.Media;
import com.sec.print.mobileprint.printoptionattribute.NUP;
import com.sec.print.mobileprint.printoptionattribute.PrintOptionAttributeSet;
import com.sec.print.mobileprint.printoptionattribute.Resolution;
import com.sec.print.mobileprint.printoptionattribute.TempFolder;
import com.sec.print.mobileprint.ui.Constants;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Stand-in for the job part of libSamsungPDLComposer_SMP.so, the maker's native composer, which
 * can't be had (the maker's printer language with it). generatePDLData lays the document set out
 * with PageLayout and writes each sheet as a plain raster page stream in PWG Raster (PWG 5102.4):
 * the sync word "RaS2", then for each sheet a 1796-byte header (resolution, page size in points,
 * pixel size, sRGB 8 bits a colour) and its lines, compressed as that format says. PDF pages are
 * drawn by Apache PDFBox, images read by javax.imageio.
 */
public class RasterComposer {

	private static final int HEADER_SIZE = 1796;
	private static final int BAND = 256;
	private static final Set<RasterComposer> running = ConcurrentHashMap.newKeySet();

	private volatile boolean canceled;
	private PrintingStatusMonitor monitor;
	private int sent;

	/** One page on a sheet: page index of a PDF, or an image file with its rotation and crop. */
	private static class Page {
		PDFRenderer pdf;
		PDPage pdfPage;
		int index, rotate = DocSetInterface.ROTATE_AUTO;
		String path;
		Rect crop;
	}

	/**
	 * generatePDLData: the number of sheets sent, or 0 when the job failed or was cancelled. The
	 * monitor (may be null) hears of the start, each sheet and the end.
	 */
	static int generate(Object attrs, Object doc, Object out, Object monitor) {
		RasterComposer job = new RasterComposer();
		job.monitor = (PrintingStatusMonitor) monitor;
		running.add(job);
		List<PDDocument> documents = new ArrayList<PDDocument>();
		try {
			return job.run((PrintOptionAttributeSet) attrs, (DocSetInterface) doc, (ISPSOutputStream) out, documents);
		} finally {
			running.remove(job);
			for (PDDocument document : documents) {
				try {
					document.close();
				} catch (IOException e) {
					// dropped either way
				}
			}
		}
	}

	/** cancelJob: every running job stops before its next band. */
	static void cancelAll() {
		for (RasterComposer job : running) {
			job.canceled = true;
		}
	}

	private int run(PrintOptionAttributeSet attrs, DocSetInterface doc, ISPSOutputStream out, List<PDDocument> documents) {
		status(PrintingStatusMonitor.STATUS_STARTED);
		PageLayout layout = layout(attrs);
		Resolution resolution = (Resolution) attrs.get(Resolution.class);
		int dpiX = resolution != null ? resolution.getXResolution() : 600, dpiY = resolution != null ? resolution.getYResolution() : 600;
		boolean opened = false;
		try {
			List<List<Page>> sheets = sheets(doc, layout.getFrameCnt(), documents);
			opened = !sheets.isEmpty() && out.open();
			boolean ok = opened && out.write("RaS2".getBytes(StandardCharsets.US_ASCII), 0, 4);
			for (int i = 0; ok && i < sheets.size(); i++) {
				ok = writeSheet(out, layout, sheets.get(i), dpiX, dpiY, sheets.size());
				if (ok) {
					status(PrintingStatusMonitor.STATUS_PAGE_SENT);
				}
			}
			if (ok && out.close() && !canceled) {
				status(PrintingStatusMonitor.STATUS_COMPLETED);
				return sent;
			}
		} catch (IOException e) {
			// a file of the set could not be read
		}
		if (opened) {
			// what was sent is dropped
			out.cancel();
			out.close();
		}
		return end(canceled ? PrintingStatusMonitor.STATUS_CANCELED : PrintingStatusMonitor.STATUS_FAILED);
	}

	private void status(int status) {
		if (status == PrintingStatusMonitor.STATUS_PAGE_SENT) {
			sent++;
		}
		if (monitor != null) {
			monitor.statusChanged(status, sent);
		}
	}

	private int end(int status) {
		status(status);
		return 0;
	}

	/** The job's frames: its Media (else the locale's default paper), then ImageSize, else NUP, else 1-up. */
	static PageLayout layout(PrintOptionAttributeSet attrs) {
		PageLayout layout = new PageLayout();
		Media media = (Media) attrs.get(Media.class);
		if (media != null) {
			layout.setMediaSize(media.getWidth(), media.getHeight(), media.getMarginLeft(), media.getMarginTop(),
					media.getMarginRight(), media.getMarginBottom());
		} else {
			layout.setMediaSize(Constants.getDefaultMediaWidth(), Constants.getDefaultMediaHeight(), Constants.KEY_MEDIA_MARGIN_LEFT_DEFAULT,
					Constants.KEY_MEDIA_MARGIN_TOP_DEFAULT, Constants.KEY_MEDIA_MARGIN_RIGHT_DEFAULT, Constants.KEY_MEDIA_MARGIN_BOTTOM_DEFAULT);
		}
		ImageSize imageSize = (ImageSize) attrs.get(ImageSize.class);
		NUP nup = (NUP) attrs.get(NUP.class);
		if (imageSize != null) {
			layout.setFrameSize(imageSize.getFrameWidth(), imageSize.getFrameHeight(), imageSize.getFrameMargin());
		} else if (nup != null && nup.getNUP() != null) {
			layout.setNup(nup.getNUP().getValue(), nup.getMarginNUP(), nup.isDirectionUpAndRight());
		} else {
			layout.setNup(1, 0, true);
		}
		return layout;
	}

	/** The pages, frames of them to a sheet; a PDF document starts on a sheet of its own. */
	private static List<List<Page>> sheets(DocSetInterface doc, int frames, List<PDDocument> documents) throws IOException {
		List<List<Page>> sheets = new ArrayList<List<Page>>();
		for (int entry = 0; frames > 0 && entry < doc.getCount(); entry++) {
			String path = doc.getFilePath(entry);
			int pages = 1;
			PDFRenderer pdf = null;
			if (isPdf(path)) {
				PDDocument document = Loader.loadPDF(new File(path));
				documents.add(document);
				pdf = new PDFRenderer(document);
				pages = document.getNumberOfPages();
				if (!sheets.isEmpty() && !sheets.get(sheets.size() - 1).isEmpty()) {
					sheets.add(new ArrayList<Page>());
				}
			}
			for (int i = 0; i < pages; i++) {
				if (sheets.isEmpty() || sheets.get(sheets.size() - 1).size() == frames) {
					sheets.add(new ArrayList<Page>());
				}
				Page page = new Page();
				page.pdf = pdf;
				page.pdfPage = pdf != null ? documents.get(documents.size() - 1).getPage(i) : null;
				page.index = i;
				page.path = path;
				if (pdf == null) {
					page.rotate = doc.getRotate(entry);
					page.crop = doc.getCrop(entry);
				}
				sheets.get(sheets.size() - 1).add(page);
			}
		}
		return sheets;
	}

	/** By its first bytes: files that other apps send need not have an extension. */
	private static boolean isPdf(String path) throws IOException {
		try (InputStream in = new FileInputStream(path)) {
			return new String(in.readNBytes(5), StandardCharsets.US_ASCII).equals("%PDF-");
		}
	}

	private boolean writeSheet(ISPSOutputStream out, PageLayout layout, List<Page> pages, int dpiX, int dpiY, int total)
			throws IOException {
		int width = (int) Math.round(layout.mediaWidth * dpiX / 300), height = (int) Math.round(layout.mediaHeight * dpiY / 300);
		HashMap<Page, BufferedImage> images = new HashMap<Page, BufferedImage>();
		for (Page page : pages) {
			if (page.pdf == null) {
				BufferedImage image = ImageIO.read(new File(page.path));
				if (image == null) {
					throw new IOException("not an image: " + page.path);
				}
				images.put(page, image);
			}
		}
		if (!out.write(header(layout, width, height, dpiX, dpiY, total), 0, HEADER_SIZE)) {
			return false;
		}
		int[] pending = null;
		int repeat = 0;
		ByteArrayOutputStream lines = new ByteArrayOutputStream();
		for (int top = 0; top < height; top += BAND) {
			if (canceled) {
				return false;
			}
			BufferedImage band = new BufferedImage(width, Math.min(BAND, height - top), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = band.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, width, band.getHeight());
			g.setBackground(Color.WHITE);
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.translate(0, -top);
			g.scale(dpiX / 300.0, dpiY / 300.0);
			for (int i = 0; i < pages.size(); i++) {
				draw(g, layout, i, pages.get(i), images.get(pages.get(i)), top * 300.0 / dpiY, (top + BAND) * 300.0 / dpiY);
			}
			g.dispose();
			int[] pixels = ((DataBufferInt) band.getRaster().getDataBuffer()).getData();
			for (int row = 0; row < band.getHeight(); row++) {
				int[] line = Arrays.copyOfRange(pixels, row * width, (row + 1) * width);
				if (pending != null && repeat < 255 && Arrays.equals(line, pending)) {
					repeat++;
					continue;
				}
				if (pending != null) {
					encodeLine(pending, repeat, lines);
				}
				pending = line;
				repeat = 0;
			}
			if (!out.write(lines.toByteArray(), 0, lines.size())) {
				return false;
			}
			lines.reset();
		}
		encodeLine(pending, repeat, lines);
		return out.write(lines.toByteArray(), 0, lines.size()) && !canceled;
	}

	/** Draws page in frame index, if it reaches into the band from paper y top to bottom. */
	private static void draw(Graphics2D g, PageLayout layout, int index, Page page, BufferedImage image, double top, double bottom)
			throws IOException {
		double width, height;
		if (image == null) {
			boolean turned = page.pdfPage.getRotation() % 180 != 0;
			width = turned ? page.pdfPage.getCropBox().getHeight() : page.pdfPage.getCropBox().getWidth();
			height = turned ? page.pdfPage.getCropBox().getWidth() : page.pdfPage.getCropBox().getHeight();
		} else {
			width = page.crop != null ? page.crop.width() : image.getWidth();
			height = page.crop != null ? page.crop.height() : image.getHeight();
		}
		double[] box = layout.imageBox(index, width, height, page.rotate);
		if (box[1] > bottom || box[1] + box[3] < top) {
			return;
		}
		Graphics2D frame = (Graphics2D) g.create();
		frame.translate(box[0] + box[2] / 2, box[1] + box[3] / 2);
		frame.rotate(Math.toRadians(box[4]));
		double scale = (box[4] % 180 == 0 ? box[2] : box[3]) / width;
		frame.scale(scale, scale);
		frame.translate(-width / 2, -height / 2);
		if (image == null) {
			page.pdf.renderPageToGraphics(page.index, frame, 1f);
		} else {
			Rect crop = page.crop != null ? page.crop : new Rect(0, 0, image.getWidth(), image.getHeight());
			frame.drawImage(image, 0, 0, crop.width(), crop.height(), crop.left, crop.top, crop.right, crop.bottom, null);
		}
		frame.dispose();
	}

	private static byte[] header(PageLayout layout, int width, int height, int dpiX, int dpiY, int total) {
		ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE);
		header.put("PwgRaster".getBytes(StandardCharsets.US_ASCII));
		header.putInt(276, dpiX).putInt(280, dpiY);
		header.putInt(340, 1);
		header.putInt(352, (int) Math.round(layout.mediaWidth * 72 / 300)).putInt(356, (int) Math.round(layout.mediaHeight * 72 / 300));
		header.putInt(372, width).putInt(376, height);
		header.putInt(384, 8).putInt(388, 24).putInt(392, width * 3);
		header.putInt(400, 19);
		header.putInt(420, 3);
		header.putInt(452, total).putInt(456, 1).putInt(460, 1);
		return header.array();
	}

	/**
	 * One line, repeated repeat more times: a byte 0-127 sends the next pixel that many times and
	 * once more, a byte 129-255 sends 257 minus it pixels as they are.
	 */
	private static void encodeLine(int[] pixels, int repeat, ByteArrayOutputStream out) {
		out.write(repeat);
		for (int i = 0; i < pixels.length;) {
			int j = i + 1;
			while (j < pixels.length && j - i < 128 && pixels[j] == pixels[i]) {
				j++;
			}
			boolean literal = j - i == 1;
			if (literal) {
				while (j < pixels.length && j - i < 128 && (j + 1 == pixels.length || pixels[j] != pixels[j + 1])) {
					j++;
				}
			}
			if (literal && j - i > 1) {
				out.write(257 - (j - i));
				for (int k = i; k < j; k++) {
					rgb(out, pixels[k]);
				}
			} else {
				out.write(j - i - 1);
				rgb(out, pixels[i]);
			}
			i = j;
		}
	}

	private static void rgb(ByteArrayOutputStream out, int pixel) {
		out.write(pixel >> 16);
		out.write(pixel >> 8);
		out.write(pixel);
	}

	/**
	 * makePhotoImageFile: the photo page that attrs lay out, as a PNG at 300 dots per inch in its
	 * TempFolder (path + prefix + "photo.png"): white paper with each frame in grey. Nothing
	 * without a TempFolder.
	 */
	static void makePhotoImageFile(Object attrs) {
		TempFolder folder = (TempFolder) ((PrintOptionAttributeSet) attrs).get(TempFolder.class);
		if (folder == null) {
			return;
		}
		PageLayout layout = layout((PrintOptionAttributeSet) attrs);
		BufferedImage image = new BufferedImage((int) layout.mediaWidth, (int) layout.mediaHeight, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.LIGHT_GRAY);
		for (int i = 0; i < layout.getFrameCnt(); i++) {
			boolean turned = layout.getFrameRotate(i);
			g.fillRect((int) layout.getFramePosX(i), (int) layout.getFramePosY(i),
					(int) (turned ? layout.getFrameHeight() : layout.getFrameWidth()), (int) (turned ? layout.getFrameWidth() : layout.getFrameHeight()));
		}
		g.dispose();
		try {
			ImageIO.write(image, "png", new File(folder.getTempFolderPath() + folder.getPrefix() + "photo.png"));
		} catch (IOException e) {
			// no file
		}
	}
}
