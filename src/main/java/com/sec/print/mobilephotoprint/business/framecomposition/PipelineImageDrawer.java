/*
 * Records each drawImage call as an image composer layer instead of drawing it, and getPipelineCmd
 * packs all recorded layers into one pipeline command. Layers accumulate across calls until reset
 * clears them, so reusing a drawer for another frame needs a reset first.
 */
package com.sec.print.mobilephotoprint.business.framecomposition;

import android.graphics.Point;

import com.sec.print.imgproc.pipeline.PipelineFactory;
import com.sec.print.imgproc.pipeline.commands.ImageComposerLayerDesc;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.types.BltFunc;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.MPPWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Class wraps IP image composer, collecting drawn images as composer layers
 */
public class PipelineImageDrawer implements IImageDrawer {

  private final List<ImageComposerLayerDesc> layers = new ArrayList<ImageComposerLayerDesc>();
  private final boolean forceAlpha;

  public PipelineImageDrawer(boolean forceAlpha) {
    this.forceAlpha = forceAlpha;
  }
  
  
  /**
   * Get command object
   * 
   * @return pipeline cmd image composer
   */
  public PipelineCmd getPipelineCmd() {
    // Builds the command from every layer recorded so far, held in drawImage call order, and
    // passes forceAlpha through.
    return PipelineFactory.createImageComposerCmd(layers, forceAlpha);
  }
  
  public void reset(){
    layers.clear();
  }

  @Override
  public void drawImage(String imgFile, Point offset, MPPWindow atlWindow, BltFunc func) {
    try {
      ImageComposerLayerDesc desc = (new ImageComposerLayerDesc.Builder())
          .setFilename(imgFile)
          .setBltFunc(func)
          .setImgWindow(atlWindow.toIPWindow())
          .setOffset(offset)
          .setKeepInMemory(true).build();
      layers.add(desc);
    } catch (PipelineException e) {
      // A layer that fails to build is logged and dropped, so the resulting command lacks that
      // piece without any error reaching the caller.
      MPPLog.e("Can't create image composer layer: " + e.getMessage());
    }
  }

}
