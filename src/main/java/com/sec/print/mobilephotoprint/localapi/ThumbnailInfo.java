/*
 * Pairs a source image with a flag for whether its thumbnail is enabled in the layout.
 */
package com.sec.print.mobilephotoprint.localapi;

import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;

/**
 * Holds thumbnail info to display in layout
 * 
 */
public class ThumbnailInfo {

	private final SourceImage sourceImage;

	private final boolean isEnabled;

	public ThumbnailInfo(SourceImage sourceImage, boolean isEnabled) {
		super();
		this.sourceImage = sourceImage;
		this.isEnabled = isEnabled;
	}

	public ImageHandler getPreview() {
		// Looked up on each call, so it returns the stub preview until the image is prepared.
		return sourceImage.getPreview();
	}

	public SourceImage getSourceImage() {
		return sourceImage;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

}
