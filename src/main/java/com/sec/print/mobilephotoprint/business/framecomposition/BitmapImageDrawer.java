/*
 * Draws regions of image files onto a mutable ARGB_8888 copy of a source bitmap, with target
 * positions scaled by a fixed factor. Each drawImage call loads the file through the shared
 * BitmapCache, maps the requested window to a scaled target rectangle, and picks a Paint by blend
 * function. The caller reads the result from getBitmap. Drawing goes into the copy, not into the
 * source bitmap.
 */
package com.sec.print.mobilephotoprint.business.framecomposition;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;

import com.sec.print.imgproc.pipeline.types.BltFunc;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.MPPWindow;

@SuppressLint("NewApi")
public class BitmapImageDrawer implements IImageDrawer {

  private final Bitmap outBitmap;
  private final Canvas canvas;
  /**
   * These paints are static but rebuilt by every constructor, so all instances share the set built
   * most recently.
   */
  private static Paint paintTransparentBlt;
  private static Paint paintBitBlt;
  private static Paint paintReplaceAlpha;
  
  private final float scale;
  private final BitmapCache cache;
  
  private void initPaints(){
    // With a null Paint, Canvas.drawBitmap uses default source-over blending, and TransparentBlt
    // draws that way.
    paintTransparentBlt = null;
    
    paintBitBlt = new Paint();
    paintBitBlt.setAntiAlias(true);
    paintBitBlt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST));
    
    // Zeroes R, G and B and sets output alpha to R + G + B of each frame pixel, clamped. Combined
    // with DST_IN, the photo keeps its colors and its alpha is multiplied by that value, so black
    // frame areas cut the photo away and bright ones keep it.
    ColorMatrixColorFilter cf = new ColorMatrixColorFilter(
        new ColorMatrix(new float[]{
                      0, 0, 0, 0, 0,
                      0, 0, 0, 0, 0,
                      0, 0, 0, 0, 0,
                      1, 1, 1, 0, 0,
        }));
    
    paintReplaceAlpha = new Paint();
    paintReplaceAlpha.setAntiAlias(true);
    paintReplaceAlpha.setColorFilter(cf);
    paintReplaceAlpha.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
  }
  
  public BitmapImageDrawer(BitmapCache cache, Bitmap src, float scale){
    // Makes a mutable copy so the canvas can draw on it. On API 12 and later, setHasAlpha marks
    // the copy as having alpha so cut-out areas stay transparent.
    outBitmap = src.copy(Bitmap.Config.ARGB_8888, true);
    if(Build.VERSION.SDK_INT>=12){
      outBitmap.setHasAlpha(true);
    }
    canvas = new Canvas(outBitmap);
    initPaints();
    this.scale = scale;
    this.cache = cache;
  }
  
  
  public Bitmap getBitmap() {
    return outBitmap;
  }
  
  
  
  private Paint getPaint(BltFunc f){
    switch(f){
      case BitBlt: return paintBitBlt;
      case ReplaceAlpha: return paintReplaceAlpha;
      case TransparentBlt: return paintTransparentBlt;
      default: return null;
    }
  }
  
  /**
   * Returns the cached bitmap, or decodes the file and caches it. A file that fails to decode
   * returns null and is not cached, so it is tried again on the next call.
   */
  private Bitmap getBmpCached(String filename){
    Bitmap result = cache.get(filename);
    if(result == null){
      MPPLog.d("Loading frame image " + filename);
      result = BitmapFactory.decodeFile(filename);
      if(result == null){
        MPPLog.d("Frame image " + filename + " could not be loaded");
        return null;
      }
      cache.put(filename, result);
    }
    MPPLog.d("Frame image " + filename + " in cache");
    return result;
  }
  
  @Override
  public void drawImage(String filename, Point offset, MPPWindow wnd, BltFunc func) {
    Bitmap inBmp = getBmpCached(filename);
    if(inBmp == null){
      return;
    }
    // Offset and window size are in unscaled frame units. For example, offset (10, 20), a 30x40
    // window and scale 2 give the target rect (20, 40)-(80, 120), while the source rect stays the
    // unscaled window.
    RectF trgRcf = new RectF((float)offset.x * scale, (float)offset.y * scale,
        (float)(offset.x + wnd.width) * scale, (float) (offset.y + wnd.height) * scale);
    canvas.drawBitmap(inBmp, wnd.toRect(), trgRcf, getPaint(func));
  }

}
