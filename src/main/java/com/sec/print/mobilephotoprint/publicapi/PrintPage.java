/*
 * Describes one page to print: a file name, an optional display name, and an optional real size
 * mode with its own width and height. The real size mode is off until enableRSP is called.
 */
package com.sec.print.mobilephotoprint.publicapi;

public class PrintPage {
    private String filename;
    private String prettyName;

    //real size mode
    private boolean rspEnabled;
    private int rspWidth;
    private int rspHeight;

    public PrintPage(String filename) {
        this.filename = filename;
    }

    public void enableRSP(int width, int height) {
        rspEnabled = true;
        rspWidth = width;
        rspHeight = height;
    }

    /**
     * Only clears the flag; the previous width and height stay readable, so callers should check
     * isRSPEnabled before using them.
     */
    public void disableRSP() {
        rspEnabled = false;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public void setPrettyName(String prettyName) {
        this.prettyName = prettyName;
    }

    public String getPrettyName() {
        return prettyName;
    }

    public boolean isRSPEnabled() {
        return rspEnabled;
    }

    public int getRSPWidth() {
        return rspWidth;
    }

    public int getRSPHeight() {
        return rspHeight;
    }
}
