package com.sec.print.mobilephotoprint.business.album;

import android.content.Context;
import android.graphics.Bitmap;

import com.sec.print.imgproc.pipeline.IPipelineCallback;
import com.sec.print.imgproc.pipeline.commands.CropCmd;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.commands.RotationAnyAngleCmd;
import com.sec.print.imgproc.pipeline.commands.RotationCmd;
import com.sec.print.mobilephotoprint.business.PreviewGenerator;
import com.sec.print.mobilephotoprint.business.albumcomposition.AlbumCompositionCache;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.imagecomposition.ImageCompositionCache;
import com.sec.print.mobilephotoprint.localapi.IAlbumOperationCallback;
import com.sec.print.mobilephotoprint.localapi.IHistoryMgr;
import com.sec.print.mobilephotoprint.localapi.ImageTransform;
import com.sec.print.mobilephotoprint.localapi.MPPDestroyable;
import com.sec.print.mobilephotoprint.localapi.RealSizeParams;
import com.sec.print.mobilephotoprint.localapi.SourceImage;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;
import com.sec.print.mobilephotoprint.publicapi.EditableImage;
import com.sec.print.mobilephotoprint.publicapi.PaperSize;
import com.sec.print.mobilephotoprint.utils.ImageUtils;
import com.sec.print.mobilephotoprint.utils.ImgProcLibInitalizer;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.MPPSizeD;
import com.sec.print.mobilephotoprint.utils.TmpFileMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class for editing images in the Album Editor.
 */

public class PhotoEditor extends MPPDestroyable {
	
	private static String TMP_DIR_PREFIX = "photo_editor_";
	
	/**
	 * Album images being edited.
	 */
	private final List<IAlbumImage> images = new ArrayList<>();
	
	/**
	 * Album that is being edited, or null if individual image is edited.
	 */
	private final Album album;
	
	/**
	 * Image index within the album.
	 */
	private final int imageNumber;
	
	/**
	 * Directory path for output files.
	 */
	private final String outDirPath;
	
	/**
	 * Temporary directory for storing temporary files created in Album Editor.
	 */
	private final TmpFileMgr tmpFileMgr;

	/**
	 * Image history manager.
	 */
	private final HistoryMgr imgHistoryMgr;
	
	/**
	 * Flags defining behavior of this photo editor.
	 */
	private final int mFlags;
	
	/**
	 * Constructs PhotoEditor for individual image.
	 *
	 * @param context Android context
	 * @param sourceImages A list of source images to be edited. The list must contain at least one image.
	 * @param outDirPath Directory path for output files
	 * @param flags Flags for enabling/disabling photo editor features.
	 * @throws MPPException If a problem occurs with initializing the tmpFileMgr.
	 */
	public PhotoEditor(Context context, ArrayList<EditableImage> sourceImages, String outDirPath, int flags) throws MPPException {
		this.album = null;
		this.imageNumber = 0;
		this.mFlags = flags;
		if (sourceImages == null || sourceImages.size() == 0)
			throw new IllegalArgumentException("The sourceImages is null or empty");
		if (outDirPath == null)
			throw new IllegalArgumentException("The outDirPath is null");
		// The temporary directory is created here and belongs to this editor, so doDestroy deletes
		// it only when no album is set.
		tmpFileMgr = TmpFileMgr.createWithRandomDir(context, null, TMP_DIR_PREFIX);
		imgHistoryMgr = new HistoryMgr(10);
		boolean loaded = false;
		try {
			ImgProcLibInitalizer.init(context);
			
			// Each source image gets its own AlbumImageBase. Its transform, clone count and current
			// clone are taken from the EditableImage.
			for (EditableImage srcImage : sourceImages) {
				PhotoEditorImageInstance ii = loadSourceImage(srcImage.getPath(), srcImage.getFrameSize());
				ii.setTransform(srcImage.getTransform());
				ii.setCloning(srcImage.getNumClones());
				ii.setCurClone(srcImage.getCurClone());
				images.add(ii);
			}
			loaded = true;
		} finally {
			if (!loaded)
				tmpFileMgr.destroy();
		}
		this.outDirPath = outDirPath;
	}
	
