/*
 * Tests login by NFC card. presentCard puts a card at the fake server's reader, opens an
 * authentication sequence there with a signed request as the card module would, then sends
 * CardModuleActiveNfcInfoAddedEv naming that sequence. setUp connects, registers carol with card
 * C-77 and creates the device token first, since each result is read as the server's principal for
 * that token.
 */
package com.sec.android.ngen.common.lib.auth.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.util.AuthHeader;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.lib.auth.Platform;

import net.xoaframework.ws.v1.authc.ProviderName;
import net.xoaframework.ws.v1.authc.authsequences.AuthSequencesPostWSParams;
import net.xoaframework.ws.v1.authc.authsequences.AuthSequencesPostWSReturn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import printerpanel.PrinterPanel;

/** A card at the printer's NFC reader: the card module's event starts NFCLogin. */
@RunWith(RobolectricTestRunner.class)
public class NFCLoginTest {

    private Platform mPlatform;

    @Before
    public void setUp() throws Exception {
        mPlatform = Platform.connected();
        mPlatform.panel.server.addUser("{'userName':'carol','card':'C-77'}");
        mPlatform.startService(new Intent(mPlatform.context, CreateTokenIntentService.class));
    }

    @After
    public void tearDown() throws Exception {
        mPlatform.stop();
    }

    /** The card module presents a card: it opens an auth sequence at the printer and tells the panel. */
    private void presentCard(String card) throws Exception {
        mPlatform.panel.server.setCardAtReader(card);
        UpClient client = new UpClient(Uri.parse(mPlatform.panel.server.baseUri()));
        client.addHeader("Authorization", AuthHeader.makeSigned(PrinterPanel.CONSUMER_KEY, PrinterPanel.CONSUMER_SECRET, null, null));
        AuthSequencesPostWSParams params = new AuthSequencesPostWSParams();
        params.providerName = ProviderName.PN_LOCAL;
        // The sequence id comes from the body of the POST reply and is what the event's
        // authSequence refers to.
        int id = ObjectMapper.map(new String(client.sendRequest("POST", Uri.parse("authc/authsequences"), params)
                .mContent.toByteArray()), AuthSequencesPostWSReturn.class).body.id;
        // The @type field marks the NFC info as ActiveNfcLocalLogin.
        mPlatform.event("device.systemdev.cardreadermodules.cardreadermodule.CardModuleActiveNfcInfoAddedEv",
                "{'activeNfcInfo':{'@type':'ActiveNfcLocalLogin','authSequence':" + id + "}}", null);
    }

    @Test
    public void registeredCardLogsInUnregisteredIsRefused() throws Exception {
        // C-99 belongs to no user: the token gets no principal, the second AAToast broadcast
        // carries 21 and the NFC screen is dismissed once.
        presentCard("C-99");
        assertNull(mPlatform.panel.server.principalOf(mPlatform.deviceToken()));
        assertEquals(21, mPlatform.sent("net.xoaframework.intent.action.AAToast").get(1).getIntExtra("AAToast", -1));
        assertEquals(1, mPlatform.sent("com.sec.android.action.NFC_DISMISS").size());

        presentCard("C-77");
        assertEquals("carol", mPlatform.panel.server.principalOf(mPlatform.deviceToken()));
        // The server already maps the token to carol, but her account is logged in only once
        // CredentialChangedEv for that token arrives.
        mPlatform.event("tokenmgt.tokenmanager.CredentialChangedEv", "{'token':'" + mPlatform.deviceToken() + "'}", null);
        assertEquals("carol@printer-1", mPlatform.loggedIn());
    }
}
