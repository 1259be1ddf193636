/*
 * Runs a runtime-permission request for an activity and turns its outcome into one of two listener
 * calls, with optional dialogs along the way. Builder fills a Params object, and build creates the
 * flow, whose constructor starts the request at once through PermissionHelper. The helper reports
 * back through start's anonymous listener: first a rationale step before asking, then a result
 * that is sorted into granted, permanently denied or plain denied. The activity must forward
 * onRequestPermissionsResult here so the helper can finish a request, and onActivityResult so the
 * flow can restart after the settings screen.
 */
package com.sec.print.mobileprint.ui.permissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.Set;

public class PermissionFlow {

    /**
     * Params is handed over from the builder, not copied, so builder setter calls made after build
     * still change what this flow reads.
     */
    private final Params mParams;
    private final PermissionHelper mPermissionHelper;

    private PermissionFlow(@NonNull Params params) {
        mParams = params;
        mPermissionHelper = new PermissionHelper(mParams.mActivity);

        // build alone starts the request; if every permission is already granted,
        // onPermissionsGranted runs before build returns.
        start();
    }

    /**
     * Also called again from onActivityResult, so each run re-checks every permission and, if
     * needed, asks under a new request code.
     */
    private void start() {
        mPermissionHelper.requestPermissions(mParams.mPermissions, new PermissionHelper.Listener() {
            @Override
            public void onPermissionsResult(@NonNull PermissionHelper.PermissionsBundle result) {
                // Fully granted means no permission is left in either denied state, which also
                // holds for an empty permission list.
                if (result.isFullyGranted()) {
                    mParams.mListener.onPermissionsGranted();
                } else if (result.isPermanentlyDenied()) {
                    if (mParams.mPermissionsDeniedPermanentlyMessage != null) {
                        PermissionsUI.showPermissionDeniedPermanentlyDialog(mParams.mActivity,
                                mParams.mPermissionsDeniedPermanentlyMessage,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // Positive opens app settings with
                                        // mAppSettingsRequestCode, and the answer returns through
                                        // onActivityResult, which restarts the flow; negative
                                        // reports denial; other button values do nothing here.
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                PermissionsUI.startAppSettingsActivity(mParams.mActivity, mParams.mAppSettingsRequestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                mParams.mListener.onPermissionsDenied();
                                        }
                                    }
                                });
                    } else {
                        mParams.mListener.onPermissionsDenied();
                    }
                } else if (mParams.mPermissionsDeniedMessage != null) {
                    // Reached only when nothing is plain DENIED and a message is set; any button
                    // press on this dialog reports denial.
                    PermissionsUI.showPermissionDeniedDialog(mParams.mActivity,
                            mParams.mPermissionsDeniedMessage,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    mParams.mListener.onPermissionsDenied();
                                }
                            });
                } else {
                    mParams.mListener.onPermissionsDenied();
                }
            }

            @Override
            public void onShouldShowRationale(@NonNull Set<String> deniedPermissionsForRationale,
                                              @NonNull final PermissionHelper.RationaleListener rationaleListener) {
                // One fixed message covers all listed permissions, and any button press lets the
                // helper go on to request them; without a message the request proceeds at once.
                if (mParams.mRationaleMessage != null) {
                    // We need to show a rationale dialog
                    PermissionsUI.showRatioanle(mParams.mActivity, mParams.mRationaleMessage, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            rationaleListener.onContinue();
                        }
                    });
                } else {
                    rationaleListener.onContinue();
                }
            }
        });
    }

    /**
     * You should forward this call to this method.
     *
     * @see Activity#onActivityResult(int, int, Intent)
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings request code (1024 unless changed) is claimed; any other code returns
        // false so the activity can handle it itself.
        if (requestCode == mParams.mAppSettingsRequestCode) {
            // Repeat flow after permissions were permanently denied
            start();
            return true;
        }

        return false;
    }

    /**
     * You should forward this call to this method.
     *
     * @see Activity#onRequestPermissionsResult(int, String[], int[])
     */
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The helper matches only the request codes it issued and ignores the rest.
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    static class Params {
        /**
         * Kept even when no permanently-denied dialog is configured, so onActivityResult still
         * claims this code.
         */
        int mAppSettingsRequestCode = 1024; // Default value
        Activity mActivity;
        List<String> mPermissions;
        String mRationaleMessage;
        String mPermissionsDeniedMessage;
        String mPermissionsDeniedPermanentlyMessage;
        Listener mListener;
    }

    public static class Builder {

        private Params mParams = new Params();

        public Builder() {
        }

        /**
         * Optional.
         * If message is provided then it will be shown before permission will be requested.
         */
        @NonNull
        public Builder withRationaleDialog(@Nullable String rationaleMessage) {
            mParams.mRationaleMessage = rationaleMessage;
            return this;
        }

        /**
         * Optional.
         * If message is provided then it will be shown when permissions were denied or dismissed.
         */
        @NonNull
        public Builder withPermissionsDeniedDialog(@Nullable String permissionDeniedMessage) {
            mParams.mPermissionsDeniedMessage = permissionDeniedMessage;
            return this;
        }

        /**
         * Optional.
         * If message is provided then it will be shown when permissions were permanently denied.
         * The positive button redirects to app's settings activity.
         */
        @NonNull
        public Builder withPermissionsPermanentlyDeniedDialog(int appSettingsRequestCode, @Nullable String permissionPermanentlyDeniedMessage) {
            mParams.mPermissionsDeniedPermanentlyMessage = permissionPermanentlyDeniedMessage;
            // The code is stored even with a null message, in which case no dialog is shown and it
            // matters only to onActivityResult.
            mParams.mAppSettingsRequestCode = appSettingsRequestCode;
            return this;
        }

        @NonNull
        public PermissionFlow build(@NonNull Activity activity,
                                    @NonNull List<String> requestPermissions,
                                    @NonNull Listener listener) {
            mParams.mActivity = activity;
            mParams.mPermissions = requestPermissions;
            mParams.mListener = listener;
            return new PermissionFlow(mParams);
        }
    }

    /**
     * A run that sends the user to app settings reports neither call until onActivityResult
     * restarts the flow.
     */
    public interface Listener {
        void onPermissionsGranted();

        void onPermissionsDenied();
    }
}
