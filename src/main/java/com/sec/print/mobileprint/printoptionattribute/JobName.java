/*
 * Wraps a single job name string so it can be passed as a print option attribute and sent between
 * processes in a Parcel.
 */
package com.sec.print.mobileprint.printoptionattribute;

import android.os.Parcel;
import android.os.Parcelable;

public class JobName implements IPrintOptionAttribute, Parcelable {

	public static final Parcelable.Creator<JobName> CREATOR = new Parcelable.Creator<JobName>() {
 		public JobName createFromParcel(Parcel source) {
            return new JobName(source);
        }
        
        public JobName[] newArray(int size) {
            return new JobName[size];
        }
    };
	
	private String jobName;

	public JobName(String jobName) {
		this.jobName = jobName;
	}
	
	/**
	 * Called only from CREATOR when unparcelling.
	 */
	private JobName(Parcel source) {
		readFromParcel(source);
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String serviceName) {
		this.jobName = serviceName;
	}

	/**
	 * Writes just the one string; readFromParcel reads it back, and a null name comes back as
	 * null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(jobName);
	}

	public void readFromParcel(Parcel source) {
		
		jobName = source.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
}
