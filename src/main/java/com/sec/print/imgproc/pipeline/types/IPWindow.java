package com.sec.print.imgproc.pipeline.types;

/**
 * A pixel rectangle given by its top-left corner and size. Only the native library reads the
 * fields: a composer layer takes this region of its file, and an any-angle rotation crops to it.
 */
public class IPWindow {
	private final int left;
	private final int top;
	private final int width;
	private final int height;

	public IPWindow(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
}
