package com.sec.print.mobileprint.utils;

public class BitmapUtils {

	/**
	 * The largest power of two by which the shorter side can be divided and stay at least
	 * target: 3000x2000 with target 332 gives 4 (2000/4 = 500; 2000/8 = 250 would be too small).
	 * 1 when the shorter side is already below twice the target.
	 */
	public static int computeSampleSizeSmallerLength(int width, int height, int target) {
		int smallerLength = Math.min(width, height);
		int sampleSize = 1;
		while (target > 0 && smallerLength / (sampleSize * 2) >= target) {
			sampleSize *= 2;
		}
		return sampleSize;
	}
}
