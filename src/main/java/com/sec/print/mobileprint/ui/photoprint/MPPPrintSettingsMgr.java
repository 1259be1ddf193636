package com.sec.print.mobileprint.ui.photoprint;

import com.sec.print.mobilephotoprint.publicapi.MPPLayoutManager;
import com.sec.print.mobilephotoprint.publicapi.PaperSize;
import com.sec.print.mobilephotoprint.publicapi.libinteraction.IMPPPrintSettingsMgr;

/**
 * The print settings of the photo print part, kept while the app runs. Paper and colour mode are
 * MPPLayoutManager's, the paper by PaperSize name ("A4", "Letter", "4x6"); the layout is the app's
 * (MP) layout id, which MPInteractionMgr converts to an album layout.
 */
public class MPPPrintSettingsMgr implements IMPPPrintSettingsMgr {

	private int layout = 1;
	private int copies = 1;

	@Override
	public void setColor(boolean isColor) {
		MPPLayoutManager.getInstance().setColorMode(isColor ? MPPLayoutManager.COLOR_MODE_COLOR : MPPLayoutManager.COLOR_MODE_GRAYSCALE);
	}

	@Override
	public boolean getColor() {
		return MPPLayoutManager.getInstance().getColorMode() == MPPLayoutManager.COLOR_MODE_COLOR;
	}

	@Override
	public void setLayout(int layout) {
		this.layout = layout;
	}

	@Override
	public int getLayout() {
		return layout;
	}

	/**
	 * An unknown name keeps the paper as it is.
	 */
	@Override
	public void setMediaSize(String mediaSize) {
		MPPLayoutManager manager = MPPLayoutManager.getInstance();
		manager.setPaperSize(PaperSize.fromString(mediaSize, manager.getPaperSize()));
	}

	@Override
	public String getMediaSize() {
		return MPPLayoutManager.getInstance().getPaperSize().name();
	}

	@Override
	public void setCopies(int numCopies) {
		copies = numCopies;
	}

	@Override
	public int getCopies() {
		return copies;
	}
}
