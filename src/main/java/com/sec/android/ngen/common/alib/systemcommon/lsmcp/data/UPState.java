package com.sec.android.ngen.common.alib.systemcommon.lsmcp.data;

/**
 * State of the printer's web service (UP) as the LSM provider reports it.
 */
public enum UPState {
    UP_SERVICES_READY
}
