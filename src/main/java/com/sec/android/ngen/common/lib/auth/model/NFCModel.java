package com.sec.android.ngen.common.lib.auth.model;

/**
 * <p>
 * State of an NFC card login: the auth sequence the card reader works in, the branch of that
 * sequence that takes the card, the sequence kept for a standard accounting step, and whether
 * NFC and a second factor are enabled.
 * </p>
 */
public class NFCModel
{
    private int mAuthSequenceId = 0;
    private int mNFCBranchId = 0;
    private int mAuthSequenceIdSTD = 0;
    private boolean mIsNFCEnabled = false;
    private boolean mIsTwoFactorEnabled = false;

    public int getmAuthSequenceId()
    {
        return mAuthSequenceId;
    }

    public void setmAuthSequenceId(int authSequenceId)
    {
        mAuthSequenceId = authSequenceId;
    }

    public int getmNFCBranchId()
    {
        return mNFCBranchId;
    }

    public void setmNFCBranchId(int branchId)
    {
        mNFCBranchId = branchId;
    }

    public int getAuthSequenceIdSTD()
    {
        return mAuthSequenceIdSTD;
    }

    public void setAuthSequenceIdSTD(int authSequenceId)
    {
        mAuthSequenceIdSTD = authSequenceId;
    }

    public boolean ismIsNFCEnabled()
    {
        return mIsNFCEnabled;
    }

    public void setmIsNFCEnabled(boolean enabled)
    {
        mIsNFCEnabled = enabled;
    }

    public boolean ismIsTwoFactorEnabled()
    {
        return mIsTwoFactorEnabled;
    }

    public void setmIsTwoFactorEnabled(boolean enabled)
    {
        mIsTwoFactorEnabled = enabled;
    }
}
