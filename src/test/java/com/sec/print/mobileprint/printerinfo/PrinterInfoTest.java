/*
 * Checks PrinterInfo.fromAddress: surrounding spaces are trimmed, a missing port falls back to
 * DEFAULT_PORT, a numeric suffix is the port, an IPv6 address stays whole, and non-numeric ports
 * or empty text give null.
 */
package com.sec.print.mobileprint.printerinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PrinterInfoTest {

    @Test
    public void printerAddressIsAHostAndMaybeAPort() {
        PrinterInfo host = PrinterInfo.fromAddress(" printer.local ");
        assertEquals("printer.local", host.getHostAddress());
        assertEquals(PrinterInfo.DEFAULT_PORT, host.getPortNumber());
        assertEquals(9101, PrinterInfo.fromAddress("10.0.0.2:9101").getPortNumber());
        assertEquals("fe80::1", PrinterInfo.fromAddress("fe80::1").getHostAddress());
        assertNull(PrinterInfo.fromAddress("printer:port"));
        assertNull(PrinterInfo.fromAddress(""));
    }
}
