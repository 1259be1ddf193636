/*
 * Holds one cell's processed image file together with its placement on the page, and turns it into
 * a layer for the page composer.
 */
package com.sec.print.mobilephotoprint.business.albumcomposition;

import android.graphics.Point;

import com.sec.print.imgproc.pipeline.commands.ImageComposerLayerDesc;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.types.BltFunc;
import com.sec.print.imgproc.pipeline.types.IPWindow;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;
import com.sec.print.mobilephotoprint.utils.MPPWindow;

public class ProcessedImage {
	final private ImageHandler imageHandler;
	final private MPPWindow imageWindow;
	final private boolean hasTransparency;

	public ProcessedImage(ImageHandler imageHandler, MPPWindow imageWindow,
					boolean hasTransparency) {
		super();
		this.imageHandler = imageHandler;
		this.imageWindow = imageWindow;
		this.hasTransparency = hasTransparency;
	}

	/**
	 * Builds a layer that reads the processed file, offset to the window's top-left on the page
	 * and read from the image's (0,0) corner at the window's size. Transparency selects
	 * TransparentBlt instead of BitBlt. Example: a window of (200,100,300,300) gives offset
	 * (200,100) and image window (0,0,300,300).
	 */
	public ImageComposerLayerDesc toImageComposerLayer()
					throws PipelineException {
		return new ImageComposerLayerDesc.Builder()
						.setFilename(imageHandler.getSourcePath())
						.setOffset(
										new Point(imageWindow.left, imageWindow.top))
						.setBltFunc(
										hasTransparency ? BltFunc.TransparentBlt
														: BltFunc.BitBlt)
						.setImgWindow(
										new IPWindow(0, 0, imageWindow.width,
														imageWindow.height))
						.setKeepInMemory(false).build();
	}
}
