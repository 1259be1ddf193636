/*
 * Carries one fixed size, given directly or built from width and height.
 */
package com.sec.print.mobilephotoprint.localapi;

import com.sec.print.mobilephotoprint.utils.MPPSize;

public class RealSizeParams {

	private final MPPSize size;

	public RealSizeParams(MPPSize size) {
		this.size = size;
	}

	public RealSizeParams(int width, int height) {
		this.size = new MPPSize(width, height);
	}

	public MPPSize getSize() {
		return size;
	}

}
