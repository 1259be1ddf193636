package com.sec.print.mobilephotoprint.business.framecomposition;

import android.graphics.Bitmap;

import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPInvalidArgumentException;
import com.sec.print.mobilephotoprint.localapi.FrameDesc;
import com.sec.print.mobilephotoprint.publicapi.MPPLayoutManager;
import com.sec.print.mobilephotoprint.utils.MPPWindow;

/**
 * Class to create frame on bitmap
 */
public class BitmapFrameComposer {
  /**
   * An 8 MiB budget holds two 1024x1024 frame atlases (4 MiB each) before eviction.
   */
  private static final int CACHE_SIZE = 8 * 1024 * 1024;
  
  private static volatile BitmapFrameComposer instance = null;
  /**
   * One cache shared by every compose call through the singleton, so atlas files are decoded once
   * while they fit.
   */
  private BitmapCache cache = new BitmapCache(CACHE_SIZE);
  
  public static BitmapFrameComposer getInstance(){
    if(instance==null){
      synchronized (MPPLayoutManager.class) {
        if(instance==null){
          instance = new BitmapFrameComposer();
        }
      }
    }
    return instance;
  }
  
  private BitmapFrameComposer(){
  }
  
  /**
   * Compose frame to opened bitmap
   * 
   * @param src source bitmap
   * @param desc frame description
   * @param wnd portion of frame that should be drawn
   * @param frameScale frame scale (frame in bitmap = frame in album * scale) for bitmap with higher dpi
   * @return bitmap with frame drawn
   */
  public Bitmap compose(Bitmap src, FrameDesc desc, MPPWindow wnd, float frameScale) throws MPPException {
    if (src == null) {
      throw new MPPInvalidArgumentException("src is null");
    }

    if (desc == null) {
      throw new MPPInvalidArgumentException("description is null");
    }

    if (wnd == null) {
      throw new MPPInvalidArgumentException("window is null");
    }
    
    
    BitmapImageDrawer drawer = new BitmapImageDrawer(cache, src, frameScale);
    FrameComposer composer = new FrameComposer();
    
    composer.setFrameDesc(desc);
    
    // bitmap that we're drawing on can have different dpi,
    // so, we need to rescale frame window
    MPPWindow wndCpy = new MPPWindow(wnd);
    // The drawer multiplies by frameScale again. With frameScale 2 and left 100, the window
    // becomes 50, and the drawer draws at 100 in bitmap pixels.
    wndCpy.left = (int)(wndCpy.left / frameScale);
    wndCpy.top = (int)(wndCpy.top / frameScale);
    wndCpy.width = (int)(wndCpy.width / frameScale);
    wndCpy.height = (int)(wndCpy.height / frameScale);
    
    composer.setWindow(wndCpy);
    
    // Draws onto a copy of src, so the returned bitmap differs from src.
    composer.compose(drawer);
    return drawer.getBitmap();
  } 
  
}
