/*
 * Drives AddressBookConfigHelper against a PrinterPanel that is started before and stopped after
 * each test, reading and writing the address-book setting and the per-user configs held by its
 * server. Results are checked by reading back through the helper and by inspecting the server's
 * request log and config list.
 */
package com.sec.android.ngen.common.alib.systemcommon.acp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.sec.android.ngen.common.alib.systemcommon.acp.AddressBookConfigHelper.UpCallFailureException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import printerpanel.PrinterPanel;

@RunWith(RobolectricTestRunner.class)
public class AddressBookConfigHelperTest {

    private PrinterPanel mPanel;

    private Context mContext;

    @Before
    public void setUp() throws Exception {
        mPanel = PrinterPanel.start();
        mContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        mPanel.stop();
    }

    /**
     * Builds the Bundle the helper reads for a user; the two flags are always opposite, so
     * google=false means the device book is on.
     */
    private static Bundle user(String principal, boolean google) {
        Bundle bundle = new Bundle();
        bundle.putString("principalId", principal);
        bundle.putBoolean("isGoogleAddressBookOn", google);
        bundle.putBoolean("isDeviceAddressBookOn", !google);
        return bundle;
    }

    @Test
    public void readAndUpdateTheSettings() throws Exception {
        AddressBookSettingConfig settings = AddressBookConfigHelper.getAddressBookSettingConfig(mContext);
        // A fresh panel starts with Google off and the device book on.
        assertFalse(settings.isGoogleAddressOn());
        assertTrue(settings.isDeviceAddressOn());

        settings.setIsGoogleAddressOn(true);
        AddressBookConfigHelper.updateAddressBookSettingConfig(mContext, settings.getData());
        assertTrue(AddressBookConfigHelper.getAddressBookSettingConfig(mContext).isGoogleAddressOn());
        // The update reaches the server as a PUT to config 1.
        assertTrue(mPanel.server.requests().contains("PUT /ws/v1/appmgtext/configs/1"));
    }

    @Test
    public void createReadUpdateAndDeleteAUserConfig() throws Exception {
        // Bob is created from raw JSON with the flag as the string "true", alice through
        // parseBundle; the read of bob at the end shows the string form counts as on.
        AddressBookConfigHelper.createAddressBookUserConfig(mContext,
                new JSONObject().put("principalId", "bob").put("isGoogleAddressBookOn", "true"));
        AddressBookConfigHelper.createAddressBookUserConfig(mContext, AddressBookUserConfig.parseBundle(user("alice", true)).getJsonData());
        // The lookup Bundle has Google off, yet alice comes back with it on, so the lookup goes by
        // principalId and returns the stored flags.
        AddressBookUserConfig alice = AddressBookConfigHelper.getAddressBookUserConfig(mContext, user("alice", false));
        assertEquals("alice", alice.getPrincipalId());
        assertTrue(alice.isGoogleAddressOn());

        AddressBookConfigHelper.updateAddressBookUserConfig(mContext, user("alice", false));
        assertTrue(AddressBookConfigHelper.getAddressBookUserConfig(mContext, user("alice", false)).isDeviceAddressOn());
        // Three configs means the panel's starting one plus bob and alice: the update replaced
        // alice's config instead of adding one.
        assertEquals(3, mPanel.server.configs().size());

        AddressBookConfigHelper.deleteAddressBookUserConfig(mContext, user("alice", false));
        // A deleted user's config reads back as null, not as an exception.
        assertNull(AddressBookConfigHelper.getAddressBookUserConfig(mContext, user("alice", false)));
        assertTrue(AddressBookConfigHelper.getAddressBookUserConfig(mContext, user("bob", false)).isGoogleAddressOn());
    }

    @Test(expected = UpCallFailureException.class)
    public void aFailedCallThrows() throws Exception {
        // The server now answers 503 for appmgtext/configs, and the read must raise
        // UpCallFailureException.
        mPanel.server.setStatus("appmgtext/configs", 503);
        AddressBookConfigHelper.getAddressBookSettingConfig(mContext);
    }
}
