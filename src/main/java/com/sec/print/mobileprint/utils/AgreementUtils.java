package com.sec.print.mobileprint.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The usage agreement: whether the user accepted it, and where its policy pages are.
 */
public class AgreementUtils {

	private static final String PREFERENCE_NAME = "agreement";
	private static final String KEY_AGREEMENT_ACCEPTED = "agreement_accepted";

	/**
	 * Not final, like Constants.FOUR_GEN_UI_IP_ADDRESS: a build or a run may point the policy
	 * pages elsewhere.
	 */
	public static String TERMS_AND_CONDITIONS_URL = "https://www.lenovo.com/legal/";
	public static String PRIVACY_POLICY_URL = "https://www.lenovo.com/privacy/";

	public static boolean isAgreementAccepted(Context context) {
		return getPreferences(context).getBoolean(KEY_AGREEMENT_ACCEPTED, false);
	}

	public static void setAgreementAccepted(Context context, boolean accepted) {
		getPreferences(context).edit().putBoolean(KEY_AGREEMENT_ACCEPTED, accepted).apply();
	}

	public static String getTermsAndConditionsURL(Context context) {
		return TERMS_AND_CONDITIONS_URL;
	}

	public static String getPrivacyPolicyURL() {
		return PRIVACY_POLICY_URL;
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
}
