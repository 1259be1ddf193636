/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: an NFC card module logging in. */
package net.xoaframework.ws.v1.device.systemdev.cardreadermodules.cardreadermodule;

public class ActiveNfcLocalLogin extends ActiveNfcInfo {
    public Integer authSequence;
}
