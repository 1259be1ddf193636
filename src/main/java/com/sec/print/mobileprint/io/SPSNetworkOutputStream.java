package com.sec.print.mobileprint.io;

/**
 * Printer data sent to a printer's raw port.
 */
public class SPSNetworkOutputStream implements ISPSOutputStream {

	String hostaddr;
	int portnumber;
	boolean isCanceled = false;

	public SPSNetworkOutputStream(String hostaddr, int portnumber) {
		this.hostaddr = hostaddr;
		this.portnumber = portnumber;
	}

	public void cancel() {
		isCanceled = true;
	}
}
