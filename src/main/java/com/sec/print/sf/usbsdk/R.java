package com.sec.print.sf.usbsdk;

/** R-class for USB SDK library project. */
public final class R {
}
