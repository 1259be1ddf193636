/*
 * Carries the credentials and mode for job accounting on a print job and moves them between
 * processes as a Parcel. The booleans and the mode enum are stored as ints, so the parcelled form
 * is two strings followed by four ints. The getters turn those ints back into values through
 * intToBoolean and a scan of the enum constants.
 */
package com.sec.print.mobileprint.printoptionattribute;

import android.os.Parcel;
import android.os.Parcelable;

public class JobAccounting implements IPrintOptionAttribute, Parcelable {

	public static final Parcelable.Creator<JobAccounting> CREATOR = new Parcelable.Creator<JobAccounting>() {
        public JobAccounting createFromParcel(Parcel source) {
            return new JobAccounting(source);
        }
        
        public JobAccounting[] newArray(int size) {
            return new JobAccounting[size];
        }
    };

	private String userID = "";
	private String password = "";
	/**
	 * Holds the int from EnumJobAccountMode.getValue, not the enum itself, so a parcel may carry a
	 * value with no matching constant.
	 */
	private int jobAccountMode = 0;
	private int groupPermission = 0;
	private int requiredIDEncryption = 0;
    private int requiredPWEncryption = 0;
    
    private JobAccounting(Parcel source) {
		readFromParcel(source);
	}
    
    /**
     * Both encryption flags default to 1 here; jobAccountMode must not be null, since getValue is
     * called on it.
     */
    public JobAccounting(String userID, String password, EnumJobAccountMode jobAccountMode, boolean groupPermission) {
		this.userID = userID;
		this.password = password;
		this.jobAccountMode = jobAccountMode.getValue();
		this.groupPermission = booleanToInt(groupPermission);
		this.requiredIDEncryption = booleanToInt(true);
		this.requiredPWEncryption = booleanToInt(true);
	}
	
	public JobAccounting(String userID, String password, EnumJobAccountMode jobAccountMode, boolean groupPermission, boolean requiredIDEncryption, boolean requiredPWEncryption) {
		this.userID = userID;
		this.password = password;
		this.jobAccountMode = jobAccountMode.getValue();
		this.groupPermission = booleanToInt(groupPermission);
		this.requiredIDEncryption = booleanToInt(requiredIDEncryption);
		this.requiredPWEncryption = booleanToInt(requiredPWEncryption);
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Scans the constants for the stored int, so a stored 2 yields JOBACCOUNT_PINCODE; returns
	 * null when nothing matches, for example a value of 7 read from a parcel.
	 */
	public EnumJobAccountMode getJobAccountMode() {
		EnumJobAccountMode jobAccountMode = null;
		EnumJobAccountMode[] jobAccountModes = EnumJobAccountMode.class.getEnumConstants();
		for (EnumJobAccountMode mode : jobAccountModes)
			if (mode.getValue() == this.jobAccountMode) {
				jobAccountMode = mode;
				break;
			}
		return jobAccountMode;
	}

	/**
	 * A null mode throws NullPointerException before anything is stored.
	 */
	public void setJobAccountMode(EnumJobAccountMode jobAccountMode) {
		this.jobAccountMode = jobAccountMode.getValue();
	}

	public boolean isGroupPermission() {
		return intToBoolean(groupPermission);
	}

	public void setGroupPermission(boolean groupPermission) {
		this.groupPermission = booleanToInt(groupPermission);
	}

	public boolean isRequiredIDEncryption() {
		return intToBoolean(requiredIDEncryption);
	}

	public void setRequiredIDEncryption(boolean requiredIDEncryption) {
		this.requiredIDEncryption = booleanToInt(requiredIDEncryption);
	}

	public boolean isRequiredPWEncryption() {
		return intToBoolean(requiredPWEncryption);
	}

	public void setRequiredPWEncryption(boolean requiredPWEncryption) {
		this.requiredPWEncryption = booleanToInt(requiredPWEncryption);
	}

	/**
	 * The field order here is the parcel layout and must match readFromParcel exactly.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(userID);
		dest.writeString(password);
		dest.writeInt(jobAccountMode);
		dest.writeInt(groupPermission);
		dest.writeInt(requiredIDEncryption);
		dest.writeInt(requiredPWEncryption);
	}

	public void readFromParcel(Parcel source) {
		
		userID = source.readString();
		password = source.readString();
		jobAccountMode = source.readInt();
		groupPermission = source.readInt();
		requiredIDEncryption = source.readInt();
		requiredPWEncryption = source.readInt();
	}

	private int booleanToInt(boolean boolValue) {
		return boolValue == false?0:1;
	}

	/**
	 * Only 1 counts as true; any other int, such as 2 arriving in a parcel, reads as false.
	 */
	private boolean intToBoolean(int intValue) {
		return intValue == 1;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public enum EnumJobAccountMode {

		/**
		 * These ints, not the ordinals, are what the class stores and parcels, and
		 * getJobAccountMode matches on them, so each must stay unique.
		 */
		JOBACCOUNT(0), JOBACCOUNT_IDONLY(1), JOBACCOUNT_PINCODE(2), JOBACCOUNT_USERTOKEN(3);

		private int mValue = 0;

		private EnumJobAccountMode(int value) {
			this.mValue = value;
		}

		public int getValue() {
			return this.mValue;
		}
	}
}
