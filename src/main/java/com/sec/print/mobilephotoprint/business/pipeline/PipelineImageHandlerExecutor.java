package com.sec.print.mobilephotoprint.business.pipeline;

import android.graphics.Point;

import com.sec.print.imgproc.pipeline.IPipelineCallback;
import com.sec.print.imgproc.pipeline.PipelineExecutor;
import com.sec.print.imgproc.pipeline.PipelineFactory;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;
import com.sec.print.imgproc.pipeline.types.EncoderType;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPInvalidArgumentException;
import com.sec.print.mobilephotoprint.localapi.imagehandler.FileImageHandler;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;
import com.sec.print.mobilephotoprint.localapi.imagehandler.TmpFileImageHandler;
import com.sec.print.mobilephotoprint.utils.MPPExceptionUtils;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.MPPSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for running pipeline with ImageHandler as input and/or output
 */
public class PipelineImageHandlerExecutor extends PipelineExecutor {

    /**
     * Decides whether a load command is put first and a save command last around the caller's
     * commands.
     */
    private final PipelineImageHandlerExecutorParams params;

    public PipelineImageHandlerExecutor(PipelineImageHandlerExecutorParams params) {
        this.params = params;
    }

    /**
     * Set up command list for saving output image.
     *
     * @param listPipelineCmd Command list to expand
     * @return Save file name
     * @throws MPPException
     */
    private String addSaveCmd(List<PipelineCmd> listPipelineCmd) throws MPPException {
        String saveFileName;
        // In temp mode a fresh name comes from the temp file manager, with the extension of the
        // encoder type. Otherwise saveFileName must be set.
        if (params.isUseTempFileName()) {
            saveFileName = params.getTmpFileMgr().getTmpFile(params.getTmpFilePrefix(),
                    EncoderType.getFileExtByEncoder(params.getEncoderType()));
        } else {
            saveFileName = params.getSaveFileName();
            if (saveFileName == null) {
                throw new MPPInvalidArgumentException("Save filename is not set");
            }
        }
        // On an unsupported encoder, the chosen name is passed to deleteTmpFile before rethrowing,
        // even when it is a caller-supplied name.
        try {
            switch (params.getEncoderType()) {
                case ENCODER_JPEG:
                    listPipelineCmd.add(PipelineFactory.createSaveFileJpegCmd(saveFileName, params.getJpegQuality()));
                    break;
                case ENCODER_PNG:
                    listPipelineCmd.add(PipelineFactory.createSaveFilePNGCmd(saveFileName));
                    break;
                default:
                    throw new PipelineInvalidArgumentException("Unknown encoder type: " + params.getEncoderType());
            }
            return saveFileName;
        } catch (PipelineException e) {
            params.getTmpFileMgr().deleteTmpFile(saveFileName);
            throw MPPExceptionUtils.fromPipelineException(e);
        }
    }

    /**
     * Set up command list for loading input image
     * @param listPipelineCmd Command list to expand
     */
    private void addLoadCmd(List<PipelineCmd> listPipelineCmd) throws MPPException {
        String loadFileName = params.getLoadFileName();
        // The load file name is required whenever needLoad is true.
        if (loadFileName == null) {
            throw new MPPInvalidArgumentException("Load file name is not set");
        }
        listPipelineCmd.add(PipelineFactory.createLoadFileCmd(loadFileName));
    }

    /**
     * Run pipeline on input image handler and return its results as new image handler
     *
     * @param listPipelineCmd Commands to run on the input image
     * @param callback Callback to pass to the pipeline executor
     * @return ImageHandler Return new image handler if output to the file was requested.
     * @throws MPPException Exception thrown in case of any error
     */
    public ImageHandler executeOnImageHandler(List<PipelineCmd> listPipelineCmd,
                                              IPipelineCallback callback) throws MPPException {

        // Commands run in the order load, caller commands, save. The caller's list is copied into
        // a new list and is not changed.
        List<PipelineCmd> listPipelineCmdEx = new ArrayList<>();
        if (params.isNeedLoad()) {
            // Setup input image loading command if the caller requested it
            addLoadCmd(listPipelineCmdEx);
        }

        listPipelineCmdEx.addAll(listPipelineCmd);

        String saveFileName = null;
        if (params.isNeedSave()) {
            // Setup output image saving
            saveFileName = addSaveCmd(listPipelineCmdEx);
        }

        try {
            // The pipeline returns the output size, which becomes the size of the returned
            // handler.
            Point outImageSize = executeCommands(listPipelineCmdEx, callback);

            if (params.isNeedSave()) {
                // Temp output is wrapped together with its TmpFileImageHandler manager; a
                // caller-named file gets a plain FileImageHandler.
                if (params.isUseTempFileName()) {
                    return new TmpFileImageHandler(saveFileName, params.getTmpFileMgr(), new MPPSize(outImageSize.x, outImageSize.y));
                } else {
                    return new FileImageHandler(saveFileName, new MPPSize(outImageSize.x, outImageSize.y));
                }
            }
            // When no save was requested there is no output file, so null is returned.
            return null;

        } catch (PipelineException e) {
            MPPLog.e(e.getMessage());
            // saveFileName stays null when no save was requested, so there is nothing to delete.
            if (saveFileName != null) {
                // Do not leak the output file in case of an error
                params.getTmpFileMgr().deleteTmpFile(saveFileName);
            }
            throw MPPExceptionUtils.fromPipelineException(e);
        }
    }


}
