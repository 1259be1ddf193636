/*
 * Enumerates blit functions, each tied to an integer code.
 */
package com.sec.print.imgproc.pipeline.types;

public enum BltFunc {
	BitBlt(0),
	TransparentBlt(1),
	ReplaceAlpha(2);
	
    private int value;
	
	BltFunc(int value) {
        this.value = value;
    }

	public int getValue() {
		return value;
	}
	
	/**
	 * Scans the constants for a matching code, so 1 gives TransparentBlt while 3 matches nothing
	 * and returns null.
	 */
	public static BltFunc valueOf(int pixelType) {
        for (BltFunc elem : BltFunc.values()) {
            if (elem.getValue() == pixelType) {
                return elem;
            }
        }
        return null;
    }
}
