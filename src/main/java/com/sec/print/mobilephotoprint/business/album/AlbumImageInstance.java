package com.sec.print.mobilephotoprint.business.album;

import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.mobilephotoprint.localapi.ImageTransform;
import com.sec.print.mobilephotoprint.localapi.RealSizeParams;
import com.sec.print.mobilephotoprint.localapi.SourceImage;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;

import java.util.List;

/**
 * Descript an instance of the {@link AlbumImageBase}.
 * <p>
 * {@link AlbumImageInstance} instances are used in album and are clones of {@link AlbumImageBase}.
 * </p>
 */
public class AlbumImageInstance implements IAlbumImage
{
	/**
	 * -1 marks an instance with no cell. This forces AlbumDesc to recompute the transform.
	 */
	private static final int INVALID_CELL_INDEX = -1;

	private final AlbumImageBase baseDesc;

	/**
	 * The transform is relative to the cell dimensions. It starts as a default ImageTransform.
	 */
	private ImageTransform transform;

	private int cellIndex;

	/**
	 * Null means normal cell placement. Non-null makes AlbumDesc split the instance into frame
	 * chunks.
	 */
	private RealSizeParams rspParams;

	AlbumImageInstance(AlbumImageBase baseDesc)
	{
		this.baseDesc = baseDesc;
		transform = new ImageTransform();
		cellIndex = INVALID_CELL_INDEX;
	}

	/**
	 * These getters delegate to the base, so edits to the base show in all of its clones.
	 */
	@Override
	public SourceImage getSourceImage()
	{
		return baseDesc.getSourceImage();
	}

	@Override
	public ImageHandler getPreviewImage()
	{
		return baseDesc.getPreviewImage();
	}

	@Override
	public List<PipelineCmd> getCommands()
	{
		return baseDesc.getCommands();
	}

	@Override
	public ImageTransform getTransform()
	{
		return transform;
	}

	@Override
	public RealSizeParams getRealSizePrintParams()
	{
		return rspParams;
	}

	@Override
	public boolean isRealSizePrintEnabled()
	{
		return rspParams != null;
	}

	@Override
	public int getCloning()
	{
		return baseDesc.getCloning();
	}

	/**
	 * Gets the base description of image.
	 *
	 * @return the images base description
	 */
	AlbumImageBase getBaseDesc()
	{
		return baseDesc;
	}

	/**
	 * Sets the image transform relative cell dimension.
	 *
	 * @param transform the image transform relative cell dimension
	 */
	void setTransform(ImageTransform transform)
	{
		this.transform = transform;
	}

	/**
	 * Sets the real size print parameters.
	 *
	 * @param rspParams the real size print parameters
	 */
	void setRealSizePrintParams(RealSizeParams rspParams)
	{
		this.rspParams = rspParams;
	}

	/**
	 * Resets the real size print parameters.
	 */
	void resetRealSizePrintParams()
	{
		rspParams = null;
	}

	/**
	 * Gets the image cell index.
	 *
	 * @return the image cell index
	 */
	int getCellIndex()
	{
		return cellIndex;
	}

	/**
	 * Gets a value indicating whether the cell index is valid.
	 *
	 * @return true if the cell index is valid, false otherwise
	 */
	boolean isCellIndexValid()
	{
		return cellIndex != INVALID_CELL_INDEX;
	}

	/**
	 * Sets the image cell index.
	 *
	 * @param cellIndex the image cell index
	 */
	void setCellIndex(int cellIndex)
	{
		this.cellIndex = cellIndex;
	}

	/**
	 * Resets the cell index to initial.
	 */
	void resetCellIndex()
	{
		// After this, the next updateInstances recomputes the transform for the current cell.
		cellIndex = INVALID_CELL_INDEX;
	}

	/**
	 * Returns itself, so callers treat instances and chunks alike.
	 */
	@Override
	public AlbumImageInstance getInstance()
	{
		return this;
	}
}
