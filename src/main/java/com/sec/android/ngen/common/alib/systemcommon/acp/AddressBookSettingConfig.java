package com.sec.android.ngen.common.alib.systemcommon.acp;

import android.os.Bundle;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds two on/off flags for the Google and device address books. Both are off in a new instance.
 */
public class AddressBookSettingConfig {

    private static final String FALSE = "false";

    /** This string boolean object (isGoogleAddressBookOn) specifies whether the Google addressbook is ON/OFF. */
    private static final String IS_GOOGLE_ADDRESS_ON = "isGoogleAddressBookOn";

    /** This string boolean object (isDeviceAddressBookOn) specifies whether the Device addressbook is ON/OFF. */
    private static final String IS_DEVICE_ADDRESS_ON = "isDeviceAddressBookOn";

    private static final String TAG = "ABSettingConfig";

    private static final String TO_STRRING_FORMAT = "{isGoogleAddressBookOn:%s, isDeviceAddressBookOn:%s }";

    /**
     * Creates an addressbook setting config object from bundle data.
     */
    public static AddressBookSettingConfig parseData(Bundle bundle) {
        // Keys missing from the bundle read as false.
        AddressBookSettingConfig abSettingConfig = new AddressBookSettingConfig();

        abSettingConfig.mIsGoogleAddressOn = bundle.getBoolean(IS_GOOGLE_ADDRESS_ON, false);
        abSettingConfig.mIsDeviceAddressOn = bundle.getBoolean(IS_DEVICE_ADDRESS_ON, false);

        return abSettingConfig;
    }

    public static AddressBookSettingConfig parseJson(JSONObject json) {
        AddressBookSettingConfig abSettingConfig = new AddressBookSettingConfig();
        // Values are read as text, so JSON booleans and "true"/"false" strings both work. Only a
        // case-insensitive "true" turns a flag on; anything else, or a missing key, gives false.
        String isGoogleAddbookOnStr = json.optString(IS_GOOGLE_ADDRESS_ON, FALSE);
        String isDeviceAddbookOnStr = json.optString(IS_DEVICE_ADDRESS_ON, FALSE);

        abSettingConfig.mIsGoogleAddressOn = Boolean.parseBoolean(isGoogleAddbookOnStr);
        abSettingConfig.mIsDeviceAddressOn = Boolean.parseBoolean(isDeviceAddbookOnStr);

        return abSettingConfig;
    }

    /** This method returns bundle data. */
    public Bundle getData() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_GOOGLE_ADDRESS_ON, this.mIsGoogleAddressOn);
        bundle.putBoolean(IS_DEVICE_ADDRESS_ON, this.mIsDeviceAddressOn);
        return bundle;
    }

    /**
     * Returns the settings as a JSON object with string boolean values.
     */
    public JSONObject getJsonData() {
        // Writes "true"/"false" strings, the form parseJson reads back and that
        // updateAddressBookSettingConfig merges into the default config.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(IS_GOOGLE_ADDRESS_ON, String.valueOf(this.mIsGoogleAddressOn));
            jsonObject.putOpt(IS_DEVICE_ADDRESS_ON, String.valueOf(this.mIsDeviceAddressOn));
        } catch (JSONException e) {
            XLog.e(TAG, "Unable to put the values into JSON object", e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Turns both flags off, the same state as a new instance.
     */
    public void invalidate() {
        mIsDeviceAddressOn = false;
        mIsGoogleAddressOn = false;
    }

    /** This method returns the status of the Device addressbook. */
    public boolean isDeviceAddressOn() {
        return mIsDeviceAddressOn;
    }

    /** This method returns the status of the Google addressbook. */
    public boolean isGoogleAddressOn() {
        return mIsGoogleAddressOn;
    }

    private boolean mIsDeviceAddressOn;

    private boolean mIsGoogleAddressOn;

    /**
     * Set the status of the Device addressbook.
     *
     * @param isDeviceAddressOn whether the addressbook is to be turned on or off.
     */
    public void setIsDeviceAddressOn(boolean isDeviceAddressOn) {
        this.mIsDeviceAddressOn = isDeviceAddressOn;
    }

    /**
     * Set the status of the Google addressbook.
     *
     * @param isGoogleAddressOn whether the addressbook is to be turned on or off.
     */
    public void setIsGoogleAddressOn(boolean isGoogleAddressOn) {
        this.mIsGoogleAddressOn = isGoogleAddressOn;
    }

    @Override
    public String toString() {
        // For example, Google on and device off gives "{isGoogleAddressBookOn:true,
        // isDeviceAddressBookOn:false }".
        return String.format(TO_STRRING_FORMAT, mIsGoogleAddressOn, mIsDeviceAddressOn);
    }
}
