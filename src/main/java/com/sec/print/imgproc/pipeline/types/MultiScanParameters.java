/*
 * Holds three immutable integers, scan resolution, margins and threshold min dst, taken either
 * from the defaults 75, 8 and 25 or as given.
 */
package com.sec.print.imgproc.pipeline.types;

public class MultiScanParameters {
    public static final int DEFAULT_RESOLUTION = 75;
    public static final int DEFAULT_MARGINS = 8;
    public static final int DEFAULT_THRESHOLD_MIN_DST = 25;
    
    private final int mScanResolution;
    private final int mMargins;
    private final int mThresholdMinDst;
    
    public MultiScanParameters() {
        mScanResolution = DEFAULT_RESOLUTION;
        mMargins = DEFAULT_MARGINS;
        mThresholdMinDst = DEFAULT_THRESHOLD_MIN_DST;
    }
    
    /**
     * Unlike ExposureCorrectionParams, this constructor checks nothing, so zero or negative values
     * are stored exactly as passed.
     */
    public MultiScanParameters(int scanResolution, int margins, int thresholdMinDst) {
        mScanResolution = scanResolution;
        mMargins = margins;
        mThresholdMinDst = thresholdMinDst;
    }

    public int getScanResolution() {
        return mScanResolution;
    }
    
    public int getMargins() {
        return mMargins;
    }
    
    public int getThresholdMinDst() {
        return mThresholdMinDst;
    }
};
