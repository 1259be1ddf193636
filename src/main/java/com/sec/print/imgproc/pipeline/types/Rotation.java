/*
 * Enumerates the four right-angle rotations with their degree values, and steps from one rotation
 * to the next.
 */
package com.sec.print.imgproc.pipeline.types;

public enum Rotation {
	ROTATION_0(0),
	ROTATION_90(90),
	ROTATION_180(180),
	ROTATION_270(270);
	
    private int value;
	
	Rotation(int value) {
        this.value = value;
    }

	public int getValue() {
		return value;
	}
	
	/**
	 * Steps 90 degrees forward and wraps ROTATION_270 to ROTATION_0; a null argument throws
	 * NullPointerException at the switch.
	 */
	public static Rotation rotateClockwise(Rotation rotation) {  
		switch(rotation) {
		case ROTATION_0: return ROTATION_90;
		case ROTATION_90: return ROTATION_180;
		case ROTATION_180: return ROTATION_270;
		case ROTATION_270: return ROTATION_0;
		default: return Rotation.ROTATION_0;
		}
	}
	
	/**
	 * Steps 90 degrees back, so ROTATION_0 wraps to ROTATION_270.
	 */
	public static Rotation rotateCounterClockwise(Rotation rotation) {  
		switch(rotation) {
		case ROTATION_0: return ROTATION_270;
		case ROTATION_90: return ROTATION_0;
		case ROTATION_180: return ROTATION_90;
		case ROTATION_270: return ROTATION_180;
		default: return Rotation.ROTATION_0;
		}
	}
	
	/**
	 * Looks up a constant by its degree value; only 0, 90, 180 and 270 match, so -90 or 360
	 * returns null.
	 */
	public static Rotation valueOf(int pixelType) {
        for (Rotation elem : Rotation.values()) {
            if (elem.getValue() == pixelType) {
                return elem;
            }
        }
        return null;
    }
}
