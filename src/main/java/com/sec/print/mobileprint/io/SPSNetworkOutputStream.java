package com.sec.print.mobileprint.io;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Printer data sent to a printer's raw port (usually 9100) over TCP.
 */
public class SPSNetworkOutputStream implements ISPSOutputStream {

	private static final int CONNECT_TIMEOUT = 10000;

	String hostaddr;
	int portnumber;
	volatile boolean isCanceled = false;
	Socket socket;
	OutputStream out;

	public SPSNetworkOutputStream(String hostaddr, int portnumber) {
		this.hostaddr = hostaddr;
		this.portnumber = portnumber;
	}

	public boolean open() {
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(hostaddr, portnumber), CONNECT_TIMEOUT);
			out = new BufferedOutputStream(socket.getOutputStream(), 64 * 1024);
			return !isCanceled;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean write(byte[] buffer, int offset, int length) {
		try {
			if (!isCanceled) {
				out.write(buffer, offset, length);
				return true;
			}
		} catch (IOException e) {
			// the printer closed the connection, or cancel did
		}
		return false;
	}

	public boolean close() {
		try {
			if (!isCanceled) {
				out.flush();
			}
			socket.close();
			return !isCanceled;
		} catch (IOException e) {
			try {
				socket.close();
			} catch (IOException ignored) {
				// closed
			}
			return false;
		}
	}

	/**
	 * Closing the socket also ends a write that waits for the printer.
	 */
	public void cancel() {
		isCanceled = true;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			// closed
		}
	}

	@Override
	public String toString() {
		return hostaddr + ":" + portnumber;
	}
}
