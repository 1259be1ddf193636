/*
 * Builds printable album pages. The constructor works out the borderless page size, asks the album
 * layout for its cells at that size, and flattens the instances of every enabled base image into
 * one ordered list. composePage maps a page index to a slice of that list and runs each image
 * through its own pipeline (edits, resample, crop to its cell, optional frame) into a temp file.
 * It then layers those files over a solid background in a second pipeline. Results go through the
 * shared AlbumCompositionCache, which is re-keyed on every composePage call, and a real-size-print
 * image becomes a page on its own.
 */
package com.sec.print.mobilephotoprint.business.albumcomposition;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sec.print.imgproc.pipeline.IPipelineCallback;
import com.sec.print.imgproc.pipeline.PipelineFactory;
import com.sec.print.imgproc.pipeline.commands.ImageComposerLayerDesc;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.types.BltFunc;
import com.sec.print.imgproc.pipeline.types.EncoderType;
import com.sec.print.imgproc.pipeline.types.IPWindow;
import com.sec.print.mobilephotoprint.business.album.AlbumDesc;
import com.sec.print.mobilephotoprint.business.album.AlbumImageBase;
import com.sec.print.mobilephotoprint.business.album.AlbumImageInstance;
import com.sec.print.mobilephotoprint.business.album.IAlbumImage;
import com.sec.print.mobilephotoprint.business.exceptions.MPPCanceledException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.framecomposition.FrameComposer;
import com.sec.print.mobilephotoprint.business.framecomposition.PipelineImageDrawer;
import com.sec.print.mobilephotoprint.business.pipeline.PipelineImageHandlerExecutor;
import com.sec.print.mobilephotoprint.business.pipeline.PipelineImageHandlerExecutorParams;
import com.sec.print.mobilephotoprint.localapi.BackgroundDesc;
import com.sec.print.mobilephotoprint.localapi.FrameDesc;
import com.sec.print.mobilephotoprint.localapi.SourceImage;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;
import com.sec.print.mobilephotoprint.utils.ImageUtils;
import com.sec.print.mobilephotoprint.utils.MPPExceptionUtils;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.MPPWindow;
import com.sec.print.mobilephotoprint.utils.TmpFileMgr;

import java.util.ArrayList;
import java.util.List;

public class AlbumComposer {
	/**
	 * Temp file prefixes: per-cell intermediate images use PAGE_IMAGE_PREFIX, and finished pages
	 * use PAGE_PREFIX.
	 */
	private static final String PAGE_IMAGE_PREFIX = "page_img_";
	private static final String PAGE_PREFIX = "page_";
	private static final int INTERMEDIATE_JPG_QUALITY = 85;
	private static final int PRODUCTION_JPG_QUALITY = 85;
	private static final int DEFAULT_BG_COLOR = 0xffffffff;

	private final AlbumDesc albumDesc;
	private final AlbumCompositionParams params;
	private final MPPSize paperSizeNoBorders;
	private final TmpFileMgr tmpFileMgr;
	/**
	 * Cell windows in borderless-page pixels; cells.size() is the number of images per page.
	 */
	private List<MPPWindow> cells;
	/**
	 * Enabled instances in base-image order; image n lands on page n / cells.size(), cell n %
	 * cells.size().
	 */
	private List<AlbumImageInstance> imageInstances;

	public AlbumComposer(final AlbumCompositionParams params, final AlbumDesc albumDesc, TmpFileMgr tmpFileMgr) {
		super();
		this.params = params;
		this.albumDesc = albumDesc;
		this.tmpFileMgr = tmpFileMgr;

		// init other members
		this.paperSizeNoBorders = calcPaperSizeWithoutBorders(params.getPaperSize());
		calcCells();
		calcImageInstances();
	}

	/**
	 * Takes the layout's border, asked for with the full paper size, off every side: an 1800x1200
	 * paper with a 30 px border gives 1740x1140.
	 */
	private MPPSize calcPaperSizeWithoutBorders(final MPPSize paperSize) {
		final int pageBorder = albumDesc.getLayoutDescription().getPageBorder(paperSize);
		return new MPPSize(paperSize.getWidth() - 2 * pageBorder, paperSize.getHeight() - 2 * pageBorder);
	}

