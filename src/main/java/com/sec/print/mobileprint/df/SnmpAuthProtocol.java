package com.sec.print.mobileprint.df;

/**
 * The authentication protocol of an SNMPv3 user (SnmpSession3); a null one means none.
 */
public enum SnmpAuthProtocol
{
    MD5,
    SHA
}
