package com.sec.print.mobileprint;

/**
 * Receives the progress of a job that PDLComposer runs.
 */
public class PrintingStatusMonitor {
}
