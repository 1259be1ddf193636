/*
 * Drives UPEventReceiver through Platform.event, which delivers a web-service event by name with a
 * JSON body and an optional resource path. Each test then checks how the shared AppModel and the
 * platform's accounts, preferences and broadcasts follow. Each test first sets up the fake panel
 * server with put or addUser, connects or logs in, then changes the server and sends the matching
 * event. Several events carry an empty body, so the receiver has to refetch the changed resource
 * from the server.
 */
package com.sec.android.ngen.common.lib.auth.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;

import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.lib.auth.Platform;
import com.sec.android.ngen.common.lib.auth.model.AppModel;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.utils.LoginType;

import java.util.Arrays;

import net.xoaframework.ws.v1.authc.ProviderName;
import net.xoaframework.ws.v1.authc.providers.AuthMode;
import net.xoaframework.ws.v1.usermgt.users.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The platform's web-service events, as UPEventReceiver gets them. */
@RunWith(RobolectricTestRunner.class)
public class UPEventReceiverTest {

    private Platform mPlatform;

    /**
     * Taken from AuthenticationApplication when the test object is made; every assertion reads
     * this same model.
     */
    private final AppModel mModel = AuthenticationApplication.getModel();

    /**
     * Looks up a user's numeric id in the model's user list by name, the form that UserChangedEv
     * and UserRemovedEv take as resourceId; an unknown name fails the test.
     */
    private int idOf(String userName) {
        for (User user : mModel.getUsers().get()) {
            if (user.userId.getString().equals(userName)) {
                return user.id;
            }
        }
        throw new AssertionError(userName);
    }

    @After
    public void tearDown() throws Exception {
        mPlatform.stop();
    }

    @Test
    public void providerRemovedAddedAndChanged() throws Exception {
        mPlatform = Platform.started();
        // The %s takes the auth mode, so one provider body switches between AM_DEVICE and
        // AM_BASIC.
        String ldap = "{'body':{'authMode':'%s','providerNames':['PN_LOCAL','PN_LDAP'],"
                + "'activePrimaryProviders':['PN_LDAP'],'activeAccountingProviders':['PN_NONE']}}";
        mPlatform.panel.server.put("authc/providers", String.format(ldap, "AM_DEVICE"));
        // CORP is a domain of PN_LDAP and LAB a PIN domain of it; bob belongs to CORP.
        mPlatform.panel.server.setDomains("PN_LDAP", Arrays.asList("CORP"));
        mPlatform.panel.server.setPinDomains("PN_LDAP", Arrays.asList("LAB"));
        mPlatform.panel.server.addUser("{'userName':'bob','password':'pw2','domain':'CORP'}");
        mPlatform.connect();
        // -1 is the result of a login that succeeds, which the other login tests confirm through
        // the logged-in account.
        assertEquals(-1, mPlatform.login(LoginType.LOGIN_SCREEN_TYPE_DEFAULT, "bob", "pw2", null, "CORP"));

        // the logged-in user's domain belongs to the removed provider: the login is refreshed
        mPlatform.event("authc.providers.ProviderRemovedEv", "{'providerName':'PN_LDAP'}", null);
        assertFalse(mModel.getProviders().get().get().providerNames.contains(ProviderName.PN_LDAP));
        assertEquals("AACC_REFRESH_LOGIN", mPlatform.causes().get(mPlatform.causes().size() - 1));

        // An empty body is enough: the server's providers were never changed, so refetching them
        // brings PN_LDAP back.
        mPlatform.event("authc.providers.ProviderAddedEv", "{}", null);
        assertTrue(mModel.getProviders().get().get().providerNames.contains(ProviderName.PN_LDAP));

        // The server changes before the event, so the refetched providers carry AM_BASIC, which
        // must reach the model, the device account's user data and shared preferences.
        mPlatform.panel.server.put("authc/providers", String.format(ldap, "AM_BASIC"));
        mPlatform.event("authc.providers.ProvidersChangedEv", "{'authMode':'AM_BASIC'}", null);
        assertEquals(AuthMode.AM_BASIC, mModel.getProviders().get().getAuthMode());
        assertEquals("AM_BASIC", mPlatform.accounts.getUserData(mPlatform.device(), "authmode"));
        assertEquals("AM_BASIC", AAUtil.getAuthModeFromSP(mPlatform.context));
        assertTrue(mPlatform.causes().contains("AACC_CANCEL_LOGIN"));
        // Only one AA_CONFIGURATION_CHANGED broadcast is expected over the removal, the addition
        // and the mode change together.
        assertEquals(1, mPlatform.sent("com.sec.android.AA_CONFIGURATION_CHANGED").size());
    }

    @Test
    public void userAddedChangedAndRemoved() throws Exception {
        mPlatform = Platform.started().loginAlice();
        mPlatform.panel.server.addUser("{'userName':'frank','password':'pw'}");
        // UserAddedEv carries no id; the receiver reloads the user list, and idOf throws if frank
        // is not in it.
        mPlatform.event("usermgt.users.UserAddedEv", "{}", null);
        idOf("frank");

        // the printer's administrator makes alice an administrator
        int alice = idOf("alice");
        // Re-adding alice with admin set changes her record on the fake server; UserChangedEv
        // names her id, so her role is refetched into her account's userRole.
        mPlatform.panel.server.addUser("{'userName':'alice','password':'pw1','admin':true}");
        mPlatform.event("usermgt.users.user.UserChangedEv", "{'resourceId':" + alice + "}", null);
        assertEquals("SA_ADMIN_SETTING_MANAGE",
                mPlatform.accounts.getUserData(new Account("alice@printer-1", Platform.TYPE), "userRole"));
        assertTrue(mPlatform.causes().contains("AACC_AUTHZ_CHANGED"));

        // Removing the logged-in user logs her out, and the server no longer maps the device token
        // to a principal.
        mPlatform.event("usermgt.users.UserRemovedEv", "{'resourceId':" + idOf("alice") + "}", null);
        assertNull(mPlatform.loggedIn());
        assertNull(mPlatform.panel.server.principalOf(mPlatform.deviceToken()));
    }

