/*
 * Album image instance used by PhotoEditor for images loaded from file paths, adding a clone
 * count, a current clone index and the frame size given at load time.
 */
package com.sec.print.mobilephotoprint.business.album;

import com.sec.print.mobilephotoprint.utils.MPPSize;

public class PhotoEditorImageInstance extends AlbumImageInstance {
	/**
	 * Defaults to one clone at index zero until PhotoEditor copies the source image's values.
	 */
	private int mNumClones = 1;
	private int mCurClone = 0;
	private final MPPSize mImageFrameSize;
	
	public PhotoEditorImageInstance(AlbumImageBase baseDesc, MPPSize imageFrameSize) {
		super(baseDesc);
		mImageFrameSize = imageFrameSize;
	}
	
	@Override
	public int getCloning() {
		return mNumClones;
	}

	/**
	 * Sets number of clones.
	 * @param numClones
	 */
	void setCloning(int numClones) {
		this.mNumClones = numClones;
	}

	public int getCurClone() {
		return mCurClone;
	}

	public void setCurClone(int curClone) {
		this.mCurClone = curClone;
	}

	public MPPSize getImageFrameSize() {
		return mImageFrameSize;
	}
}
