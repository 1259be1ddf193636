/*
 * Produces the final image for an album image by running its pipeline commands on the prepared
 * source file and saving the result as a JPEG temp file through the given TmpFileMgr. An empty
 * command list returns the source unchanged; otherwise the single entry in ImageCompositionCache
 * is checked first and is filled after PipelineImageHandlerExecutor runs successfully.
 */
package com.sec.print.mobilephotoprint.business.imagecomposition;

import com.sec.print.imgproc.pipeline.IPipelineCallback;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.types.EncoderType;
import com.sec.print.mobilephotoprint.business.album.IAlbumImage;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.pipeline.PipelineImageHandlerExecutor;
import com.sec.print.mobilephotoprint.business.pipeline.PipelineImageHandlerExecutorParams;
import com.sec.print.mobilephotoprint.localapi.SourceImage;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.TmpFileMgr;

import java.util.List;

public class ImageComposer {

    /**
     * Passed to the JPEG save command as its quality setting.
     */
    private static final int PRODUCTION_JPG_QUALITY = 85;

    private static final String IMAGE_PREFIX = "image_";

    final TmpFileMgr tmpFileMgr;

    public ImageComposer(TmpFileMgr tmpFileMgr) {
        this.tmpFileMgr = tmpFileMgr;
    }

    /**
     * Prepares the source on first use, with a null argument, before its source path is read for
     * the load command; an already prepared image is returned as is.
     */
    private SourceImage getSourceImagePrepared(IAlbumImage albumImage) throws MPPException {
        SourceImage sourceImage = albumImage.getSourceImage();
        if (!sourceImage.isPrepared()) {
            sourceImage.prepare(null);
        }
        return sourceImage;
    }

    /**
     * Create the image
     *
     * @return image handler if no errors
     */
    public ImageHandler composeImage(IAlbumImage albumImage, IPipelineCallback pipelineCallback) throws MPPException {
        List<PipelineCmd> listPipelineCmd = albumImage.getCommands();

        // No commands means there is nothing to apply, so the source handler is returned directly
        // and neither the cache nor the pipeline is touched.
        if (listPipelineCmd.size() == 0) {
            //If there are no commands this means that no modification was done to the image. Just return it.
            MPPLog.w("Image was not modified. Returning source");
            return albumImage.getSourceImage().getSource();
        }

        // The single cached image is returned without comparing it to albumImage or to its
        // commands.
        ImageHandler cachedImage = ImageCompositionCache.getInstance().getImage();
        if (cachedImage != null) {
            MPPLog.i("Returning cached image");
            return cachedImage;
        }

        PipelineImageHandlerExecutorParams params = new PipelineImageHandlerExecutorParams(tmpFileMgr);
        params.setNeedLoad(true);
        params.setLoadFileName(getSourceImagePrepared(albumImage).getSource().getSourcePath());
        params.setNeedSave(true);
        params.setEncoderType(EncoderType.ENCODER_JPEG);
        params.setJpegQuality(PRODUCTION_JPG_QUALITY);
        params.setUseTempFileName(true);
        params.setTmpFilePrefix(IMAGE_PREFIX);

        PipelineImageHandlerExecutor pipelineExecutor = new PipelineImageHandlerExecutor(params);

        // Runs load, then the album's commands, then a JPEG save to a prefixed temp file; a
        // pipeline failure throws here and leaves the cache unchanged.
        ImageHandler ih = pipelineExecutor.executeOnImageHandler(listPipelineCmd, pipelineCallback);

        ImageCompositionCache.getInstance().putImage(ih);
        return ih;

    }

}
