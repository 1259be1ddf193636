package com.sec.print.mobileprint;

/**
 * Utility functions for model names
 */
public class ModelListUtils {
	/** default model info xml file */
	public static final String MODEL_INFO_XML = "mobileprint_model_list_lenovo.xml";
	public static final String VENDOR_LENOVO = "lenovo";
	public static final int LENOVO_VID = 6127;

	/**
	 * utility function for removing vendor name in model name.
	 */
	public static String removeVendorPrefix(String modelName) {
		return removeVendorPrefix(modelName, VENDOR_LENOVO);
	}

	public static String removeVendorPrefix(String modelName, String vendor) {
		// vendor is treated as a regex, case-insensitive, and every occurrence is removed. For
		// example, "Lenovo LJ2205 lenovo" becomes "LJ2205".
		return modelName.replaceAll("(?i)" + vendor, "").trim();
	}

	/** removes the last parenthesized part, unless it holds at most one character */
	public static String removeSerialNumberSuffix(String modelName) {
		int start = modelName.lastIndexOf("(");
		int end = modelName.lastIndexOf(")");

		// A pair like "(A)" has end - start == 2 and is kept. For example, "M7 (SN123)" becomes
		// "M7 " with its trailing space, and "M7 (A)" is unchanged.
		if ( start < end && (end - start)<= 2 ) {
			start = -1;
		}

		if (start != -1 && end != -1) {
			return modelName.substring(0, start) + modelName.substring(end + 1);
		} else {
			return modelName;
		}
	}

}
