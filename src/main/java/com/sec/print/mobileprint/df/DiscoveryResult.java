package com.sec.print.mobileprint.df;

/**
 * One probe's outcome, as the DiscoveryResultsDispatcher hands it to the listeners: the SNMP
 * version a host answered and its IEEE-1284 device ID (null where it has none), or the exception
 * that ended the probe.
 */
class DiscoveryResult
{
    private final String host;
    private final int version;
    private final String deviceId;
    private final Throwable exception;

    DiscoveryResult(String host, int version, String deviceId)
    {
        this(host, version, deviceId, null);
    }

    DiscoveryResult(String host, Throwable exception)
    {
        this(host, 0, null, exception);
    }

    private DiscoveryResult(String host, int version, String deviceId, Throwable exception)
    {
        this.host = host;
        this.version = version;
        this.deviceId = deviceId;
        this.exception = exception;
    }

    public String getHost()
    {
        return host;
    }

    public int getVersion()
    {
        return version;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public Throwable getException()
    {
        return exception;
    }
}
