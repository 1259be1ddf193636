/*
 * Process-wide singleton that holds the page layout settings: paper size, collage type, color
 * mode, page size and screen size. It owns one PreviewLayoutDescription and rebuilds its layout
 * whenever the page size, paper size or collage type changes. init(Context) must run before
 * setPageSize, because the rebuild uses the description that init creates.
 */
package com.sec.print.mobilephotoprint.publicapi;

import android.content.Context;

import com.sec.print.mobilephotoprint.utils.MPPSize;

public class MPPLayoutManager {

    public static final int COLOR_MODE_GRAYSCALE = 0;
    public static final int COLOR_MODE_COLOR = 1;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MPPLayoutManager instance = null;

    private Context context;
    private PreviewLayoutDescription previewLayoutDescription;

    private MPPSize screenSize;

    //user can manually set Papersize
    private PaperSize paperSize = PaperSize.A4;
    private int collageType = 1;
    private int colorMode = COLOR_MODE_COLOR;
    private MPPSize pageSize;

    private MPPLayoutManager() {
    }

    /**
     * The first null check avoids locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating one.
     */
    public static MPPLayoutManager getInstance() {
        if (instance == null) {
            synchronized (MPPLayoutManager.class) {
                if (instance == null) {
                    instance = new MPPLayoutManager();
                }
            }
        }

        return instance;
    }

    /**
     * Recomputes layouts at once, so calling init again after a page size has been set refreshes
     * the description.
     */
    public void init(Context context) {
        this.context = context;
        previewLayoutDescription = new PreviewLayoutDescription(context);
        calculateScreenSize();
        calculateLayouts();
    }

    public MPPSize getSrceenSize() {
        return screenSize;
    }

    /**
     * No range check: unknown collage types fall back to a single 1x1 cell in
     * PreviewLayoutDescription.
     */
    public void setCollageType(int collageType) {
        this.collageType = collageType;
        calculateLayouts();
    }

    public int getCollageType() {
        return collageType;
    }

    public void setPaperSize(PaperSize paperSize) {
        if (paperSize == null) {
            throw new IllegalArgumentException("paperSize can't be null");
        }

        this.paperSize = paperSize;
        calculateLayouts();
    }

    public PaperSize getPaperSize() {
        return paperSize;
    }

    /**
     * Recomputes only when the size actually changes, so repeated calls with the same width and
     * height skip the layout work.
     */
    public void setPageSize(int width, int height) {
        if (pageSize == null || pageSize.getWidth() != width || pageSize.getHeight() != height) {
            pageSize = new MPPSize(width, height);
            calculateLayouts();
        }
    }

    public MPPSize getPageSize() {
        return pageSize;
    }

    /**
     * Unlike the other setters, this does not trigger a layout rebuild, and the value is not
     * validated.
     */
    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public int getColorMode() {
        return colorMode;
    }

    public PreviewLayoutDescription getPreviewLayoutDescription() {
        return previewLayoutDescription;
    }

    /**
     * Takes the size from the display metrics once, during init; later changes to the display are
     * not picked up.
     */
    private void calculateScreenSize() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        screenSize = new MPPSize(width, height);
    }

    /**
     * Layouts need a page size, so until setPageSize has been called, changes to paper or collage
     * type are only stored.
     */
    private void calculateLayouts() {
        if (pageSize != null) {
            previewLayoutDescription.initLayout(pageSize, paperSize, collageType);
        }
    }
}
