/*
 * Carries the settings PipelineImageHandlerExecutor reads to decide whether to prepend a load
 * command, whether to append a save command, and where and how to save. A caller builds one with a
 * TmpFileMgr, sets the flags and names, then passes it to the executor's constructor;
 * ImageComposer does this for a load, a JPEG save and a temp file.
 */
package com.sec.print.mobilephotoprint.business.pipeline;

import com.sec.print.imgproc.pipeline.types.EncoderType;
import com.sec.print.mobilephotoprint.utils.TmpFileMgr;

/**
 * Pipeline parameters for running pipeline with ImageHandler
 */
public class PipelineImageHandlerExecutorParams {

    /**
     * With needLoad and needSave both left false, the executor runs only the caller's commands and
     * returns null instead of a handler.
     */
    private boolean needLoad;
    private boolean needSave;
    /**
     * When true, a temp file is named from tmpFilePrefix and the encoder's extension; when false,
     * saveFileName must be set or the executor throws MPPInvalidArgumentException.
     */
    private boolean useTempFileName;
    private String tmpFilePrefix;
    /**
     * Used only when encoderType is ENCODER_JPEG.
     */
    private int jpegQuality = 85;
    private String loadFileName;
    private String saveFileName;
    private EncoderType encoderType = EncoderType.ENCODER_JPEG;

    private TmpFileMgr tmpFileMgr;

    public PipelineImageHandlerExecutorParams(TmpFileMgr tmpFileMgr) {
        this.tmpFileMgr = tmpFileMgr;
    }

    public boolean isNeedLoad() {
        return needLoad;
    }

    public void setNeedLoad(boolean needLoad) {
        this.needLoad = needLoad;
    }

    public boolean isNeedSave() {
        return needSave;
    }

    public void setNeedSave(boolean needSave) {
        this.needSave = needSave;
    }

    public boolean isUseTempFileName() {
        return useTempFileName;
    }

    public void setUseTempFileName(boolean useTempFileName) {
        this.useTempFileName = useTempFileName;
    }

    public String getTmpFilePrefix() {
        return tmpFilePrefix;
    }

    public void setTmpFilePrefix(String tmpFilePrefix) {
        this.tmpFilePrefix = tmpFilePrefix;
    }

    public int getJpegQuality() {
        return jpegQuality;
    }

    public void setJpegQuality(int jpegQuality) {
        this.jpegQuality = jpegQuality;
    }

    public String getLoadFileName() {
        return loadFileName;
    }

    public void setLoadFileName(String loadFileName) {
        this.loadFileName = loadFileName;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public EncoderType getEncoderType() {
        return encoderType;
    }

    public void setEncoderType(EncoderType encoderType) {
        this.encoderType = encoderType;
    }

    public TmpFileMgr getTmpFileMgr() {
        return tmpFileMgr;
    }

}
