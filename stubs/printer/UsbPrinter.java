package printer;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for a USB printer on the phone's USB host port, which can't be had here: a device of
 * the USB printer class (one interface of class 7 with a bulk OUT and a bulk IN endpoint) for
 * Robolectric's UsbManager shadow to list (device()), answering what the host hands on to it: the
 * app's permission request (as its user answers, grant), the printer class request GET_DEVICE_ID
 * on endpoint zero (its IEEE-1284 device ID after two big-endian length bytes that count
 * themselves), its serial number, and bulk transfers (it keeps what comes to its bulk OUT
 * endpoint; its bulk IN endpoint has nothing to report). Attached printers are found by their
 * device name.
 */
public class UsbPrinter {

	/** bmRequestType of a class request to an interface, device to host; bRequest of GET_DEVICE_ID. */
	private static final int CLASS_INTERFACE_IN = 0xA1, GET_DEVICE_ID = 0;
	private static final Map<String, UsbPrinter> attached = new ConcurrentHashMap<String, UsbPrinter>();

	private final UsbDevice device;
	private final String deviceId;
	private final String serialNumber;
	private final boolean grant;
	private final AtomicInteger permissionRequests = new AtomicInteger();
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();

	public UsbPrinter(String name, int vendorId, int productId, String deviceId, String serialNumber, boolean grant) {
		this.deviceId = deviceId;
		this.serialNumber = serialNumber;
		this.grant = grant;
		UsbInterface printer = new UsbInterface(0, 0, "Printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
		printer.setEndpoints(new Parcelable[] {new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
				new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)});
		UsbConfiguration configuration = new UsbConfiguration(1, "Printer", 0xc0, 1);
		configuration.setInterfaces(new Parcelable[] {printer});
		device = new UsbDevice.Builder(name, vendorId, productId, UsbConstants.USB_CLASS_PER_INTERFACE, 0, 0, "Lenovo", "Printer", "1.0",
				new UsbConfiguration[] {configuration}, serialNumber, false, false, false, false, false).build(new IUsbSerialReader.Stub() {
					public String getSerial(String packageName) {
						return UsbPrinter.this.serialNumber;
					}
				});
		attached.put(name, this);
	}

	public static UsbPrinter attached(String deviceName) {
		return attached.get(deviceName);
	}

	public UsbDevice device() {
		return device;
	}

	/** The user's answer to a permission request of the app. */
	public boolean requestPermission() {
		permissionRequests.incrementAndGet();
		return grant;
	}

	public int permissionRequests() {
		return permissionRequests.get();
	}

	/**
	 * A request on endpoint zero: GET_DEVICE_ID of the printer interface (wIndex holds the
	 * interface in its high byte) answers the device ID, as much as length takes; any other
	 * request stalls (-1).
	 */
	public int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length) {
		if (requestType != CLASS_INTERFACE_IN || request != GET_DEVICE_ID || (index >> 8 & 0xff) != 0) {
			return -1;
		}
		byte[] id = deviceId.getBytes(StandardCharsets.US_ASCII);
		byte[] reply = new byte[id.length + 2];
		reply[0] = (byte) (reply.length >> 8);
		reply[1] = (byte) reply.length;
		System.arraycopy(id, 0, reply, 2, id.length);
		int size = Math.min(length, reply.length);
		System.arraycopy(reply, 0, buffer, 0, size);
		return size;
	}

	public synchronized int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length) {
		if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
			return 0;
		}
		received.write(buffer, offset, length);
		return length;
	}

	public String serialNumber() {
		return serialNumber;
	}

	/** All that came to the bulk OUT endpoint. */
	public synchronized byte[] received() {
		return received.toByteArray();
	}
}
