package com.sec.android.ngen.common.alib.systemcommon.bootm;

/**
 * The modes the printer can boot in that keep apps from their normal work.
 */
public enum BootCodeEnum {
    INITIAL_SETUP,
    SYSTEM_BLOCK,
    HIBERNATION
}
