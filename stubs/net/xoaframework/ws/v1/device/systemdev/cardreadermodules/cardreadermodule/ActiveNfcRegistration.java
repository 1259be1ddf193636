/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an NFC card module registering a card. */
package net.xoaframework.ws.v1.device.systemdev.cardreadermodules.cardreadermodule;

public class ActiveNfcRegistration extends ActiveNfcInfo {
    public Integer registrationSequence;
}
