package com.sec.print.mobileprint.df;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcher;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class DeviceDetector
{
    private static final Logger log = Logger.getLogger(DeviceDetector.class .getName());
    /**
     * Every probe asks for this one OID; a v1 or v2c reply counts only if its single binding lies
     * under it.
     */
    private static final OID samsungModeOidPublic = new OID("1.3.6.1.4.1.2699.1.2.1.2.1.1.3.1");

    private static final Integer SNMP_V1 = 1;
    private static final Integer SNMP_V2 = 2;
    private static final Integer SNMP_V3 = 3;

    /**
     * Default set of versions probed when the caller names none.
     */
    private static final Collection<Integer> ALL_PROTOCOLS = Collections.unmodifiableCollection(Arrays.asList(SNMP_V1, SNMP_V2, SNMP_V3));

    private static final Snmp snmp;

    private static DefaultUdpTransportMapping udpTransportMapping;

    /**
     * Receive buffer size in bytes for the shared UDP transport.
     */
    private static final int maximumPacketSize = 10000;

    /**
     * One Snmp instance and one UDP transport serve all probes. An IOException here becomes a
     * RuntimeException, so loading the class fails.
     */
    static
    {
        snmp = new SnmpLogger();
        try
        {
            MessageDispatcher messageDispatcher = snmp.getMessageDispatcher();
            messageDispatcher.addCommandResponder(snmp);
            messageDispatcher.addMessageProcessingModel(new MPv2c());
            messageDispatcher.addMessageProcessingModel(new MPv1());
            messageDispatcher.addMessageProcessingModel(new MPv3());
            SecurityProtocols.getInstance().addDefaultProtocols();
            // snmp4j 3 no longer registers MD5, SHA and 3DES by default; SnmpSession3 users may use them.
            SecurityProtocols.getInstance().addAuthenticationProtocol(new AuthMD5());
            SecurityProtocols.getInstance().addAuthenticationProtocol(new AuthSHA());
            SecurityProtocols.getInstance().addPrivacyProtocol(new Priv3DES());
            // The v3 probe needs a USM; it gets a freshly generated local engine ID and engine
            // boots of 0.
            USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
            SecurityModels.getInstance().addSecurityModel(usm);
            ensureTransport();
        }
        catch(IOException e){ throw new RuntimeException(e); }
    }

    /**
     * Recreates the shared transport if it was never made or has stopped listening. Synchronizing
     * on snmp keeps concurrent pings from creating two mappings.
     */
    private static void ensureTransport() throws IOException
    {
        synchronized(snmp)
        {
            if(udpTransportMapping == null || !udpTransportMapping.isListening())
            {
                // The stopped mapping is removed first so the Snmp does not hold it alongside the
                // new one.
                if(udpTransportMapping != null) { snmp.removeTransportMapping(udpTransportMapping); }
                udpTransportMapping = new DefaultUdpTransportMapping();
                udpTransportMapping.setReceiveBufferSize(maximumPacketSize);
                snmp.addTransportMapping(udpTransportMapping);
                snmp.listen();
            }
        }
    }

    /**
     * Create SNMP protocol queries and send the request and listen for replays.
     * 
     * As the address it takes an {@link InetAddress}. Returns {@link Collection} of SNMP protocol versions which this host supports. 
     * 
     * Maximum timeout was set to 1000ms.
     * 
     * @param inetAddress - address to ping
     * @return Collection of SNMP protocol versions which this host supports
     * @throws InterruptedException when listening to the response was interrupted
     */
    public static Collection<Integer> pingHost(InetAddress inetAddress) throws InterruptedException
    {
        // Uses a 1000 ms wait and the community "public" for both v1 and v2c.
        return pingHost(inetAddress, 1000L, "public", "public");
    }

    /**
     * Create SNMP protocol queries and send the request and listen for replays.
     * 
     * As the address it takes an {@link InetAddress}. Returns {@link Collection} of SNMP protocol versions which this host supports.
     * 
     * @param inetAddress - address to ping
     * @param timeout - value taken as a maximum timeout.
     * @param snmpV1ReadCommunity - community used for SNMPv1 requests
     * @param snmpV2ReadCommunity - community used for SNMPv2c requests
     * @return Collection of SNMP protocol versions which this host supports
     * @throws InterruptedException when listening to the response was interrupted
     */
    public static Collection<Integer> pingHost(InetAddress inetAddress, long timeout, String snmpV1ReadCommunity, String snmpV2ReadCommunity) throws InterruptedException
    {
        // Probes all three versions.
        return pingHost(inetAddress, timeout, snmpV1ReadCommunity, snmpV2ReadCommunity, ALL_PROTOCOLS);
    }

    /**
     * Create SNMP protocol queries and send the request and listen for replays.
     * 
     * As the address it takes an {@link InetAddress}. Returns {@link Collection} of SNMP protocol versions which this host supports.
     * 
     * @param inetAddress - address to ping
     * @param timeout - value taken as a maximum timeout
     * @param readCommunity - community used for SNMPv1 requests
     * @param vendorPassword - community used for SNMPv2c requests
     * @param protocols - a {@link Collection} of {@link Integer}, the possible values are: 1, 2, 3
     * @return Collection of SNMP protocol versions which this host supports
     * @throws InterruptedException when listening to the response was interrupted
     */
    public static Collection<Integer> pingHost(InetAddress inetAddress, long timeout, String readCommunity, String vendorPassword, Collection<Integer> protocols) throws InterruptedException
    {
        // Filled from the SNMP response thread through the listener.
        Collection<Integer> results = Collections.synchronizedSet(new HashSet<Integer>());
        Collection<Integer> protocolsToRequest = computeProtocolsToBeRequested(protocols);
        // A null protocols argument yields null here, and the method returns an empty set without
        // sending anything.
        if(protocolsToRequest != null && protocolsToRequest.size() > 0)
        {
            // UDP 161 is the standard SNMP agent port.
            Address address = new UdpAddress(inetAddress, 161);
            // The latch holds one count per distinct requested version. Only accepted replies
            // count down, so a silent or rejecting host makes the wait run the full timeout.
            Listener listener = new Listener(address, results, protocolsToRequest.size());
            if(protocolsToRequest.contains(SNMP_V1))
            {
                CommunityTarget t = new CommunityTarget();
                if(readCommunity != null) { t.setCommunity(new OctetString(readCommunity)); }
                // 500 ms per attempt with 2 retries allows up to 1500 ms. That is longer than the
                // default 1000 ms wait, so a reply on the last retry can miss the returned set.
                t.setTimeout(500L);
                t.setRetries(2);
                t.setVersion(SnmpConstants.version1);
                t.setAddress(address);
                PDU pdu = new PDU();
                pdu.add(new VariableBinding(samsungModeOidPublic));
                try
                {
                    ensureTransport();
                    // The version Integer travels as the user object and is read back in
                    // onResponse.
                    snmp.get(pdu, t, SNMP_V1, listener);
                }
                catch(IOException e)
                {
                    // A send failure is logged and that version is skipped, but the wait below
                    // still runs for the full latch count.
                    if (log.isLoggable(Level.WARNING)) { log.log(Level.WARNING, "Error sending SNMP request: " + inetAddress.getHostName(), e); }
                }
            }
            if(protocolsToRequest.contains(SNMP_V2))
            {
                CommunityTarget t = new CommunityTarget();
                if(vendorPassword != null) { t.setCommunity(new OctetString(vendorPassword)); }
                t.setTimeout(500L);
                t.setRetries(2);
                t.setVersion(SnmpConstants.version2c);
                t.setAddress(address);
                PDU pdu = new PDU();
                pdu.add(new VariableBinding(samsungModeOidPublic));
                try
                {
                    ensureTransport();
                    snmp.get(pdu, t, SNMP_V2, listener);
                }
                catch(IOException e)
                {
                    if (log.isLoggable(Level.WARNING)) { log.log(Level.WARNING, "Error sending SNMP request: " + inetAddress.getHostName(), e); }
                }
            }
            if(protocolsToRequest.contains(SNMP_V3))
            {
                // No security name or user is set, so this v3 request carries no credentials.
                UserTarget t = new UserTarget();
                t.setTimeout(500L);
                t.setRetries(2);
                t.setVersion(SnmpConstants.version3);
                t.setAddress(address);

                ScopedPDU pdu = new ScopedPDU();
                pdu.add(new VariableBinding(samsungModeOidPublic));
                try
                {
                    ensureTransport();
                    snmp.get(pdu, t, SNMP_V3, listener);
                }
                catch(IOException e)
                {
                    if (log.isLoggable(Level.WARNING)) { log.log(Level.WARNING, "Error sending SNMP request: " + inetAddress.getHostName(), e); }
                }
            }
            // Returns when every requested version has been accepted or the timeout passes,
            // whichever comes first.
            listener.waitForResponses(timeout);
        }
        // The copy is taken after the wait, so callbacks arriving later do not change the returned
        // set.
        synchronized(results) { return new HashSet<Integer>(results); }
    }

    /**
     * Reads the host's IEEE-1284 device ID, the probed OID, over the session's SNMP version, on the
     * shared Snmp.
     *
     * @param session - the target and PDU of one SNMP version
     * @return the device ID, or null when the host has no such object
     * @throws IOException when the request can't be sent, the host does not answer, or it answers
     *         with a report (for v3, an unknown user or wrong keys)
     */
    static String getDeviceId(SnmpSessionBase session) throws IOException
    {
        PDU pdu = session.createSnmpPdu();
        pdu.add(new VariableBinding(samsungModeOidPublic));
        ensureTransport();
        Target target = session.getTarget(snmp);
        PDU response = snmp.get(pdu, target).getResponse();
        if(response == null) { throw new IOException("No SNMP response from " + target.getAddress()); }
        if(response.getType() == PDU.REPORT) { throw new IOException("SNMP report from " + target.getAddress() + ": " + response.getVariableBindings()); }
        if(response.getErrorStatus() != PDU.noError || response.size() != 1 || !response.get(0).getOid().startsWith(samsungModeOidPublic)
                || response.get(0).getVariable().isException())
        {
            return null;
        }
        return response.get(0).getVariable().toString();
    }

    /**
     * Keeps only 1, 2 and 3; other values and duplicates drop out, and null stays null.
     */
    private static Collection<Integer> computeProtocolsToBeRequested(Collection<Integer> requestedProtocols)
    {
        Collection<Integer> rv = null;
        if(requestedProtocols != null)
        {
            rv = new HashSet<Integer>();
            if(requestedProtocols.contains(SNMP_V1)) { rv.add(SNMP_V1); }
            if(requestedProtocols.contains(SNMP_V2)) { rv.add(SNMP_V2); }
            if(requestedProtocols.contains(SNMP_V3)) { rv.add(SNMP_V3); }
        }
        return rv;
    }

    /**
     * Collects the versions one host answered for and counts down once per accepted reply.
     */
    private static class Listener implements ResponseListener
    {
        private final Address address;

        private final Collection<Integer> results;

        private final CountDownLatch allResponsesLatch;

        public Listener(Address address, Collection<Integer> results, int expectedResponses)
        {
            this.address = address;
            this.results = results;
            this.allResponsesLatch = new CountDownLatch(expectedResponses);
        }

        @Override
        public void onResponse(ResponseEvent event)
        {
            PDU response = event.getResponse();
            Integer responseVersion = (Integer)event.getUserObject();
            // Replies from any other address are ignored, but the request is still cancelled
            // below.
            if(address.equals(event.getPeerAddress()))
            {
                if(response != null && (response.getType() == PDU.RESPONSE || response.getType() == PDU.REPORT))
                {
                    // For v3, any RESPONSE or REPORT counts, with no check of error status or OID.
                    if(responseVersion.intValue() == 3){
                        results.add(responseVersion);
                        allResponsesLatch.countDown();
                    }
                    else
                    {
                        if(response.getErrorStatus() == PDU.noError)
                        {
                            // For v1 and v2c, an error status, several bindings or an OID outside
                            // the queried one leaves the latch untouched.
                            if(response.size() == 1 && response.get(0).getOid().startsWith(samsungModeOidPublic))
                            {
                                results.add(responseVersion);
                                allResponsesLatch.countDown();
                            }
                        }
                    }
                }
            }
            ((Snmp)event.getSource()).cancel(event.getRequest(), this);
        }

        public void waitForResponses(long timeout) throws InterruptedException
        {
            // Timing out is not an error. The boolean result is ignored and the caller reads
            // whatever arrived.
            allResponsesLatch.await(timeout, TimeUnit.MILLISECONDS);
        }
    }
}
