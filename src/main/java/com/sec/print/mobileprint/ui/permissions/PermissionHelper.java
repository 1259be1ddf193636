/*
 * Checks and requests Android runtime permissions for one activity and reports the outcome as a
 * PermissionsBundle, a map from permission to state. requestPermissions first builds a bundle from
 * the current grant and rationale status; if anything is denied it may pause for the listener's
 * rationale step, then asks the platform for all denied permissions under a new request code and
 * keeps a PermissionRequest under that code. When the activity forwards
 * onRequestPermissionsResult, the matching request is removed, its bundle is updated from the
 * returned arrays and handed to the same listener.
 */
package com.sec.print.mobileprint.ui.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class PermissionHelper {
    private final Activity mActivity;
    /**
     * Pending requests keyed by request code; an entry lives from the platform request until its
     * result is forwarded.
     */
    private final Map<Integer, PermissionRequest> mRequests = new HashMap<>();
    /**
     * Codes count up from 1, one per platform request, so requests from this helper never share a
     * key.
     */
    private final AtomicInteger mNextRequestCode = new AtomicInteger(1);

    public PermissionHelper(@NonNull Activity activity) {
        mActivity = activity;
    }

    /**
     * With an empty list the bundle has no denied entry, so the listener gets a result at once and
     * the platform is never asked.
     */
    public void requestPermissions(@NonNull List<String> requestPermissions, @NonNull final Listener listener) {
        final PermissionsBundle initialBundle = createInitialBundle(requestPermissions);

        if (initialBundle.isFullyGranted()) {
            // All permissions already granted
            listener.onPermissionsResult(initialBundle);
        } else {
            // Some permissions need request
            final Set<String> deniedForRationale = initialBundle.getDeniedPermissionsForRationale();
            // The rationale step covers only permissions flagged before asking, but the request
            // that follows covers every denied permission.
            if (!deniedForRationale.isEmpty()) {
                // Some permissions need rationale?
                RationaleListener rationaleListener = new RationaleListener() {
                    @Override
                    public void onContinue() {
                        // Requests from the bundle built at the start of this call; nothing is
                        // re-checked before asking.
                        doRequestDeniedPermissions(initialBundle, listener);
                    }
                };

                // Give the user the chance to make appropriate decisions
                listener.onShouldShowRationale(deniedForRationale, rationaleListener);
            } else {
                // Fallback
                doRequestDeniedPermissions(initialBundle, listener);
            }
        }
    }

    private boolean isPermissionGranted(@NonNull String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isNeedRationale(@NonNull String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
    }

    private void requestPermissions(@NonNull Set<String> permissions, int requestCode) {
        // The array follows the set's order: plain DENIED permissions first, then those needing
        // rationale.
        ActivityCompat.requestPermissions(mActivity, permissions.toArray(new String[permissions.size()]), requestCode);
    }

    private void doRequestDeniedPermissions(@NonNull PermissionsBundle initialBundle, @NonNull Listener listener) {
        PermissionRequest request = new PermissionRequest(initialBundle, listener);

        Set<String> deniedPermissions = initialBundle.getDeniedPermissions();
        final int requestCode = mNextRequestCode.getAndIncrement();
        requestPermissions(deniedPermissions, requestCode);
        // Stored under its code so onRequestPermissionsResult can find the bundle and listener
        // again.
        mRequests.put(requestCode, request);
    }

    /**
     * You should forward this call to this method.
     *
     * @see Activity#onRequestPermissionsResult(int, String[], int[])
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] extraInflationValues) {
        // remove lets each request finish once; an unknown or already handled code does nothing.
        PermissionRequest request = mRequests.remove(requestCode);
        if (request != null) {
            PermissionsBundle initialBundle = request.getInitialBundle();
            // The bundle built at request time is updated in place, so permissions that were
            // already granted stay GRANTED in the result.
            updateBundle(initialBundle, permissions, extraInflationValues);
            request.getListener().onPermissionsResult(initialBundle);
        }
    }

    @NonNull
    private PermissionsBundle createInitialBundle(@NonNull List<String> requestPermissions) {
        PermissionsBundle result = new PermissionsBundle();

        String permission;
        // put overwrites, so a permission listed twice ends up as one entry at its first position.
        for (Iterator<String> iterator = requestPermissions.iterator(); iterator.hasNext(); ) {
            permission = iterator.next();
            if (isPermissionGranted(permission)) {
                // Permission already granted, skip request permission
                result.put(permission, PermissionsBundle.GRANTED);
            } else if (isNeedRationale(permission)) {
                // Permission need rationale prior request
                result.put(permission, PermissionsBundle.DENIED_NEED_RATIONALE);
            } else {
                // Request permission as usual
                result.put(permission, PermissionsBundle.DENIED);
            }
        }

        return result;
    }

    private void updateBundle(@NonNull PermissionsBundle result,
                              @NonNull String[] returnedPermissions,
                              @NonNull int[] extraInflationValues) {
        // A missing grant result counts as denied. For example, 2 permissions with 1 result leave
        // the second denied. Empty arrays mean the request was interrupted, so no plain denial
        // is taken as permanent.
        if (returnedPermissions.length == 0) {
            // Example: {A: GRANTED, B: DENIED} with empty arrays becomes {A: GRANTED, B:
            // DENIED_NEED_RATIONALE}, so isPermanentlyDenied is false. getPermissions returns a
            // new set, so writing to the bundle here does not disturb the loop.
            for (String permission : result.getPermissions(PermissionsBundle.DENIED)) {
                result.put(permission, PermissionsBundle.DENIED_NEED_RATIONALE);
            }
        }
        for (int index = 0; index < returnedPermissions.length; index++) {
            int inflationValue = PackageManager.PERMISSION_DENIED;
            if (extraInflationValues.length > index) {
                inflationValue = extraInflationValues[index];
            }

            // Results are written by name, so a returned permission missing from the original list
            // is added to the bundle.
            String returnedPermission = returnedPermissions[index];
            if (inflationValue == PackageManager.PERMISSION_GRANTED) {
                // Permission granted by user
                result.put(returnedPermission, PermissionsBundle.GRANTED);
            } else {
                // The flag is read after the user's answer: B denied with the flag false becomes
                // DENIED and makes isPermanentlyDenied true, while a true flag gives
                // DENIED_NEED_RATIONALE.
                if (isNeedRationale(returnedPermission)) {
                    // Permission need rationale prior request (this could remain true after a couple request dismissal)
                    result.put(returnedPermission, PermissionsBundle.DENIED_NEED_RATIONALE);
                } else {
                    // Request permission as usual
                    result.put(returnedPermission, PermissionsBundle.DENIED);
                }
            }
        }
    }

    private static class PermissionRequest {
        private final Listener mListener;
        private final PermissionsBundle mInitialBundle;

        public PermissionRequest(@NonNull PermissionsBundle initialBundle, @NonNull Listener listener) {
            mInitialBundle = initialBundle;
            mListener = listener;
        }

        @NonNull
        public PermissionsBundle getInitialBundle() {
            return mInitialBundle;
        }

        @NonNull
        public Listener getListener() {
            return mListener;
        }
    }

    public static class PermissionsBundle {
        /**
         * Only DENIED counts as permanent; both denied states stop isFullyGranted.
         */
        private static final int GRANTED = 1;
        private static final int DENIED = 2;
        private static final int DENIED_NEED_RATIONALE = 3;

        /**
         * Insertion-ordered, so every set built from it keeps the order of the requested list.
         */
        private final Map<String, Integer> mPermissions = new LinkedHashMap<>();

        @NonNull
        private Set<String> getPermissions(int permissionType) {
            Set<String> result = new LinkedHashSet<>();

            for (Map.Entry<String, Integer> entry : this.mPermissions.entrySet()) {
                // The stored Integer is unboxed for the comparison, so states compare by value.
                if (entry.getValue() == permissionType) {
                    result.add(entry.getKey());
                }
            }

            return result;
        }

        @NonNull
        private Set<String> getDeniedPermissions() {
            // A fresh set on each call, holding plain DENIED entries first and then
            // DENIED_NEED_RATIONALE.
            Set<String> deniedPermissions = getPermissions(DENIED);
            deniedPermissions.addAll(getPermissions(DENIED_NEED_RATIONALE));
            return deniedPermissions;
        }

        @NonNull
        private Set<String> getDeniedPermissionsForRationale() {
            return getPermissions(DENIED_NEED_RATIONALE);
        }

        private void put(@NonNull String requestPermission, int permissionType) {
            this.mPermissions.put(requestPermission, permissionType);
        }

        public boolean isFullyGranted() {
            // Also true for an empty bundle.
            return this.getDeniedPermissions().size() == 0;
        }

        public boolean isPermanentlyDenied() {
            return !getPermissions(DENIED).isEmpty();
        }
    }

    public interface Listener {
        /**
         * This method should check whether any important rationale is needed.
         * If no just call {@link RationaleListener#onContinue()}
         *
         * @param deniedPermissions  Permissions that might need an explanation about why you need it.
         * @param rationaleListener Call this listener if you want to continue permission flow.
         */
        void onShouldShowRationale(@NonNull Set<String> deniedPermissions, @NonNull RationaleListener rationaleListener);

        /**
         * Callback that will be reported with permission request result
         *
         * @param result Permission result
         */
        void onPermissionsResult(@NonNull PermissionsBundle result);
    }

    public interface RationaleListener {
        void onContinue();
    }
}
