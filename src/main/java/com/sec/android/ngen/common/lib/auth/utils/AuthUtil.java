/*
 * Static helpers for the authentication library. They pick a login screen type from an auth
 * sequence or a password kind, and map auth-mode changes to context-change broadcasts. They check
 * which activity or service is running, keep a capped recent-user list in SharedPreferences, and
 * store an AES-encrypted password on the device account. They also reset accounts after logout.
 * resetAccount writes four static fields that each new AuthRevokeTokenCallback copies when it is
 * constructed, so those fields must be set before the callback is created.
 */
package com.sec.android.ngen.common.lib.auth.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;

import com.sec.android.ngen.common.alib.systemcommon.intent.aa.AAContextChangedIntent;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.data.PrinterInfo;
import com.sec.android.ngen.common.alib.systemcommon.lsmcp.helper.LSMContentProviderHelper;
import com.sec.android.ngen.common.alib.systemcommon.util.AAUtil;
import com.sec.android.ngen.common.alib.systemcommon.util.UserDetails;
import com.sec.android.ngen.common.lib.auth.model.AuthenticationApplication;
import com.sec.android.ngen.common.lib.auth.services.CreateTokenIntentService;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.xoaframework.ui.local.android.lib.common.log.XLog;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthBranchInfo;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.AuthSequence;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.BranchParamDescription;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.CardParamDescription;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.PasswordParamDescription;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.PinParamDescription;
import net.xoaframework.ws.v1.authc.authsequences.authsequence.UserNameParamDescription;
import net.xoaframework.ws.v1.authc.providers.AuthMode;
import net.xoaframework.ws.v1.authc.providers.local.PwdKind;
import net.xoaframework.ws.v1.device.systemdev.DateMode;
import net.xoaframework.ws.v1.device.systemdev.TimeMode;
import net.xoaframework.ws.v1.device.systemdev.cardreader.LastCardInfoAddedEv;

/**
 * Every member is static, so the s-prefixed fields below are shared by all callers in the process.
 */
public class AuthUtil {

    /** Date formats definition */
    public final static String DATE_FORMAT_DD_MM_YYYY = "dd-MMMM-yyyy";
    /**
     * Four M letters make SimpleDateFormat print the full month name instead of a month number.
     */
    public final static String DATE_FORMAT_MM_DD_YYYY = "MMMM-dd-yyyy";
    public final static String DATE_FORMAT_YYYY_MM_DD = "yyyy-MMMM-dd";
    /** Time formats definition */
    public final static String TIME_FORMAT_HH_MM = "HH:mm";
    /**
     * hh is the 12-hour field and aa the AM/PM marker, unlike the 24-hour HH pattern above.
     */
    public final static String TIME_FORMAT_AM_PM = "hh:mm aa";
    /**
     * Job Submission date and time format defination.
     */
    public final static String DATE_FORMAT_EEE_DD_MMM = "EEE, MMMMMMMMMMM dd";
    /** constant string definitions */
    private static final String IS_FROM = "isFrom";
    /**
     * Compared with the isFrom value given to resetAccount; on a match the revoke callback clears
     * the device token and secret and then creates a new token.
     */
    private static final String SESSION_REMOVED = "SessionRemoved";
    private static final String TAG = "AA";
    /**
     * These four fields are written by resetAccount and read only by the field initializers of
     * AuthRevokeTokenCallback, which copy them when the callback is constructed.
     */
    private static Context sContext;
    private static Account sAccount;
    private static Account sDeviceAccount;
    private static String sIsLogoutFrom;
    /**
     * One charset is used both for the key source text in setKey and for the plaintext in encrypt.
     */
    private static final String UTF = "UTF-8";
    private static final String SHA = "SHA-1";
    private static final String AES = "AES";
    /**
     * Cipher transformation: AES in ECB mode with PKCS5 padding, so output length is always a
     * multiple of the 16-byte block.
     */
    private static final String PADDING = "AES/ECB/PKCS5Padding";
    /**
     * Source text for the AES key; setKey hashes it and truncates the digest rather than using
     * these bytes directly.
     */
    private static final String ENCRYPT_KEY = "REPLACE_WITH_ENCRYPT_KEY";
    /**
     * skey holds the intermediate digest bytes and secretKey the resulting key; setKey rebuilds
     * both on each call.
     */
    static private byte[] skey;
    private static SecretKeySpec secretKey;
    /**
     * Cap on stored recent users; putRecentUser evicts the oldest entry when the stored list has
     * reached this size.
     */
    private static final int MAX_RECENT_USER_SIZE = 30;
    /**
     * Entries are joined and split on this character, so a user name containing it would come back
     * as several entries.
     */
    private static final String USER_SEPERATOR = "~";

