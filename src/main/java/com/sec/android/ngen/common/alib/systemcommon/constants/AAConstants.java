package com.sec.android.ngen.common.alib.systemcommon.constants;

/**
 * Flags the authentication agent's services share. They are volatile because a service thread
 * waits on what another one sets.
 */
public class AAConstants {

    /** Calls of a login still running; AuthCredentialInfoUpdator waits for GetAuthz to lower it. */
    public static volatile int sLOGIN_COUNTER = 0;

    /** 1 after a web service call of a login failed. */
    public static volatile int sLOGIN_FAILED_UPCALL = 0;

    /** 1 while a password change resets the logged-in account. */
    public static volatile int sIsPasswordChange = 0;

    /** Not 0 while a login screen is already shown. */
    public static volatile int sIsRequired = 0;

    /** 1 when the NFC progress screen is to be dismissed. */
    public static volatile int sIS_DISMISS = 0;

    /** Whether the printer prints in colour. */
    public static volatile boolean sIsColorMachine = false;
}
