/*
 * Reads and writes address book configuration records through UpClient calls against the
 * appmgtext/configs endpoint. Per-user records use the user config schema. They are found by
 * fetching the records associated with a principal and matching the principalId inside each
 * record's data. A user update deletes any match and then posts a fresh record. App-wide settings
 * live in the first config named default under SEND_APP_ID: reads parse its data into an
 * AddressBookSettingConfig, and updates merge the new flags into that data and PUT the whole
 * config back by its id. Each helper builds its own authorized client, and most throw
 * UpCallFailureException when none is available.
 */
package com.sec.android.ngen.common.alib.systemcommon.acp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.UpClientUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.AppData;
import net.xoaframework.ws.SensitiveStringWrapper;
import net.xoaframework.ws.converters.json.JsonSupport;
import net.xoaframework.ws.v1.appmgtext.configs.Config;
import net.xoaframework.ws.v1.appmgtext.configs.ConfigsGetWSParams;
import net.xoaframework.ws.v1.appmgtext.configs.ConfigsGetWSReturn;
import net.xoaframework.ws.v1.appmgtext.configs.ConfigsPostWSParams;
import net.xoaframework.ws.v1.appmgtext.configs.CustomizationKind;
import net.xoaframework.ws.v1.appmgtext.configs.config.ConfigDeleteWSParams;
import net.xoaframework.ws.v1.appmgtext.configs.config.ConfigPutWSParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless static helpers; every public method makes its own network calls and shares nothing
 * between calls.
 */
public class AddressBookConfigHelper {

    /**
     * Key of the array that holds the matching records in a configs GET response body.
     */
    private static final String CONFIGS = "configs";
    private static final String ID = "id";

    private static final String LOG_TAG = "AbSettingsConfigHelper";

    /**
     * Used as the selectSchema value when querying the app's default config.
     */
    public static final String SEND_APP_ID = "10000_312";
    private static final String DEFAULT = "default";

    private static final String USER_AB_CONFIG_SCHEMA_ID = "com.sec.android.ngen.addressbook.user.config";

    private static final String DATA = "data";

    private static final String URI_CONFIGS = "appmgtext/configs/";
    private static final String URI_DELETE_CONFIG = "appmgtext/configs/";

    private static final String PRINCIPAL_ID = "principalId";

    /**
     * Posts configData as a new, active, base-customization record under the user schema. HTTP
     * 200, 201 and 304 count as success. A null response or any other status throws
     * UpCallFailureException, so callers can't tell a rejected request from a lost one.
     */
    public static void createAddressBookUserConfig(Context context, JSONObject configData) throws UpCallFailureException {

        UpClient client = UpClientUtil.getUpClientWithAuthHeader(context);
        if (client == null) {
            XLog.e(LOG_TAG, "Cannot make UP call, could not get client");
            throw new UpCallFailureException();
        }

        ConfigsPostWSParams params = new ConfigsPostWSParams();

        params.configSchemaId = USER_AB_CONFIG_SCHEMA_ID;
        // The JSON object is sent as its serialized text, wrapped in AppData.
        params.data = new AppData(configData.toString());
        params.customizationKind = CustomizationKind.CK_BASE;
        params.configActive = true;

        UpResponse response = client.sendRequest("POST", Uri.parse(URI_CONFIGS), params);

        if (response != null
                && (response.mHttpStatus == HttpURLConnection.HTTP_OK
                || response.mHttpStatus == HttpURLConnection.HTTP_CREATED
                || response.mHttpStatus == HttpURLConnection.HTTP_NOT_MODIFIED)) {
            XLog.i(LOG_TAG, "Creation success");
            return;
        }
        XLog.e(LOG_TAG, "Response is null");
        throw new UpCallFailureException();
    }

