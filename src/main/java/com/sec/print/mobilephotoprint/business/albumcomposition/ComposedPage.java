/*
 * Result of composing one album page: the output image handler, the source path of the first image
 * placed on it, and real-size parameters when the page comes from a real-size-print image.
 */
package com.sec.print.mobilephotoprint.business.albumcomposition;

import com.sec.print.mobilephotoprint.localapi.RealSizeParams;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;

public class ComposedPage {

	final private ImageHandler image;
	final private RealSizeParams rspParams;
	final private String firstImageFilename;


	public ComposedPage(ImageHandler image, String firstImageFilename,
			RealSizeParams rspParams) {
		super();
		this.image = image;
		this.firstImageFilename = firstImageFilename;
		this.rspParams = rspParams;
	}
	
	/**
	 * Used for composed pages, and rspParams stays null.
	 */
	public ComposedPage(ImageHandler image, String firstImageFilename) {
		super();
		this.image = image;
		this.firstImageFilename = firstImageFilename;
		this.rspParams = null;
	}

	public ImageHandler getImage() {
		return image;
	}

	public RealSizeParams getRSPParams(){
		return rspParams;
	}

	public String getFirstImageFilename() {
		return firstImageFilename;
	}
	
}