	private void calcCells() {
		cells = albumDesc.getLayoutDescription().getCells(paperSizeNoBorders, false);
	}

	/**
	 * Disabled base images contribute no instances, so every later image moves to an earlier cell
	 * or page.
	 */
	private void calcImageInstances() {
		imageInstances = new ArrayList<>();
		for (final AlbumImageBase imgBase : albumDesc.getBaseImages()) {
			if (imgBase.isEnabled()) {
				imageInstances.addAll(imgBase.getInstances());
			}
		}
	}

	/**
	 * Appends one frame-drawing command built from the background's frame description over the
	 * given window. Returns true only when both the background and its frame description exist;
	 * otherwise cmds is left untouched.
	 */
	private boolean addFrame(List<PipelineCmd> cmds, MPPWindow windowParam) throws MPPException {
		final BackgroundDesc bgDesc = albumDesc.getBgDescription();

		// if we have a frame, add it
		if (bgDesc != null) {
			final FrameDesc frameDesc = bgDesc.getFrameDescription();
			if (frameDesc != null) {
				MPPLog.i("Adding frame");

				// add frame
				final FrameComposer frameComposer = new FrameComposer();
				final PipelineImageDrawer pipelineImageDrawer = new PipelineImageDrawer(true);

				frameComposer.setWindow(windowParam);
				frameComposer.setFrameDesc(frameDesc);
				frameComposer.compose(pipelineImageDrawer);
				cmds.add(pipelineImageDrawer.getPipelineCmd());
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the size of the fit window is used. The result is placed at the cell corner shifted by
	 * the translate, which is a fraction of the cell size, and its size is scaled by the
	 * transform. Example: a cell 400x300 at (100,100), a fit size of 400x300, translate (0.25, 0)
	 * and scale 1.5 give (200,100,600,450).
	 */
	private MPPWindow calcImageWindow(final IAlbumImage image, final MPPWindow cellWindow) {
		final MPPWindow imageWindow = ImageUtils.getFitWindow(cellWindow, image.getPreviewImage().getSize());

		final PointF trans = image.getTransform().getTranslate();
		final int translateX = (int) (trans.x * cellWindow.width);
		final int translateY = (int) (trans.y * cellWindow.height);
		final double scale = image.getTransform().getScale();

		return new MPPWindow(cellWindow.left + translateX, cellWindow.top + translateY, (int) (imageWindow.width * scale),
						(int) (imageWindow.height * scale));
	}

	/**
	 * A null result means the image window does not overlap the cell, and processImage then skips
	 * the image.
	 */
	private MPPWindow calcCropWindow(final MPPWindow imageWindow, final MPPWindow cellWindow) {
		return MPPWindow.getIntersection(cellWindow, imageWindow);
	}

	/**
	 * Converts the on-page crop window into the image window's own coordinates and keeps its size;
	 * the offset is clamped at zero. Example: an image at (200,100,600,450) with a crop of
	 * (200,100,300,300) gives (0,0,300,300).
	 */
	private MPPWindow calcCropWindowImg(final MPPWindow cropWindow, final MPPWindow imageWindow) {
		final MPPWindow cropWindowImg = new MPPWindow(0, 0, cropWindow.width, cropWindow.height);
		cropWindowImg.left = Math.max(0, cropWindow.left - imageWindow.left);
		cropWindowImg.top = Math.max(0, cropWindow.top - imageWindow.top);
		return cropWindowImg;
	}

	/**
	 * Prepares the source on first use so its source path can be read; a source that is already
	 * prepared is returned as is.
	 */
	private SourceImage getSourceImagePrepared(final IAlbumImage image) throws MPPException {
		final SourceImage img = image.getSourceImage();
		if (!img.isPrepared()) {
			img.prepare(null);
		}
		return img;
	}

	/**
	 * Produces one cell's layer. It returns null when the image misses the cell; otherwise it
	 * returns a ProcessedImage whose window is the crop position on the page with the cropped
	 * size. Command order matters: crop fractions are computed against the resampled size, and the
	 * frame is drawn last over the cropped result.
	 */
	private ProcessedImage processImage(IAlbumImage image, MPPWindow cellWindow, final IPipelineCallback callback) throws MPPException {
		// step 1: calc image window, crop window, crop window in image
		// coords, etc.
		final MPPWindow imageWindow = calcImageWindow(image, cellWindow);
		final MPPWindow cropWindow = calcCropWindow(imageWindow, cellWindow);
		if (cropWindow == null) {
			// image out of cell??
			return null;
		}
		final MPPWindow cropWindowImg = calcCropWindowImg(cropWindow, imageWindow);

		// step 3: create pipeline commands
		final List<PipelineCmd> cmds = new ArrayList<>();
		// The image's own edit commands run first, on the full source.
		cmds.addAll(image.getCommands());

		// resample
		cmds.add(PipelineFactory.createResampleCmd(new Point(imageWindow.width, imageWindow.height)));

		// crop
		if (!cropWindow.equals(imageWindow)) {
			// Crop bounds are fractions of the resampled image: an image of 600x450 with a crop of
			// (0,0,300,300) in image coordinates gives (0, 0, 0.5, 0.667). The crop is skipped
			// when the whole image lies inside the cell.
			cmds.add(PipelineFactory.createCropCmd(new RectF(cropWindowImg.left / (float) imageWindow.width, cropWindowImg.top
							/ (float) imageWindow.height, (cropWindowImg.left + cropWindowImg.width) / (float) imageWindow.width,
							(cropWindowImg.top + cropWindowImg.height) / (float) imageWindow.height)));
		}

		// frame
		boolean addedFrame = addFrame(cmds, new MPPWindow(0, 0, cropWindowImg.width, cropWindowImg.height));

		// step 4: build params
		final PipelineImageHandlerExecutorParams executorParams = new PipelineImageHandlerExecutorParams(tmpFileMgr);
		executorParams.setNeedLoad(true);
		executorParams.setLoadFileName(getSourceImagePrepared(image).getSource().getSourcePath());
		executorParams.setNeedSave(true);
		// A framed image is saved as PNG instead of JPEG, and the same flag makes its page layer
		// use TransparentBlt.
		if (addedFrame) {
			executorParams.setEncoderType(EncoderType.ENCODER_PNG);
		} else {
			executorParams.setEncoderType(EncoderType.ENCODER_JPEG);
			executorParams.setJpegQuality(INTERMEDIATE_JPG_QUALITY);
		}
		executorParams.setUseTempFileName(true);
		executorParams.setTmpFilePrefix(PAGE_IMAGE_PREFIX);

		// step 5: create executor and execute command
		final PipelineImageHandlerExecutor executor = new PipelineImageHandlerExecutor(executorParams);
		// The executor loads the source file, runs the commands and saves the result to a temp
		// file with the page-image prefix.
		final ImageHandler outImg = executor.executeOnImageHandler(cmds, callback);
		return new ProcessedImage(outImg, new MPPWindow(cropWindow.left, cropWindow.top, cropWindowImg.width, cropWindowImg.height),
						addedFrame);
	}

	/**
	 * Handles a real-size-print image. With edit commands it renders them to a temp JPEG at
	 * production quality; with none it reuses the source handler and writes no file. The page
	 * keeps the image's real-size parameters and skips resampling, cropping, framing and the
	 * background.
	 */
	private ComposedPage processRSPImage(IAlbumImage image, IPipelineCallback pipelineCallback) throws MPPException {
		final ImageHandler outImg;
		if (image.getCommands().size() > 0) {
			final PipelineImageHandlerExecutorParams executorParams = new PipelineImageHandlerExecutorParams(tmpFileMgr);
			executorParams.setNeedLoad(true);
			executorParams.setLoadFileName(getSourceImagePrepared(image).getSource().getSourcePath());
			executorParams.setNeedSave(true);
			executorParams.setEncoderType(EncoderType.ENCODER_JPEG);
			executorParams.setJpegQuality(PRODUCTION_JPG_QUALITY);
			executorParams.setUseTempFileName(true);
			executorParams.setTmpFilePrefix(PAGE_IMAGE_PREFIX);
			final PipelineImageHandlerExecutor executor = new PipelineImageHandlerExecutor(executorParams);
			outImg = executor.executeOnImageHandler(image.getCommands(), pipelineCallback);
		} else {
			// no need for compositing
			outImg = image.getSourceImage().getSource();
		}
		return new ComposedPage(outImg, image.getSourceImage().getSourcePath(), image.getRealSizePrintParams());
	}

	/**
	 * Ceiling division of images by cells: 7 images in 3 cells give 2 full pages plus 1 for the
	 * remainder, so 3. The cell list must be non-empty, because a zero divisor throws
	 * ArithmeticException.
	 */
	public int getNumPages() {
		final int numImages = imageInstances.size();
		int numPages = numImages / cells.size();
		if (numImages % cells.size() != 0) {
			numPages++;
		}
		return numPages;
	}

	/**
	 * Throws MPPCanceledException, which composePage lets propagate without converting it.
	 */
	private void checkCancel(IAlbumCompositionCallback callback) throws MPPCanceledException {
		if (callback.isAlbumCancelled()) {
			throw new MPPCanceledException("Canceled by user");
		}
	}

	/**
	 * Returns the background color. When the background names an image file, it also appends a
	 * layer that draws that file with BitBlt over the whole borderless page at offset (0,0).
	 * Without a background description the default color is used and no layer is added.
	 */
	private int initBg(List<ImageComposerLayerDesc> composerLayers) throws PipelineException {
		int bgColor = DEFAULT_BG_COLOR;
		final BackgroundDesc bgDesc = albumDesc.getBgDescription();
		if (bgDesc != null) {
			bgColor = bgDesc.getBgColor();
			String bgImgFileName = bgDesc.getBgImage();
			if (bgImgFileName != null) {
				ImageComposerLayerDesc bgLayer = new ImageComposerLayerDesc.Builder().setBltFunc(BltFunc.BitBlt).setFilename(bgImgFileName)
								.setImgWindow(new IPWindow(0, 0, paperSizeNoBorders.getWidth(), paperSizeNoBorders.getHeight()))
								.setKeepInMemory(false).setOffset(new Point(0, 0)).build();
				composerLayers.add(bgLayer);
			}
		}

		return bgColor;
	}

	/**
	 * Returns the page at this index from the cache, or builds and caches it. For a blank page
	 * with skipBlankPages set it returns null, and that null is not cached.
	 */
	public ComposedPage composePage(final int pageIndex, final IAlbumCompositionCallback callback) throws MPPException {
		MPPLog.i("Composing page " + pageIndex);

		// Keys the cache to this composer's params and album; a change in either clears every
		// cached page before the lookup.
		AlbumCompositionCache.getInstance().updateCacheParams(params, albumDesc);

		// check cache
		ComposedPage page = AlbumCompositionCache.getInstance().getPage(pageIndex);

		// found?
		if (page != null) {
			MPPLog.i("Returning cached page copy");
			// The cached object itself is returned, so all callers share one ComposedPage per
			// index.
			return page;
		}

		// page wasn't found in cache, need to create it

		final List<ProcessedImage> processedImages = new ArrayList<>();
		try {
			// The page pipeline: a solid-color source sized to the borderless page, then one
			// composer command over composerLayers.
			final List<PipelineCmd> cmds = new ArrayList<>();
			// Any background image layer is added here, before every image layer.
			final List<ImageComposerLayerDesc> composerLayers = new ArrayList<>();
			// init background
			final int bgColor = initBg(composerLayers);

			// add create bg command
			cmds.add(PipelineFactory.createSolidColorSourceCmd(new Point(paperSizeNoBorders.getWidth(), paperSizeNoBorders
							.getHeight()), bgColor));

			final int numImages = imageInstances.size();
			String firstImageFilename = null;

			// Visits every cell, even past the last image, so cancellation is checked once per
			// cell.
			for (int cellIndex = 0; cellIndex < cells.size(); cellIndex++) {
				checkCancel(callback);

				// Global image index: with 4 cells, page 2 cell 1 takes image 9; an index past the
				// list leaves the cell empty.
				int currentImg = cellIndex + pageIndex * cells.size();
				if (currentImg < numImages) {
					AlbumImageInstance imageInstance = imageInstances.get(currentImg);
					if (imageInstance != null) {
						// if we come across a RSP image, we immediately
						// return a page composed of only that rsp image
						if (imageInstance.isRealSizePrintEnabled()) {
							// Layers already processed for earlier cells are left out of the
							// returned page.
							page = processRSPImage(imageInstance, new PageCallback(callback));
							AlbumCompositionCache.getInstance().putPage(pageIndex, page);
							return page;
						}

						// Set only once, so it holds the path of the first
						// non-real-size image on the page.
						if (firstImageFilename == null) {
							firstImageFilename = imageInstance.getSourceImage().getSourcePath();
						}

						final ProcessedImage image = processImage(imageInstance, cells.get(cellIndex), new ImageCallback(callback,
										numImages, currentImg));
						// A null ProcessedImage (image outside its cell) adds no layer and does
						// not count for the blank-page check.
						if (image != null) {
							composerLayers.add(image.toImageComposerLayer());
							processedImages.add(image);
						}
					}
				}
			}

			checkCancel(callback);

			// if this page is blank and the skipBlankPages flag is on,
			// return null
			if (params.isSkipBlankPages() && processedImages.isEmpty()) {
				MPPLog.d("Page is blank. skipping");
				return null;
			}

			// With no layers, the page is only the solid background.
			if (!composerLayers.isEmpty()) {
				// add composer
				cmds.add(PipelineFactory.createImageComposerCmd(composerLayers, false));
			}

			// step 4: build params
			final PipelineImageHandlerExecutorParams executorParams = new PipelineImageHandlerExecutorParams(tmpFileMgr);
			// No file load is needed, because the first command creates the page from a solid
			// color.
			executorParams.setNeedLoad(false);
			executorParams.setNeedSave(true);
			executorParams.setEncoderType(EncoderType.ENCODER_JPEG);
			executorParams.setJpegQuality(PRODUCTION_JPG_QUALITY);
			executorParams.setUseTempFileName(true);
			executorParams.setTmpFilePrefix(PAGE_PREFIX);

			// step 5: create executor and execute command
			final PipelineImageHandlerExecutor executor = new PipelineImageHandlerExecutor(executorParams);
			final ImageHandler outImg = executor.executeOnImageHandler(cmds, new PageCallback(callback));
			// The two-argument constructor leaves the real-size parameters null.
			page = new ComposedPage(outImg, firstImageFilename);

			AlbumCompositionCache.getInstance().putPage(pageIndex, page);

			return page;
		} catch (PipelineException e) {
			// convert and throw
			throw MPPExceptionUtils.fromPipelineException(e);
		}
	}

	/**
	 * Reports prepare-phase progress with the album's total image count and this image's global
	 * index, and forwards cancellation checks to the album callback.
	 */
	private class ImageCallback implements IPipelineCallback {
		private final IAlbumCompositionCallback callback;
		private final int numImages;
		private final int currentImg;

		public ImageCallback(IAlbumCompositionCallback callback, int numImages, int currentImg) {
			super();
			this.callback = callback;
			this.numImages = numImages;
			this.currentImg = currentImg;
		}

		@Override
		public void onPipelineProgress(final int progress) {
			callback.reportPageProgress(IAlbumCompositionCallback.Phase.PHASE_PREPARE_IMAGES, numImages, currentImg, progress);
		}

		@Override
		public boolean isPipelineCancelled() {
			return callback.isAlbumCancelled();
		}
	}

	/**
	 * Reports compose-phase progress with zero image counts; real-size pages use it as well.
	 */
	private class PageCallback implements IPipelineCallback {
		private final IAlbumCompositionCallback callback;

		public PageCallback(IAlbumCompositionCallback callback) {
			super();
			this.callback = callback;
		}

		@Override
		public void onPipelineProgress(final int progress) {
			callback.reportPageProgress(IAlbumCompositionCallback.Phase.PHASE_COMPOSE_PAGE, 0, 0, progress);
		}

		@Override
		public boolean isPipelineCancelled() {
			return callback.isAlbumCancelled();
		}
	}
}
