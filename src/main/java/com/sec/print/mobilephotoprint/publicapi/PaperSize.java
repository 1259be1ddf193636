/*
 * Fixed set of named paper sizes, stored in units of 1/300 inch with a per-paper margin in the
 * same units. The named constants are the usual instances, and fromString maps a name to one of
 * them with a fallback. Instances are Parcelable, and sizeInPixels converts them to pixels for a
 * given dpi.
 */
package com.sec.print.mobilephotoprint.publicapi;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.sec.print.mobilephotoprint.utils.MPPSize;
import com.sec.print.mobilephotoprint.utils.UIUtils;

import java.util.Locale;

public final class PaperSize implements Parcelable {
    /**
     * Width, height and margin are stored in these units, which sizeInPixels divides by.
     */
    public static final int UNITS_PER_INCH = 300;
    public static final double INCH = 25.4;

    /**
     * The constructor is private, so these constants and parcel-created copies are the only
     * instances.
     */
    public static final PaperSize A3 = new PaperSize("A3", 3507, 4960, 50);
    public static final PaperSize A4 = new PaperSize("A4", 2480, 3507, 50);
    public static final PaperSize A5 = new PaperSize("A5", 1748, 2480, 57);
    public static final PaperSize A6 = new PaperSize("A6", 1240, 1748, 50);
    public static final PaperSize B5 = new PaperSize("B5", 2079, 2953, 50);
    public static final PaperSize C5 = new PaperSize("C5", 1913, 2705, 50);
    public static final PaperSize C6 = new PaperSize("C6", 1346, 1913, 50);
    public static final PaperSize JISB4 = new PaperSize("JISB4", 3035, 4299, 50);
    public static final PaperSize JISB5 = new PaperSize("JISB5", 2149, 3035, 50);
    public static final PaperSize Letter = new PaperSize("Letter", 2550, 3300, 50);
    public static final PaperSize Legal = new PaperSize("Legal", 2550, 4200, 50);
    public static final PaperSize Executive = new PaperSize("Executive", 2175, 3150, 50);
    public static final PaperSize Folio = new PaperSize("Folio", 2550, 3900, 50);
    public static final PaperSize Oficio = new PaperSize("Oficio", 2551, 4016, 50);
    public static final PaperSize Tabloid = new PaperSize("Tabloid", 3300, 5100, 50);
    public static final PaperSize Statement = new PaperSize("Statement", 1654, 2551, 50);

    /**
     * Monarch and COM10 share the same dimensions and differ only by name, which is all fromString
     * matches on.
     */
    public static final PaperSize Monarch = new PaperSize("Monarch", 1240, 2846, 50);
    public static final PaperSize DL = new PaperSize("DL", 1299, 2598, 50);
    public static final PaperSize COM10 = new PaperSize("COM10", 1240, 2846, 50);

    /**
     * Photo sizes have a zero margin, so PreviewLayoutDescription gives them a page border of 0.
     */
    public static final PaperSize Photo_5x7 = new PaperSize("5x7", 1500, 2100, 0);
    public static final PaperSize Photo_4x6 = new PaperSize("4x6", 1200, 1800, 0);
    public static final PaperSize Photo_3_5x5 = new PaperSize("3.5x5", 1050, 1500, 0);

    // image margin =  mediaWidth * marginSize / PaperSize.width()
    private String name;
    private int width;
    private int height;
    private int margin;

    public String name() {
        return name;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public int margin() {
        return margin;
    }

    /**
     * Integer math truncates: A4 at 150 dpi gives 2480*150/300 = 1240 by 3507*150/300 = 1753 (from
     * 1753.5).
     */
    public MPPSize sizeInPixels(int dpi) {
        return new MPPSize(width * dpi / UNITS_PER_INCH, height * dpi / UNITS_PER_INCH);
    }

    private PaperSize(String name, int width, int height, int margin) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.margin = margin;
    }

    /**
     * Returns Letter when UIUtils reports the user's country as Locale.US's country code "US", and
     * A4 otherwise.
     */
    public static PaperSize getDefault(Context context) {
        if (UIUtils.checkUserCountryByLanguage(context, Locale.US.getCountry())) {
            return Letter;
        } else {
            return A4;
        }
    }

    /**
     * Because getDefault never returns null, this overload falls back to Letter or A4 for an
     * unknown name and never throws.
     */
    public static PaperSize fromString(Context context, String name) {
        PaperSize paperSize = getDefault(context);
        return fromString(name, paperSize);
    }

    /**
     * Matching ignores case ("a4" finds A4) and name must not be null, since it is passed to
     * compareToIgnoreCase. An unknown name returns defaultValue, or throws
     * IllegalArgumentException when defaultValue is null.
     */
    public static PaperSize fromString(String name, PaperSize defaultValue) {
        // Photo sizes are found by their short names such as "4x6", not by the field names.
        PaperSize[] sizes = {A3, A4, A5, A6, B5, C5, C6, COM10, DL, Executive, Folio, JISB4, JISB5, Legal, Letter, Monarch, Oficio, Statement, Tabloid, Photo_3_5x5, Photo_4x6, Photo_5x7};
        for (PaperSize ps : sizes) {
            if (ps.name.compareToIgnoreCase(name) == 0) {
                return ps;
            }
        }

        if (defaultValue != null) {
            return defaultValue;
        } else {
            throw new IllegalArgumentException("Unsupported paper type: " + name + " Please make sure paper type is supported by PaperSize class");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Creates a new instance rather than returning the constant; since equals is not overridden,
     * an unparceled A4 is not equal to PaperSize.A4, while fromString with its name returns the
     * constant.
     */
    public static final Creator<PaperSize> CREATOR = new Creator<PaperSize>() {
        @Override
        public PaperSize createFromParcel(Parcel in) {
            String name = in.readString();
            int width = in.readInt();
            int height = in.readInt();
            int margin = in.readInt();
            return new PaperSize(name, width, height, margin);
        }

        @Override
        public PaperSize[] newArray(int size) {
            return new PaperSize[size];
        }
    };

    /**
     * The fields are written in the same order as CREATOR reads them: name, width, height, margin.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(margin);
    }
}
