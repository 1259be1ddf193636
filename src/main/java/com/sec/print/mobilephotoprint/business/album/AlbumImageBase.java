package com.sec.print.mobilephotoprint.business.album;

import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.mobilephotoprint.localapi.SourceImage;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Descripts an image that is originally added into the album by user.
 * <p>
 * Any image modification affects both album image itself and all album clones of the image
 * (e.g. image crop, filters, image logical units allocation (shifting image to right window
 * or another album page etc.)).
 * All modifications are represented as commands for image pipeline.
 * </p>
 * <p>
 * Source image source image - the original image used for all changes applied to it.
 * The same source image can be referenced by several album images.
 * </p>
 * <p>
 * Preview image for each base image there is a source image preview.
 * The preview is used for image transforms calculation.
 * </p>
 */
public class AlbumImageBase
{
	/**
	 * The same source image may be referenced by several bases.
	 */
	private final SourceImage sourceImage;

	private ImageHandler previewImage;

	/**
	 * Instances return this list through their base, so a command added here applies to every
	 * clone.
	 */
	private List<PipelineCmd> commands;

	/**
	 * Each instance becomes one or more entries in the album image list, depending on its
	 * real-size settings.
	 */
	private ArrayList<AlbumImageInstance> instances;

	/**
	 * Starts true. A disabled base is skipped by AlbumDesc.updateInstances but still keeps its
	 * position in the base list.
	 */
	private boolean isEnabled;

	AlbumImageBase(SourceImage sourceImage)
	{
		this.sourceImage = sourceImage;
		// The preview is taken once here. It is replaced only through setPreviewImage.
		previewImage = sourceImage.getPreview();
		commands = new ArrayList<PipelineCmd>();
		instances = new ArrayList<AlbumImageInstance>();
		isEnabled = true;
	}

	/**
	 * Gets the source image.
	 *
	 * @return - source image
	 */
	public SourceImage getSourceImage()
	{
		return sourceImage;
	}

	/**
	 * Gets the source image preview.
	 *
	 * @return - source image preview
	 */
	public ImageHandler getPreviewImage()
	{
		return previewImage;
	}

	/**
	 * Sets the preview image.
	 *
	 * @param previewImage preview image object
	 */
	void setPreviewImage(ImageHandler previewImage)
	{
		this.previewImage = previewImage;
	}

	/**
	 * Gets the image processing commands.
	 *
	 * @return the image processing commands
	 */
	public List<PipelineCmd> getCommands()
	{
		return commands;
	}

	/**
	 * Sets the commands.
	 *
	 * @param commands image processing commands
	 */
	void setCommands(List<PipelineCmd> commands)
	{
		// This replaces the list itself. Instances see the new list because they read it through
		// the base on every call.
		this.commands = commands;
	}

	/**
	 * Gets a value indicating whether the images is enabled.
	 * <p>
	 * When image is disabled it doesn't used in album.
	 * </p>
	 *
	 * @return true if the images is enabled
	 */
	public boolean isEnabled()
	{
		return isEnabled;
	}

	/**
	 * Enables the images.
	 *
	 * @param enable true if the images should be enabled
	 */
	void enable(boolean enable)
	{
		isEnabled = enable;
	}

	/**
	 * Gets the image instances used in album and which references the image.
	 *
	 * @return the collection of the image instances
	 */
	public ArrayList<AlbumImageInstance> getInstances()
	{
		return instances;
	}

	/**
	 * Get count of image instances (clones) used in album.
	 *
	 * @return the count of the image instances
	 */
	public int getCloning()
	{
		// Counts instances, not real-size chunks.
		return instances.size();
	}
}
