package com.sec.print.mobilephotoprint.localapi;

import com.sec.print.mobilephotoprint.business.exceptions.MPPInvalidArgumentException;
import com.sec.print.mobilephotoprint.utils.MPPWindow;

/**
 * Describes frame attributes for frame effect
 */
public class FrameDesc {

	/**
	 * Each window marks a region inside the one atlas image. build() rejects the frame unless the
	 * atlas path and all twenty windows are set.
	 */
	private String atlasImg;
	private MPPWindow topLeftCornerImg;
	private MPPWindow topRightCornerImg;
	private MPPWindow bottomLeftCornerImg;
	private MPPWindow bottomRightCornerImg;
	private MPPWindow leftTopImg;
	private MPPWindow leftTopMirroredImg;
	private MPPWindow leftBottomImg;
	private MPPWindow leftBottomMirroredImg;
	private MPPWindow rightTopImg;
	private MPPWindow rightTopMirroredImg;
	private MPPWindow rightBottomImg;
	private MPPWindow rightBottomMirroredImg;
	private MPPWindow topLeftImg;
	private MPPWindow topLeftMirroredImg;
	private MPPWindow topRightImg;
	private MPPWindow topRightMirroredImg;
	private MPPWindow bottomLeftImg;
	private MPPWindow bottomLeftMirroredImg;
	private MPPWindow bottomRightImg;
	private MPPWindow bottomRightMirroredImg;

	/**
	 * build() does not check this flag. It stays false unless setOverlay is called.
	 */
	private boolean isOverlay;

	/**
	 * Private, so the only way to get an instance is through FrameDescriptionBuilder, and only
	 * that builder writes these fields.
	 */
	private FrameDesc() {
	}

	/**
	 * 
	 * @return frame image
	 */
	public String getImageAtlas() {
		return atlasImg;
	}

	/**
	 * 
	 * @return window that holds top left corner of frame
	 */
	public MPPWindow getTopLeftCornerImg() {
		return topLeftCornerImg;
	}

	/**
	 * 
	 * @return window that holds top right corner of frame
	 */
	public MPPWindow getTopRightCornerImg() {
		return topRightCornerImg;
	}

	/**
	 * 
	 * @return window that holds bottom left corner of frame
	 */
	public MPPWindow getBottomLeftCornerImg() {
		return bottomLeftCornerImg;
	}

	/**
	 * 
	 * @return window that holds bottom right corner of frame
	 */
	public MPPWindow getBottomRightCornerImg() {
		return bottomRightCornerImg;
	}

	/**
	 * 
	 * @return window that holds top frame edge
	 */
	public MPPWindow getTopLeftImg() {
		// The top edge has four windows: a left and a right piece, each with a mirrored variant.
		// The other edges follow the same pattern.
		return topLeftImg;
	}

	/**
	 * 
	 * @return window that holds top frame edge
	 */
	public MPPWindow getTopLeftMirroredImg() {
		return topLeftMirroredImg;
	}

	/**
	 * 
	 * @return window that holds top frame edge
	 */
	public MPPWindow getTopRightImg() {
		return topRightImg;
	}

	/**
	 * 
	 * @return window that holds top frame edge
	 */
	public MPPWindow getTopRightMirroredImg() {
		return topRightMirroredImg;
	}

	/**
	 * 
	 * @return window that holds bottom frame edge
	 */
	public MPPWindow getBottomLeftImg() {
		return bottomLeftImg;
	}

	/**
	 * 
	 * @return window that holds bottom frame edge
	 */
	public MPPWindow getBottomLeftMirroredImg() {
		return bottomLeftMirroredImg;
	}

	/**
	 * 
	 * @return window that holds bottom frame edge
	 */
	public MPPWindow getBottomRightImg() {
		return bottomRightImg;
	}

	/**
	 * 
	 * @return window that holds bottom frame edge
	 */
	public MPPWindow getBottomRightMirroredImg() {
		return bottomRightMirroredImg;
	}

	/**
	 * 
	 * @return window that holds left frame edge
	 */
	public MPPWindow getLeftTopImg() {
		return leftTopImg;
	}

	/**
	 * 
	 * @return window that holds left frame edge
	 */
	public MPPWindow getLeftTopMirroredImg() {
		return leftTopMirroredImg;
	}

	/**
	 * 
	 * @return window that holds left frame edge
	 */
	public MPPWindow getLeftBottomImg() {
		return leftBottomImg;
	}

	/**
	 * 
	 * @return window that holds left frame edge
	 */
	public MPPWindow getLeftBottomMirroredImg() {
		return leftBottomMirroredImg;
	}

	/**
	 * 
	 * @return window that holds right frame edge
	 */
	public MPPWindow getRightTopImg() {
		return rightTopImg;
	}

	/**
	 * 
	 * @return window that holds right frame edge
	 */
	public MPPWindow getRightTopMirroredImg() {
		return rightTopMirroredImg;
	}

	/**
	 * 
	 * @return window that holds right frame edge
	 */
	public MPPWindow getRightBottomImg() {
		return rightBottomImg;
	}

	/**
	 * 
	 * @return window that holds right frame edge
	 */
	public MPPWindow getRightBottomMirroredImg() {
		return rightBottomMirroredImg;
	}

	/**
	 * 
	 * @return if frame is drawn on top or beneath background
	 */
	public boolean isOverlay() {
		return isOverlay;
	}

	/**
	 * frame description builder
	 */
	public static class FrameDescriptionBuilder {
		/**
		 * The builder writes straight into this one instance, and build() hands back that same
		 * object, not a copy. Setters called after build() therefore change a FrameDesc already
		 * returned, and a second build() returns the same instance.
		 */
		private FrameDesc description = new FrameDesc();

