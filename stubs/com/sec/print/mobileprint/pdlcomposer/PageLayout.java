package com.sec.print.mobileprint.pdlcomposer;

/**
 * Stand-in for the layout maths inside libSamsungPDLComposer_SMP.so, the maker's native composer,
 * which can't be had: where the frames of photos or of N-up pages lie on the paper. All lengths are
 * in the paper's units (1/300 inch, as Media gives them); positions are from the paper's top left
 * corner.
 *
 * A frame has its own orientation (frameWidth x frameHeight: a 4x6 photo, a portrait page) and is
 * "rotated" when it lies turned by 90 degrees on the paper; PageLayoutCalculator then swaps width
 * and height to get the frame as printed. A layout keeps the orientation that holds more frames
 * (photos) or shows the pages larger (N-up); on a tie it stays upright.
 */
public class PageLayout {

	double mediaWidth, mediaHeight, marginLeft, marginTop, marginRight, marginBottom;

	private double frameWidth, frameHeight;
	private boolean rotated;
	private double[] posX = new double[0], posY = new double[0];

	private int rspCountX, rspCountY;

	/** Sets the paper; the frames of an earlier layout are dropped. */
	public void setMediaSize(double width, double height, double left, double top, double right, double bottom) {
		mediaWidth = width;
		mediaHeight = height;
		marginLeft = left;
		marginTop = top;
		marginRight = right;
		marginBottom = bottom;
		posX = posY = new double[0];
		frameWidth = frameHeight = 0;
		rotated = false;
	}

	double printableWidth() {
		return mediaWidth - marginLeft - marginRight;
	}

	double printableHeight() {
		return mediaHeight - marginTop - marginBottom;
	}

	/**
	 * Photo frames of one size, as many as fit in the printable area with gap between them, the grid
	 * centred there. False (and no frame) when not even one fits.
	 */
	public boolean setFrameSize(double width, double height, double gap) {
		int columns = fit(printableWidth(), width, gap), rows = fit(printableHeight(), height, gap);
		int turnedColumns = fit(printableWidth(), height, gap), turnedRows = fit(printableHeight(), width, gap);
		boolean turn = turnedColumns * turnedRows > columns * rows;
		if (turn) {
			columns = turnedColumns;
			rows = turnedRows;
		}
		double cellWidth = turn ? height : width, cellHeight = turn ? width : height;
		double left = marginLeft + (printableWidth() - columns * cellWidth - (columns - 1) * gap) / 2;
		double top = marginTop + (printableHeight() - rows * cellHeight - (rows - 1) * gap) / 2;
		setFrames(width, height, turn, columns, rows, left, top, cellWidth + gap, cellHeight + gap, true);
		return columns * rows > 0;
	}

	private static int fit(double length, double frame, double gap) {
		return frame <= 0 || length < frame ? 0 : (int) ((length + gap) / (frame + gap) + 1e-9);
	}

	/**
	 * nUp pages of the paper's orientation on one sheet, in a grid of the two factors of nUp that are
	 * nearest each other (2 = 1 x 2, 6 = 2 x 3), gap apart, filling the printable area. The grid is
	 * turned when that shows the pages larger, as for 2 and 6 pages on portrait paper. inOrder: the
	 * pages fill the grid row by row, else column by column. False for an nUp below 1.
	 */
	public boolean setNup(int nUp, double gap, boolean inOrder) {
		if (nUp < 1) {
			posX = posY = new double[0];
			return false;
		}
		int small = (int) Math.sqrt(nUp);
		while (nUp % small != 0) {
			small--;
		}
		double pageWidth = printableWidth(), pageHeight = printableHeight();
		double best = -1;
		for (int[] grid : new int[][] {{small, nUp / small}, {nUp / small, small}}) {
			double cellWidth = (pageWidth - (grid[0] - 1) * gap) / grid[0];
			double cellHeight = (pageHeight - (grid[1] - 1) * gap) / grid[1];
			for (boolean turn : new boolean[] {false, true}) {
				double scale = turn ? Math.min(cellWidth / pageHeight, cellHeight / pageWidth)
						: Math.min(cellWidth / pageWidth, cellHeight / pageHeight);
				if (scale > best + 1e-9) {
					best = scale;
					setFrames(turn ? cellHeight : cellWidth, turn ? cellWidth : cellHeight, turn, grid[0], grid[1],
							marginLeft, marginTop, cellWidth + gap, cellHeight + gap, inOrder);
				}
			}
		}
		return true;
	}

