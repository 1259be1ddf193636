/*
 * Holds one saved program as a plain bean. The constructor fixes its name and app id, and every
 * other attribute is set through a setter and read back unchanged, with no checks between fields.
 * Until set, numeric fields are 0, booleans false and references null. A fresh object is therefore
 * private, not auto-started, not a bookmark and not encrypted. isEncrypted is the only method that
 * derives a value from the fields.
 */
package com.sec.android.ngen.common.alib.systemcommon.program;

import org.json.JSONObject;

/**
 * A program: a job of an app (its settings in appData) saved under a name, kept by the Send app's
 * program provider.
 */
public class ProgramData {

    /**
     * Name and app id are final and have no setters, so changing either one means building a new
     * ProgramData.
     */
    private final String mProgramName;

    private final String mAppId;

    /**
     * Unlike the name, the id can be replaced after construction through setProgramId.
     */
    private int mProgramId;

    /**
     * Stored and returned by reference. Edits a caller makes to this JSONObject after setAppData
     * or getAppData also change the program's settings.
     */
    private JSONObject mAppData;

    /**
     * Any int is accepted here. Only 0 and 1 are described, and nothing in this class rejects
     * other values.
     */
    private int mProgramType;

    private String mProgramIcon;

    private boolean mIsAutoStart;

    /**
     * No method of this class increments the used count or stamps the last use, so callers must
     * set both.
     */
    private long mUsedCount;

    private long mLastUsed;

    private String mActionString;

    private String mPath;

    private String mDetails;

    private String mIntentFilter;

    private String mProgramLauncherInfo;

    private String mProgramCreatorUserId;

    private String mLauncherPackageName;

    private String mLauncherClassName;

    private boolean mIsBookMark;

    /**
     * Null until set. A program built only through the constructor has no application type.
     */
    private ApplicationType mApplicationType;

    private long mCreatedTime;

    private int mAppResId;

    /**
     * Null and the empty string both mean the program is not encrypted, as isEncrypted tests.
     */
    private String mEncryptionKey;

    public ProgramData(String programName, int programId, String appId) {
        mProgramName = programName;
        mProgramId = programId;
        mAppId = appId;
    }

    public String getProgramName() {
        return mProgramName;
    }

    public String getAppId() {
        return mAppId;
    }

    public int getProgramId() {
        return mProgramId;
    }

    public void setProgramId(int programId) {
        mProgramId = programId;
    }

    public JSONObject getAppData() {
        return mAppData;
    }

    public void setAppData(JSONObject appData) {
        mAppData = appData;
    }

    /** Access type: 0 = private to its creator, 1 = shared. */
    public int getProgramType() {
        return mProgramType;
    }

    public void setProgramType(int programType) {
        mProgramType = programType;
    }

    public String getProgramIcon() {
        return mProgramIcon;
    }

    public void setProgramIcon(String programIcon) {
        mProgramIcon = programIcon;
    }

    public boolean isIsAutoStart() {
        return mIsAutoStart;
    }

    public void setIsAutoStart(boolean isAutoStart) {
        mIsAutoStart = isAutoStart;
    }

    public long getUsedCount() {
        return mUsedCount;
    }

    public void setUsedCount(long usedCount) {
        mUsedCount = usedCount;
    }

    public long getLastUsed() {
        return mLastUsed;
    }

    public void setLastUsed(long lastUsed) {
        mLastUsed = lastUsed;
    }

    public String getActionString() {
        return mActionString;
    }

    public void setActionString(String actionString) {
        mActionString = actionString;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getDetails() {
        return mDetails;
    }

    public void setDetails(String details) {
        mDetails = details;
    }

    public String getIntentFilter() {
        return mIntentFilter;
    }

    public void setIntentFilter(String intentFilter) {
        mIntentFilter = intentFilter;
    }

    public String getProgramLauncherInfo() {
        return mProgramLauncherInfo;
    }

    public void setProgramLauncherInfo(String programLauncherInfo) {
        mProgramLauncherInfo = programLauncherInfo;
    }

    public String getProgramCreatorUserId() {
        return mProgramCreatorUserId;
    }

    public void setProgramCreatorUserId(String programCreatorUserId) {
        mProgramCreatorUserId = programCreatorUserId;
    }

    public String getLauncherPackageName() {
        return mLauncherPackageName;
    }

    public void setLauncherPackageName(String launcherPackageName) {
        mLauncherPackageName = launcherPackageName;
    }

    public String getLauncherClassName() {
        return mLauncherClassName;
    }

    public void setLauncherClassName(String launcherClassName) {
        mLauncherClassName = launcherClassName;
    }

    /** A bookmark of a menu path rather than a job. */
    public boolean isIsBookMark() {
        return mIsBookMark;
    }

    public void setIsBookMark(boolean isBookMark) {
        mIsBookMark = isBookMark;
    }

    public ApplicationType getApplicationType() {
        return mApplicationType;
    }

    public void setApplicationType(ApplicationType applicationType) {
        mApplicationType = applicationType;
    }

    public long getCreatedTime() {
        return mCreatedTime;
    }

    public void setCreatedTime(long createdTime) {
        // Like lastUsed, the created time is a long the caller supplies; this class does not fix
        // its unit.
        mCreatedTime = createdTime;
    }

    public int getAppResId() {
        return mAppResId;
    }

    public void setAppResId(int appResId) {
        mAppResId = appResId;
    }

    /** The key that encrypts the program when it is exported; none exports it in plain text. */
    public String getEncryptionKey() {
        return mEncryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        mEncryptionKey = encryptionKey;
    }

    /**
     * Only emptiness is tested, not blankness. Null gives false, "" gives false, and a key of two
     * spaces gives true.
     */
    public boolean isEncrypted() {
        return mEncryptionKey != null && !mEncryptionKey.isEmpty();
    }
}