		/**
		 * Every setter returns the builder so calls can be chained. Passing null clears the field,
		 * and build() then rejects it.
		 */
		public FrameDescriptionBuilder setAtlasImg(String atlasImg) {
			this.description.atlasImg = atlasImg;
			return this;
		}

		public FrameDescriptionBuilder setTopLeftCornerImg(MPPWindow topLeftCornerImg) {
			this.description.topLeftCornerImg = topLeftCornerImg;
			return this;
		}

		public FrameDescriptionBuilder setTopRightCornerImg(MPPWindow topRightCornerImg) {
			this.description.topRightCornerImg = topRightCornerImg;
			return this;
		}

		public FrameDescriptionBuilder setBottomLeftCornerImg(MPPWindow bottomLeftCornerImg) {
			this.description.bottomLeftCornerImg = bottomLeftCornerImg;
			return this;
		}

		public FrameDescriptionBuilder setBottomRightCornerImg(MPPWindow bottomRightCornerImg) {
			this.description.bottomRightCornerImg = bottomRightCornerImg;
			return this;
		}

		public FrameDescriptionBuilder setTopLeftImg(MPPWindow topLeftImg) {
			this.description.topLeftImg = topLeftImg;
			return this;
		}

		public FrameDescriptionBuilder setTopLeftMirroredImg(MPPWindow topLeftMirroredImg) {
			this.description.topLeftMirroredImg = topLeftMirroredImg;
			return this;
		}

		public FrameDescriptionBuilder setTopRightImg(MPPWindow topRightImg) {
			this.description.topRightImg = topRightImg;
			return this;
		}

		public FrameDescriptionBuilder setTopRightMirroredImg(MPPWindow topRightMirroredImg) {
			this.description.topRightMirroredImg = topRightMirroredImg;
			return this;
		}

		public FrameDescriptionBuilder setBottomLeftImg(MPPWindow bottomLeftImg) {
			this.description.bottomLeftImg = bottomLeftImg;
			return this;
		}

		public FrameDescriptionBuilder setBottomLeftMirroredImg(MPPWindow bottomLeftMirroredImg) {
			this.description.bottomLeftMirroredImg = bottomLeftMirroredImg;
			return this;
		}

		public FrameDescriptionBuilder setBottomRightImg(MPPWindow bottomRightImg) {
			this.description.bottomRightImg = bottomRightImg;
			return this;
		}

		public FrameDescriptionBuilder setBottomRightMirroredImg(MPPWindow bottomRightMirroredImg) {
			this.description.bottomRightMirroredImg = bottomRightMirroredImg;
			return this;
		}

		public FrameDescriptionBuilder setLeftTopImg(MPPWindow leftTopImg) {
			this.description.leftTopImg = leftTopImg;
			return this;
		}

		public FrameDescriptionBuilder setLeftTopMirroredImg(MPPWindow leftTopMirroredImg) {
			this.description.leftTopMirroredImg = leftTopMirroredImg;
			return this;
		}

		public FrameDescriptionBuilder setLeftBottomImg(MPPWindow leftBottomImg) {
			this.description.leftBottomImg = leftBottomImg;
			return this;
		}

		public FrameDescriptionBuilder setLeftBottomMirroredImg(MPPWindow leftBottomMirroredImg) {
			this.description.leftBottomMirroredImg = leftBottomMirroredImg;
			return this;
		}

		public FrameDescriptionBuilder setRightTopImg(MPPWindow rightTopImg) {
			this.description.rightTopImg = rightTopImg;
			return this;
		}

		public FrameDescriptionBuilder setRightTopMirroredImg(MPPWindow rightTopMirroredImg) {
			this.description.rightTopMirroredImg = rightTopMirroredImg;
			return this;
		}

		public FrameDescriptionBuilder setRightBottomImg(MPPWindow rightBottomImg) {
			this.description.rightBottomImg = rightBottomImg;
			return this;
		}

		public FrameDescriptionBuilder setRightBottomMirroredImg(MPPWindow rightBottomMirroredImg) {
			this.description.rightBottomMirroredImg = rightBottomMirroredImg;
			return this;
		}

		public FrameDescriptionBuilder setOverlay(boolean isOverlay) {
			this.description.isOverlay = isOverlay;
			return this;
		}

		/**
		 * Throws if the atlas path or any of the twenty windows is null. Corner, edge and mirrored
		 * windows are all required, and isOverlay is not checked. No other validation is done, so
		 * windows that overlap or fall outside the atlas still pass.
		 */
		public FrameDesc build() throws MPPInvalidArgumentException {
			if (description.atlasImg == null || description.topLeftCornerImg == null
					|| description.topRightCornerImg == null || description.bottomLeftCornerImg == null
					|| description.bottomRightCornerImg == null || description.leftTopImg == null
					|| description.leftBottomImg == null || description.leftTopMirroredImg == null
					|| description.leftBottomMirroredImg == null || description.rightTopImg == null
					|| description.rightBottomImg == null || description.rightTopMirroredImg == null
					|| description.rightBottomMirroredImg == null || description.topLeftImg == null
					|| description.topRightImg == null || description.topLeftMirroredImg == null
					|| description.topRightMirroredImg == null || description.bottomLeftImg == null
					|| description.bottomRightImg == null || description.bottomLeftMirroredImg == null
					|| description.bottomRightMirroredImg == null) {
				// Lists no field names, so a caller has to recheck every setter to find the
				// missing one.
				throw new MPPInvalidArgumentException(
						"Can't build FrameDescription: not all fields are set");
			} else {
				return description;
			}
		}
	}
}
