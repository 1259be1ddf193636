/*
 * Builds an SNMPv3 user-based target and scoped PDU for one host. getTarget maps the auth and
 * privacy enums to snmp4j protocol IDs, registers the user in the given Snmp's USM, and chooses
 * the security level from the protocols that are set. createSnmpPdu applies the optional context
 * name. Because getTarget changes shared USM state, it must be called on the same Snmp that sends
 * the request and before sending, which is the order getDeviceId follows.
 */
package com.sec.print.mobileprint.df;

import java.net.InetAddress;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;

public class SnmpSession3 implements SnmpSessionBase
{
    private final InetAddress inetAddress;
    private final String userName;
    private final String contextName;
    private final SnmpAuthProtocol authProtocol;
    private final String authPassword;
    private final SnmpPrivProtocol privProtocol;
    private final String privPassword;
    private final int retryCount;
    private final int port;

    public SnmpSession3(InetAddress inetAddress, String userName, String contextName, SnmpAuthProtocol authProtocol, String authPassword,
            SnmpPrivProtocol privProtocol, String privPassword, int retryCount, int port) {
        this.inetAddress = inetAddress;
        this.userName = userName;
        this.contextName = contextName;
        this.authProtocol = authProtocol;
        this.authPassword = authPassword;
        this.privProtocol = privProtocol;
        this.privPassword = privPassword;
        this.retryCount = retryCount;
        this.port = port;
    }

    @Override
    public Target getTarget(Snmp snmp) {
        // Any other auth value, including null, leaves authProt null, which gives a no-auth target
        // below.
        OID authProt = null;
        if(authProtocol == SnmpAuthProtocol.MD5) { authProt = AuthMD5.ID; }
        else if(authProtocol == SnmpAuthProtocol.SHA) { authProt = AuthSHA.ID; }
        OctetString authPass = null;
        // A password is kept only when its protocol is recognized.
        if(authProt != null && authPassword != null) { authPass =  new OctetString(authPassword); }

        OID privProt = null;
        // An unrecognized or null privacy value leaves privProt null, and the privacy password is
        // then dropped.
        if(privProtocol == SnmpPrivProtocol.DES) { privProt = PrivDES.ID; }
        else if(privProtocol == SnmpPrivProtocol.DES3) { privProt = Priv3DES.ID; }
        else if(privProtocol == SnmpPrivProtocol.AES128) { privProt = PrivAES128.ID; }
        else if(privProtocol == SnmpPrivProtocol.AES192) { privProt = PrivAES192.ID; }
        else if(privProtocol == SnmpPrivProtocol.AES256) { privProt = PrivAES256.ID; }
        OctetString privPass = null;
        if(privProt != null && privPassword != null) { privPass =  new OctetString(privPassword); }
        if(userName != null)
        {
            // Passwords starting with "0x" are given as hex-encoded localized keys
            byte[] authPassBinary = null;
            byte[] privPassBinary = null;
            try
            {
                // The "0x" prefix is stripped and the rest must be valid hex; a bad digit or an
                // odd length becomes an IllegalArgumentException.
                if(authPass != null && authPass.startsWith(new OctetString("0x")))
                { authPassBinary = Hex.decodeHex(authPass.toString().substring(2).toCharArray()); }
                if(privPass != null && privPass.startsWith(new OctetString("0x")))
                { privPassBinary = Hex.decodeHex(privPass.toString().substring(2).toCharArray()); }
            } catch(DecoderException e) { throw new IllegalArgumentException("Key starting with 0x is not valid hex", e); }
            // Clearing all users first means the shared USM holds only this session's user, until
            // the next v3 session replaces it.
            snmp.getUSM().removeAllUsers();
            // With no hex keys, the plain passwords are stored as a UsmUser under the user name.
            if(authPassBinary == null && privPassBinary == null)
            {
                snmp.getUSM().addUser(
                        new OctetString(userName),
                        new UsmUser(new OctetString(userName), authProt, authPass, privProt, privPass));
            }
            else
            {
                // Used when at least one key starts with "0x". Only the decoded byte arrays are
                // passed, with an empty engine ID.
                snmp.getUSM().addLocalizedUser(new byte[0], new OctetString(userName), authProt, authPassBinary, privProt, privPassBinary);
            }
        }
        UserTarget target = new UserTarget();
        target.setVersion(SnmpConstants.version3);
        target.setAddress(new UdpAddress(inetAddress, port));
        // The level follows the protocols, not the passwords. For example, MD5 with no recognized
        // privacy protocol gives AUTH_NOPRIV.
        if(authProt == null)
        { target.setSecurityLevel(SecurityLevel.NOAUTH_NOPRIV); }
        else if(privProt == null)
        { target.setSecurityLevel(SecurityLevel.AUTH_NOPRIV); }
        else
        { target.setSecurityLevel(SecurityLevel.AUTH_PRIV); }
        // Without a user name, the target has no security name and the USM is left unchanged.
        if(userName != null) { target.setSecurityName(new OctetString(userName)); }
        target.setRetries(retryCount);
        // v3 waits 1500 ms per try, three times the 500 ms used by the v1/v2c session.
        target.setTimeout(1500L);
        return target;
    }

    @Override
    public PDU createSnmpPdu() {
        ScopedPDU pdu = new ScopedPDU();
        // A null context name leaves the ScopedPDU's default context.
        if(contextName != null) pdu.setContextName(new OctetString(contextName));
        return pdu;
    }
}
