/*
 * Queries servicemgt/specialfeatures through an authenticated UP client and sets the shared
 * model's mIsCCCMode flag from the returned feature list. The flag becomes true only when a
 * feature whose name equals CCC_NAME has enabled equal to true; a parsed response without such a
 * feature sets it false. A null response, null or unparsable content, a 503 or any other status
 * leave the flag as it was.
 */
package com.sec.android.ngen.common.lib.auth.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.ngen.common.alib.systemcommon.up.UpClient;
import com.sec.android.ngen.common.alib.systemcommon.up.UpResponse;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.ObjectMapper;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.servicemgt.specialfeatures.SpecialFeature;
import net.xoaframework.ws.v1.servicemgt.specialfeatures.SpecialFeaturesGetWSParams;
import net.xoaframework.ws.v1.servicemgt.specialfeatures.SpecialFeaturesGetWSReturn;

/**
 * CCC mode detection class
 */
public class CCCModeUpdater extends IntentService {
    private static final String TAG  = "CCCModeUpdater";
    private static final String SPECIALFEATURES = "servicemgt/specialfeatures";
    /**
     * Matched against each feature's name by exact string comparison.
     */
    private static final String CCC_NAME = "003";

    public CCCModeUpdater() {
        super(CCCModeUpdater.class.getSimpleName());
    }
    public CCCModeUpdater(String thName) {
        super(thName);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SpecialFeaturesGetWSParams params = new SpecialFeaturesGetWSParams();
        List<String> filter = new ArrayList<String>();
        // The filter asks only for the specialfeatures part of the content.
        filter.add("specialfeatures");
        params.contentFilter = filter;

        UpClient client = AAUtil.getUpClientWithAuthHeader(getApplicationContext());
        if (null == client) {
            XLog.e(TAG, "UP client is null");
        } else {
            UpResponse resp = client.sendRequest("GET",
                    Uri.parse(SPECIALFEATURES), params);
            if (null == resp) {
                XLog.e(TAG, "UP resulted in null response");
                return;
            }

            switch (resp.mHttpStatus) {
                case 200:
                case 304: {
                    if (null == resp.mContent) {
                        XLog.e(TAG, "UP resulted in null resp.mContent");
                    } else {
                        SpecialFeaturesGetWSReturn specialFeaturesGetWSReturn = ObjectMapper.map(new String(
                                resp.mContent.toByteArray()), SpecialFeaturesGetWSReturn.class);

                        if (null == specialFeaturesGetWSReturn) {
                            XLog.e(TAG, "UP response content could not be parsed");
                            return;
                        }
                        List<SpecialFeature> specialFeatures = specialFeaturesGetWSReturn.specialfeatures;

                        // Cleared before the scan so that a response lacking the feature, or
                        // holding a null list, turns the mode off.
                        AuthenticationApplication.getModel().mIsCCCMode = false;
                        if (specialFeatures != null) {
                            for (SpecialFeature specialFeature : specialFeatures) {
                                if (null != specialFeature) {
                                    String name = specialFeature.name;
                                    XLog.i(TAG, ">>>> feature found >>>",specialFeature.name,"status >>>",specialFeature.enabled);
                                    // The loop does not stop at a match, and later entries never
                                    // clear the flag: one enabled and one disabled entry with this
                                    // name still give true.
                                    if(CCC_NAME.equals(name)) {
                                        // enabled is a Boolean, so a null value counts as not
                                        // enabled; an entry named CCC_NAME with enabled null
                                        // leaves the flag false.
                                        if((null != specialFeature.enabled) && (specialFeature.enabled)) {
                                            AuthenticationApplication.getModel().mIsCCCMode = true;
                                        }
                                    }
                                }
                            }
                        }
                        return;
                    }
                    break;
                }
                case 503:{
                    XLog.i(TAG, "SC_SERVICE_UNAVAILABLE");
                    break;
                }
                default: {
                    XLog.e(TAG, "UP call failed");
                    break;
                }
            }
        }
    }
}
