package com.sec.print.mobileprint.pagedata;

/**
 * The document set of a print job, which PDLComposer hands to the native composer.
 */
public class DocSetInterface {
}
