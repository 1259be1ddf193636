/*
 * Keeps camera-scan settings, namely flash mode, aspect correction choice and document
 * orientation, as ints in private shared preferences. Enums are stored by ordinal and read back by
 * indexing values(), so reordering an enum changes what saved values mean. The aspect correction
 * id indexes a table parsed once per process from a string-array resource, and each preference
 * access synchronizes on the SharedPreferences object.
 */
package com.sec.print.mobilecamerascan.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.sec.print.mobilecamerascan.localapi.CameraFlashMode;
import com.sec.print.mobilecamerascan.localapi.Direction;
import com.sec.print.mobilephotoprint.R;

public class PersistentPreferences {
    private static final String PREFERENCES_NAME = "camera_scan_preferences";
    private static final String PREF_FLASH = "pref_flash";
    private static final String PREF_ASPECT_CORRECTION = "pref_aspect_correction";
    private static final String PREF_DOC_ORIENTATION = "pref_doc_orientation";

    private final SharedPreferences mPreferences;

    /**
     * Shared by every instance and filled once by lazyInitAspectCorrectionValues; the method is
     * synchronized on the class so concurrent constructors parse the resource only once.
     */
    static Float[] mAspectCorrectionValues;
    static synchronized void lazyInitAspectCorrectionValues(Context context) {
        if (mAspectCorrectionValues == null) {
            String[] aspects = context.getResources().getStringArray(R.array.aspect_correction_aspects);
            mAspectCorrectionValues = new Float[aspects.length];
            for (int i = 0; i < aspects.length; ++i) {
                float aspect = Float.parseFloat(aspects[i]);
                // A resource value of 0 is kept as null, which getAspectCorrectionValue then
                // returns for that id to mean no fixed aspect.
                mAspectCorrectionValues[i] = (aspect != 0) ? Float.valueOf(aspect) : null;
            }
        }
    }

    public PersistentPreferences(Context ctx){
        mPreferences = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        lazyInitAspectCorrectionValues(ctx);
    }

    public CameraFlashMode getFlash(){
        synchronized (mPreferences){
            int flashIdx = mPreferences.getInt(PREF_FLASH, 0);
            return CameraFlashMode.values()[flashIdx];
        }
    }

    public void setFlash(CameraFlashMode mode){
        synchronized (mPreferences){
            // commit writes to storage synchronously before the lock is released.
            mPreferences.edit().putInt(PREF_FLASH, mode.ordinal()).commit();
        }
    }

    public int getAspectCorrection() {
        synchronized (mPreferences) {
            return mPreferences.getInt(PREF_ASPECT_CORRECTION, 0 /* DEFAULT */);
        }
    }

    public void setAspectCorrection(int corrId) {
        synchronized (mPreferences) {
            mPreferences.edit().putInt(PREF_ASPECT_CORRECTION, corrId).commit();
        }
    }

    public Float getAspectCorrectionValue() {
        // Not synchronized on the table itself; it relies on the constructor having filled it
        // before any instance exists.
        return mAspectCorrectionValues[getAspectCorrection()];
    }

    public void setDocumentOrientation(Direction direction) {
        synchronized (mPreferences) {
            mPreferences.edit().putInt(PREF_DOC_ORIENTATION, direction.ordinal()).commit();
        }
    }

    public Direction getDocumentOrientation() {
        synchronized (mPreferences) {
            return Direction.values()[mPreferences.getInt(PREF_DOC_ORIENTATION, 0)];
        }
    }
}
