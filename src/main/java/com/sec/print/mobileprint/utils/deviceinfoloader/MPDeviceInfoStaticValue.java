/*
 * Shared string constants: the names of elements that describe a device list, each model and its
 * print settings, plus a few literal values (prefixed VALUE_). The class has no state or behavior,
 * so changing a string changes what every user of that constant matches.
 */
package com.sec.print.mobileprint.utils.deviceinfoloader;

public class MPDeviceInfoStaticValue {
    public static final String ELEMENT_VERSION = "Version";

    /**
     * The string differs from the constant name, so anything matched through it must say
     * MobileDevices, not ModelList.
     */
    public static final String ELEMENT_MODELLIST = "MobileDevices";

    public static final String ELEMENT_MODEL = "Model";

    public static final String ELEMENT_MODEL_NAME = "ModelName";

    public static final String ELEMENT_MODEL_SERIES = "ModelSeries";

    public static final String ELEMENT_VID = "VID";

    public static final String ELEMENT_PID = "PID";

    public static final String ELEMENT_PAGEORDER = "PageOrder";

    /**
     * A literal value rather than an element name; it sits beside ELEMENT_PAGEORDER.
     */
    public static final String VALUE_PAGEORDER_REVERSE = "Reverse";

    public static final String ELEMENT_PAPER_TYPE = "PaperType";

    public static final String ELEMENT_PAPER_SIZE = "PaperSize";

    public static final String ELEMENT_COLOR_MODE = "ColorMode";

    public static final String ELEMENT_COMPRESSION = "Compression";
    public static final String ELEMENT_JOB_ACCOUNTING_VER = "JobAccountingVer";
    public static final String ELEMENT_PCL6_COMPRESSION = "PCL6Compression";

    public static final String ELEMENT_PCL6_OBJECTTAG = "PCL6ObjectTag";

    public static final String ELEMENT_SPL_VERSION = "SPLVersion";

    public static final String ELEMENT_WIDTH_ALIGN = "WidthAlign";

    public static final String ELEMENT_EMULATION = "Emulation";

    /**
     * The constant is named for a color table, but the element text it matches is CTSFile.
     */
    public static final String ELEMENT_COLOR_TABLE = "CTSFile";

    public static final String ELEMENT_DUPLEX = "Duplex";

    /**
     * The two job accounting values differ only by the ID_ prefix, so comparisons must be exact,
     * not prefix-based.
     */
    public static final String VALUE_JOB_ACCOUNTING_PWD_ENC = "PWD_ENC";

    public static final String VALUE_JOB_ACCOUNTING_ID_PWD_ENC = "ID_PWD_ENC";

    public static final String VALUE_COLOR = "Color";

}
