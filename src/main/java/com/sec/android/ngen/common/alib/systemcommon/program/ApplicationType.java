package com.sec.android.ngen.common.alib.systemcommon.program;

/**
 * The app a program belongs to.
 */
public enum ApplicationType {
    Send
}
