/*
 * Builds a picture frame from pieces of one atlas image by issuing drawImage calls to an
 * IImageDrawer. setFrameDesc and setWindow must be called before compose. compose checks them,
 * skips windows too small for the corner images, and then draws the four corners and eight edge
 * strips. Each edge is split at its midpoint: the first part is tiled forward from the leading
 * corner and the second part backward from the trailing corner, alternating plain and mirrored
 * tiles. Every piece comes from the description's atlas with one blend function chosen by its
 * overlay flag.
 */
package com.sec.print.mobilephotoprint.business.framecomposition;

import android.graphics.Point;

import com.sec.print.imgproc.pipeline.types.BltFunc;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.business.exceptions.MPPInvalidArgumentException;
import com.sec.print.mobilephotoprint.localapi.FrameDesc;
import com.sec.print.mobilephotoprint.utils.MPPLog;
import com.sec.print.mobilephotoprint.utils.MPPWindow;

public class FrameComposer {
  private MPPWindow frameWindow;
  private FrameDesc description;

  public void setWindow(MPPWindow wnd) {
    frameWindow = wnd;
  }
  
  public void setFrameDesc(FrameDesc desc) {
    this.description = desc;
  }

  public IImageDrawer compose(IImageDrawer drawer) throws MPPException {
    if (description == null) {
      throw new MPPInvalidArgumentException("Frame description is empty");
    }
    if (frameWindow == null) {
      throw new MPPInvalidArgumentException("Frame window is empty");
    }

    if (drawer == null) {
      throw new MPPInvalidArgumentException("drawer is empty");
    }

    // Returns the drawer unchanged, drawing nothing, when the window is narrower than the two top
    // corners side by side or shorter than their summed heights. For example, two 40-pixel-wide
    // corners need a width of at least 80.
    if(frameWindow.width < (description.getTopLeftCornerImg().width + description.getTopRightCornerImg().width) || 
       frameWindow.height < (description.getTopLeftCornerImg().height + description.getTopRightCornerImg().height)){
      MPPLog.w("Can't add frame: image is too small: " + frameWindow.width + "x" + frameWindow.height);
      return drawer;
    }
    
    buildFrameLayers(drawer);
    
    return drawer;
  }

  /**
   * Fills one edge strip of length fillWidth with tiles that alternate sourceWindow and
   * mirroredWindow, starting with sourceWindow. With leftToRight false, each tile is drawn at the
   * offset and the offset then advances. With it true, the offset first moves back one tile, so
   * tiles grow backward from the start point. Example: tile length 30 and fillWidth 70 give 2 full
   * tiles plus a 10-long tail cut from the third tile's window.
   */
  private void createMirroredRepeatTileLine(IImageDrawer cmd, MPPWindow sourceWindow, MPPWindow mirroredWindow, Point offset, int fillWidth,
      boolean vertical, boolean leftToRight) throws MPPException {
    int winHeight = vertical ? sourceWindow.height: sourceWindow.width;
    int tilesCount = fillWidth / winHeight;
    int tailHeight = fillWidth % winHeight;
    boolean mirrored = false;
    Point tileIncr;
    if(vertical){
      tileIncr = new Point(0,sourceWindow.height);
    }else{
      tileIncr = new Point(sourceWindow.width,0);
    }
    
    Point currOffset = new Point(offset); 

    // The extra pass draws the partial tail and is skipped when fillWidth is an exact multiple of
    // the tile length.
    for (int i = 0; i < tilesCount + 1; i++) {
      MPPWindow srcWnd = mirrored ? mirroredWindow : sourceWindow;
      if (i == tilesCount) {
        if (tailHeight != 0) {
          srcWnd = new MPPWindow(srcWnd);
          if(vertical){
            if(leftToRight){
              // Backward tiling keeps the last tailHeight pixels of the window, the part touching
              // the previous tile. Forward tiling keeps the first.
              srcWnd.top += srcWnd.height - tailHeight;
            }
            srcWnd.height = tailHeight;
            // The step shrinks to the tail length, so the backward move before drawing places the
            // tail flush against the previous tile.
            tileIncr.y = srcWnd.height;
          }else{
            if(leftToRight){
              srcWnd.left += srcWnd.width - tailHeight;
            }
            srcWnd.width = tailHeight;
            tileIncr.x = srcWnd.width;
          }
          
        } else {
          continue; // Tail height is zero. Nothing to add
        }
      }
      
      if(leftToRight){
        currOffset.offset(-tileIncr.x, -tileIncr.y);
      }
      
      createLayer(cmd, srcWnd, new Point(currOffset));
      
      if(!leftToRight){
        currOffset.offset(tileIncr.x, tileIncr.y);
      }

      // Flips on every pass, so tiles go plain, mirrored, plain, and so on.
      mirrored = !mirrored;
    }
  }