    /**
     * Parses the bundle and looks up the user's existing record. If one is found, it deletes that
     * record by its id. A null or blank principal id makes the lookup throw InvalidInputException.
     * A failed lookup returns null instead of throwing, so nothing is deleted.
     */
    public static void deleteAddressBookUserConfig(Context context, Bundle userData) throws UpCallFailureException, InvalidInputException {
        AddressBookUserConfig userConfig = AddressBookUserConfig.parseBundle(userData);

        JSONObject responseRoot = readAddressBookUserConfigIfExists(context, userConfig.getPrincipalId());
        int configId = -1;
        if (responseRoot != null) {
            // optInt yields 0 when the record has no numeric id. The value -1 stays only when no
            // record matched, and that skips the delete.
            configId = responseRoot.optInt("id");
        }

        if (configId >= 0) {
            deleteAddressBookUserConfig(context, configId);
        }
    }

    /**
     * Sends DELETE to appmgtext/configs/{id}; for id 42 the path is appmgtext/configs/42. Success
     * needs a response body and a status of 200, 201 or 304. Every other outcome throws, so the
     * method never returns false.
     */
    private static boolean deleteAddressBookUserConfig(Context context, int id) throws UpCallFailureException {

        UpClient client = UpClientUtil.getUpClientWithAuthHeader(context);
        if (client == null) {
            XLog.e(LOG_TAG, "Cannot make UP call, could not get client");
            throw new UpCallFailureException();
        }

        ConfigDeleteWSParams params = new ConfigDeleteWSParams();

        UpResponse response = client.sendRequest("DELETE",
                Uri.parse(URI_CONFIGS).buildUpon().appendPath(String.valueOf(id)).build(), params);
        if (response != null && response.mContent != null
                && (response.mHttpStatus == HttpURLConnection.HTTP_OK
                || response.mHttpStatus == HttpURLConnection.HTTP_CREATED
                || response.mHttpStatus == HttpURLConnection.HTTP_NOT_MODIFIED)) {
            XLog.i(LOG_TAG, "Existing data deleted successfully", new String(response.mContent.toByteArray()));
            return true;
        } else {
            XLog.e(LOG_TAG, "Response is undefined");
            if (response != null) {
                XLog.e(LOG_TAG, "Http Status code:", response.mHttpStatus);
            }
            throw new UpCallFailureException();
        }
    }

    /**
     * Queries the default config under SEND_APP_ID with content filter "*" and parses the data of
     * the first returned entry. A missing response, a missing body or a non-success status throws.
     * An empty list, a missing data object or a JSON parse failure returns the initial object
     * instead, with both flags false.
     */
    public static AddressBookSettingConfig getAddressBookSettingConfig(Context context) throws UpCallFailureException {
        AddressBookSettingConfig abSettingConfig = new AddressBookSettingConfig();
        UpClient client = UpClientUtil.getUpClientWithAuthHeader(context);
        if (client == null) {
            XLog.e(LOG_TAG, "Cannot make UP call, could not get client");
            throw new UpCallFailureException();
        }

        ConfigsGetWSParams params = new ConfigsGetWSParams();
        params.selectSchema = SEND_APP_ID;
        params.selectName = DEFAULT;
        params.contentFilter = Arrays.asList("*");
        XLog.i(LOG_TAG, "Making call to get addressbook config");
        UpResponse response = client.sendRequest("GET", Uri.parse(URI_CONFIGS), params);
        if (response != null && response.mContent != null
                && (response.mHttpStatus == HttpURLConnection.HTTP_OK
                || response.mHttpStatus == HttpURLConnection.HTTP_CREATED
                || response.mHttpStatus == HttpURLConnection.HTTP_NOT_MODIFIED)) {

            String responseStr = new String(response.mContent.toByteArray());
            try {
                JSONObject root = new JSONObject(responseStr);
                // getJSONArray throws JSONException when the key is absent; the catch below turns
                // that into the all-false default.
                JSONArray configsArray = root.getJSONArray(CONFIGS);
                if (configsArray != null && configsArray.length() > 0) {
                    XLog.i(LOG_TAG, "Found existing config");
                    JSONObject dataComponent = configsArray.getJSONObject(0);
                    if (null != dataComponent) {
                        JSONObject dataJson = dataComponent.optJSONObject(DATA);
                        if (null != dataJson) {
                            // parseJson reads both flags as strings and treats a missing key as
                            // "false".
                            abSettingConfig = AddressBookSettingConfig.parseJson(dataJson);
                        } else {
                            XLog.e(LOG_TAG, "Data not found");
                        }
                    } else {
                        XLog.e(LOG_TAG, "Config not found");
                    }
                } else {
                    XLog.e(LOG_TAG, "Configs not found at all");
                }
            } catch (JSONException e) {
                XLog.e(LOG_TAG, "Json parsing failed after etting response:", e.getMessage());
            }
        } else {
            XLog.e(LOG_TAG, "No addressbook settings found");
            throw new UpCallFailureException();
        }
        return abSettingConfig;
    }

