/*
 * Holds one photo album being edited: its base images, each with one or more instances (clones),
 * plus the layout, background, fit mode and temp files. Mutating methods change the description
 * while holding the currentAlbum lock, usually rebuild the instance list with updateInstances, and
 * clear all of the shared album composition cache or one page of it so stale rendered pages are
 * not reused. Adding an image creates a SourceImage and queues its preparation on AlbumAsyncMgr's
 * worker thread. When that finishes, onSourceImagePrepared stores the preview and fires thumbnail
 * and instance events through EventMgr. Most public methods call checkDestroyed first.
 */
package com.sec.print.mobilephotoprint.business.album;

import android.content.Context;

import com.sec.print.imgproc.pipeline.PipelineFactory;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.types.Rotation;
import com.sec.print.mobilephotoprint.business.BackgroundDescFactory;
import com.sec.print.mobilephotoprint.business.LayoutDescFactory;
import com.sec.print.mobilephotoprint.business.albumcomposition.AlbumCompositionCache;
import com.sec.print.mobilephotoprint.business.eventmgr.EventMgr;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.imagecomposition.ImageCompositionCache;
import com.sec.print.mobilephotoprint.localapi.BackgroundDesc;
import com.sec.print.mobilephotoprint.localapi.IAlbumOperationCallback;
import com.sec.print.mobilephotoprint.localapi.ImageTransform;
import com.sec.print.mobilephotoprint.localapi.LayoutDesc;
import com.sec.print.mobilephotoprint.localapi.MPPDestroyable;
import com.sec.print.mobilephotoprint.localapi.RealSizeParams;
import com.sec.print.mobilephotoprint.localapi.SourceImage;
import com.sec.print.mobilephotoprint.localapi.ThumbnailInfo;
import com.sec.print.mobilephotoprint.localapi.events.AlbumImageInstanceUpdatedEvent;
import com.sec.print.mobilephotoprint.localapi.events.AlbumThumbnailUpdatedEvent;
import com.sec.print.mobilephotoprint.publicapi.MPPLayoutManager;
import com.sec.print.mobilephotoprint.publicapi.PaperSize;
import com.sec.print.mobilephotoprint.utils.ImgProcLibInitalizer;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.MPPSizeD;
import com.sec.print.mobilephotoprint.utils.MPPWindow;
import com.sec.print.mobilephotoprint.utils.TmpFileMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Album extends MPPDestroyable {
	/**
	 * Single-thread worker that prepares source images and reports back through
	 * onSourceImagePrepared.
	 */
	private final AlbumAsyncMgr asncMgr;
	private final EventMgr eventMgr;
	/**
	 * Also the monitor for every synchronized block in this class. It is assigned only in the
	 * constructor, so all threads lock the same object.
	 */
	private AlbumDesc currentAlbum;
	/**
	 * Per-album temp-file manager with a random directory. It is handed to every SourceImage and
	 * destroyed in doDestroy.
	 */
	private TmpFileMgr tmpFileMgr;
	
	/**
	 * Order matters: the image-processing library is initialised first, and tmpFileMgr must exist
	 * before the background factory is initialised with it. The album starts with layout 1 and no
	 * images, and updateInstances builds its initial, empty instance list.
	 */
	public Album(Context context, String tmpFileRootDir) throws MPPException {
		ImgProcLibInitalizer.init(context);
		asncMgr = new AlbumAsyncMgr(this);
		tmpFileMgr = TmpFileMgr.createWithRandomDir(context, tmpFileRootDir, "mpp_album_");
		BackgroundDescFactory.getInstance().init(context, tmpFileMgr);
		currentAlbum = new AlbumDesc(LayoutDescFactory.createLayoutDescription(1));
		eventMgr = new EventMgr();
		currentAlbum.updateInstances();
	}

	public Album(Context context) throws MPPException {
		this(context, null);
	}

	public int getThumbnailsNum() {
		checkDestroyed();
		synchronized (currentAlbum) {
			return currentAlbum.getBaseImagesCount();
		}
	}
	
	/**
	 * An index at or past the count returns null instead of throwing, while a negative index
	 * reaches List.get and throws. Calling getThumbnailsNum re-enters the same lock, which Java
	 * monitors allow. ThumbnailInfo is built outside the lock from the base captured inside it.
	 */
	public ThumbnailInfo getThumbnail(int index) {
		checkDestroyed();
		AlbumImageBase base;
		synchronized (currentAlbum) {
			if (index >= getThumbnailsNum()) {
				return null;
			}
			base = currentAlbum.getBaseImages().get(index);
		}
		return new ThumbnailInfo(base.getSourceImage(), base.isEnabled());
	}
	
	/**
	 * Unlike getThumbnail, an index that is too large throws. The whole composition cache is
	 * cleared and the instances are rebuilt, because enabling or disabling an image can change the
	 * contents of every page.
	 */
	public AlbumDesc enableThumbnail(int index, boolean enabled) {
		checkDestroyed();
		synchronized (currentAlbum) {
			if (index >= getThumbnailsNum()) {
				throw new IllegalArgumentException("Index out of bounds");
			}
			AlbumImageBase base = currentAlbum.getBaseImages().get(index);
			base.enable(enabled);
			AlbumCompositionCache.getInstance().clear();
			currentAlbum.updateInstances();
		}
		return currentAlbum;
	}

	/**
	 * Every base is disabled first and then only the listed indexes are enabled, so the list is
	 * the complete set of enabled thumbnails. For example, with 4 images and [0, 2, 7], images 0
	 * and 2 are enabled, 1 and 3 are disabled, and 7 is logged and skipped. Duplicates just enable
	 * the same image again, and a negative index throws from get.
	 */
	public AlbumDesc enableThumbnailRange(ArrayList<Integer> indexes) {
		checkDestroyed();
		synchronized (currentAlbum) {
			List<AlbumImageBase> albumImages = currentAlbum.getBaseImages();
			for (AlbumImageBase i : albumImages) {
				i.enable(false);
			}
			for (int i = 0; i < indexes.size(); i++) {
				int index = indexes.get(i);
				if (index >= getThumbnailsNum()) {
					MPPLog.e("Page index is out of bounds");
					continue;
				}
				AlbumImageBase base = albumImages.get(index);
				base.enable(true);
			}
			AlbumCompositionCache.getInstance().clear();
			currentAlbum.updateInstances();
		}
		return currentAlbum;
	}

	/**
	 * Maps a thumbnail to a page through the layout position of that base's first instance.
	 */
	public int getAlbumPageNumberByThumbnailIndex(int index) {
		checkDestroyed();
		synchronized (currentAlbum) {
			int firstInstanceIndex = currentAlbum.getFirstInstanceIndexForBase(index);
			return currentAlbum.getLayoutDescription().getImagePage(firstInstanceIndex);
		}
	}
	
	/**
	 * The reverse of the method above: it takes the first image slot on the page and returns the
	 * base image that slot belongs to.
	 */
	public int getThumbnailIndexByAlbumPageNumber(int index) {
		checkDestroyed();
		synchronized (currentAlbum) {
			int firstInstance = currentAlbum.getLayoutDescription().getPageFirstImage(index);
			return currentAlbum.getBaseIndexFromInstance(firstInstance);
		}
	}

	public TmpFileMgr getTmpFileMgr() {
		checkDestroyed();
		return tmpFileMgr;
	}
	
	public AlbumDesc getDescription() {
		checkDestroyed();
		return currentAlbum;
	}
	
	public AlbumAsyncMgr getAsyncMgr() {
		checkDestroyed();
		return asncMgr;
	}
	
	public EventMgr getEventMgr() {
		checkDestroyed();
		return eventMgr;
	}

	/**
	 * Uses the first base image whether or not it is enabled. For example, "/sdcard/DCIM/a.jpg"
	 * gives "MobilePrint - a.jpg". An album with no images returns null.
	 */
	public String createPrintJobName() {
		checkDestroyed();
		AlbumDesc desc = getDescription();
		List<AlbumImageBase> images = desc.getBaseImages();
		if (images == null || images.size() <= 0) {
			MPPLog.w("Print job name can't be generated for empty album");
			return null;
		}
		String filePath = images.get(0).getSourceImage().getSourcePath();
		String fileName = new File(filePath).getName();
		String jobName = "MobilePrint" + " - " + fileName;
		return jobName;
	}

	/**
	 * The source is created and queued for background preparation before it is added, so its
	 * preview arrives later through onSourceImagePrepared. The new base starts with one instance,
	 * and the cache is cleared after the lock is released.
	 */
	public AlbumDesc addImage(String filePath, IAlbumOperationCallback callback) throws MPPException {
		checkDestroyed();
		SourceImage source = createSourceImage(filePath);
		AlbumImageBase imageDesc = createImageDescriptionFromSource(source, currentAlbum.getImagesCount(), callback);
		synchronized (currentAlbum) {
			currentAlbum.getBaseImages().add(imageDesc);
			currentAlbum.updateInstances();
		}
		AlbumCompositionCache.getInstance().clear();
		return currentAlbum;
	}
	
	/**
	 * Empties the base image list, and updateInstances then rebuilds the instance list to match.
	 */
	public AlbumDesc removeImages() throws MPPException {
		synchronized (currentAlbum) {
			List<AlbumImageBase> images = currentAlbum.getBaseImages();
			images.clear();
			currentAlbum.updateInstances();
		}
		AlbumCompositionCache.getInstance().clear();
		return currentAlbum;
	}

	/**
	 * The background description is built outside the lock, and only its assignment is locked.
	 * Instances are not rebuilt here.
	 */
	public AlbumDesc setBgId(int id) throws MPPException {
		checkDestroyed();
		AlbumCompositionCache.getInstance().clear();
		final BackgroundDesc desc = BackgroundDescFactory.getInstance().createBackgroundDescription(id);
		synchronized (currentAlbum) {
			currentAlbum.setBgDescription(desc);
		}
		return currentAlbum;
	}

	/**
	 * An unchanged id is a no-op that keeps the caches. Otherwise the global layout manager's
	 * collage type is kept in step with the new layout, image transforms are reset for the new
	 * cells, and instances are rebuilt.
	 */
	public AlbumDesc setLayoutId(int id) throws MPPException {
		checkDestroyed();
		if (id != currentAlbum.getLayoutDescription().getId()) {
			AlbumCompositionCache.getInstance().clear();
			synchronized (currentAlbum) {
				final LayoutDesc desc = LayoutDescFactory.createLayoutDescription(id);
				currentAlbum.setLayoutDescription(desc);
				MPPLayoutManager.getInstance().setCollageType(desc.getId());
				currentAlbum.resetImagesTransform();
				currentAlbum.updateInstances();
			}
		}
		return currentAlbum;
	}

	/**
	 * Toggles the mode: FitToPage becomes Crop and any other mode becomes FitToPage. Transforms
	 * are then reset so every image is fitted again under the new mode.
	 */
	public void changeFitMode() throws MPPException {
		checkDestroyed();
		AlbumCompositionCache.getInstance().clear();
		synchronized (currentAlbum) {
			AlbumDesc.FitMode mode = AlbumDesc.FitMode.FitToPage;
			if (currentAlbum.getFitMode() == AlbumDesc.FitMode.FitToPage) {
				mode = AlbumDesc.FitMode.Crop;
			}
			currentAlbum.setFitMode(mode);
			currentAlbum.resetImagesTransform();
			currentAlbum.updateInstances();
		}
	}
	
	/**
	 * Rotates each base image by 90 degrees through its first instance, skipping bases whose first
	 * instance index is -1. The single command list is reused for every image, and transforms are
	 * reset afterwards.
	 */
	public void changeOrientation() throws MPPException {
		checkDestroyed();
		AlbumCompositionCache.getInstance().clear();
		PipelineCmd rotateCmd = PipelineFactory.createRotationCmd(Rotation.ROTATION_90);
		ArrayList<PipelineCmd> cmds = new ArrayList<PipelineCmd>();
		cmds.add(rotateCmd);
		synchronized (currentAlbum) {
			for (int i = 0; i < currentAlbum.getBaseImagesCount(); i++) {
				int instanceIndex = currentAlbum.getFirstInstanceIndexForBase(i);
				if (instanceIndex == -1) {
					continue;
				}
				IAlbumImage image = currentAlbum.getImage(instanceIndex);
				PhotoEditor.applyCmdImageInstance(image, instanceIndex, this, cmds, tmpFileMgr, null);
			}
			currentAlbum.resetImagesTransform();
			currentAlbum.updateInstances();
		}
	}

	/**
	 * Paper changes alter the cell geometry, so transforms are reset and instances rebuilt even
	 * though the description itself is unchanged here.
	 */
	public void onPaperChanged() throws MPPException {
		checkDestroyed();
		AlbumCompositionCache.getInstance().clear();
		synchronized (currentAlbum) {
			currentAlbum.resetImagesTransform();
			currentAlbum.updateInstances();
		}
	}

	/**
	 * Turns off real-size printing on every instance, then rebuilds the instances.
	 */
	public void disableRealSizePrintForAll() {
		AlbumCompositionCache.getInstance().clear();
		synchronized (currentAlbum) {
			List<IAlbumImage> images = currentAlbum.getImages();
			for (IAlbumImage image : images) {
				image.getInstance().resetRealSizePrintParams();
			}
			currentAlbum.updateInstances();
		}
	}
	
	/**
	 * The index is an instance index. If getImage returns null, this is reported as
	 * IllegalStateException rather than IllegalArgumentException.
	 */
	public IAlbumImage imageApplyRealSizePrint(int index, RealSizeParams realSizePrintParams) throws MPPException {
		checkDestroyed();
		AlbumCompositionCache.getInstance().clear();
		IAlbumImage result = null;
		synchronized (currentAlbum) {
			IAlbumImage image = currentAlbum.getImage(index);
			if (image == null) {
				throw new IllegalStateException("Image index out of bounds");
			}
			image.getInstance().setRealSizePrintParams(realSizePrintParams);
			currentAlbum.updateInstances();
			result = image;
		}
		return result;
	}
	
	/**
	 * Only the cache page that shows this instance is cleared, and that happens even when the
	 * transform turns out to be unchanged. Instances are rebuilt only when setting a transform
	 * switches off real-size printing that was on.
	 */
	public IAlbumImage imageSetTransform(int index, ImageTransform transform) {
		checkDestroyed();
		clearAlbumCompositionCacheForImage(index);
		IAlbumImage result = null;
		synchronized (currentAlbum) {
			IAlbumImage image = currentAlbum.getImage(index);
			if (image == null) {
				throw new IllegalStateException("Image index out of bounds");
			}
			ImageTransform oldTransform = image.getTransform();
			if (oldTransform.equals(transform)) {
				MPPLog.i("The image transform is same as previous; skipping");
				result = image;
			} else {
				boolean wasEnabled = image.isRealSizePrintEnabled();
				image.getInstance().setTransform(transform);
				if (wasEnabled) {
					image.getInstance().resetRealSizePrintParams();
					currentAlbum.updateInstances();
				}
				result = image;
			}
		}
		return result;
	}
	
	/**
	 * Computes the identity transform for the preview size in the image's cell under the given
	 * mode, then delegates to imageSetTransform. The nested lock is reentrant.
	 */
	public IAlbumImage imageFit(int index, AlbumDesc.FitMode mode) {
		checkDestroyed();
		clearAlbumCompositionCacheForImage(index);
		IAlbumImage result = null;
		synchronized (currentAlbum) {
			IAlbumImage image = currentAlbum.getImage(index);
			if (image == null) {
				throw new IllegalStateException("Image index out of bounds");
			}
			ImageTransform newTransform = currentAlbum.calcImageIdentityTransform(image.getPreviewImage().getSize(), currentAlbum.getLayoutDescription(), index, mode);
			result = imageSetTransform(index, newTransform);
		}
		return result;
	}

	public boolean isRealSizePrintCompatibleLayout() {
		synchronized (currentAlbum) {
			LayoutDesc layout = currentAlbum.getLayoutDescription();
			// Real-size printing is accepted only for layouts with exactly one cell per page.
			return (layout.getPageCellCount() == 1);
		}
	}

	/**
	 * Uses float division, so for a 1200x1800 cell it returns about 0.667. A zero height gives
	 * Infinity or NaN instead of an exception.
	 */
	public float getCellAspectRatio(int imageIndex, MPPSize pageSize) {
		synchronized (currentAlbum) {
			LayoutDesc layout = currentAlbum.getLayoutDescription();
			int cellIndex = layout.getImageCellPos(imageIndex);
			List<MPPWindow> cells = layout.getCells(pageSize, true);
			MPPWindow cell = cells.get(cellIndex);
			return cell.width / (float)cell.height;
		}
	}

	/**
	 * The cell is chosen by imageIndex modulo the cells per page. Pixels are multiplied by 25.4
	 * and divided by dpi, so the returned values are millimetres: 600 px at 300 dpi gives 50.8.
	 */
	public MPPSizeD getCellSizeInMm(int imageIndex, PaperSize asPaper, int dpi) {
		synchronized (currentAlbum) {
			MPPSize albumPaper = asPaper.sizeInPixels(dpi);
			LayoutDesc layout = currentAlbum.getLayoutDescription();
			List<MPPWindow> cells = layout.getCells(albumPaper, true);
			MPPWindow cell = cells.get(imageIndex % currentAlbum.getLayoutDescription().getPageCellCount());
			double widthMm = cell.width * 25.4;
			double heightMm = cell.height * 25.4;
			double widthInch = widthMm / dpi;
			double heightInch = heightMm / dpi;
			return new MPPSizeD(widthInch, heightInch);
		}
	}
	
	/**
	 * Sets the total number of instances of the image's base, which must be at least 1. Growing
	 * copies the cell index and a copy of the transform from the last instance, so 2 to 4 adds two
	 * copies of instance 1. Shrinking removes instances from the end, so 4 to 1 removes instances
	 * 3, 2 and 1. An index with no image returns null without error.
	 */
	public IAlbumImage imageSetCloning(int index, int clones) {
		if (clones <= 0) {
			throw new IllegalArgumentException("The clone value is out of bounds: " + clones);
		}
		AlbumCompositionCache.getInstance().clear();
		IAlbumImage result = null;
		synchronized (currentAlbum) {
			IAlbumImage image = currentAlbum.getImage(index);
			if (image != null) {
				AlbumImageBase base = image.getInstance().getBaseDesc();
				ArrayList<AlbumImageInstance> instances = base.getInstances();
				int oldClones = instances.size();
				if (clones == oldClones) {
					MPPLog.w("Clones number is not changed; ignoring");
					result = image;
				} else {
					// Relies on the base having at least one instance. With zero instances,
					// get(-1) throws.
					AlbumImageInstance lastCurInstance = instances.get(oldClones - 1);
					for (int i = oldClones; i < clones; i++) {
						AlbumImageInstance inst = new AlbumImageInstance(base);
						inst.setCellIndex(lastCurInstance.getCellIndex());
						inst.setTransform(new ImageTransform(lastCurInstance.getTransform()));
						instances.add(inst);
					}
					for (int i = oldClones; i > clones; i--) {
						instances.remove(i - 1);
					}
					currentAlbum.updateInstances();
				}
			}
			result = image;
		}
		return result;
	}
	
	/**
	 * Each new base starts with exactly one instance.
	 */
	private AlbumImageBase createImageDescriptionFromSource(SourceImage source, int cellNumber, IAlbumOperationCallback callback) throws MPPException {
		AlbumImageBase imageDesc = new AlbumImageBase(source);
		AlbumImageInstance inst = new AlbumImageInstance(imageDesc);
		imageDesc.getInstances().add(inst);
		return imageDesc;
	}
	
	/**
	 * Runs on the worker thread. Bases are matched to the source by identity, and an existing
	 * preview is kept. Events are fired while the album lock is held, so listeners run on the
	 * worker thread. Instance events carry indexes taken after updateInstances, so they match the
	 * rebuilt list.
	 */
	void onSourceImagePrepared(final SourceImage source) {
		synchronized (currentAlbum) {
			boolean updateNeeded = false;
			int baseIndex = 0;
			for (AlbumImageBase base : currentAlbum.getBaseImages()) {
				if (base.getSourceImage() == source) {
					if (!base.getPreviewImage().hasImage()) {
						base.setPreviewImage(source.getPreview());
					}
					eventMgr.fireEvent(new AlbumThumbnailUpdatedEvent(baseIndex, getThumbnail(baseIndex)));
					updateNeeded = true;
				}
				baseIndex++;
			}
			if (updateNeeded) {
				currentAlbum.updateInstances();
				int instIndex = 0;
				for (IAlbumImage inst : currentAlbum.getImages()) {
					if (inst.getSourceImage() == source) {
						eventMgr.fireEvent(new AlbumImageInstanceUpdatedEvent(instIndex, inst));
					}
					instIndex++;
				}
			}
		}
	}

	/**
	 * Queued at the background priority, which the worker runs after thumbnail and preview
	 * requests.
	 */
	private SourceImage createSourceImage(String filePath) throws MPPException {
		SourceImage image = new SourceImage(filePath, tmpFileMgr);
		getAsyncMgr().scheduleSourceImagePrepare(image, AlbumAsyncMgr.PREPARE_PRIORITY_BG);
		return image;
	}

	private void clearAlbumCompositionCacheForImage(int index) {
		// Only the page that holds this instance index is cleared. The layout is read outside the
		// album lock.
		int page = currentAlbum.getLayoutDescription().getImagePage(index);
		AlbumCompositionCache.getInstance().clearPage(page);
	}

	/**
	 * The worker is stopped, which can wait up to 10 seconds for a running preparation, before the
	 * temp-file manager that preparation writes through is destroyed.
	 */
	@Override
	protected void doDestroy() throws MPPException {
		MPPLog.i("Album destroy");
		AlbumCompositionCache.getInstance().clear();
		ImageCompositionCache.getInstance().clear();
		asncMgr.destroy();
		tmpFileMgr.destroy();
	}

}
