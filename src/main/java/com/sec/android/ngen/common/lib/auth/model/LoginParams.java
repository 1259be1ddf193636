package com.sec.android.ngen.common.lib.auth.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class LoginParams.
 *
 * The below LoginParams is used to store the LOGIN information for EndPoints.
 *
 */

public class LoginParams implements android.os.Parcelable
{

    // Provider Id / domain name
    public String mDomain;

    // Login Id / User ID
    public String mId;

    // Password
    public String mPassword;

    // PIN
    public String mPin;

    // Authentication Sequence ID
    public int mAuthSequenceId;

    // Domain Name
    public String mDomainName;

    /**
     * Used when the fields are filled in directly rather than read from a Parcel.
     */
    public LoginParams()
    {
        // Empty on purpose
    }

    /**
     * Only CREATOR uses this constructor, to rebuild an instance from a Parcel.
     */
    private LoginParams(Parcel in)
    {
        readFromParcel(in);
    }

    @Override
    public int describeContents()
    {
        // The object holds no file descriptors, so no content flags are reported.
        return 0;
    }

    public static final Parcelable.Creator<LoginParams> CREATOR = new Parcelable.Creator<LoginParams>()
    {
        public LoginParams createFromParcel(Parcel in)
        {
            return new LoginParams(in);
        }

        public LoginParams[] newArray(int size)
        {
            return new LoginParams[size];
        }

    };

    /**
     * The read order must match writeToParcel exactly. mDomainName comes before mAuthSequenceId
     * even though the fields are declared the other way round.
     */
    public final void readFromParcel(Parcel in)
    {
        mDomain = in.readString();
        mId = in.readString();
        mPassword = in.readString();
        mPin = in.readString();
        mDomainName = in.readString();
        mAuthSequenceId = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mDomain);
        dest.writeString(mId);
        dest.writeString(mPassword);
        dest.writeString(mPin);
        // same order as readFromParcel
        dest.writeString(mDomainName);
        dest.writeInt(mAuthSequenceId);
    }

}
