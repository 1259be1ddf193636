/*
 * Revokes an authentication sequence by sending DELETE to authc/authsequences/<id>, taking the id
 * from the "authsequenceId" extra. The request is only sent when the id is positive and either
 * two-factor is off in the shared NFC model or a user name is stored. On 200 or 304, the model's
 * current sequence id is reset to 0 if it equals the deleted one.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.UserDetails;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;

import java.net.HttpURLConnection;

import net.xoaframework.ui.local.android.lib.common.log.XLog;

public class DeleteAuthSequence extends IntentService {
    /**
     * Instance field, so a null intent leaves the value from the previous intent in place (0 on a
     * fresh instance).
     */
    private int mAuthsequenceId = 0;

    private static final String AUTH_SEQUENCE_PUT = "authc/authsequences/";
    private static final String DELETE_AUTHSEQUENCE = "DeleteAuthSequence";
    private static final String AA_TAG = "AA";

    public DeleteAuthSequence() {
        super(DELETE_AUTHSEQUENCE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        XLog.i(AA_TAG, "DeleteAuthSequence  onHandleIntent");
        if (intent != null) {
            // A missing extra defaults to 0, which ends in the "No need to delete" branch.
            mAuthsequenceId = intent.getIntExtra("authsequenceId", 0);
            XLog.i(AA_TAG, "DeleteAuthSequence for authsequenceId");
        }

        UpClient mUpdClient = AAUtil.getUpClientWithAuthHeader(getApplicationContext());

        // -1 skips all work without logging, while 0 and other non-positive ids log "No need to
        // delete".
        if (mAuthsequenceId != -1) {
            String urlDeleteAuthSeseq = AUTH_SEQUENCE_PUT;
            XLog.i(AA_TAG, "AuthSequenceId to be revoked", mAuthsequenceId);
            if (mAuthsequenceId > 0) {
                // For example, id 42 gives "authc/authsequences/42".
                urlDeleteAuthSeseq += mAuthsequenceId;
                // When two-factor is enabled and no user name is stored, the sequence is kept.
                if (!AuthenticationApplication.getModel().getmNFCModel().ismIsTwoFactorEnabled() ||
                        UserDetails.getUserName(getApplicationContext()) != null) {
                    // A null client ends processing without sending or logging anything.
                    if (mUpdClient != null) {
                        UpResponse respAuthSeseqDelete = mUpdClient.sendRequest("DELETE",
                                Uri.parse(urlDeleteAuthSeseq), null);

                        if (respAuthSeseqDelete == null) {
                            XLog.i(AA_TAG, "resp null");
                            return;
                        }

                        if (respAuthSeseqDelete.mHttpStatus == HttpURLConnection.HTTP_OK ||
                                respAuthSeseqDelete.mHttpStatus == HttpURLConnection.HTTP_NOT_MODIFIED) {
                            XLog.i(AA_TAG, "AuthSequenceId deleate success");
                            // The id is compared first so that a different sequence the model now
                            // tracks is not cleared.
                            if (AuthenticationApplication.getModel().getmNFCModel()
                                    .getmAuthSequenceId() == mAuthsequenceId) {
                                XLog.i(AA_TAG, "Update deleated authsequnce id");
                                AuthenticationApplication.getModel().getmNFCModel().setmAuthSequenceId(0);
                            }
                        } else {
                            XLog.i(AA_TAG, "AuthSequenceId not deleated",
                                    respAuthSeseqDelete.mHttpStatus);
                        }
                    }
                } else {
                    XLog.i(AA_TAG, "2 factor enabled dont delete");
                }
            } else {
                XLog.i(AA_TAG, "No need to delete");
            }
        }
    }
}