    /**
     * Returns null when the principal id is blank or no matching record exists; otherwise it
     * returns the record's data parsed into a model. The isValid result is only logged, and the
     * model is returned either way.
     */
    public static AddressBookUserConfig getAddressBookUserConfig(Context context, Bundle userData) throws UpCallFailureException, InvalidInputException {
        AddressBookUserConfig uabConfigModel = null;
        AddressBookUserConfig userConfig = AddressBookUserConfig.parseBundle(userData);
        String principalId = userConfig.getPrincipalId();
        if (principalId != null && principalId.trim().length() > 0) {
            JSONObject child = readAddressBookUserConfigIfExists(context, principalId);
            if (child != null) {
                // The lookup only returns entries that have a data key, so this reads the same
                // object that was matched on principalId.
                JSONObject dataMainComponent = child.optJSONObject(DATA);

                uabConfigModel = AddressBookUserConfig.parseJson(principalId, dataMainComponent);

                if (uabConfigModel.isValid()) {
                    XLog.i(LOG_TAG, "uabConfigModel formed seems to be valid");
                } else {
                    XLog.e(LOG_TAG, "UabConfigModel formed does not seems to be valid, might result in issues");
                }
            } else {
                XLog.e(LOG_TAG, "No config found");
            }
        } else {
            XLog.e(LOG_TAG, "Principal user id provided is wrong, unable to fetch config for user");
        }

        return uabConfigModel;
    }

    /**
     * Issues the same query as getAddressBookSettingConfig but converts the body into typed
     * ConfigsGetWSReturn beans. It returns the first config, or null when the list is empty or
     * conversion throws IOException. A failed HTTP call throws UpCallFailureException instead.
     */
    private static Config getAppDefaultConfig(Context context) throws UpCallFailureException {
        Config appConfig = null;
        UpClient client = UpClientUtil.getUpClientWithAuthHeader(context);

        if (null == client) {
            XLog.e(LOG_TAG, "Cannot make UP call, could not get client");
            throw new UpCallFailureException();
        }

        ConfigsGetWSParams params = new ConfigsGetWSParams();
        params.selectSchema = SEND_APP_ID;
        params.selectName = DEFAULT;
        params.contentFilter = Arrays.asList("*");
        UpResponse response = client.sendRequest("GET", Uri.parse(URI_CONFIGS), params);
        if (response != null && response.mContent != null && (response.mHttpStatus == HttpURLConnection.HTTP_OK
                || response.mHttpStatus == HttpURLConnection.HTTP_CREATED
                || response.mHttpStatus == HttpURLConnection.HTTP_NOT_MODIFIED)) {
            String responseStr = new String(response.mContent.toByteArray());

            // Collects conversion problems reported by JsonSupport; the finally block logs them
            // whether or not conversion threw.
            List<String> messages = new ArrayList<String>();

            try {
                ConfigsGetWSReturn result = (ConfigsGetWSReturn) JsonSupport.createFromJsonString(ConfigsGetWSReturn.class, responseStr, messages, null);
                 if (result != null && result.configs != null && result.configs.size() >= 1) {
                     appConfig = result.configs.get(0);
                 } else {
                     XLog.e(LOG_TAG, "No Default Config is present in the system, cannot update");
                 }
            } catch (IOException e) {
                XLog.e(LOG_TAG, "IOException :", e.getMessage());
            } finally {
                if (messages.size() > 0) {
                    XLog.e(LOG_TAG, "Some errors during java bean conversion", messages);
                } else {
                    XLog.i(LOG_TAG, "Conversion success");
                }
            }
        } else {
            XLog.e(LOG_TAG, "Response is null");
            throw new UpCallFailureException();
        }
        return appConfig;
    }

