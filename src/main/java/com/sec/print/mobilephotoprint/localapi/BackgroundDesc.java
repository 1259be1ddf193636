package com.sec.print.mobilephotoprint.localapi;

/**
 * Describes custom background attributes
 */
public class BackgroundDesc {

	private final String bgImage;
	private final int bgColor;
	private final FrameDesc frame;

	/**
	 * None of the arguments is checked, so bgImage and frame may be null and the getters return
	 * them as given.
	 */
	public BackgroundDesc(String bgImage, int bgColor, FrameDesc frame) {
		super();
		this.bgImage = bgImage;
		this.bgColor = bgColor;
		this.frame = frame;
	}

	/**
	 * 
	 * @return custom background color
	 */
	public int getBgColor() {
		return bgColor;
	}

	/**
	 * 
	 * @return custom background image
	 */
	public String getBgImage() {
		return bgImage;
	}

	/**
	 * 
	 * @return border that will be composite over background image and add frame effect
	 */
	public FrameDesc getFrameDescription() {
		return frame;
	}

}
