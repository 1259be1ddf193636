/*
 * Builds an Intent for the address book settings action string, with no extras or target
 * component.
 */
package com.sec.android.ngen.common.alib.systemcommon.acp;

import android.content.Intent;

public class AddressBookSettingsHelper {

    private static final String AB_SETTINGS_ACTION = "com.sec.android.ngen.absettings.ACTION_ADDRESS_BOOK";

    public static Intent getAddressBookSettingsIntent() {
        return new Intent(AB_SETTINGS_ACTION);
    }

}