  private void buildFrameLayers(IImageDrawer cmd) throws MPPException {
    // Create corners
    Point cornerOffset = new Point(frameWindow.left, frameWindow.top);
    createLayer(cmd, description.getTopLeftCornerImg(), cornerOffset);

    // The right and bottom corners are placed so their far edges line up with the window's right
    // and bottom edges.
    cornerOffset = new Point(frameWindow.left + frameWindow.width - description.getTopRightCornerImg().width, frameWindow.top);
    createLayer(cmd, description.getTopRightCornerImg(), cornerOffset);

    cornerOffset = new Point(frameWindow.left, frameWindow.top + frameWindow.height - description.getBottomLeftCornerImg().height);
    createLayer(cmd, description.getBottomLeftCornerImg(), cornerOffset);

    cornerOffset = new Point(frameWindow.left + frameWindow.width - description.getBottomRightCornerImg().width, frameWindow.top + frameWindow.height - description.getBottomRightCornerImg().height);
    createLayer(cmd, description.getBottomRightCornerImg(), cornerOffset);

    // Create border tiles
    // Top
    int stripeRemainder = frameWindow.width / 2 - description.getTopLeftCornerImg().width;
    // stripeRemainder runs from the top-left corner to the window midpoint, and stripeByPass
    // covers the rest up to the top-right corner. For example, width 200 with both corners 40 wide
    // gives 60 and 60.
    int stripeByPass = frameWindow.width - description.getTopRightCornerImg().width - description.getTopLeftCornerImg().width - stripeRemainder;

    Point startOffset = new Point(frameWindow.left + description.getTopLeftCornerImg().width, frameWindow.top);
    Point mirroredOffset = new Point(startOffset);
    // The backward strip starts at the left edge of the top-right corner and tiles leftward toward
    // the midpoint.
    mirroredOffset.x = frameWindow.left + (frameWindow.width - description.getTopRightCornerImg().width);

    createMirroredRepeatTileLine(cmd, description.getTopLeftImg(), description.getTopLeftMirroredImg(), startOffset, stripeRemainder, false, false);
    createMirroredRepeatTileLine(cmd, description.getTopRightImg(), description.getTopRightMirroredImg(), mirroredOffset, stripeByPass, false, true);

    // Bottom
    Point offset1 = new Point(startOffset);
    Point offset2 = new Point(mirroredOffset);

    // The bottom strips reuse the top x positions and strip lengths, moved down to the top of the
    // bottom-left corner.
    offset1.y = frameWindow.top + frameWindow.height - description.getBottomLeftCornerImg().height;
    offset2.y = offset1.y;

    createMirroredRepeatTileLine(cmd, description.getBottomLeftImg(), description.getBottomLeftMirroredImg(), offset1, stripeRemainder, false, false);
    createMirroredRepeatTileLine(cmd, description.getBottomRightImg(), description.getBottomRightMirroredImg(), offset2, stripeByPass, false, true);

    // Left
    stripeRemainder = frameWindow.height / 2 - description.getTopLeftCornerImg().height;
    // Same split vertically. For example, height 300 with 50-high top-left and bottom-left corners
    // gives 100 down from the top and 100 up from the bottom corner.
    stripeByPass = frameWindow.height - description.getBottomLeftCornerImg().height - description.getTopLeftCornerImg().height - stripeRemainder;

    startOffset = new Point(frameWindow.left, frameWindow.top + description.getTopLeftCornerImg().height);
    mirroredOffset = new Point(frameWindow.left, frameWindow.top + frameWindow.height - description.getBottomLeftCornerImg().height);

    createMirroredRepeatTileLine(cmd, description.getLeftTopImg(), description.getLeftTopMirroredImg(), startOffset, stripeRemainder, true, false);
    createMirroredRepeatTileLine(cmd, description.getLeftBottomImg(), description.getLeftBottomMirroredImg(), mirroredOffset, stripeByPass, true, true);

    // Right
    offset1 = new Point(startOffset);
    offset2 = new Point(mirroredOffset);
    // The right strips reuse the left-strip y positions and lengths, moved to the top-right
    // corner's x.
    offset1.x = frameWindow.left + (frameWindow.width - description.getTopRightCornerImg().width);
    offset2.x = offset1.x;

    createMirroredRepeatTileLine(cmd, description.getRightTopImg(), description.getRightTopMirroredImg(), offset1, stripeRemainder, true, false);
    createMirroredRepeatTileLine(cmd, description.getRightBottomImg(), description.getRightBottomMirroredImg(), offset2, stripeByPass, true, true);

  }

  private void createLayer(IImageDrawer cmd, MPPWindow wnd, Point offset) {

    // Overlay frames draw through TransparentBlt. Others use ReplaceAlpha, which in
    // BitmapImageDrawer cuts the picture's alpha instead of painting colors.
    BltFunc func = description.isOverlay() ? BltFunc.TransparentBlt : BltFunc.ReplaceAlpha;
    cmd.drawImage(description.getImageAtlas(), offset, wnd, func);
  }

}
