/*
 * Records undo/redo state for one photo editor edit. The constructor snapshots the commands,
 * preview and transform of every image in the editor's list, and PhotoEditor.applyCmd builds it
 * before replacing any image, so the snapshot is the pre-edit state. Applying and undoing both
 * swap that snapshot with the images' current state, so each call flips between the two states and
 * the calls must alternate.
 */
package com.sec.print.mobilephotoprint.business.album;

import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.mobilephotoprint.localapi.ImageTransform;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Class representing image operations for PhotoEditor.
 */
public class PhotoEditorCmd extends HistoryCmd {
	
	/**
	 * Photo Editor for which this command is stored.
	 */
	private final PhotoEditor editor;
	
	/**
	 * Image state.
	 */
	private List<ImageState> state;

	public PhotoEditorCmd(PhotoEditor editor) {
		super(true);
		this.editor = editor;
		
		// The editor's live list, so swapState later sees the image objects that applyCmd put in
		// with set.
		List<IAlbumImage> images = editor.getImagesForHistoryManager();
		state = new ArrayList<>(images.size());
		for (int i = 0; i < images.size(); ++i) {
			state.add(ImageState.fromImage(images.get(i)));
		}
	}
	
	@Override
	protected void doApplyCmd() {
		swapState();
	}

	@Override
	protected void doUndoCmd() {
		swapState();
	}
	
	/**
	 * Pairs snapshots with images by index, so the editor's list must keep its order and size from
	 * when this command was built.
	 */
	private void swapState() {
		List<IAlbumImage> images = editor.getImagesForHistoryManager();
		for (int i = 0; i < state.size(); ++i) {
			state.get(i).swapWithImage(images.get(i));
		}
	}
	
	/**
	 * Class storing image state.
	 */
	private static class ImageState {
		private ImageHandler storedPreview;
		private List<PipelineCmd> storedCommands;
		private ImageTransform storedTransform;
		
		public static ImageState fromImage(IAlbumImage image) {
			return new ImageState(image.getCommands(), image.getPreviewImage(), image.getTransform());
		}
		
		/**
		 * Constructs ImageState from image properties.
		 * @param commands
		 * @param preview
		 * @param transform
		 */
		public ImageState(List<PipelineCmd> commands, ImageHandler preview, ImageTransform transform) {
			storedCommands = commands;
			storedPreview = preview;
			storedTransform = transform;
		}
		
		/**
		 * Swaps stored state with given image.
		 * 
		 * @param image
		 */
		public void swapWithImage(IAlbumImage image) {
			// Current values are read before anything is overwritten so they become the stored
			// state afterwards.
			ImageHandler currentPreview = image.getPreviewImage();
			List<PipelineCmd> currentCommands = image.getCommands();
			ImageTransform currentTransform = image.getTransform();
			
			AlbumImageBase baseDesc = image.getInstance().getBaseDesc();
			baseDesc.setPreviewImage(storedPreview);
			baseDesc.setCommands(storedCommands);
			
			image.getInstance().setTransform(storedTransform);
			
			storedPreview = currentPreview;
			storedCommands = currentCommands;
			storedTransform = currentTransform;
		}
	}
}