	/**
	 *  Constructs PhotoEditor for an image within an album.
	 *
	 * @param album Album that is being edited.
	 * @param imageNumber Image index within the album.
	 * @param flags Flags for enabling/disabling photo editor features.
	 * @throws MPPException If a problem occurs with initializing the tmpFileMgr.
	 */
	public PhotoEditor(Album album, int imageNumber, int flags) throws MPPException {
		this.album = album;
		this.imageNumber = imageNumber;
		this.outDirPath = null;
		this.mFlags = flags;
		// This manager is the album's own, so doDestroy leaves it in place.
		this.tmpFileMgr = album.getTmpFileMgr();
		this.imgHistoryMgr = new HistoryMgr(10);
		// A null result for imageNumber is rejected here, so the list always holds exactly one
		// image in album mode.
		IAlbumImage image = album.getDescription().getImage(imageNumber);
		if (image == null)
			throw new IllegalArgumentException("The requested image is not exist in album");	
		images.add(image);
	}
	
	/**
	 * Loads new source image.
	 * @param path to image file
	 * @param imageFrameSize frame size of the image
	 * @return new instance
	 * @throws MPPException
	 */
	private PhotoEditorImageInstance loadSourceImage(String path, MPPSize imageFrameSize) throws MPPException {
		SourceImage sourceImg = new SourceImage(path, tmpFileMgr);
		AlbumImageBase baseDesc = new AlbumImageBase(sourceImg);
		PhotoEditorImageInstance result = new PhotoEditorImageInstance(baseDesc, imageFrameSize);
		// The instance is registered with its base description, so setters on the base reach this
		// instance too.
		baseDesc.getInstances().add(result);
		return result;
	}

	public void prepareSourceImage(IAlbumOperationCallback callback) throws MPPException {
		checkDestroyed();
		for (IAlbumImage crntImage : images) {
			// Already prepared images are skipped, so calling this again only prepares the rest.
			// The base takes the preview only after prepare has run.
			if (!crntImage.getSourceImage().isPrepared()) {
				crntImage.getSourceImage().prepare(callback);
				crntImage.getInstance().getBaseDesc().setPreviewImage(crntImage.getSourceImage().getPreview());
			}
		}
		
	}
	
	/**
	 * @return unmodifiable list of images being edited.
	 */
	public List<IAlbumImage> getImages() {
		return Collections.unmodifiableList(images);
	}
	
	/**
	 * @return selected image within this editor.
	 */
	public IAlbumImage getSelectedImage() {
		//selected image is always the first one;
		return images.get(0);
	}
	
	private void setSelectedImage(IAlbumImage image) {
		// Index 0 is the selected image, so replacing it changes the selection target in place.
		images.set(0, image);
	}
	
	/**
	 * @return Temporary directory created for this Photo Editor.
	 */
	public TmpFileMgr getTmpFileMgr() {
		checkDestroyed();
		return tmpFileMgr;
	}
	
	public String getOutDirPath() {
		return outDirPath;
	}
	
	/**
	 * @return <code>true</code> if this photo editor was launched externally, i.e. not for an image within an album
	 */
	public boolean isLaunchedExternally() {
		checkDestroyed();
		return album == null;
	}
	
	/*
	 * Methods within package visibility for History Command	
	 */
	
	List<IAlbumImage> getImagesForHistoryManager() {
		// This returns the live list, not a copy, because PhotoEditorCmd reads and rewrites its
		// entries on undo and redo.
		return images;
	}
	
	/*
	 * Methods applying to currently selected image
	 */
	
	/**
	 * Updates bitmap with image preview representing image edited by given commands.
	 * 
	 * @param bitmap input bitmap
	 * @param cmdProvider provider of preview commands
	 * @return updated preview bitmap, or the input bitmap if there are no commands
	 * @throws MPPException
	 */
	public Bitmap updatePreview(Bitmap bitmap, ICommandProvider cmdProvider) throws MPPException {
		checkDestroyed();
		// true marks the selected image, matching the i == 0 argument in applyCmd.
		List<PipelineCmd> cmdList = cmdProvider.getCommandsList(getSelectedImage().getPreviewImage(), true);
		if (cmdList == null || cmdList.isEmpty())
			return bitmap;
		return PreviewGenerator.getInstance().updatePreviewBitmap(bitmap, cmdList, null);
	}
	