    /**
     * Queries user-schema records associated with the principal, then scans them for one whose
     * data.principalId equals the given id. It returns that record, or null when nothing matches,
     * the HTTP call fails or the body isn't valid JSON. The client is checked before the id, so a
     * missing client throws UpCallFailureException even for a blank id.
     */
    private static JSONObject readAddressBookUserConfigIfExists(Context context, String principalId) throws UpCallFailureException, InvalidInputException {
        JSONObject matchingChild = null;
        UpClient client = UpClientUtil.getUpClientWithAuthHeader(context);
        if (null == client) {
            XLog.e(LOG_TAG, "Cannot make UP call, could not get client");
            throw new UpCallFailureException();
        }

        if (!(null != principalId && principalId.trim().length() > 0)) {
            XLog.e(LOG_TAG, "Principal user id passed is null or empty");
            throw new InvalidInputException();
        }
        ConfigsGetWSParams params = new ConfigsGetWSParams();
        params.selectSchema = USER_AB_CONFIG_SCHEMA_ID;
        // The principal id is sent wrapped in SensitiveStringWrapper.
        params.selectAssocPrincipal = SensitiveStringWrapper.create(principalId);
        params.contentFilter = Arrays.asList("*");
        XLog.i(LOG_TAG, "sending request for addressbook user config if exists");
        UpResponse response = client.sendRequest("GET", Uri.parse(URI_CONFIGS), params);
        if (response != null && response.mContent != null
                && (response.mHttpStatus == HttpURLConnection.HTTP_OK
                || response.mHttpStatus == HttpURLConnection.HTTP_CREATED
                || response.mHttpStatus == HttpURLConnection.HTTP_NOT_MODIFIED)) {
            XLog.i(LOG_TAG, "Response came back for ab user config");
            String responseStr = new String(response.mContent.toByteArray());
            try {
                JSONObject root = new JSONObject(responseStr);
                JSONArray configArray = root.getJSONArray(CONFIGS);
                if (configArray != null && configArray.length() > 0) {
                    int configsArrayLength = configArray.length();

                    // On a mismatch matchingChild is reset to null; on a match the loop breaks
                    // with it still set, and that value is returned.
                    for (int i = 0; i < configsArrayLength; ++i) {
                        matchingChild = configArray.getJSONObject(i);
                        // Null entries and entries without a data key are skipped without any
                        // comparison.
                        if (null == matchingChild || !matchingChild.has(DATA)) {
                            continue;
                        }

                        JSONObject dataMainComponent = matchingChild.optJSONObject(DATA);
                        // optString gives "" when principalId is absent, and "" can't equal the
                        // non-blank id checked above.
                        String principalIdInConfig = dataMainComponent.optString(PRINCIPAL_ID);
                        // The comparison is exact and case-sensitive, and the caller's id isn't
                        // trimmed first, so " abc" doesn't match "abc".
                        if (principalId.equals(principalIdInConfig)) {
                            XLog.i(LOG_TAG, "Match found for PrincipalUserID");
                            break;
                        } else {
                            matchingChild = null;
                            XLog.i(LOG_TAG, "Match not found for PrincipalUserID");
                        }
                    }
                }
            } catch (JSONException e) {
                XLog.e(LOG_TAG, "Cannot make UP call, could not get client", e.getMessage());
            }
        } else {
            // A failed lookup returns null rather than throwing, so callers handle it the same way
            // as "no record".
            XLog.e(LOG_TAG, "Response is null");
            return null;
        }
        return matchingChild;
    }