    /**
     * Picks a cause from the new mode and the previous mode's name, then broadcasts it once at the
     * end. AM_BASIC gives AACC_CANCEL_LOGIN. AM_DEVICE after AM_APPLICATION gives
     * AACC_REFRESH_LOGIN when LoginActivity is on top, and AACC_AUTH_CHECK otherwise. Other
     * AM_DEVICE and AM_APPLICATION cases give AACC_AUTH_CHECK. Any other mode returns without a
     * broadcast. previousAuthState must be non-null unless userState is AM_BASIC.
     */
    public static void checkForRefresh(Context context, AuthMode userState,
            String previousAuthState) {
        XLog.i(TAG, "checkForRefresh");
        AAContextChangedIntent.Cause event;
        if (userState == AuthMode.AM_BASIC) {
            event = AAContextChangedIntent.Cause.AACC_CANCEL_LOGIN;
        } else {
            // Extra broadcast before the main one. Example: previous "AM_DEVICE" and new
            // AM_APPLICATION sends AACC_CANCEL_LOGIN here, then AACC_AUTH_CHECK from the
            // AM_APPLICATION branch, so two broadcasts go out.
            if ((previousAuthState.equals(AuthMode.AM_DEVICE.name()))
                    && userState == AuthMode.AM_APPLICATION) {
                AAContextChangedIntent.broadcast(
                        TAG,
                        context,
                        AAContextChangedIntent.Cause.AACC_CANCEL_LOGIN);
            }
            if (userState == AuthMode.AM_DEVICE) {
                // Whether a user name is stored changes only the log line; both branches choose
                // the same cause from the same mode test.
                if (UserDetails.getUserName(context) != null) {
                    XLog.i(TAG, "Skipping web env login");
                    if ((previousAuthState.equals(AuthMode.AM_APPLICATION.name()))
                            && userState == AuthMode.AM_DEVICE) {
                        if (isLoginActivityInForeground(context)) {
                            event = AAContextChangedIntent.Cause.AACC_REFRESH_LOGIN;
                        } else {
                            event = AAContextChangedIntent.Cause.AACC_AUTH_CHECK;
                        }
                    } else {
                        event = AAContextChangedIntent.Cause.AACC_AUTH_CHECK;
                    }
                }

                else {
                    if ((previousAuthState.equals(AuthMode.AM_APPLICATION.name()))
                            && userState == AuthMode.AM_DEVICE) {
                        {
                            if (isLoginActivityInForeground(context)) {
                                event = AAContextChangedIntent.Cause.AACC_REFRESH_LOGIN;
                            } else {
                                event = AAContextChangedIntent.Cause.AACC_AUTH_CHECK;
                            }
                        }
                    } else {
                        event = AAContextChangedIntent.Cause.AACC_AUTH_CHECK;
                    }
                }
            } else if (userState == AuthMode.AM_APPLICATION) {
                event = AAContextChangedIntent.Cause.AACC_AUTH_CHECK;
            } else {
                return;
            }
        }
        AAContextChangedIntent.broadcast(TAG, context, event);

    }

    /**
     * Appends the separator after every entry, so [a, b] becomes "a~b~" and an empty list becomes
     * an empty string. getUsersList reads this back correctly because String.split drops trailing
     * empty strings.
     */
    private static String createSerializedUsersString(List<String> recentUsers) {
        StringBuilder sb = new StringBuilder();
        for (String user : recentUsers) {
            sb.append(user);
            sb.append(USER_SEPERATOR);
        }
        return sb.toString();
    }

    /**
     * Starts CreateTokenIntentService only when the device account has no cached token for the
     * auth library's token type, or the cached value is "n/a". Returns without action if no device
     * account is found for the printer.
     */
    public static void createTokenForDeviceAccount(Context context, AccountManager accountManager, PrinterInfo printerInfo) {
        Account deviceAccount = AAUtil.getDeviceAccount(accountManager,
                printerInfo);

        if (deviceAccount == null) {
            XLog.e(TAG, "account null");
            return;
        }
        XLog.i(TAG, "Creating token for device account");

        // peekAuthToken returns only the cached token and never prompts or contacts the
        // authenticator.
        String deviceAccountToken = accountManager.peekAuthToken(
                deviceAccount,
                "com.sec.android.ngen.common.lib.auth");
        XLog.i(TAG, "token", deviceAccountToken != null ? "present" : "null");
        if ((deviceAccountToken == null)
                || deviceAccountToken.equals("n/a")) {
            XLog.i(TAG, "Starting create token intent service");
            Intent intent = new Intent(context, CreateTokenIntentService.class);
            context.startService(intent);
        } else {
            XLog.e(TAG, "Token is not null");
        }
    }

