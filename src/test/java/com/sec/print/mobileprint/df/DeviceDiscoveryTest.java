/*
 * Each test starts its own SnmpAgent, and tearDown closes the last one the test assigned to the
 * field. Version sets come straight from DeviceDetector.pingHost. Device results go through
 * DeviceDiscovery.probe: the shared listener turns every callback into one string on a queue, and
 * the helper takes the first one. That lets every assertion compare a whole line, including its
 * version and a device ID that may be null.
 */
package com.sec.print.mobileprint.df;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivDES;

import printer.SnmpAgent;

/**
 * Probing printer addresses with SNMP against the loopback agent on 127.0.0.1:161: the versions
 * a host answers, and the device ID that the listeners hear through the dispatcher.
 */
public class DeviceDiscoveryTest {

    private static final String ID = "MFG:Lenovo;CMD:PWG;MDL:LJ2205;CLS:PRINTER;";
    /**
     * Callbacks may arrive on another thread, so a blocking queue hands them to the test thread,
     * which waits with a timeout.
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    /**
     * The two formats differ: a found device gives "ip vN id" and a failure gives "ip message". An
     * assertion therefore tells which callback fired and, for a device, which SNMP version
     * answered.
     */
    private final DiscoveryListener listener = new DiscoveryListener() {
        public void newDeviceFound(String ip, int version, String deviceId) {
            heard.add(ip + " v" + version + " " + deviceId);
        }

        public void newDeviceFoundException(String ip, Throwable t) {
            heard.add(ip + " " + t.getMessage());
        }
    };
    private SnmpAgent agent;

    /**
     * The listener is registered through a static method, so it is shared by every
     * DeviceDiscovery. Removing it in finally keeps a failed probe from leaving it registered,
     * where it would hear later probes. poll returns null after 5 seconds with no callback, and
     * the assertion then fails on null.
     */
    private String probe(DeviceDiscovery discovery, String host) throws Exception {
        DeviceDiscovery.addListener(listener);
        try {
            discovery.probe(host);
            return heard.poll(5, TimeUnit.SECONDS);
        } finally {
            DeviceDiscovery.removeListener(listener);
        }
    }

    /**
     * Turning the result into a set makes the assertions ignore order and repeated versions.
     */
    private static HashSet<Integer> versions() throws Exception {
        return new HashSet<>(DeviceDetector.pingHost(InetAddress.getByName("127.0.0.1"), 300, "public", "public"));
    }

    @After
    public void tearDown() throws Exception {
        agent.close();
    }

    @Test
    public void probeFindsTheVersionsAndTheDeviceIdOfAPrinter() throws Exception {
        agent = new SnmpAgent(ID);
        // All three versions answer, yet probe reports v2, so v2 is preferred when it answers even
        // though v1 does too.
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), versions());
        assertEquals("127.0.0.1 v2 " + ID, probe(new DeviceDiscovery(), "127.0.0.1"));

        // a version that stays silent is left out
        agent.silence(1);
        assertEquals(new HashSet<>(Arrays.asList(2, 3)), versions());
        agent.silence(2);
        // Once v1 and v2 are silent, only v3 is left. No SNMPv3 user has been set on this
        // DeviceDiscovery, and the line the test expects carries a null device ID.
        assertEquals("127.0.0.1 v3 null", probe(new DeviceDiscovery(), "127.0.0.1"));

        // no object at the device ID's OID: v2c and v3 still answer
        agent.close();
        // A null ID means the agent has no device ID object. The expected set shows v1 no longer
        // counts as answering, while v2 still yields a found device with a null ID.
        agent = new SnmpAgent(null);
        assertEquals(new HashSet<>(Arrays.asList(2, 3)), versions());
        assertEquals("127.0.0.1 v2 null", probe(new DeviceDiscovery(), "127.0.0.1"));

        // an address where nothing answers
        assertEquals("127.0.0.2 No SNMP answer from 127.0.0.2", probe(new DeviceDiscovery(), "127.0.0.2"));
    }

    @Test
    public void snmpV3UsersWithAuthenticationAndPrivacyReadTheDeviceId() throws Exception {
        agent = new SnmpAgent(ID);
        // The three users pair different authentication and privacy protocols. Each setSnmpV3User
        // call replaces the credentials the same DeviceDiscovery uses, and the second argument is
        // left null. Every probe expects v3 with the full ID, even though v2 still answers here,
        // so a configured v3 user is expected to take precedence.
        agent.addUser("md5des", AuthMD5.ID, "md5password", PrivDES.ID, "despassword");
        agent.addUser("shaaes", AuthSHA.ID, "shapassword", PrivAES128.ID, "aespassword");
        agent.addUser("sha3des", AuthSHA.ID, "shapassword", Priv3DES.ID, "3despassword");
        DeviceDiscovery discovery = new DeviceDiscovery();
        discovery.setSnmpV3User("md5des", null, SnmpAuthProtocol.MD5, "md5password", SnmpPrivProtocol.DES, "despassword");
        assertEquals("127.0.0.1 v3 " + ID, probe(discovery, "127.0.0.1"));
        discovery.setSnmpV3User("shaaes", null, SnmpAuthProtocol.SHA, "shapassword", SnmpPrivProtocol.AES128, "aespassword");
        assertEquals("127.0.0.1 v3 " + ID, probe(discovery, "127.0.0.1"));
        discovery.setSnmpV3User("sha3des", null, SnmpAuthProtocol.SHA, "shapassword", SnmpPrivProtocol.DES3, "3despassword");
        assertEquals("127.0.0.1 v3 " + ID, probe(discovery, "127.0.0.1"));
    }
}
