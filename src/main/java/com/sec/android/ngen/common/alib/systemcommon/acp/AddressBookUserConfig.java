package com.sec.android.ngen.common.alib.systemcommon.acp;

import android.os.Bundle;

import com.sec.android.ngen.common.alib.systemcommon.acp.AddressBookConfigHelper.InvalidInputException;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One user's address book settings: the Google and device address books on or off for the user
 * with that principal. Bundle and JSON use the keys of AddressBookSettingConfig plus "principalId".
 */
public class AddressBookUserConfig {

    private static final String PRINCIPAL_ID = "principalId";

    private static final String IS_GOOGLE_ADDRESS_ON = "isGoogleAddressBookOn";

    private static final String IS_DEVICE_ADDRESS_ON = "isDeviceAddressBookOn";

    private static final String TAG = "ABUserConfig";

    private String mPrincipalId;

    private boolean mIsGoogleAddressOn;

    private boolean mIsDeviceAddressOn;

    /**
     * Reads a config from bundle data; keys missing from the bundle read as false. Only a missing
     * bundle is invalid input.
     */
    public static AddressBookUserConfig parseBundle(Bundle bundle) throws InvalidInputException {
        if (bundle == null) {
            throw new InvalidInputException();
        }
        AddressBookUserConfig config = new AddressBookUserConfig();
        config.mPrincipalId = bundle.getString(PRINCIPAL_ID);
        config.mIsGoogleAddressOn = bundle.getBoolean(IS_GOOGLE_ADDRESS_ON, false);
        config.mIsDeviceAddressOn = bundle.getBoolean(IS_DEVICE_ADDRESS_ON, false);
        return config;
    }

    /** Reads the config of that principal from a config's data; missing data turns both off. */
    public static AddressBookUserConfig parseJson(String principalId, JSONObject data) {
        AddressBookUserConfig config = new AddressBookUserConfig();
        config.mPrincipalId = principalId;
        if (data != null) {
            config.mIsGoogleAddressOn = Boolean.parseBoolean(data.optString(IS_GOOGLE_ADDRESS_ON));
            config.mIsDeviceAddressOn = Boolean.parseBoolean(data.optString(IS_DEVICE_ADDRESS_ON));
        }
        return config;
    }

    public String getPrincipalId() {
        return mPrincipalId;
    }

    public boolean isGoogleAddressOn() {
        return mIsGoogleAddressOn;
    }

    public boolean isDeviceAddressOn() {
        return mIsDeviceAddressOn;
    }

    /** Valid with a principal that isn't blank. */
    public boolean isValid() {
        return mPrincipalId != null && mPrincipalId.trim().length() > 0;
    }

    /** The config's data, with string boolean values as AddressBookSettingConfig writes them. */
    public JSONObject getJsonData() {
        JSONObject json = new JSONObject();
        try {
            json.put(PRINCIPAL_ID, mPrincipalId);
            json.put(IS_GOOGLE_ADDRESS_ON, String.valueOf(mIsGoogleAddressOn));
            json.put(IS_DEVICE_ADDRESS_ON, String.valueOf(mIsDeviceAddressOn));
        } catch (JSONException e) {
            XLog.e(TAG, "Unable to put the values into JSON object", e.getMessage());
        }
        return json;
    }
}
