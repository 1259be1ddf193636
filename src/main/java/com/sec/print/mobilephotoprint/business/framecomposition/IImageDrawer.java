/*
 * Target of frame composition. FrameComposer describes each piece as an atlas region, a
 * destination offset and a blend function.
 */
package com.sec.print.mobilephotoprint.business.framecomposition;

import android.graphics.Point;

import com.sec.print.imgproc.pipeline.types.BltFunc;
import com.sec.print.mobilephotoprint.utils.MPPWindow;

/**
 * Interface to draw image on canvas
 *
 */
public interface IImageDrawer {
  
  public void drawImage(String filename, Point offset, MPPWindow atlasWindow, BltFunc func);
}