    /**
     * Scans the sequence's required parameters, and the parameters of every branch, and sets one
     * flag each for user name, password and PIN. Flags from any level or branch are merged. Card
     * parameters set the sequence id and NFC-enabled flag on the NFC model instead of a flag. The
     * flags choose the result in this priority: user name with password gives DEFAULT, user name
     * alone gives ID_ONLY, PIN gives PINCODE, and anything else stays DEFAULT. Example: user name
     * plus PIN gives ID_ONLY, because the user name is tested before the PIN.
     */
    private static LoginType decideLoginScreenType(final AuthSequence authSequence) {
        boolean isUserNameDisplayed = false;
        boolean isPasswordDisplayed = false;
        boolean isPinDisplayed = false;
        LoginType loginType = LoginType.LOGIN_SCREEN_TYPE_DEFAULT;

        final List<?> nextParamsList = authSequence.nextParametersRequired;
        // A null parameter list is treated as empty, so the loop is skipped and the flags stay
        // false.
        final int nextParamsListSize = nextParamsList == null ? 0 : nextParamsList.size();

        for (int paramIndex = 0; paramIndex < nextParamsListSize; paramIndex++) {
            XLog.i(TAG, "NextParamsList Size is ", nextParamsList.size());

            // These are separate if statements, not else-if, so each parameter is tested against
            // every kind.
            if (nextParamsList.get(paramIndex) instanceof UserNameParamDescription) {
                XLog.i(TAG, "Param is UserNameParamDescription");
                isUserNameDisplayed = true;
            }

            if (nextParamsList.get(paramIndex) instanceof PasswordParamDescription) {
                XLog.d(TAG, "Param is PasswordParamDescription");
                isPasswordDisplayed = true;
            }

            if (nextParamsList.get(paramIndex) instanceof PinParamDescription) {
                XLog.i(TAG, "Param is PinParamDescription");
                isPinDisplayed = true;
            }

            if (nextParamsList.get(paramIndex) instanceof CardParamDescription) {
                XLog.i(TAG, "Param is CardParamDescription");

                // Enabled NFC Model for NFC
                if (AuthenticationApplication.getModel().getmNFCModel() != null) {
                    XLog.i(TAG, "Setting NFC model");
                    AuthenticationApplication.getModel().getmNFCModel()
                            .setmAuthSequenceId(authSequence.id);

                    AuthenticationApplication.getModel().getmNFCModel()
                            .setmIsNFCEnabled(true);
                }
            }

            if (nextParamsList.get(paramIndex) instanceof BranchParamDescription) {
                XLog.i(TAG, "Verify branch id BranchParamDescription");

                BranchParamDescription branch = ((BranchParamDescription) nextParamsList.get(paramIndex));
                final List<AuthBranchInfo> branches = branch.branches;

                // Each non-null branch is scanned for its own required parameters. A card
                // parameter in a branch also stores that branch's id. With several card branches,
                // the last one scanned wins.
                if (branches != null) {
                    final int branchSize = branches.size();
                    int branchId = 0;
                    XLog.i(TAG, "Number of branches received", branchSize);

                    for (int i = 0; i < branchSize; i++) {
                        if (branches.get(i) != null) {
                            branchId = branches.get(i).branchId;
                            final List<?> nextParamList = branches.get(i).nextParametersRequired;

                            if (nextParamList != null) {
                                final int nextParamListSize = nextParamList.size();

                                XLog.i(TAG, "iterating next param for branches");

                                for (int j = 0; j < nextParamListSize; j++) {
                                    // Inside a branch this is an else-if chain, so a parameter is
                                    // classified by the first kind it matches, starting with card.
                                    if (nextParamList.get(j) instanceof CardParamDescription) {
                                        XLog.i(TAG, "Setting NFC model...",
                                                authSequence.id,
                                                branchId);
                                        AuthenticationApplication.getModel().getmNFCModel()
                                                .setmAuthSequenceId(authSequence.id);

                                        AuthenticationApplication.getModel().getmNFCModel()
                                                .setmIsNFCEnabled(true);

                                        AuthenticationApplication.getModel().getmNFCModel()
                                                .setmNFCBranchId(branchId);
                                    } else if (nextParamList.get(j) instanceof UserNameParamDescription) {
                                        XLog.i(TAG, "Param is UserNameParamDescription");
                                        isUserNameDisplayed = true;
                                    }

                                    else if (nextParamList.get(j) instanceof PasswordParamDescription) {
                                        XLog.i(TAG, "Param is PasswordParamDescription");
                                        isPasswordDisplayed = true;
                                    } else if (nextParamList.get(j) instanceof PinParamDescription) {
                                        XLog.i(TAG, "Param is PinParamDescription");
                                        isPinDisplayed = true;
                                    }
                                }
                            } else {
                                XLog.e(TAG, "nextparamlist is null");
                            }
                        } else {
                            XLog.e(TAG, "List content null");
                        }
                    }
                } else {
                    XLog.e(TAG, "branchinfo is null");
                }

            }
        }

        String url = "";
        if (isLoginPageUrl(url)) {
            loginType = LoginType.LOGIN_SCREEN_TYPE_URL;
        } else if (isUserNameDisplayed && isPasswordDisplayed) {
            loginType = LoginType.LOGIN_SCREEN_TYPE_DEFAULT;
        } else if (isUserNameDisplayed) {
            loginType = LoginType.LOGIN_SCREEN_TYPE_ID_ONLY;
        } else if (isPinDisplayed) {
            loginType = LoginType.LOGIN_SCREEN_TYPE_PINCODE;
        }

        XLog.i(TAG, "Returning login type as ", loginType);

        return loginType;
    }

    /**
     * Builds the key through setKey, encrypts the UTF-8 bytes and Base64-encodes the result. It
     * then stores that text as the user password on the device account found from the context's
     * printer info. Any exception, including a null input string, is logged and swallowed, so
     * nothing is stored in that case.
     */
    public static void encrypt(String strToEncrypt, Context context) {
        try {
            setKey();
            Cipher cipher = Cipher.getInstance(PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);

            // PKCS5 padding rounds up to the next 16-byte block. Example: a 5-byte password
            // becomes 16 cipher bytes, which Base64 turns into 24 characters.
            byte encrypted[] = cipher.doFinal(strToEncrypt.getBytes(UTF));
            // Base64.DEFAULT adds line terminators to the output, and these become part of the
            // stored string.
            String encryptedPassword = Base64.encodeToString(encrypted,
                    Base64.DEFAULT);

            if (encryptedPassword != null) {
                XLog.d(TAG, "encryptedPassword length",
                        encryptedPassword.length());
            }

            Account account;
            AccountManager accountManager = AccountManager.get(context);

            account = AAUtil.getDeviceAccount(
                    accountManager, AAUtil.getPrinterInfo(context));

            AccountMetaInfo.setUserPassword(accountManager, account,
                    encryptedPassword);

        } catch (Exception e) {
            XLog.e(TAG, "Error occured  : ", e.getMessage());
        }
    }

