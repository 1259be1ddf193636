package com.sec.print.mobileprint.df;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.snmp4j.CommandResponderEvent;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Address;

/**
 * The Snmp that the probes share: it logs each PDU that comes in, at FINE, before handling it.
 */
public class SnmpLogger extends Snmp
{
    private static final Logger log = Logger.getLogger(SnmpLogger.class.getName());

    public SnmpLogger()
    {
        super();
    }

    @Override
    public <A extends Address> void processPdu(CommandResponderEvent<A> event)
    {
        if (log.isLoggable(Level.FINE)) { log.fine("SNMP from " + event.getPeerAddress() + ": " + event.getPDU()); }
        super.processPdu(event);
    }
}
