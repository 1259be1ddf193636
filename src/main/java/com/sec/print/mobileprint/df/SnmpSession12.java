/*
 * Describes an SNMPv1 or v2c read session for one host and port. It supplies a community-based
 * target and a plain PDU, which DeviceDetector.getDeviceId then sends over its shared Snmp.
 * getTarget ignores its Snmp argument because community targets need no USM user.
 */
package com.sec.print.mobileprint.df;

import java.net.InetAddress;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;

public class SnmpSession12  implements SnmpSessionBase
{
    private final InetAddress inetAddress;
    private final int version;
    private final String readCommunitry;
    private final int retryCount;
    private final int port;

    public SnmpSession12(InetAddress inetAddress, int version, String readCommunitry, int retryCount, int port) {
        this.inetAddress = inetAddress;
        this.version = version;
        this.readCommunitry = readCommunitry;
        this.retryCount = retryCount;
        this.port = port;
    }

    @Override
    public Target getTarget(Snmp snmp) {
        return createCommunitytTarget(readCommunitry);
    }

    @Override
    public PDU createSnmpPdu() {
        return new PDU();
    }

    private Target createCommunitytTarget(String readCommunitry)
    {
        CommunityTarget communityTarget = new CommunityTarget(new UdpAddress(inetAddress, port), new OctetString(readCommunitry));
        // Only version 1 selects v1; any other value, including 3, gives v2c.
        communityTarget.setVersion(version == 1 ? SnmpConstants.version1 : SnmpConstants.version2c);
        communityTarget.setRetries(retryCount);
        // The timeout is fixed at 500 ms per try, and each retry from retryCount waits that long
        // again.
        communityTarget.setTimeout(500);
        return communityTarget;
    }

}
