/*
 * Carries a printer status snapshot of status entries, toner levels and paper levels as a
 * Parcelable. The outer class and each of its three nested element types write their fields in a
 * fixed order in writeToParcel and read them back in that same order in their Parcel constructor.
 * Each CREATOR sends unparceling to that constructor. DeviceStatus.equals compares the three
 * arrays element by element on the same fields that the element hashCode methods mix, and its own
 * hashCode chains those element hashes.
 */
package com.sec.print.mobileprint.smartpanel.localapi.device;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

public class DeviceStatus implements Parcelable {

	/**
	 * May be null; equals treats a null array and an empty one as different, while hashCode treats
	 * them alike.
	 */
	public StatusInfo[] statuses;

	public TonerInfo[] toners;

	public PaperInfo[] paperLevel;

	public DeviceStatus() {

	}

	/**
	 * Reads the arrays in the order writeToParcel writes them (statuses, toners, paperLevel);
	 * changing only one side's order would put data in the wrong field. readParcelableArray
	 * returns a plain Parcelable[], so casting it straight to StatusInfo[] would throw
	 * ClassCastException; Arrays.copyOf with the target array class builds a correctly typed copy.
	 * A null array written by writeToParcel reads back as null and leaves the field null.
	 */
	public DeviceStatus(Parcel parcel) {
		Parcelable[] statusArray = parcel.readParcelableArray(StatusInfo.class
				.getClassLoader());
		if (statusArray != null) {
			this.statuses = Arrays.copyOf(statusArray, statusArray.length,
					StatusInfo[].class);
		}

		Parcelable[] tonerArray = parcel.readParcelableArray(TonerInfo.class
				.getClassLoader());
		if (tonerArray != null) {
			this.toners = Arrays.copyOf(tonerArray, tonerArray.length,
					TonerInfo[].class);
		}

		Parcelable[] paperLevel = parcel.readParcelableArray(PaperInfo.class
				.getClassLoader());
		if (paperLevel != null) {
			this.paperLevel = Arrays.copyOf(paperLevel, paperLevel.length,
					PaperInfo[].class);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Passes 0 as the flags rather than forwarding the incoming flags; each element is written
		// through its own writeToParcel.
		parcel.writeParcelableArray(this.statuses, 0);
		parcel.writeParcelableArray(this.toners, 0);
		parcel.writeParcelableArray(this.paperLevel, 0);
	}

	public static final Parcelable.Creator<DeviceStatus> CREATOR = new Parcelable.Creator<DeviceStatus>() {
		@Override
		public DeviceStatus createFromParcel(Parcel parcel) {
			return new DeviceStatus(parcel);
		}

		@Override
		public DeviceStatus[] newArray(int size) {
			return new DeviceStatus[size];
		}
	};

	public static class StatusInfo implements Parcelable {
		/**
		 * Codes stored in the type field; UNKNOWN is -1 and so never collides with the
		 * non-negative codes.
		 */
		static final public int INFO = 0;

		static final public int WARN = 1;

		static final public int ERROR = 2;

		static final public int OFFLINE = 3;

		static final public int UNKNOWN = -1;
		
		static final public String STATUS_NAME_NOT_AVAILABLE = "N/A";

		public String name;

		public int type;

		public String description;

		public String troubleShootingURL;

		public StatusInfo() {

		}

		/**
		 * Must read in the order writeToParcel writes: name, type, description,
		 * troubleShootingURL.
		 */
		public StatusInfo(Parcel parcel) {
			this.name = parcel.readString();
			this.type = parcel.readInt();
			this.description = parcel.readString();
			this.troubleShootingURL = parcel.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public int hashCode() {
			// Multiplies by 37 at each step and counts a null string as 0; with all strings null
			// and type 0 the running value goes 17, 629, 23273, 861101, 31860737. Real strings can
			// overflow int, which simply wraps.
			int ret = 17;
			ret = ret * 37 + (this.name == null ? 0 : this.name.hashCode());
			ret = ret * 37 + this.type;
			ret = ret * 37 + (this.description == null ? 0 : this.description.hashCode());
			ret = ret * 37 + (this.troubleShootingURL == null ? 0 : this.troubleShootingURL.hashCode());
			return ret;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			parcel.writeString(this.name);
			parcel.writeInt(this.type);
			parcel.writeString(this.description);
			parcel.writeString(this.troubleShootingURL);
		}

		public static final Parcelable.Creator<StatusInfo> CREATOR = new Parcelable.Creator<StatusInfo>() {

			@Override
			public StatusInfo createFromParcel(Parcel parcel) {
				return new StatusInfo(parcel);
			}

			@Override
			public StatusInfo[] newArray(int size) {
				return new StatusInfo[size];
			}
		};
	}

	public static class TonerInfo implements Parcelable {
		public static final int TONER_BLACK = 0;
		public static final int TONER_CYAN = 1;
		public static final int TONER_MAGENTA = 2;
		public static final int TONER_YELLOW = 3;
		public static final int TONER_UNKNOWN = -1;
		
		public static final int UNKNOWN_TONER_LEVEL = 255;
		
		public int id;

		public int level;

		public TonerInfo() {

		}

		public TonerInfo(Parcel parcel) {
			this.id = parcel.readInt();
			this.level = parcel.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public int hashCode() {
			// Same scheme as StatusInfo; for id 0 and level 50 it gives (17*37+0)*37+50 = 23323.
			int ret = 17;
			ret = ret * 37 + this.id;
			ret = ret * 37 + this.level;
			return ret;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			parcel.writeInt(this.id);
			parcel.writeInt(this.level);
		}

		public static final Parcelable.Creator<TonerInfo> CREATOR = new Parcelable.Creator<TonerInfo>() {

			@Override
			public TonerInfo createFromParcel(Parcel parcel) {
				return new TonerInfo(parcel);
			}

			@Override
			public TonerInfo[] newArray(int size) {
				return new TonerInfo[size];
			}
		};
	}

	public static class PaperInfo implements Parcelable {
		public int id;

		public int level;

		public PaperInfo() {

		}

		public PaperInfo(Parcel parcel) {
			this.id = parcel.readInt();
			this.level = parcel.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public int hashCode() {
			int ret = 17;
			ret = ret * 37 + this.id;
			ret = ret * 37 + this.level;
			return ret;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			parcel.writeInt(this.id);
			parcel.writeInt(this.level);
		}

		public static final Parcelable.Creator<PaperInfo> CREATOR = new Parcelable.Creator<PaperInfo>() {

			@Override
			public PaperInfo createFromParcel(Parcel parcel) {
				return new PaperInfo(parcel);
			}

			@Override
			public PaperInfo[] newArray(int size) {
				return new PaperInfo[size];
			}
		};
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (o == this)
			return true;
		if (!(o instanceof DeviceStatus))
			return false;
		DeviceStatus another = (DeviceStatus) o;
		// check statuses
		if (this.statuses != null && another.statuses != null) {
			if (this.statuses.length != another.statuses.length) {
				return false;
			}
			for (int i = 0; i < this.statuses.length; i++) {
				if (!TextUtils.equals(this.statuses[i].name, another.statuses[i].name)) {
					return false;
				}
				if (this.statuses[i].type != another.statuses[i].type) {
					return false;
				}
				if (!TextUtils.equals(this.statuses[i].description,
						another.statuses[i].description)) {
					return false;
				}
				if (!TextUtils.equals(this.statuses[i].troubleShootingURL,
						another.statuses[i].troubleShootingURL)) {
					return false;
				}
			}
		} else {
			if (this.statuses != null || another.statuses != null) {
				return false;
			}
		}

		// check toners
		if (this.toners != null && another.toners != null) {
			if (this.toners.length != another.toners.length) {
				return false;
			}
			for (int i = 0; i < this.toners.length; i++) {
				if (this.toners[i].id != another.toners[i].id) {
					return false;
				}
				if (this.toners[i].level != another.toners[i].level) {
					return false;
				}
			}
		} else {
			if (this.toners != null || another.toners != null) {
				return false;
			}
		}

		if (this.paperLevel != null && another.paperLevel != null) {
			if (this.paperLevel.length != another.paperLevel.length) {
				return false;
			}
			for (int i = 0; i < this.paperLevel.length; i++) {
				if (this.paperLevel[i].id != another.paperLevel[i].id) {
					return false;
				}
				if (this.paperLevel[i].level != another.paperLevel[i].level) {
					return false;
				}
			}
		}else{
			if (this.paperLevel != null || another.paperLevel != null) {
				return false;
			}
		}

		return true;
	}

	@Override
	public int hashCode() {
		int ret = 17;
		if (this.statuses == null || this.statuses.length == 0) {
			ret *= 37;
		} else {
			for (StatusInfo status : this.statuses) {
				ret = ret * 37 + status.hashCode();
			}
		}

		if (this.toners == null || this.toners.length == 0) {
			ret *= 37;
		} else {
			for (TonerInfo toner : this.toners) {
				ret = ret * 37 + toner.hashCode();
			}
		}

		if (this.paperLevel == null || this.paperLevel.length == 0) {
			ret *= 37;
		} else {
			for (PaperInfo paper : this.paperLevel) {
				ret = ret * 37 + paper.hashCode();
			}
		}
		return ret;
	}
}