    /**
     * Only activity[0] is used. It queries the launcher wallpaper provider for the resource_blob
     * column of the rows matching the selection, and reads the first row only. It returns
     * [activity, bitmap], or null when the cursor is null or empty or reading it throws. The query
     * itself runs outside the try, so its exceptions reach the caller.
     */
    private static List<Object> fetchWallpaper(Activity... activity) {

        XLog.i(TAG, "Auth Util fetching wallpaper");

        Bitmap bitmap = null;
        Cursor c = null;
        String selectColumSet[] = { "resource_blob" };

        c = activity[0]
                .getContentResolver()
                .query(Uri
                        .parse("content://com.samsung.android.launcher2.xapplicationprovider/wallpapers"),
                        selectColumSet,
                        "user_id = 'DEFAULT_LOGIN_USER' and target_type = 1001", null,
                        null);
        List<Object> data = null;
        try {
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();

                byte[] blob = c.getBlob(0);

                try {
                    // decodeByteArray returns null for undecodable data, and catching Throwable
                    // also covers an OutOfMemoryError on a large image. Either way the list is
                    // still built with a null bitmap.
                    bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
                    XLog.i(TAG, "Downloaded image = ", bitmap);
                } catch (Throwable t) {
                    XLog.e(TAG, "got exception while decoding byte array", t);
                }

                data = new LinkedList<>();
                data.add(activity[0]);
                data.add(bitmap);
            }
        } catch (Exception e) {
            XLog.e(TAG, "got exception in cursor", e.getMessage());
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data;
    }

    /**
     * Formats the current moment in the default time zone and locale with DATE_FORMAT_EEE_DD_MMM.
     * A run of four or more M letters prints the full month name, so the text reads as abbreviated
     * weekday, full month and two-digit day.
     */
    public static String getJobSummissionTime(DateMode dateFormat, TimeMode timeFormat) {
        XLog.i(TAG, "dateFormat:", dateFormat, ",TimeFormat:", timeFormat);
        SimpleDateFormat StimeFmt;
        StringBuilder mTime;
        Calendar c = Calendar.getInstance();
        Date DateTime = c.getTime();
        StimeFmt = new SimpleDateFormat(DATE_FORMAT_EEE_DD_MMM);
        String formattedTime = StimeFmt.format(DateTime);
        mTime = new StringBuilder();
        mTime.append(formattedTime);

        return mTime.toString();
    }

    /**
     * Public entry point for the sequence-based decision; see decideLoginScreenType.
     */
    public static final LoginType getLoginScreenType(final AuthSequence authSequence) {
        return decideLoginScreenType(authSequence);
    }

    /**
     * Maps PK_ID_AND_PWD to DEFAULT, PK_ID_ONLY to ID_ONLY and PK_PIN to PINCODE. Any other kind
     * stays DEFAULT, and a null kind throws on equals.
     */
    public static LoginType getLoginScreenType(PwdKind pwdKind) {
        LoginType loginScreenType = LoginType.LOGIN_SCREEN_TYPE_DEFAULT;
        if (pwdKind.equals(PwdKind.PK_ID_AND_PWD)) {
            loginScreenType = LoginType.LOGIN_SCREEN_TYPE_DEFAULT;
        } else if (pwdKind.equals(PwdKind.PK_ID_ONLY)) {
            loginScreenType = LoginType.LOGIN_SCREEN_TYPE_ID_ONLY;
        } else if (pwdKind.equals(PwdKind.PK_PIN)) {
            loginScreenType = LoginType.LOGIN_SCREEN_TYPE_PINCODE;
        }
        XLog.i(TAG, "Login screen type ", loginScreenType);
        return loginScreenType;
    }

    /**
     * The preferences file and the key share one name. Returns null when nothing has been stored
     * or after resetRecentUser. Otherwise it returns a mutable list in stored order, oldest first.
     */
    public static List<String> getRecentUserList(Context context) {
        XLog.i(TAG, "getRecentUserList");
        SharedPreferences sp = context.getSharedPreferences(
                "recentusersstring",
                Context.MODE_PRIVATE);
        if (sp == null) {
            XLog.e(TAG, "getRecentUserFromSP null");
            return null;
        }

        String user = sp.getString("recentusersstring", null);

        return getUsersList(user);
    }

    /**
     * Returns null for null input; the result is an ArrayList copy, so callers can remove and add
     * entries.
     */
    private static List<String> getUsersList(String user) {
        List<String> recentUsers = null;
        if (user != null) {
            String[] recentUserArr = user.split(USER_SEPERATOR);
            recentUsers = new ArrayList<>(
                    Arrays.asList(recentUserArr));
        }
        return recentUsers;
    }

