/*
 * Common view of one entry in AlbumDesc's image list, which is kept in layout cell order.
 * AlbumImageInstance and AlbumImageRSPChunk implement it. Each entry shares its base image's data
 * but carries its own transform.
 */
package com.sec.print.mobilephotoprint.business.album;

import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.mobilephotoprint.localapi.ImageTransform;
import com.sec.print.mobilephotoprint.localapi.RealSizeParams;
import com.sec.print.mobilephotoprint.localapi.SourceImage;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;

import java.util.List;

public interface IAlbumImage
{
	public SourceImage getSourceImage();

	public ImageHandler getPreviewImage();

	public List<PipelineCmd> getCommands();

	public ImageTransform getTransform();

	public RealSizeParams getRealSizePrintParams();

	public boolean isRealSizePrintEnabled();

	public int getCloning();

	/**
	 * An instance returns itself, while a chunk returns the instance it was cut from.
	 */
	public AlbumImageInstance getInstance();
}
