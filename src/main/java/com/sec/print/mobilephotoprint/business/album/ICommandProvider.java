/*
 * Declares one method that builds pipeline commands for an image handler and a preview flag, and
 * it may throw MPPException.
 */
package com.sec.print.mobilephotoprint.business.album;

import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;

import java.util.List;

public interface ICommandProvider
{
	public List<PipelineCmd> getCommandsList(ImageHandler imageHandler, boolean isPreview) throws MPPException;
}
