/*
 * Lists image encoders and maps each one to a file extension.
 */
package com.sec.print.imgproc.pipeline.types;

public enum EncoderType {
    ENCODER_JPEG,
    ENCODER_PNG,
    ENCODER_TIFF,
    ENCODER_BMP;
    
    /**
     * Each current constant returns inside the switch, so ".tmp" is reached only by a constant
     * without a case; a null argument throws NullPointerException at the switch.
     */
    public static String getFileExtByEncoder(EncoderType encoderType) {
        switch(encoderType) {
        case ENCODER_JPEG:
            return ".jpg";
        case ENCODER_PNG:
            return ".png";
        case ENCODER_TIFF:
            return ".tif";
        case ENCODER_BMP:
            return ".bmp";
        }
        
        return ".tmp";
    }
}
