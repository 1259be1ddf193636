/*
 * Covers the launcher's start sequence: an agreement screen started for result, then a request for
 * the image permission, and only then the home layout. Each test builds the activities itself and
 * returns results by hand. The shared AgreementUtils state decides whether the agreement step is
 * skipped, and Robolectric's granted permissions decide whether a later check passes. Answering
 * the permission and clicking dialog buttons both post work to the main looper, so each step idles
 * it before the next assertion.
 */
package com.sec.print.mobileprint.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;

import com.lenovo.printdep.mpa.R;
import com.sec.print.mobileprint.ui.agreement.AgreementActivity;
import com.sec.print.mobileprint.ui.agreement.PolicyFromWebActivity;
import com.sec.print.mobileprint.utils.AgreementUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenActivityTest {

    /**
     * The launcher must request exactly this permission first, and answerPermission checks that.
     */
    private static final String PERMISSION = Manifest.permission.READ_MEDIA_IMAGES;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The last recorded permission request is answered with the given result code. Idling
     * afterwards runs the dialog or layout change the answer triggers.
     */
    private static void answerPermission(LaunchScreenActivity launcher, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(PERMISSION, request.requestedPermissions[0]);
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        idle();
    }

    @Test
    public void firstStartShowsAgreementThenPermissionsThenHome() {
        LaunchScreenActivity launcher = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
        // With no stored acceptance, the first start opens the agreement screen for result before
        // anything else.
        Intent agreementIntent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(AgreementActivity.class.getName(), agreementIntent.getComponent().getClassName());

        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, agreementIntent).setup().get();
        CheckBox all = agreement.findViewById(R.id.cb_agree_all);
        CheckBox terms = agreement.findViewById(R.id.cb_terms_and_conditions);
        CheckBox privacy = agreement.findViewById(R.id.cb_privacy_policy);
        // Accept stays disabled until both terms and privacy are ticked. The "all" box follows
        // them: ticking both ticks it, clearing it clears both, and ticking it ticks both.
        assertFalse(agreement.findViewById(R.id.btn_accept).isEnabled());
        terms.setChecked(true);
        assertFalse(agreement.findViewById(R.id.btn_accept).isEnabled());
        assertFalse(all.isChecked());
        privacy.setChecked(true);
        assertTrue(agreement.findViewById(R.id.btn_accept).isEnabled());
        assertTrue(all.isChecked());
        all.setChecked(false);
        assertFalse(terms.isChecked() || privacy.isChecked());
        all.setChecked(true);
        assertTrue(terms.isChecked() && privacy.isChecked());

        // Accepting finishes the screen with OK and stores the acceptance where a later launcher
        // will find it.
        agreement.findViewById(R.id.btn_accept).performClick();
        assertTrue(agreement.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
        assertTrue(AgreementUtils.isAgreementAccepted(RuntimeEnvironment.getApplication()));

        shadowOf(launcher).receiveResult(agreementIntent, Activity.RESULT_OK, null);
        // After the agreement, the launcher is still waiting on the permission, so the home layout
        // does not exist yet.
        assertNull(launcher.findViewById(R.id.launch_screen_layout));
        // The shadow grant makes any later permission check agree with the granted result
        // delivered just after.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        answerPermission(launcher, PackageManager.PERMISSION_GRANTED);
        assertNotNull(launcher.findViewById(R.id.launch_screen_layout));

        // a second start skips the agreement and, with the permission held, goes home at once
        shadowOf(launcher).clearNextStartedActivities();
        LaunchScreenActivity second = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
        // Clearing the recorded starts above ensures this null reflects the second launcher's own
        // start, which must open neither the agreement nor a permission dialog.
        assertNull(shadowOf(second).getNextStartedActivity());
        assertNotNull(second.findViewById(R.id.launch_screen_layout));
    }

    @Test
    public void cancellingTheAgreementEndsTheApp() {
        LaunchScreenActivity launcher = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
        Intent agreementIntent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, agreementIntent).setup().get();
        // Cancel reports RESULT_CANCELED. Once the launcher receives that, it finishes, and
        // nothing is stored as accepted.
        agreement.findViewById(R.id.btn_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(agreement).getResultCode());

        shadowOf(launcher).receiveResult(agreementIntent, Activity.RESULT_CANCELED, null);
        assertTrue(launcher.isFinishing());
        assertFalse(AgreementUtils.isAgreementAccepted(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void policyTextsOpenTheirPages() {
        // The agreement screen is built on its own, and each policy text starts a page activity.
        // That page's title and loaded URL must match the policy that was tapped, with the terms
        // URL depending on the context passed in.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        agreement.findViewById(R.id.tv_terms_and_conditions).performClick();
        Intent terms = shadowOf(agreement).getNextStartedActivity();
        agreement.findViewById(R.id.tv_privacy_policy).performClick();
        Intent privacy = shadowOf(agreement).getNextStartedActivity();

        PolicyFromWebActivity page = Robolectric.buildActivity(PolicyFromWebActivity.class, terms).setup().get();
        assertEquals(agreement.getString(R.string.txt_agreement_term_and_condition), page.getTitle().toString());
        assertEquals(AgreementUtils.getTermsAndConditionsURL(agreement),
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page = Robolectric.buildActivity(PolicyFromWebActivity.class, privacy).setup().get();
        assertEquals(agreement.getString(R.string.txt_agreement_personal_infomation_terms), page.getTitle().toString());
        assertEquals(AgreementUtils.getPrivacyPolicyURL(),
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void deniedPermissionShowsTheDeniedDialogAndEnds() {
        AgreementUtils.setAgreementAccepted(RuntimeEnvironment.getApplication(), true);
        LaunchScreenActivity launcher = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
        // the user refused but may be asked again: the system would show a rationale next time
        shadowOf(launcher.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        // With the rationale flag set, the ordinary denied message is shown, and its OK button
        // ends the app without a home layout.
        answerPermission(launcher, PackageManager.PERMISSION_DENIED);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(launcher.getString(R.string.mpa_permissions_printing_denied), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(launcher.isFinishing());
        assertNull(launcher.findViewById(R.id.launch_screen_layout));
    }

    @Test
    public void permanentlyDeniedPermissionOpensSettingsAndChecksAgainOnReturn() {
        AgreementUtils.setAgreementAccepted(RuntimeEnvironment.getApplication(), true);
        LaunchScreenActivity launcher = Robolectric.buildActivity(LaunchScreenActivity.class).setup().get();
        // No rationale flag is set, so the denial is treated as permanent. The dialog then offers
        // the app details settings, addressed by this package's name.
        answerPermission(launcher, PackageManager.PERMISSION_DENIED);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(launcher.getString(R.string.mpa_permissions_printing_denied_permanently), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + launcher.getPackageName(), settings.intent.getDataString());

        // the user allowed it in the settings: coming back checks again and goes home
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        // The settings screen's result code is ignored. On return, the launcher checks the
        // permission again, finds it granted, stays open and shows the home layout.
        shadowOf(launcher).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertFalse(launcher.isFinishing());
        assertNotNull(launcher.findViewById(R.id.launch_screen_layout));
    }
}
