package com.sec.print.mobileprint.printerinfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The printer a job goes to: the host and the TCP port of its raw print port.
 */
public class PrinterInfo implements Parcelable {

	/** The raw print port of network printers. */
	public static final int DEFAULT_PORT = 9100;

	public static final Parcelable.Creator<PrinterInfo> CREATOR = new Parcelable.Creator<PrinterInfo>() {
		public PrinterInfo createFromParcel(Parcel source) {
			return new PrinterInfo(source.readString(), source.readInt());
		}

		public PrinterInfo[] newArray(int size) {
			return new PrinterInfo[size];
		}
	};

	private String hostAddress;
	private int portNumber;

	public PrinterInfo(String hostAddress, int portNumber) {
		this.hostAddress = hostAddress;
		this.portNumber = portNumber;
	}

	/**
	 * A printer address as the user or a calling app gives it (connect_address): "host" for the
	 * default port, or "host:port". Null for a null or empty address, or a port that is no number.
	 */
	public static PrinterInfo fromAddress(String address) {
		if (address == null || address.trim().length() == 0) {
			return null;
		}
		address = address.trim();
		int colon = address.lastIndexOf(':');
		// An IPv6 address has several colons: all of it is the host
		if (colon < 0 || address.indexOf(':') != colon) {
			return new PrinterInfo(address, DEFAULT_PORT);
		}
		try {
			return new PrinterInfo(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public String getHostAddress() {
		return hostAddress;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(hostAddress);
		dest.writeInt(portNumber);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
