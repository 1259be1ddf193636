/*
 * Integer ids for the collage layouts, named by how many square, horizontal-long and vertical-long
 * cells each holds. They cover 1 to 11, but not in declaration order.
 */
package com.sec.print.mobilephotoprint.ui.common;

public class Collage {
	static public final int SQUARE_X1 = 1;
	static public final int SQUARE_X4 = 2;
	static public final int SQUARE_X9 = 3;
	
	static public final int HORIZONTAL_LONG_x2 = 4;
	static public final int VERTICAL_LONG_X2 = 7;
	
	static public final int HORIZONTAL_LONG_X1_SQUARE_X2 = 5;
	static public final int HORIZONTAL_LONG_X2_SQUARE_X3 = 6;
	
	static public final int VERTICAL_LONG_X3 = 8;
	static public final int VERTICAL_LONG_X6 = 9;	
	static public final int VERTICAL_LONG_X7 = 10;
	static public final int VERTICAL_LONG_X8 = 11;
}
