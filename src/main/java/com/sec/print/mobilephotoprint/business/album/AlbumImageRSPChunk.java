/*
 * Describes one printed tile of a real-size-print album image. Everything about the image itself
 * (source, preview, commands, real-size parameters, cloning count) is read through the wrapped
 * AlbumImageInstance. Only the transform belongs to the chunk. AlbumDesc.updateRSPInstances builds
 * one chunk per frame of the calculated grid, translating each by (-x, -y) and applying one common
 * scale.
 */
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
 * {@link AlbumImageRSPChunk} instances are used in albums.
 * These instances are a part of base image 
 * </p>
 */
public class AlbumImageRSPChunk implements IAlbumImage
{
	private final AlbumImageInstance instance;
	/**
	 * Set once at construction and separate from the instance's own transform, so sibling chunks
	 * of the same instance can show different parts of it.
	 */
	private final ImageTransform transform;

	AlbumImageRSPChunk(AlbumImageInstance instance, ImageTransform transform)
	{
		this.instance = instance;
		this.transform = transform;
	}

	@Override
	public SourceImage getSourceImage()
	{
		return instance.getSourceImage();
	}

	@Override
	public ImageHandler getPreviewImage()
	{
		return instance.getPreviewImage();
	}

	@Override
	public List<PipelineCmd> getCommands()
	{
		return instance.getCommands();
	}

	@Override
	public ImageTransform getTransform()
	{
		return transform;
	}

	@Override
	public RealSizeParams getRealSizePrintParams()
	{
		return instance.getRealSizePrintParams();
	}

	@Override
	public boolean isRealSizePrintEnabled()
	{
		return instance.isRealSizePrintEnabled();
	}

	@Override
	public int getCloning()
	{
		// Reads the count from the base descriptor, so every chunk reports the number of
		// instances, not the number of chunks.
		return instance.getBaseDesc().getCloning();
	}

	@Override
	public AlbumImageInstance getInstance()
	{
		// Returns the wrapped instance, which all sibling chunks share.
		return instance;
	}
}