    /**
     * Builds the flags from the bundle, fetches the default Config, merges the flags into its data
     * and PUTs the config back by id. It returns silently when the default config or the client is
     * missing, or when the PUT fails. Only getAppDefaultConfig can throw out of this method.
     */
    public static void updateAddressBookSettingConfig(Context context, Bundle data) throws UpCallFailureException {
        AddressBookSettingConfig abSettingConfig = AddressBookSettingConfig.parseData(data);

        Config appDefaultConfig = getAppDefaultConfig(context);

        if (null == appDefaultConfig) {
            XLog.e(LOG_TAG, "Update wont proceeed, default config not found");
            return;
        }

        UpClient client = UpClientUtil.getUpClientWithAuthHeader(context);
        if (null == client) {
            XLog.e(LOG_TAG, "Update wont proceeed, Cannot make UP call, could not get client");
            return;
        }

        if (null != appDefaultConfig.data) {
            try {
                // Keys from getJsonData overwrite same-named keys and leave the others in place.
                // For example, data {"a":"1","isGoogleAddressBookOn":"true"} with Google off
                // becomes {"a":"1","isGoogleAddressBookOn":"false","isDeviceAddressBookOn":...}.
                JSONObject dataRoot = new JSONObject(appDefaultConfig.data.value);
                JSONObject dataConfigAb = abSettingConfig.getJsonData();
                Iterator<String> keys = dataConfigAb.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    dataRoot.put(key, dataConfigAb.get(key));
                    XLog.e(LOG_TAG, "Adding key:", key, ",value:", dataConfigAb.get(key));
                }
                appDefaultConfig.data = new AppData(dataRoot.toString());
            } catch (JSONException e) {
                XLog.e(LOG_TAG, "JSONException:", e.getMessage());
            }

        }

        // Every writable field is copied from the fetched config, so fields this update doesn't
        // touch are sent back unchanged.
        ConfigPutWSParams params = new ConfigPutWSParams();
        params.appShortcuts = appDefaultConfig.appShortcuts;
        params.assocPrincipals = appDefaultConfig.assocPrincipals;
        params.comonName = appDefaultConfig.comonName;
        params.configActive = appDefaultConfig.configActive;
        params.data = appDefaultConfig.data;
        params.preserveOnReset = appDefaultConfig.preserveOnReset;

        UpResponse response = client.sendRequest("PUT", Uri.parse(URI_CONFIGS).buildUpon().appendPath(String.valueOf(appDefaultConfig.id)).build(), params);
        if (response != null && (response.mHttpStatus == HttpURLConnection.HTTP_OK
                || response.mHttpStatus == HttpURLConnection.HTTP_CREATED
                || response.mHttpStatus == HttpURLConnection.HTTP_NOT_MODIFIED)) {
            XLog.i(LOG_TAG, "Update successful");
            return;
        }
        XLog.e(LOG_TAG, "Response is null");
    }

    /**
     * Replaces the user's record: the JSON is built from the bundle first, then any existing match
     * is deleted, then a new record is posted. The steps aren't atomic, so a create that throws
     * after a successful delete leaves the user with no record.
     */
    public static void updateAddressBookUserConfig(Context context, Bundle bundle) throws UpCallFailureException, InvalidInputException {

        AddressBookUserConfig userConfig = AddressBookUserConfig.parseBundle(bundle);
        JSONObject userJsonData = userConfig.getJsonData();

        JSONObject responseRoot = readAddressBookUserConfigIfExists(context, userConfig.getPrincipalId());
        int configId = -1;
        if (responseRoot != null) {
            configId = responseRoot.optInt("id");
        }
        if (configId >= 0) {
            deleteAddressBookUserConfig(context, configId);
        }

        createAddressBookUserConfig(context, userJsonData);
    }

    /**
     * Thrown when no authorized client is available or a config call returns no usable response.
     */
    public static class UpCallFailureException extends Exception {
        private static final String NAME = "UpCallFailureException";
        private static final long serialVersionUID = 1L;

        public UpCallFailureException() {
            super(NAME);
        }
    }

    /**
     * Thrown here when a principal id passed to the record lookup is null or blank.
     */
    public static class InvalidInputException extends Exception {
        private static final String NAME = "InvalidInputException";
        private static final long serialVersionUID = 1L;

        public InvalidInputException() {
            super(NAME);
        }

    }
}
