package com.sec.print.mobileprint.printoptionattribute;

/**
 * The print resolution in dots per inch.
 */
public class Resolution implements IPrintOptionAttribute {

	private int xResolution;
	private int yResolution;

	public Resolution(int xResolution, int yResolution) {
		this.xResolution = xResolution;
		this.yResolution = yResolution;
	}
}