	private void setFrames(double width, double height, boolean turn, int columns, int rows, double left, double top,
			double stepX, double stepY, boolean byRows) {
		frameWidth = width;
		frameHeight = height;
		rotated = turn;
		posX = new double[columns * rows];
		posY = new double[columns * rows];
		for (int i = 0; i < posX.length; i++) {
			int column = byRows ? i % columns : i / rows, row = byRows ? i / columns : i % rows;
			posX[i] = left + column * stepX;
			posY[i] = top + row * stepY;
		}
	}

	public int getFrameCnt() {
		return posX.length;
	}

	public double getFrameWidth() {
		return frameWidth;
	}

	public double getFrameHeight() {
		return frameHeight;
	}

	/** The frame's left edge on the paper, or 0 for an index outside the layout. */
	public double getFramePosX(int index) {
		return index >= 0 && index < posX.length ? posX[index] : 0;
	}

	public double getFramePosY(int index) {
		return index >= 0 && index < posY.length ? posY[index] : 0;
	}

	public boolean getFrameRotate(int index) {
		return rotated && index >= 0 && index < posX.length;
	}

	/**
	 * Real-size print: an image width x height (paper units) printed at ratio percent of its real
	 * size, cut into frames of the printable area, frameCntX across and frameCntY down. False when
	 * the image or the printable area is empty.
	 */
	public boolean setRSPSize(int width, int height, int ratio) {
		double imageWidth = width * (double) ratio / 100, imageHeight = height * (double) ratio / 100;
		if (imageWidth <= 0 || imageHeight <= 0 || printableWidth() <= 0 || printableHeight() <= 0) {
			rspCountX = rspCountY = 0;
			return false;
		}
		rspCountX = (int) Math.ceil(imageWidth / printableWidth() - 1e-9);
		rspCountY = (int) Math.ceil(imageHeight / printableHeight() - 1e-9);
		return true;
	}

	public int getRSPFrameCntX() {
		return rspCountX;
	}

	public int getRSPFrameCntY() {
		return rspCountY;
	}

	public double getRSPFrameWidth() {
		return printableWidth();
	}

	public double getRSPFrameHeight() {
		return printableHeight();
	}

	public double getRSPMediaWidth() {
		return mediaWidth;
	}

	public double getRSPMediaHeight() {
		return mediaHeight;
	}

	/**
	 * Where a picture of width x height fits whole in frame index as printed, centred and turned
	 * by rotate degrees clockwise, or when rotate is below 0, by 90 if its orientation differs from
	 * the frame's: {left, top, width, height} on the paper and the rotation.
	 */
	double[] imageBox(int index, double width, double height, int rotate) {
		double cellWidth = rotated ? frameHeight : frameWidth, cellHeight = rotated ? frameWidth : frameHeight;
		if (rotate < 0) {
			rotate = (width > height) != (cellWidth > cellHeight) ? 90 : 0;
		}
		double turnedWidth = rotate % 180 == 0 ? width : height, turnedHeight = rotate % 180 == 0 ? height : width;
		double scale = Math.min(cellWidth / turnedWidth, cellHeight / turnedHeight);
		return new double[] {getFramePosX(index) + (cellWidth - turnedWidth * scale) / 2,
				getFramePosY(index) + (cellHeight - turnedHeight * scale) / 2, turnedWidth * scale, turnedHeight * scale, rotate};
	}
}