    @Test
    public void sessionRemovedLogsOut() throws Exception {
        mPlatform = Platform.started().loginAlice();
        String token = mPlatform.deviceToken();
        // The fake server's device token is the word token followed by the session id, so dropping
        // the prefix gives the resourceId; token7 would give 7.
        String session = token.substring("token".length());
        mPlatform.event("device.localuidev.sessions.SessionAddedEv", "{'resourceId':" + session + "}", null);
        // SessionAddedEv stores the session under its integer id, with the device token as its
        // current credentials.
        assertEquals(token, mModel.getSessions().get(Integer.valueOf(session)).currentCredentials.token.getString());

        // Removing that session logs the user out and drops the session from the model.
        mPlatform.event("device.localuidev.sessions.SessionRemovedEv", "{'resourceId':" + session + "}", null);
        assertNull(mPlatform.loggedIn());
        assertNull(mModel.getSessions().get(Integer.valueOf(session)));
        // a new session for the device
        assertNotEquals(token, mPlatform.deviceToken());
    }

    @Test
    public void finishedJobLogsOutByPolicy() throws Exception {
        mPlatform = Platform.started();
        // LP_FORCE is the policy under test, and jobs/42 is a copy job for the receiver to look
        // up.
        mPlatform.panel.server.put("device/localuidev", "{'body':{'logoutTimer':60,'logoutPolicy':'LP_FORCE'}}");
        mPlatform.panel.server.put("jobmgt/jobs/42", "{'body':{'type':'JT_COPY_JOB'}}");
        mPlatform.loginAlice();
        // The third argument is the job's resource path; the receiver GETs it to learn the job
        // before applying the logout policy.
        mPlatform.event("jobmgt.jobs.job.JobStateChangedEv", "{'stateDetails':{'state':'JSK_JOB_COMPLETE_STATE'}}",
                "/ws/v1/jobmgt/jobs/42");
        assertTrue(mPlatform.panel.server.requests().contains("GET /ws/v1/jobmgt/jobs/42"));
        assertNull(mPlatform.loggedIn());
    }

    @Test
    public void appsAndLoginPagesChanged() throws Exception {
        mPlatform = Platform.connected();
        mPlatform.panel.server.put("appmgtext/apps", "{'apps':[{'id':5,'appId':'scan','appName':'Scan',"
                + "'appEntryPoints':[{'kind':'main','requiresAuthc':true}]}]}");
        // The receiver refetches appmgtext/apps and keys the model's apps by the resource id as a
        // string.
        mPlatform.event("appmgtext.apps.ExtAppAddedEv", "{'appResourceId':5}", null);
        assertEquals("Scan", mModel.getApps().get("5").getAppName());
        mPlatform.event("appmgtext.apps.ExtAppRemovedEv", "{'appResourceId':5}", null);
        assertNull(mModel.getApps().get("5"));
        // an id of five digits is kept and removed under its plain digits
        mPlatform.panel.server.put("appmgtext/apps", "{'apps':[{'id':12345,'appId':'copy','appName':'Copy',"
                + "'appEntryPoints':[{'kind':'main','requiresAuthc':true}]}]}");
        mPlatform.event("appmgtext.apps.ExtAppAddedEv", "{'appResourceId':12345}", null);
        assertEquals("Copy", mModel.getApps().get("12345").getAppName());
        mPlatform.event("appmgtext.apps.ExtAppRemovedEv", "{'appResourceId':12345}", null);
        assertNull(mModel.getApps().get("12345"));

        // The one page used by LPU_LOCAL_UI; its URL must reach the model, an
        // AA_Login_Page_Changed broadcast and shared preferences.
        mPlatform.panel.server.put("authc/loginpages", "{'loginpages':[{'id':1,'pageUrl':'/login/card','activeUsages':['LPU_LOCAL_UI']}]}");
        mPlatform.event("authc.loginpages.loginpage.LoginPageChangedEv", "{}", null);
        assertEquals("/login/card", mModel.getLoginPages().getLoginPage());
        assertEquals("/login/card", mPlatform.sent("com.sec.android.AA_Login_Page_Changed").get(0).getStringExtra("url"));
        assertEquals("/login/card", AAUtil.getURLfromSP(mPlatform.context));

        // a themed page that has not changed leaves the card login alone
        mPlatform.panel.server.put("authc/loginpages", "{'loginpages':[{'id':1,'pageUrl':'/login/card',"
                + "'activeUsages':['LPU_LOCAL_UI'],'displayAdjust':'dark'}]}");
        // Sent twice: the first brings in displayAdjust, the second finds the page as before, and
        // neither may send AA_Card_Login_Page_Cancel.
        mPlatform.event("authc.loginpages.loginpage.LoginPageChangedEv", "{}", null);
        mPlatform.event("authc.loginpages.loginpage.LoginPageChangedEv", "{}", null);
        assertTrue(mPlatform.sent("com.sec.android.AA_Card_Login_Page_Cancel").isEmpty());
    }
}
