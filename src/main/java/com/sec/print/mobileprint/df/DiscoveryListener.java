/*
 * Callbacks reporting a discovered device's version and ID, or a probe failure.
 */
package com.sec.print.mobileprint.df;

public interface DiscoveryListener
{
    public void newDeviceFound(String ip, int version, String deviceId);
    public void newDeviceFoundException(String ip, Throwable t);
}
