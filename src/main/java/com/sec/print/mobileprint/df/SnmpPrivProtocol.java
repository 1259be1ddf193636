package com.sec.print.mobileprint.df;

/**
 * The privacy (encryption) protocol of an SNMPv3 user (SnmpSession3); a null one means none.
 */
public enum SnmpPrivProtocol
{
    DES,
    DES3,
    AES128,
    AES192,
    AES256
}