    /**
     * Wraps the fetched bitmap in a BitmapDrawable when both list entries are non-null. It returns
     * null when no wallpaper row exists, decoding failed or any exception is thrown, including one
     * from an empty activity array.
     */
    public static BitmapDrawable getWallpaper(Activity... activity) {
        try {
            XLog.i(TAG, "Auth Util getWallpaper");
            List<Object> wallpaper = fetchWallpaper(activity);

            // Checking whether wallpaper is available with the printer
            if ((wallpaper != null) && (wallpaper.get(0) != null)
                    && (wallpaper.get(1)) != null) {
                XLog.i(TAG, "Setting background for LoginActivity");
                // This BitmapDrawable constructor takes no Resources, so no display density is
                // applied to the bitmap.
                return new BitmapDrawable((Bitmap) wallpaper.get(1));
            } else {
                XLog.e(TAG, "Either list is null or wallpaper is null");
            }
        } catch (Exception ex) {
            XLog.e(TAG,
                    "Exception in DownloadFilesTask", ex);
        }
        return null;
    }

    /**
     * Broadcasts AACC_WEBENV_LOGOUT with an empty intent, but only when AAUtil reports the web
     * environment is not in the foreground; otherwise it only logs.
     */
    public static void handleCardLogout(Context context) {
        XLog.i(TAG, "Handle card logout");
        if (!AAUtil.isWebEnvInForeground(context)) {
            XLog.i(TAG, "Handling card logout");
            Intent intent = new Intent();
            AAContextChangedIntent.broadcast(
                    TAG,
                    context,
                    AAContextChangedIntent.Cause.AACC_WEBENV_LOGOUT, intent);

        } else {
            XLog.i(TAG, "web env in foreground no need to handle");
        }
    }

    /**
     * Makes the same foreground decision and broadcast as the single-argument overload.
     */
    public static void handleCardLogout(Context context,
            LastCardInfoAddedEv lastCardInfoAddedEv) {
        XLog.i(TAG, "Handle card logout");
        if (!AAUtil.isWebEnvInForeground(context)) {
            XLog.i(TAG, "Handling card logout");
            Intent intent = new Intent();
            AAContextChangedIntent.broadcast(
                    TAG,
                    context,
                    AAContextChangedIntent.Cause.AACC_WEBENV_LOGOUT, intent);

        } else {
            XLog.i(TAG, "web env in foreground no need to handle");
        }
    }

