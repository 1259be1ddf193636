/*
 * Enumerates sketch styles with integer codes 0 to 5 in declaration order; unlike BltFunc, it
 * offers no lookup from code back to constant.
 */
package com.sec.print.imgproc.pipeline.types;

public enum SketchType {
    SketchType_Color(0),
    SketchType_ColorOutline(1),
    SketchType_GrayOutline(2),
    SketchType_Engraving(3),
    SketchType_GoldEngraving(4),
    SketchType_Black(5);
	
    private int value;
	
	SketchType(int value) {
        this.value = value;
    }

	public int getValue() {
		return value;
	}
}
