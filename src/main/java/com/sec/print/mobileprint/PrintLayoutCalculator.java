/*
 * Gives layout code an instance API over PDLComposer's static native layout functions, one to one,
 * with no state of its own. The media size, frame size, N-up and RSP setters push parameters to
 * the native side. The getters read back the frame count, sizes, positions and rotation held
 * there. Because the natives are static, every instance shares one native layout, so results
 * reflect the latest set calls from any caller.
 */
package com.sec.print.mobileprint;

public class PrintLayoutCalculator {

	public void setMediaSize(double width, double height, double marg_left, double marg_top, double marg_right, double marg_bottom) {
		PDLComposer.setMediaSize(width, height, marg_left, marg_top, marg_right, marg_bottom);
	}

	public boolean setFrameSize(double frame_width, double frame_height, double fillImageAspect) {
		return PDLComposer.setFrameSize(frame_width, frame_height, fillImageAspect);
	}

	public boolean setNup(int format, double scaleFactor, boolean inOrder) {
		return PDLComposer.setNup(format, scaleFactor, inOrder);
	}

	public int getFrameCnt() {
		return PDLComposer.getFrameCnt();
	}

	public double getFrameWidth() {
		return PDLComposer.getFrameWidth();
	}

	public double getFrameHeight() {
		return PDLComposer.getFrameHeight();
	}

	public double getFramePosX(int index) {
		return PDLComposer.getFramePosX(index);
	}

	public double getFramePosY(int index) {
		return PDLComposer.getFramePosY(index);
	}

	public boolean getFrameRotate(int index) {
		return PDLComposer.getFrameRotate(index);
	}

	/**
	 * Fills the caller's buffer in place for the given document handle rather than returning a
	 * value.
	 */
	public void getImageBoxInfo(Object xpsHandle, byte[] buf) {
		PDLComposer.getImageBoxInfo(xpsHandle, buf);
	}

	public boolean setRSPSize(int row, int col, int ratio) {
		return PDLComposer.setRSPSize(row, col, ratio);
	}

	public int getRSPFrameCntX() {
		return PDLComposer.getRSPFrameCntX();
	}

	public int getRSPFrameCntY() {
		return PDLComposer.getRSPFrameCntY();
	}

	public double getRSPFrameWidth() {
		return PDLComposer.getRSPFrameWidth();
	}

	public double getRSPFrameHeight() {
		return PDLComposer.getRSPFrameHeight();
	}

	public double getRSPMediaWidth() {
		return PDLComposer.getRSPMediaWidth();
	}

	public double getRSPMediaHeight() {
		return PDLComposer.getRSPMediaHeight();
	}
}
