package com.shockwave.pdfium;

import java.io.IOException;

/**
 * PdfPasswordException is for password requirement for opening PDF.
 */
public class PdfPasswordException extends IOException {

    /**
     * Fixed ID keeps serialized instances readable after this class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    public PdfPasswordException() {
        super();
    }

    public PdfPasswordException(String message) {
        super(message);
    }
}
