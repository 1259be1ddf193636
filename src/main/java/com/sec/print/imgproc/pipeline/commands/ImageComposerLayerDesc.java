/*
 * Immutable description of one image layer, made only through the nested Builder. It holds an
 * offset, an IPWindow, a file name, a blit function and a keep-in-memory flag. The caller sets
 * values on the Builder in any order, then calls build, which checks that the three required
 * values are present before running the private constructor.
 */
package com.sec.print.imgproc.pipeline.commands;

import android.graphics.Point;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;
import com.sec.print.imgproc.pipeline.types.BltFunc;
import com.sec.print.imgproc.pipeline.types.IPWindow;

public class ImageComposerLayerDesc {
	private final int bltFunc;
	private final IPWindow imgWindow;
	private final int offsetX;
	private final int offsetY;
	private final String fileName;
	private final boolean keepInMemory;
	
	/**
	 * Unpacks the builder's Point into two ints, so getOffset returns a fresh Point each time and
	 * the builder's Point is not retained.
	 */
	private ImageComposerLayerDesc(Builder builder) {
		offsetX = builder.offset.x;
		offsetY = builder.offset.y;
		imgWindow = builder.imgWindow;
		fileName = builder.fileName;
		// The blit function is stored as its integer value and turned back into a BltFunc by
		// BltFunc.valueOf in getBltFunc.
		bltFunc = builder.bltFunc.getValue();
		keepInMemory = builder.keepInMemory;
	}
	
	public Point getOffset() {
		return new Point(offsetX, offsetY);
	}
	
	public IPWindow getWindow(){
		return imgWindow;
	}
	
	public String getFilename() {
		return fileName;
	}
	
	public BltFunc getBltFunc() {
		return BltFunc.valueOf(bltFunc);
	}
	
	public boolean isKeepInMemory() {
		return keepInMemory;
	}
	
	public static class Builder {
		private Point offset;
		private IPWindow imgWindow;
		private String fileName;
		private BltFunc bltFunc;
		private boolean keepInMemory;
		
		/**
		 * Only bltFunc and keepInMemory get defaults; offset, imgWindow and fileName start null
		 * and must be set before build.
		 */
		public Builder() {
			bltFunc = BltFunc.BitBlt;
			keepInMemory = false;
		}
		
		public Builder setOffset(Point offset) {
			this.offset = offset;
			return this;
		}
		
		public Builder setImgWindow(IPWindow imgWindow) {
			this.imgWindow = imgWindow;
			return this;
		}
		
		public Builder setFilename(String fileName) {
			this.fileName = fileName;
			return this;
		}
		
		/**
		 * Passing null here is not checked by build, and the constructor's getValue call would
		 * then throw a NullPointerException.
		 */
		public Builder setBltFunc(BltFunc bltFunc) {
			this.bltFunc = bltFunc;
			return this;
		}
		
		public Builder setKeepInMemory(boolean keepInMemory) {
			this.keepInMemory = keepInMemory;
			return this;
		}
		
		/**
		 * Offset is checked first, then the image window, then the file name, so a builder with
		 * none set reports only the missing offset.
		 */
		public ImageComposerLayerDesc build() throws PipelineException {
			if(offset == null)
				throw new PipelineInvalidArgumentException("Offset is not set");
			if(imgWindow == null)
				throw new PipelineInvalidArgumentException("Image window is not set");
			if(fileName == null)
				throw new PipelineInvalidArgumentException("Filename is not set");
			return new ImageComposerLayerDesc(this);
		}
	}
}
