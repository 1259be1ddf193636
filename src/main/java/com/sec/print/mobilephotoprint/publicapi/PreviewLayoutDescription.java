/*
 * Computes preview geometry for a page in pixels: a border around the page, padding around each
 * cell, and one or two cell sizes for a collage type. initLayout must be called before the getters
 * return anything; until then they return 0 or null. Each call to initLayout replaces all three
 * results, computing the border and padding first because the cell sizes depend on both.
 * MPPLayoutManager calls initLayout whenever the page, paper or collage settings change.
 */
package com.sec.print.mobilephotoprint.publicapi;

import android.content.Context;

import com.sec.print.mobilephotoprint.utils.MPPSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores cell size list (2 entries for some collage types) and page border and cell padding.
 */
public class PreviewLayoutDescription {

    //ensure that cell padding is equal for all collages
    //(cell padding depends only on the page width)
    protected static final double CELL_MARGIN_RATIO = 0.012;

    protected Context context;
    protected MPPSize pageSize;

    /**
     * Page border in pixels, scaled from the paper's margin to the page's pixel width.
     */
    protected int pageBorder;
    protected int cellPadding;
    /**
     * Holds one entry, or two for collage types 5, 6 and 10; a new list is built on each
     * initLayout, so lists returned earlier do not change.
     */
    protected List<MPPSize> cellSizeList;

    public PreviewLayoutDescription(Context context) {
        this.context = context;
    }

    public void initLayout(MPPSize pageSize, PaperSize paperSize, int collageType) {
        this.pageSize = pageSize;
        calculatePageBorder(paperSize);
        calculateCellPadding();
        calculateCellSize(collageType);
    }

    public int getPageBorder() {
        return pageBorder;
    }

    public int getCellPadding() {
        return cellPadding;
    }

    public List<MPPSize> getCellSizeList() {
        return cellSizeList;
    }

    private void calculatePageBorder(PaperSize paperSize) {
        // Integer division: a page 1240 pixels wide on A4 gives 1240*50/2480 = 25.
        pageBorder = pageSize.getWidth() * paperSize.margin() / paperSize.width();
    }

    private void calculateCellPadding() {
        // Truncated toward zero: a width of 1240 gives (int)14.88 = 14.
        cellPadding = (int) (pageSize.getWidth() * CELL_MARGIN_RATIO);
    }

    /**
     * Cell size is the area inside the page border divided by the grid count, minus padding on
     * both sides of the cell.
     */
    private void calculateCellSize(int collageType) {
        cellSizeList = new ArrayList<MPPSize>();

        int area_width = pageSize.getWidth() - 2 * pageBorder;
        int area_height = pageSize.getHeight() - 2 * pageBorder;

        int x_count, y_count;
        x_count = 1;
        // Grid columns by rows: types 2 and 6 use 2x2, 3 uses 3x3, 4 and 5 use 1x2, 7 uses 2x1, 8
        // uses 3x1, 9 and 10 use 3x2, 11 uses 4x2, and any other value uses 1x1.
        switch (collageType) {
            case 2:
            case 6:
                x_count = 2;
                y_count = 2;
                break;

            case 3:
                x_count = 3;
                y_count = 3;
                break;

            case 4:
            case 5:
                x_count = 1;
                y_count = 2;
                break;

            case 7:
                x_count = 2;
                y_count = 1;
                break;

            case 8:
                x_count = 3;
                y_count = 1;
                break;

            case 9:
            case 10:
                x_count = 3;
                y_count = 2;
                break;

            case 11:
                x_count = 4;
                y_count = 2;
                break;

            default:
                x_count = 1;
                y_count = 1;
                break;
        }

        // Example for a 1240x1754 A4 page with type 2: border 25 and padding 14 give area
        // 1190x1704, so the cell is round(595 - 28) = 567 by round(852 - 28) = 824.
        int cellWidth = ((int) Math.round((double) area_width / x_count - 2 * cellPadding));
        int cellHeight = ((int) Math.round((double) area_height / y_count - 2 * cellPadding));

        cellSizeList.add(new MPPSize(cellWidth, cellHeight));

        // these collage types have a second cell size
        if (collageType == 5 || collageType == 6 || collageType == 10) {
            area_width = pageSize.getWidth() - 2 * pageBorder;
            area_height = pageSize.getHeight() - 2 * pageBorder;
            int x_count_second;
            int y_count_second;

            // Second grid: type 5 uses 2x2, type 6 uses 3x2, type 10 uses 4x2.
            switch (collageType) {
                case 5:
                    x_count_second = 2;
                    y_count_second = 2;
                    break;

                case 6:
                    x_count_second = 3;
                    y_count_second = 2;
                    break;

                case 10:
                    x_count_second = 4;
                    y_count_second = 2;
                    break;

                default:
                    x_count_second = x_count;
                    y_count_second = y_count;
                    break;
            }

            // On the same 1240x1754 page, type 5 yields a first cell of 1162x824 from the 1x2 grid
            // and a second cell of 567x824 from the 2x2 grid.
            cellWidth = ((int) Math.round((double) area_width / x_count_second - 2 * cellPadding));
            cellHeight = ((int) Math.round((double) area_height / y_count_second - 2 * cellPadding));

            cellSizeList.add(new MPPSize(cellWidth, cellHeight));
        }
    }
}
