package com.sec.print.mobileprint.printoptionattribute;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * The options of a print job, one of each class: adding a second one of a class replaces the
 * first. Each option is a Parcelable too, so the set crosses the print service's Binder API whole.
 */
public class PrintOptionAttributeSet implements Parcelable {

	public static final Parcelable.Creator<PrintOptionAttributeSet> CREATOR = new Parcelable.Creator<PrintOptionAttributeSet>() {
		public PrintOptionAttributeSet createFromParcel(Parcel source) {
			PrintOptionAttributeSet attributes = new PrintOptionAttributeSet();
			for (int count = source.readInt(); count > 0; count--) {
				attributes.add((IPrintOptionAttribute) source.readParcelable(PrintOptionAttributeSet.class.getClassLoader()));
			}
			return attributes;
		}

		public PrintOptionAttributeSet[] newArray(int size) {
			return new PrintOptionAttributeSet[size];
		}
	};

	private HashMap<Class<?>, IPrintOptionAttribute> attributes = new HashMap<Class<?>, IPrintOptionAttribute>();

	public void add(IPrintOptionAttribute attribute) {
		attributes.put(attribute.getClass(), attribute);
	}

	/**
	 * Returns null when no option of that class was added.
	 */
	public IPrintOptionAttribute get(Class<?> attributeClass) {
		return attributes.get(attributeClass);
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(attributes.size());
		for (IPrintOptionAttribute attribute : attributes.values()) {
			dest.writeParcelable((Parcelable) attribute, flags);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