	/**
	 * Applies commands to all edited images.
	 * 
	 * @param cmdProvider command provider 
	 * @param callback operation callback. May be <code>null</code>
	 * @param save not used
	 * @throws MPPException
	 */
	public void applyCmd(ICommandProvider cmdProvider, IAlbumOperationCallback callback, boolean save) throws MPPException {
		checkDestroyed();
		// The snapshot is taken before any image changes, so it holds the state to return to on
		// undo. It is pushed even when no image received commands.
		PhotoEditorCmd cmd = new PhotoEditorCmd(this);
		for (int i = 0; i < images.size(); ++i) {
			IAlbumImage crntImage = images.get(i);
			List<PipelineCmd> cmdList = cmdProvider.getCommandsList(crntImage.getPreviewImage(), i == 0);
			if (cmdList == null || cmdList.isEmpty())
				continue;
			// A refit can give back a different instance, which replaces the old one at the same
			// index.
			IAlbumImage newImg = applyCmdImageInstance(crntImage, imageNumber, album, cmdList, tmpFileMgr, callback);
			images.set(i, newImg);
		}
		
		imgHistoryMgr.pushCmd(cmd);
	}
	
	static IAlbumImage applyCmdImageInstance(IAlbumImage crntImage, int imageNumber, Album album, List<PipelineCmd> cmdList,
			TmpFileMgr tmpFileMgr, final IAlbumOperationCallback callback) throws MPPException {
		
		// Every apply empties the whole composition cache, because previews are about to change.
		ImageCompositionCache.getInstance().clear();
		
		// Applies to the same image run one at a time.
		synchronized (crntImage) {
			//update preview image
			IPipelineCallback pipelineCallback = new IPipelineCallback() {
				@Override
				public void onPipelineProgress(int progress) {
				}
				@Override
				public boolean isPipelineCancelled() {
					// With a null callback the pipeline is never cancelled.
					return callback != null ? callback.isCanceled(): false;
				}
			};
			
			ImageHandler newPreview = PreviewGenerator.getInstance().updatePreview(crntImage.getPreviewImage(), cmdList, pipelineCallback, tmpFileMgr);
			// A new list is built instead of appending to the current one, because a
			// PhotoEditorCmd snapshot may still hold the old list.
			List<PipelineCmd> newCmdList = new ArrayList<>(crntImage.getCommands());
			newCmdList.addAll(cmdList);
			
			AlbumImageBase baseDesc = crntImage.getInstance().getBaseDesc();
			baseDesc.setPreviewImage(newPreview);
			baseDesc.setCommands(newCmdList);
			
			if (album != null) {
				boolean refitNeeded = false;
				for (PipelineCmd crntCmd : cmdList) {
					// Any rotation forces a refit. A crop does so only while real-size print is
					// off.
					if (((crntCmd instanceof CropCmd) && !crntImage.isRealSizePrintEnabled()) || 
							(crntCmd instanceof RotationCmd) || 
							(crntCmd instanceof RotationAnyAngleCmd)) {
						
						refitNeeded = true;
						break;
					}
				}
				if (refitNeeded)
					crntImage = album.imageFit(imageNumber, album.getDescription().getFitMode());
				
				//clear composition cache
				int pageNumber = album.getDescription().getLayoutDescription().getImagePage(imageNumber);
				AlbumCompositionCache.getInstance().clearPage(pageNumber);
			}
			
			return crntImage;
		}
	}

	public IAlbumImage disableRealSizePrint() throws MPPException {
		// Null parameters turn real-size print off.
		return applyRealSizePrint(null);
	}
	
	public IAlbumImage applyRealSizePrint(RealSizeParams rsParams) throws MPPException {
		checkDestroyed();
		
		// Without an album this does nothing and returns the current selected image.
		if (album != null) {
			IAlbumImage newImg = album.imageApplyRealSizePrint(imageNumber, rsParams);
			setSelectedImage(newImg);
		}
		return getSelectedImage();
	}
	
