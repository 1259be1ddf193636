/*
 * Supplies the PDU and target for one SNMP version's get request.
 */
package com.sec.print.mobileprint.df;

import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;

public interface SnmpSessionBase
{
	PDU createSnmpPdu();
    Target getTarget(Snmp snmp);
}
