/*
 * Holds a device status string and a list of detected error states, and carries them across
 * Android Parcels. writeToParcel writes the status first and then the list, and readFromParcel
 * reads them back in the same order.
 */
package com.sec.print.mobileprint.df;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MFPDeviceStatus implements Parcelable{
	private String status;

    private List<String> detectedErrorStates;

    public static final Parcelable.Creator<MFPDeviceStatus> CREATOR
            = new Parcelable.Creator<MFPDeviceStatus>() {
        public MFPDeviceStatus createFromParcel(Parcel in) {
            return new MFPDeviceStatus(in);
        }

        public MFPDeviceStatus[] newArray(int size) {
            return new MFPDeviceStatus[size];
        }
    };

    /**
     * Both fields stay null until the setters are called.
     */
    public MFPDeviceStatus()
    {
        super();
    }

    /**
     * Used by CREATOR. The list is allocated first because readStringList fills an existing list
     * rather than returning a new one.
     */
    private MFPDeviceStatus(Parcel in)
    {
        detectedErrorStates = new ArrayList<String>();
        readFromParcel(in);
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getDetectedErrorStates() {
        return detectedErrorStates;
    }

    public void setDetectedErrorStates(List<String> detectedErrorStates) {
        this.detectedErrorStates = detectedErrorStates;
    }

    public void writeToParcel(Parcel out) {
        out.writeString(status);
        out.writeStringList(detectedErrorStates);
    }

    public void readFromParcel(Parcel in)
    {
        status = in.readString();
    	in.readStringList(detectedErrorStates);
    }

    /**
     * Nothing here is a file descriptor, so no content flags are set.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        writeToParcel(dest);
    }
}
