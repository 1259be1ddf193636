package com.sec.print.mobileprint.df;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Probes printer addresses with SNMP: the versions a host answers (DeviceDetector.pingHost), then
 * its IEEE-1284 device ID, read over the highest of them with an SnmpSession (v3 only for the user
 * that setSnmpV3User gives). Each probe ends in one DiscoveryResult, which one
 * DiscoveryResultsDispatcher for the whole app hands to the listeners: newDeviceFound(host, version,
 * deviceId), or newDeviceFoundException(host, t) when the host answers no version, can't be reached
 * or refuses the v3 user.
 */
public class DeviceDiscovery
{
    private static final int SNMP_PORT = 161;
    private static final String READ_COMMUNITY = "public";
    private static final int RETRIES = 1;
    private static final int DISPATCHER_THREADS = 2;

    private static final BlockingQueue<DiscoveryResult> results = new LinkedBlockingQueue<DiscoveryResult>();
    private static final List<DiscoveryListener> listeners = new CopyOnWriteArrayList<DiscoveryListener>();

    static
    {
        Thread dispatcher = new Thread(new DiscoveryResultsDispatcher(results, listeners, DISPATCHER_THREADS), "DiscoveryResultsDispatcher");
        dispatcher.setDaemon(true);
        dispatcher.start();
    }

    private String userName;
    private String contextName;
    private SnmpAuthProtocol authProtocol;
    private String authPassword;
    private SnmpPrivProtocol privProtocol;
    private String privPassword;

    public static void addListener(DiscoveryListener listener)
    {
        listeners.add(listener);
    }

    public static void removeListener(DiscoveryListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * The SNMPv3 user that reads the device ID of hosts that answer v3; null protocols mean no
     * authentication or no privacy.
     */
    public void setSnmpV3User(String userName, String contextName, SnmpAuthProtocol authProtocol, String authPassword,
            SnmpPrivProtocol privProtocol, String privPassword)
    {
        this.userName = userName;
        this.contextName = contextName;
        this.authProtocol = authProtocol;
        this.authPassword = authPassword;
        this.privProtocol = privProtocol;
        this.privPassword = privPassword;
    }

    /**
     * Probes the host (a name or an address) on this thread and queues its result for the
     * listeners.
     */
    public void probe(String host)
    {
        DiscoveryResult result;
        try
        {
            InetAddress address = InetAddress.getByName(host);
            Collection<Integer> versions = DeviceDetector.pingHost(address);
            if(versions.isEmpty()) { throw new IOException("No SNMP answer from " + host); }
            // Without a v3 user, v3 gives no device ID: an answering v2c or v1 reads it.
            int version = versions.contains(3) && userName != null ? 3 : versions.contains(2) ? 2 : versions.contains(1) ? 1 : 3;
            SnmpSessionBase session = null;
            if(version < 3) { session = new SnmpSession12(address, version, READ_COMMUNITY, RETRIES, SNMP_PORT); }
            else if(userName != null)
            {
                session = new SnmpSession3(address, userName, contextName, authProtocol, authPassword, privProtocol, privPassword, RETRIES, SNMP_PORT);
            }
            result = new DiscoveryResult(host, version, session == null ? null : DeviceDetector.getDeviceId(session));
        }
        catch(InterruptedException e)
        {
            Thread.currentThread().interrupt();
            result = new DiscoveryResult(host, e);
        }
        catch(IOException | IllegalArgumentException e)
        {
            result = new DiscoveryResult(host, e);
        }
        results.add(result);
    }
}
