/*
 * Pipeline command holding a SketchType and its integer value, both read in the constructor.
 */
package com.sec.print.imgproc.pipeline.commands;

import com.sec.print.imgproc.pipeline.types.SketchType;

public class SketchCmd extends PipelineCmd {
    private final SketchType sketchType;
    private final int sketchTypeInt;

    public SketchCmd(SketchType sketchType) {
        this.sketchType = sketchType;
        // Calling getValue here means a null sketchType throws a NullPointerException during
        // construction.
        this.sketchTypeInt = sketchType.getValue();
    }

    public SketchType getSketchType() {
        return sketchType;
    }
}
