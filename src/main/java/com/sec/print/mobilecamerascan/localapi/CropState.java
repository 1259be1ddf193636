/*
 * Pairs an ImageWrapFrame with a Direction; both references are stored as given in the
 * constructor, without copying or null checks, and only read afterward.
 */
package com.sec.print.mobilecamerascan.localapi;

public class CropState {
	
	private ImageWrapFrame mFrame;
	private Direction mDocOrientation;
	
	public CropState(ImageWrapFrame frame, Direction docOrientation) {
		mFrame = frame;
		mDocOrientation = docOrientation;
	}
	
	public ImageWrapFrame getFrame() {
		return mFrame;
	}
	
	public Direction getDocOrientation() {
		return mDocOrientation;
	}
	
}