    // To check if the Accounting Activity is in View
    public static boolean isAccountingActivityInForeground(Context context) {
        boolean inForeground = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Asking for one task returns the front task, whose topActivity is what the user
            // currently sees.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
            if (runningTaskInfo != null) {
                if ((runningTaskInfo.get(0) != null)
                        && runningTaskInfo.get(0).topActivity != null) {
                    String className = runningTaskInfo.get(0).topActivity
                            .getClassName();
                    XLog.i(TAG, "[locale]Class:", className);
                    if (className != null) {
                        if (className
                                .equals("com.sec.android.common.alib.auth.activities.AccountingLoginActivity")) {
                            inForeground = true;
                            XLog.i(TAG, "[locale]ACCOUNTING Activity foreground");
                        }
                    } else {
                        XLog.d(TAG, "[locale]className:Null");
                    }
                } else {
                    XLog.d(TAG, "[locale]topActivity:Null");
                }
            } else {
                XLog.d(TAG, "[locale]getRunningTasks:Null");
            }
        } else {
            XLog.d(TAG, "[locale]ActivityManager:Null");
        }
        return inForeground;
    }

    // To check if the App Installer login Activity is in View
    public static boolean isAppInstallerinForeground(Context context) {

        boolean inForeground = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
            if (runningTaskInfo != null) {
                if ((runningTaskInfo.get(0) != null)
                        && runningTaskInfo.get(0).topActivity != null) {
                    String className = runningTaskInfo.get(0).topActivity
                            .getClassName();
                    XLog.i(TAG, "[locale]Class:", className);
                    if (className != null) {
                        if (className
                                .equals("com.sec.android.common.alib.auth.activities.AppInstallerLoginActivity")) {
                            inForeground = true;
                            XLog.i(TAG, "[locale]APPINSTALLER Activity foreground");
                        }
                    } else {
                        XLog.d(TAG, "[locale]className:Null");
                    }
                } else {
                    XLog.d(TAG, "[locale]topActivity:Null");
                }
            } else {
                XLog.d(TAG, "[locale]getRunningTasks:Null");
            }
        } else {
            XLog.d(TAG, "[locale]ActivityManager:Null");
        }
        return inForeground;
    }

    /**
     * Walks all running services (Integer.MAX_VALUE removes the count limit) and returns true at
     * the first one whose class name matches the credential updater. It returns false when none
     * matches or when the manager or list is null.
     */
    public static boolean isAuthCredServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningServiceInfo> services = manager
                    .getRunningServices(Integer.MAX_VALUE);
            if (services != null) {
                for (ActivityManager.RunningServiceInfo service : services) {
                    if ("com.sec.android.ngen.common.lib.auth.services.AuthCredentialInfoUpdator"
                            .equals(service.service.getClassName())) {
                        XLog.i(TAG, "Yes the service is already running...");
                        return true;
                    }
                }
                return false;
            } else {
                XLog.e(TAG, "RunningServiceInfo List is null");
            }
        } else {
            XLog.e(TAG, "ActivityManager is null");
        }
        return false;
    }

    // To check if the Copy App is in View
    public static boolean isCopyinForeground(Context context) {
        boolean inForeground = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
            if (runningTaskInfo != null) {
                if ((runningTaskInfo.get(0) != null)
                        && runningTaskInfo.get(0).topActivity != null) {
                    String className = runningTaskInfo.get(0).topActivity
                            .getPackageName();
                    XLog.i(TAG, "[locale]Class:", className);
                    if (className != null) {
                        if (className
                                .equals("com.sec.android.ngen.app.copy")) {
                            inForeground = true;
                            XLog.i(TAG, "[locale]Copy Activitys foreground");
                        }
                    } else {
                        XLog.d(TAG, "[locale]className:Null");
                    }
                } else {
                    XLog.d(TAG, "[locale]topActivity:Null");
                }
            } else {
                XLog.d(TAG, "[locale]getRunningTasks:Null");
            }
        } else {
            XLog.d(TAG, "[locale]ActivityManager:Null");
        }
        return inForeground;
    }

    // To check if the LOGIN Activity is in View
    public static boolean isLoginActivityInForeground(Context context) {
        boolean inForeground = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
            if (runningTaskInfo != null) {
                if ((runningTaskInfo.get(0) != null)
                        && runningTaskInfo.get(0).topActivity != null) {
                    String className = runningTaskInfo.get(0).topActivity
                            .getClassName();
                    XLog.i(TAG, "[locale]Class:", className);
                    if (className != null) {
                        if (className
                                .equals("com.sec.android.common.alib.auth.activities.LoginActivity")) {
                            inForeground = true;
                            XLog.i(TAG, "[locale]Login Activity foreground");
                        }
                    } else {
                        XLog.d(TAG, "[locale]className:Null");
                    }
                } else {
                    XLog.d(TAG, "[locale]topActivity:Null");
                }
            } else {
                XLog.d(TAG, "[locale]getRunningTasks:Null");
            }
        } else {
            XLog.d(TAG, "[locale]ActivityManager:Null");
        }
        return inForeground;
    }

    /**
     * True only for a non-null, non-empty string whose first character is '/'. Example: "/login"
     * gives true, while "login" and an empty string give false.
     */
    private static boolean isLoginPageUrl(String url) {
        if (url != null) {
            if (url.length() == 0) {
                return false;
            }
            if (url.charAt(0) == '/') {
                return true;
            }
        }
        return false;
    }

    // To check if the NFC Activity is in View
    public static boolean isNFCActivityInForeground(Context context) {
        boolean inForeground = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
            if (runningTaskInfo != null) {
                if ((runningTaskInfo.get(0) != null)
                        && runningTaskInfo.get(0).topActivity != null) {
                    String className = runningTaskInfo.get(0).topActivity
                            .getClassName();
                    XLog.i(TAG, "[locale]Class:", className);
                    if (className != null) {
                        if (className
                                .equals("com.sec.android.common.alib.auth.activities.NFCProgressActivity")) {
                            inForeground = true;
                            XLog.i(TAG, "[locale]NFC_PROGRESS_INTENT foreground");
                        }
                    } else {
                        XLog.d(TAG, "[locale]className:Null");
                    }
                } else {
                    XLog.d(TAG, "[locale]topActivity:Null");
                }
            } else {
                XLog.d(TAG, "[locale]getRunningTasks:Null");
            }
        } else {
            XLog.d(TAG, "[locale]ActivityManager:Null");
        }

        return inForeground;
    }

    public static void launchPssHomeIfReq(Context context) {
        XLog.e(TAG, "launchPssHomeIfReq");
        SharedPreferences sharedPreference = context.getSharedPreferences(
                "homeurl",
                Context.MODE_PRIVATE);
        if (sharedPreference == null) {
            XLog.d(TAG, "starting default home");
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(homeIntent);
            return;
        }

        String homeUrl = sharedPreference.getString(
                "homeurl",
                null);
        XLog.i(TAG, "if url is not blank it will be launched", homeUrl);
        if ((homeUrl != null)
                && !homeUrl.trim().isEmpty()
                && !homeUrl.trim().equals(
                        "APP://HOME")) {
            ComponentName name = new ComponentName(
                    "com.sec.android.ngen.common.alib.webenvlib",
                    "com.sec.android.ngen.common.alib.webenvlib.activity.WebEnv");
            Intent sendIntent = new Intent();
            // Add the URL in the intent extras, so the WebView can use it
            sendIntent.putExtra("uriString",
                    "xoaweb:///" + homeUrl);
            sendIntent.putExtra("scheme",
                    "xoaweb");
            sendIntent.setData(Uri
                    .parse("xoaweb:///"
                            + homeUrl));
            sendIntent.putExtra("WEB_URL", homeUrl);
            // Built the intent
            sendIntent.setAction(Intent.ACTION_VIEW);
            sendIntent.setComponent(name);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity;
            // setFlags replaces any flags set earlier on this intent.
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                context.startActivity(sendIntent);
            } catch (Exception e) {
                XLog.d(TAG, "exception occoured starting  home", e);
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                context.startActivity(homeIntent);
            }
        } else {
            XLog.d(TAG, "starting default home");
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(homeIntent);
        }
    }

    /**
     * Appends recentUser as the newest entry and rewrites the whole serialized list. When the
     * stored list already holds the cap, the oldest entry is dropped before any duplicate is
     * removed. Example: 30 stored names with the user at position 5 lose the oldest and the old
     * copy, and end with 29 after the add. If the user was itself the oldest, the list ends with
     * 30.
     */
    public static void putRecentUser(Context context, String recentUser) {
        XLog.i(TAG, "putRecentUser");
        SharedPreferences sp = context.getSharedPreferences(
                "recentusersstring",
                Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            String user = sp.getString(
                    "recentusersstring", null);

            List<String> recentUsers = getUsersList(user);
            if (recentUsers == null) {
                recentUsers = new ArrayList<>();
            } else {
                if (recentUsers.size() >= MAX_RECENT_USER_SIZE) {
                    // New users are always appended, so the first element is the oldest.
                    String userToRemove = recentUsers.iterator().next();
                    recentUsers.remove(userToRemove);
                }
                if (recentUsers.contains(recentUser)) {
                    recentUsers.remove(recentUser);
                }
            }
            recentUsers.add(recentUser);

            String serializedRecentUsers = createSerializedUsersString(recentUsers);

            // clear() is applied before the puts of the same edit, so the file ends up holding
            // only this key; apply writes to disk asynchronously.
            editor.clear();
            editor.putString("recentusersstring",
                    serializedRecentUsers);
            editor.apply();
        }
    }

    /**
     * Stores the AA-initialized flag on the device account. It returns without action when printer
     * info or the device account is missing.
     */
    public static void resetAAInitilize(String AAInitilize, Context context) {
        AccountManager accountManager = AccountManager.get(context);
        PrinterInfo printerInfo = LSMContentProviderHelper.getPrinter(context);
        if (printerInfo == null) {
            return;
        }
        Account deviceAccount = AAUtil
                .getDeviceAccount(accountManager, printerInfo);
        // Before the device account exists (first boot in a setup mode) there is no flag to set
        if (deviceAccount == null) {
            return;
        }
        XLog.d(TAG, "AA INITILIZE ", AAInitilize);
        AccountMetaInfo.setIsAAInitilized(accountManager, deviceAccount,
                AAInitilize);
    }

    /**
     * Runs after an account removal that resetAccount started. Its four fields copy the static
     * reset state when the callback is constructed, so a later resetAccount call cannot change a
     * callback already created. On completion it clears device-account data, resets the user's
     * metadata unless the account is the device one, and may recreate the token. It then sends the
     * logout broadcasts; if the future is not done it broadcasts AACC_LOGOUT_FAILED.
     */
    private static class AuthRevokeTokenCallback implements
            AccountManagerCallback<Boolean> {

        // State of the reset request that created this callback
        private final Context mContext = AuthUtil.sContext;
        private final Account mAccount = AuthUtil.sAccount;
        private final Account mDeviceAccount = AuthUtil.sDeviceAccount;
        private final String mIsLogoutFrom = AuthUtil.sIsLogoutFrom;

        /**
         * The AccountManager comes from the copied context when the callback is constructed.
         */
        final AccountManager mAccountManager = AccountManager
                .get(mContext);

        @Override
        public void run(AccountManagerFuture<Boolean> future) {
            XLog.i(TAG, "AuthRevokeTokenCallback ", future);
            if (future.isDone()) {
                XLog.i(TAG, "AuthRevokeTokenCallback.removeAccount is done");

                if (mIsLogoutFrom != null &&
                        mIsLogoutFrom.equals(SESSION_REMOVED)) {
                    XLog.i(TAG, "Logout Reason session removed / token sync for device account."
                            + "  setting authtoken and user secret = null for device account");
                    // A SESSION_REMOVED logout clears the device token and secret here, and a new
                    // token is requested further down.
                    mAccountManager
                            .setAuthToken(
                                    mDeviceAccount,
                                    "com.sec.android.ngen.common.lib.auth", null);
                    AccountMetaInfo
                            .setUserSecret(
                                    mAccountManager,
                                    mDeviceAccount, null);
                }

                XLog.i(TAG, "AuthRevokeTokenCallback account is reset. setting"
                        + " user name as null and ");
                AccountMetaInfo.setUserName(mAccountManager,
                        mDeviceAccount, null);

                if (mAccount != null) {
                    XLog.i(TAG, "User account to reset is",
                            AAUtil.extractLoggableUserAccount(mAccount.name));
                }

                // Names starting with "device" mark the device account; only other accounts get
                // their metadata reset.
                if (!mAccount.name.startsWith("device")) {
                    AccountMetaInfo.resetUser(mAccountManager,
                            mAccount);
                }

                if (mIsLogoutFrom != null &&
                        mIsLogoutFrom.equals(SESSION_REMOVED)) {
                    XLog.i(TAG, "Creating token secret again");
                    AuthUtil.createTokenForDeviceAccount(mContext,
                            AccountManager.get(mContext),
                            AAUtil.getPrinterInfo(mContext));
                }

                // True whenever isFrom is anything except "changePassword", null included.
                // Example: "changePassword" skips all three broadcasts, while SESSION_REMOVED or
                // null sends them.
                if ((mIsLogoutFrom != null && !mIsLogoutFrom
                        .equals("changePassword")) || mIsLogoutFrom == null) {
                    Intent intent = new Intent();
                    // The isFrom value travels only in the intent given to the AACC_AUTO_LOGOUT
                    // broadcast, not in LOGOUT_DONE.
                    intent.putExtra(IS_FROM, mIsLogoutFrom);
                    Intent intentLogoutDone = new Intent(
                            "net.xoaframework.intent.action.LOGOUT_DONE");
                    mContext.sendBroadcast(intentLogoutDone);

                    Intent i = new Intent(
                            "net.xoaframework.intent.action.LOGIN_ENABLE");
                    // LOGIN_ENABLE with visible false and an empty id tells receivers to hide the
                    // login entry in the notification panel.
                    i.putExtra("visible", false);
                    i.putExtra("id", "");
                    mContext.sendBroadcast(i);
                    XLog.i(TAG, "Broadcast sent for notification panel update");

                    AAContextChangedIntent.broadcast(
                            TAG,
                            mContext,
                            AAContextChangedIntent.Cause.AACC_AUTO_LOGOUT,
                            intent);
                }
            } else {
                XLog.i(TAG, "Logout failed");
                AAContextChangedIntent.broadcast(
                        TAG,
                        mContext,
                        AAContextChangedIntent.Cause.AACC_LOGOUT_FAILED);

            }
        }
    }

    /**
     * First saves its arguments in the static fields for AuthRevokeTokenCallback, and clears the
     * ID-only flag and stored password on the device account even if account is null. For a device
     * account it removes the logged-in user's account (when one exists) through the callback, then
     * clears the device token, user name and secret. For any other account it removes that account
     * and leaves all cleanup to the callback.
     */
    public static void resetAccount(
            AccountManager accountManager,
            Account deviceAccount, Account account, String AAInitilize,
            Context context, String isFrom) {
        // These must be assigned before any new AuthRevokeTokenCallback below, because the
        // callback reads them only at construction.
        sContext = context;
        sAccount = account;
        sDeviceAccount = deviceAccount;
        sIsLogoutFrom = isFrom;

        AccountMetaInfo.setIsIDOnlyScreen(accountManager, sDeviceAccount,
                "false");
        AccountMetaInfo.setUserPassword(accountManager, sDeviceAccount, "");

        if (sAccount == null) {
            XLog.e(TAG, "account null");
            return;
        }

        if (account != null) {
            XLog.e(TAG, "Resetting account ",
                    AAUtil.extractLoggableUserAccount(account.name));
        }

        if (sAccount.name.startsWith("device")) {
            XLog.i(TAG, "Logout Reason session removed / token sync"
                    + " for device account");
            if (UserDetails.getUserName(context) != null) {
                XLog.i(TAG, "Removing token /secret for user account");

                Account userAccount = AAUtil.getUserAccount(accountManager,
                        AAUtil.getPrinterInfo(sContext),
                        UserDetails.getUserPrincipal(context));
                // removeAccount is asynchronous, and with a null handler the callback runs on the
                // main thread. The device fields below are therefore cleared before the callback
                // runs.
                accountManager.removeAccount(
                        userAccount,
                        new AuthRevokeTokenCallback(), null);
            }

            XLog.i(TAG, "Resetting token /secret for device");
            accountManager
                    .setAuthToken(
                            sDeviceAccount,
                            "com.sec.android.ngen.common.lib.auth", null);
            AccountMetaInfo.setUserName(accountManager,
                    sDeviceAccount, null);

            AccountMetaInfo
                    .setUserSecret(
                            accountManager,
                            sDeviceAccount, null);
        } else {
            XLog.i(TAG, "Removing account");
            accountManager.removeAccount(account,
                    new AuthRevokeTokenCallback(), null);
        }
    }

    /**
     * Clears the home URL file synchronously with commit, so a following launchPssHomeIfReq falls
     * back to the default home.
     */
    public static void resetHomeUrl(Context context) {
        XLog.i(TAG, "resetHomeUrl");

        SharedPreferences sp = context.getSharedPreferences(
                "homeurl",
                Context.MODE_PRIVATE);
        if (sp != null) {
            XLog.i(TAG, "resetHomeUrl cleared all user list");
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
        }

    }

    /**
     * Clears the recent-user file synchronously; getRecentUserList then returns null until
     * putRecentUser stores a user again.
     */
    public static void resetRecentUser(Context context) {
        XLog.i(TAG, "resetRecentUser");
        SharedPreferences sp = context.getSharedPreferences(
                "recentusersstring",
                Context.MODE_PRIVATE);
        if (sp != null) {
            XLog.i(TAG, "resetRecentUser cleared all user list");
            SharedPreferences.Editor editor = sp.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Derives an AES-128 key: the key text's UTF-8 bytes are hashed with SHA-1 (20 bytes) and the
     * first 16 bytes are kept. On an exception it only logs, so secretKey keeps its previous
     * value, and cipher.init in encrypt fails if that value is null.
     */
    public static void setKey() {
        try {
            skey = ENCRYPT_KEY.getBytes(UTF);
            MessageDigest sha = MessageDigest.getInstance(SHA);
            skey = sha.digest(skey);
            skey = Arrays.copyOf(skey, 16);
            secretKey = new SecretKeySpec(skey, AES);
        } catch (Exception e) {
            XLog.i(TAG, "Exception setKey", e.getMessage());
        }
    }

}
