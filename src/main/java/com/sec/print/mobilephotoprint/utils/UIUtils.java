/*
 * Decodes photos into bitmaps, optionally downsampled to fit a target size. Also offers small
 * helpers for view visibility and enabled state, screen size, and the user's country. The
 * size-limited loadPhoto decodes twice through an IBitmapFactoryDecoder: first for dimensions
 * only, then for pixels. This lets the same logic serve both files and byte arrays.
 */
package com.sec.print.mobilephotoprint.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

public class UIUtils {

    /**
     * loadPhoto calls this twice with different options, so implementations must decode the same
     * source each time.
     */
    public interface IBitmapFactoryDecoder {
        Bitmap decodeBitmap(Options opts);
    }

    public static class FileBitmapFactoryDecoder implements
            IBitmapFactoryDecoder {

        private String mFilename;

        public FileBitmapFactoryDecoder(String filename) {
            mFilename = filename;
        }

        @Override
        public Bitmap decodeBitmap(Options opts) {
            return BitmapFactory.decodeFile(mFilename, opts);
        }
    }

    public static class ByteArrayBitmapFactoryDecoder implements
            IBitmapFactoryDecoder {

        private byte[] mData;

        public ByteArrayBitmapFactoryDecoder(byte[] data) {
            mData = data;
        }

        @Override
        public Bitmap decodeBitmap(Options opts) {
            return BitmapFactory.decodeByteArray(mData, 0, mData.length, opts);
        }
    }

    private UIUtils() {
    }

    public static Bitmap loadPhoto(String photoFile, MPPSize r) {
        if (TextUtils.isEmpty(photoFile)) {
            return null;
        }
        return loadPhoto(new FileBitmapFactoryDecoder(photoFile), r);
    }

    public static Bitmap loadPhoto(IBitmapFactoryDecoder decoder, MPPSize r) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass fills outWidth and outHeight without allocating pixels, and its returned
        // bitmap is not used.
        opts.inJustDecodeBounds = true;

        decoder.decodeBitmap(opts);

        int origWidth = opts.outWidth;
        int origHeight = opts.outHeight;

        MPPWindow imageWindow = ImageUtils
                .getFitWindow(new MPPWindow(0, 0, r.getWidth(),
                        r.getHeight()), new MPPSize(origWidth, origHeight));

        // Fresh options keep inJustDecodeBounds from the first pass out of the real decode.
        opts = new BitmapFactory.Options();

        opts.inSampleSize = calculateInSampleSize(origWidth, origHeight,
                imageWindow.width, imageWindow.height);
        opts.inScaled = true;

        // After subsampling, the decoder scales by inTargetDensity / inDensity. For example, a
        // 4000×3000 photo with a 1000×750 fit window gets inSampleSize 2 and decodes 2000 wide.
        // Then 1000·2 / 4000 = 0.5 scales it to the 1000-pixel window width.
        opts.inDensity = origWidth;
        opts.inTargetDensity = imageWindow.width * opts.inSampleSize;

        Bitmap result = decoder.decodeBitmap(opts);

        if (result != null) {
            MPPLog.d("bitmap width = " + result.getWidth());
            MPPLog.d("bitmap height = " + result.getHeight());
        }

        return result;
    }

    /**
     * Decodes at full size with no sampling or scaling.
     */
    public static Bitmap loadPhoto(String photoFile) {
        if (TextUtils.isEmpty(photoFile)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(photoFile);
        if (bitmap != null) {
            MPPLog.d("bitmap width = " + bitmap.getWidth());
            MPPLog.d("bitmap height = " + bitmap.getHeight());
        }
        return bitmap;
    }

    public static void convertViewVisibility(View v) {
        if (v == null) {
            MPPLog.w("View is null");
            return;
        }
        int visibility = v.getVisibility();
        // Toggles between VISIBLE and INVISIBLE, and a GONE view becomes VISIBLE.
        visibility = visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
        v.setVisibility(visibility);
    }

    /**
     * Returns a power of two. The loop doubles it while the halved height and halved width, each
     * divided by it, still exceed the requested height and width. For 4000×3000 requested at
     * 1000×750: 1500 > 750 and 2000 > 1000 give 2, then 750 is not above 750, so the result is 2.
     */
    public static int calculateInSampleSize(int width, int height,
            int reqWidth, int reqHeight) {

        int inSampleSize = 1;

        if (width > reqHeight || height > reqWidth) {

            final int halfWidth = width / 2;
            final int halfHeight = height / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Recurses depth-first, so every descendant gets the same state.
     */
    public static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setViewAndChildrenEnabled(vg.getChildAt(i), enabled);
            }
        }
    }

    public static MPPSize getScreenSize(Context context) {
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = context.getResources().getDisplayMetrics().heightPixels;
        return new MPPSize(w, h);
    }

    /**
     * Falls back to the US country code when the configuration locale is null. A locale with no
     * country yields an empty code.
     */
    public static String getUserCountryByLanguage(Context context) {
        String userCountry;
        Locale locale;
        locale = context.getResources().getConfiguration().locale;
        if (locale != null) {
            userCountry = locale.getCountry();
        } else {
            userCountry = Locale.US.getCountry();
        }
        if (userCountry == null) {
            userCountry = Locale.US.getCountry();
        }
        return userCountry;
    }

    public static boolean checkUserCountryByLanguage(Context context,
            String country) {
        // The comparison ignores case, so "us" matches "US".
        return country.equalsIgnoreCase(getUserCountryByLanguage(context));
    }

}
