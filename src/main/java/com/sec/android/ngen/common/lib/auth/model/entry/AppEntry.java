package com.sec.android.ngen.common.lib.auth.model.entry;

import net.xoaframework.ws.v1.appmgtext.apps.App;

public class AppEntry {
    private App mApp = null;
    private String mEtag = null;

    public AppEntry(App app, String etag) {
        mApp = app;
        mEtag = etag;
    }

    public App getApp() {
        return mApp;
    }

    public String getAppId() {
        return mApp.appId;
    }

    public String getAppName() {
        return mApp.appName;
    }

    public String getEtag() {
        return mEtag;
    }

    /**
     * Returns null when the app has no id. The id is written as plain digits without grouping
     * separators, whatever the default locale.
     */
    public String getResourceId() {
        String resource_id = null;
        Integer id = mApp.id;

        if (id != null) {
            resource_id = String.valueOf(id);
        }
        return resource_id;
    }
}
