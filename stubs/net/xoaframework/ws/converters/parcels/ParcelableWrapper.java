/* Stand-in for the printer-panel platform SDK (net.xoaframework), which can't be had here: carries one of its data types, such as an event, in an Intent. In a Parcel it is the class name and the JSON of the value. */
package net.xoaframework.ws.converters.parcels;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

import net.xoaframework.ws.DataTypeBase;
import net.xoaframework.ws.converters.json.JsonSupport;

public class ParcelableWrapper implements Parcelable {

    public Object value;

    public ParcelableWrapper(Object value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(value == null ? null : value.getClass().getName());
        out.writeString(JsonSupport.convertToJsonString((DataTypeBase) value));
    }

    public static final Creator<ParcelableWrapper> CREATOR = new Creator<ParcelableWrapper>() {
        @Override
        public ParcelableWrapper createFromParcel(Parcel in) {
            String type = in.readString();
            String json = in.readString();
            try {
                return new ParcelableWrapper(type == null ? null
                        : JsonSupport.createFromJsonString(Class.forName(type), json, null, null));
            } catch (ClassNotFoundException | IOException e) {
                throw new IllegalStateException("can't read a " + type, e);
            }
        }

        @Override
        public ParcelableWrapper[] newArray(int size) {
            return new ParcelableWrapper[size];
        }
    };
}
