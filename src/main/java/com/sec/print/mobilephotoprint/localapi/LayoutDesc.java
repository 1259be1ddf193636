package com.sec.print.mobilephotoprint.localapi;

import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.MPPWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to hold info about the grid layout. Provides convenience methods for
 * manipulating with the cell geometry in the grid.
 */
public class LayoutDesc {
	/**
	 * Reference page width for getPageBorder, which scales a 1/6 inch border to the real page
	 * width in pixels.
	 */
	private static final double A4_WIDTH_INCH = 8.267;
	// Cell padding will be 1.2% of page width
	private static final double CELL_MARGIN_RATIO = 0.012;

	private final int id;

	// rows, with each row having some amount of columns
	private final List<LayoutRow> rows = new ArrayList<LayoutDesc.LayoutRow>();

	/**
	 * Set the layout for the given layout id. Layout is specified with rows
	 * represented by integer value, which is the cells count in this row.
	 */
	public LayoutDesc(int layoutId) throws MPPException {
		// Each id maps to fixed column counts per row. For example, id 6 is a row of 2 above a row
		// of 3, giving 5 cells. Every id has at least one cell. An unknown id throws before id is
		// assigned.
		switch (layoutId) {
			case 1:
				rows.add(new LayoutRow(1));
			break;
			case 2:
				rows.add(new LayoutRow(2));
				rows.add(new LayoutRow(2));
			break;
			case 3:
				rows.add(new LayoutRow(3));
				rows.add(new LayoutRow(3));
				rows.add(new LayoutRow(3));
			break;
			case 4:
				rows.add(new LayoutRow(1));
				rows.add(new LayoutRow(1));
			break;
			case 5:
				rows.add(new LayoutRow(1));
				rows.add(new LayoutRow(2));
			break;
			case 6:
				rows.add(new LayoutRow(2));
				rows.add(new LayoutRow(3));
			break;
			case 7:
				rows.add(new LayoutRow(2));
			break;
			case 8:
				rows.add(new LayoutRow(3));
			break;
			case 9:
				rows.add(new LayoutRow(3));
				rows.add(new LayoutRow(3));
			break;
			case 10:
				rows.add(new LayoutRow(3));
				rows.add(new LayoutRow(4));
			break;
			case 11:
				rows.add(new LayoutRow(4));
				rows.add(new LayoutRow(4));
			break;
			default:
				throw new MPPException("Layout id " + layoutId + " is invalid");
		}

		this.id = layoutId;
	}

	public int getPageCellCount() {
		int result = 0;
		for (LayoutRow row : rows) {
			result += row.getColumns();
		}
		return result;
	}

	public int getId() {
		return id;
	}

	/**
	 * Get rectangles for each cell in the layout, in specified page size.
	 */
	public List<MPPWindow> getCells(MPPSize pageSize, boolean useBorders) {
		int margin = 0;
		if (useBorders) {
			margin = getPageBorder(pageSize);
		}

		return calcCells(pageSize, getCellPadding(pageSize), margin);
	}

	/**
	 * Example: width 2480 gives round(2480 / 6 / 8.267) = 50 px on every side.
	 */
	public int getPageBorder(MPPSize pageSize) {
		double borderInches = 1.0 / 6.0;
		return (int) Math.round(pageSize.getWidth() * borderInches / A4_WIDTH_INCH);
	}

	/**
	 * Truncated, so width 2480 gives 29 (from 29.76).
	 */
	public int getCellPadding(MPPSize pageSize) {
		return (int) (pageSize.getWidth() * CELL_MARGIN_RATIO);
	}

	/**
	 * Calculate the cells rectangles (in pixels) size of specified page, with
	 * specified cell margin in pixels.
	 */
	private List<MPPWindow> calcCells(MPPSize imageSize, int cellMargin, int pageMargin) {
		// Each cell has cellMargin on every side, so neighbouring cells are 2 * cellMargin apart.
		// Example: height 1000, two rows, margin 10 and no page margin give a 500 px row slot, a
		// cellHeight of 480, and a second row starting at y = 510. Sizes are rounded per cell, so
		// the last cell can end a pixel short of the area or a pixel past it.
		List<MPPWindow> result = new ArrayList<MPPWindow>();

		// available area for cells
		MPPSize size = new MPPSize(imageSize.getWidth() - 2 * pageMargin, imageSize.getHeight() - 2
				* pageMargin);

		// calculate sizes - how much height each row and each cell
		// will use?
		double y = ((double) size.getHeight()) / rows.size();
		int cellHeight = (int) Math.round(y - 2 * cellMargin);

		// for each row, iterate by columns, adding each cell to list
		int nrow = 0;
		for (LayoutRow row : rows) {
			// calculate cell width for this row
			double x = ((double) size.getWidth()) / row.getColumns();
			int cellWidth = (int) Math.round(x - 2 * cellMargin);

			// current row
			for (int ncell = 0; ncell < row.getColumns(); ++ncell) {
				// put another cell to the output list
				result.add(new MPPWindow(pageMargin + cellMargin + ncell * (cellWidth + 2 * cellMargin),
						pageMargin + cellMargin + nrow * (cellHeight + 2 * cellMargin), cellWidth,
						cellHeight));
			}
			++nrow;
		}

		return result;
	}

	/**
	 * Get page index, having by the specified image index.
	 */
	public int getImagePage(int ncell) {
		// With 5 cells per page, image 7 is on page 1 at cell position 2.
		return ncell / getPageCellCount();
	}

	/**
	 * Get first image index in the page by page index. Can be used to retrieve
	 * the page minimal/maximal image index to calculate whether image index is
	 * on specified page.
	 */
	public int getPageFirstImage(int npage) {
		return npage * getPageCellCount();
	}

	/**
	 * Get the showed image position on page.
	 */
	public int getImageCellPos(int ncell) {
		return ncell % getPageCellCount();
	}

	/**
	 * Method is used to check if two images can be swapped between each other in
	 * current page layout. The following conditions must met: - indices are valid
	 * - rows of both indices have the same column count
	 */
	public boolean isCellsEqual(int pos1, int pos2) {
		// Positions are within one page (0 to cellCount - 1), not album indices, so map them with
		// getImageCellPos first.
		if (pos1 < 0 || pos2 < 0 || pos1 >= getPageCellCount() || pos2 >= getPageCellCount()) {
			throw new IllegalArgumentException("Cell index out of bounds: " + pos1 + ", " + pos2);
		}

		// Only column counts are compared. In layout 11 (4 and 4), cells in different rows count
		// as equal.
		return rows.get(getCellRowIndex(pos1)).getColumns() == rows.get(getCellRowIndex(pos2))
				.getColumns();
	}

	/**
	 * Walks running column totals. For layout 6 (2, 3), positions 0-1 are row 0, positions 2-4 are
	 * row 1, and 5 throws.
	 */
	public int getCellRowIndex(int pos) {
		if (pos < 0) {
			throw new IllegalArgumentException("Cell index out of bounds: " + pos);
		}

		int rowIndex = 0;
		int colIndex = 0;
		for (LayoutRow row : rows) {
			colIndex += row.getColumns();
			if (pos < colIndex) {
				return rowIndex;
			}
			++rowIndex;
		}
		throw new IllegalArgumentException("Cell index out of bounds: " + pos);
	}

	private static class LayoutRow {
		private final int columns;

		public LayoutRow(int columns) {
			this.columns = columns;
		}

		public int getColumns() {
			return columns;
		}
	}
}