	/**
	 * Sets image transformation.
	 * @param transform
	 */
	public IAlbumImage setTransform(ImageTransform transform) {
		checkDestroyed();
		
		if (album != null) {
			IAlbumImage newImg = album.imageSetTransform(imageNumber, transform);
			setSelectedImage(newImg);
		} else if (isLaunchedExternally())
			getSelectedImage().getInstance().setTransform(transform);
		return getSelectedImage();
	}
	
	/**
	 * Fits image, i.e. re-calculates its transformations to fit it into cell so that no unprinted area occurs.
	 * @param fitMode Selects whether crop or fit modes are used for the calculation.
	 */
	public IAlbumImage fit(AlbumDesc.FitMode fitMode) {
		checkDestroyed();
		
		if (album != null) {
			IAlbumImage newImg = album.imageFit(imageNumber, fitMode);
			setSelectedImage(newImg);
		} else if (isLaunchedExternally()) {
			// The cast holds because the external constructor stores only PhotoEditorImageInstance
			// objects.
			PhotoEditorImageInstance ii = (PhotoEditorImageInstance) getSelectedImage();
			ImageTransform newTrans = ImageUtils.calcImageFitTransform(ii.getPreviewImage().getSize(), ii.getImageFrameSize(), fitMode);
			getSelectedImage().getInstance().setTransform(newTrans);
		}
		return getSelectedImage();
	}
	
	public void setCloning(int numClones) throws MPPException {
		checkDestroyed();
		
		if (album != null)
			album.imageSetCloning(imageNumber, numClones);
		else {
			((PhotoEditorImageInstance) getSelectedImage()).setCloning(numClones);
		}
	}
	
	public MPPSizeD getCellSizeInMm(PaperSize modelPaperSize) {
		checkDestroyed();
		
		if (album != null)
			return album.getCellSizeInMm(imageNumber, modelPaperSize, 300);
		// Without an album there is no cell, so a 0 x 0 size is returned.
		return new MPPSizeD(0.0, 0.0);
	}
	
	public float getCellAspectRatio(MPPSize imageSize) {
		checkDestroyed();
		
		if (album != null)
			return album.getCellAspectRatio(imageNumber, imageSize);
		// The frame size is preferred, and the preview size is the fallback. A zero height gives
		// Infinity or NaN from the float division.
		MPPSize frameSize = null;
		IAlbumImage sImg = getSelectedImage();
		if (sImg != null && sImg instanceof PhotoEditorImageInstance)
			frameSize = ((PhotoEditorImageInstance) sImg).getImageFrameSize();
		if (frameSize != null)
			return (float)frameSize.getWidth() / (float)frameSize.getHeight();
		
		MPPSize size = getSelectedImage().getPreviewImage().getSize();
		return (float)size.getWidth() / (float)size.getHeight();
	}
	
	public void setRealSizePrintLayout() throws MPPException {
		checkDestroyed();
		// Without an album this does nothing.
		if (album != null)
			album.setLayoutId(1);
	}
	
	/**
	 * Checks if currently selected layout is compatible with the real size print feature.
	 */
	public boolean isRealSizePrintCompatibleLayout() {
		checkDestroyed();
		
		if (album != null)
			return album.isRealSizePrintCompatibleLayout();
		// Without an album every layout counts as compatible.
		return true;
	}
	
	/*
	 * End methods applying to currently selected image
	 */
	
	public IHistoryMgr getHistoryMgr() {
		checkDestroyed();
		return imgHistoryMgr;
	}
	
	public int getFlags() {
		return mFlags;
	}
	
	public boolean isShareEnabled() {
		// Flag bits: 1 share, 2 clone, 4 clone output images, 8 transform, 0x10 crop and fit mode.
		// For example, flags 0x0A enables clone and transform only.
		return (mFlags & 1) > 0;
	}

	public boolean isTransformEnabled() {
		return (mFlags & 8) > 0;
	}

	public boolean isCloneEnabled() {
		return (mFlags & 2) > 0;
	}
	
	public boolean isCloneOutputImagesEnabled() {
		return (mFlags & 4) > 0;
	}

	public boolean isCropAndFitModeEnabled() {
		return (mFlags & 0x10) > 0;
	}

	@Override
	protected void doDestroy() throws MPPException {
		// The temporary directory is deleted only if this editor created it.
		if (album == null) {
			tmpFileMgr.destroy();
		}
		imgHistoryMgr.clear();
	}
}
