/*
 * Turns the current ColorParams into an ordered list of image pipeline commands. The provider
 * returned by getCommandProvider calls the four private add methods in a fixed order. Each add
 * method appends a command only when its settings are not zero, so default params produce an empty
 * list. Pipeline failures during building are rethrown as MPPException, so callers see only that
 * type.
 */
package com.sec.print.mobilephotoprint.business.effectshelper;

import com.sec.print.imgproc.pipeline.PipelineFactory;
import com.sec.print.imgproc.pipeline.commands.PipelineCmd;
import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.types.ExposureCorrectionParams;
import com.sec.print.mobilephotoprint.business.album.ICommandProvider;
import com.sec.print.mobilephotoprint.business.exceptions.MPPException;
import com.sec.print.mobilephotoprint.localapi.imagehandler.ImageHandler;
import com.sec.print.mobilephotoprint.utils.MPPExceptionUtils;

import java.util.ArrayList;
import java.util.List;

public class ColorHelper {

  /**
   * Starts as all-zero settings. setParams swaps in another instance, and providers read this
   * field each time they run, so a provider handed out earlier uses whatever params were set last.
   */
  private ColorParams params = new ColorParams();
  
  private void addColorCorrection(List<PipelineCmd> list) throws PipelineException{
     ColorParams.ColorCorrectionParams ccParams = params.getColorCorrection();
     // A correction with all three channels at zero has no effect, so no command is added.
     if(!ccParams.isEmpty()){
       PipelineCmd cmd = PipelineFactory.createColorCorrectionCmd(ccParams.getR(), ccParams.getG(), ccParams.getB());
       list.add(cmd);
     }
  }
  
  private void addExposureCorrection(List<PipelineCmd> list) throws PipelineException{
    // Either value alone triggers the command, and the other is passed as stored, possibly zero.
    if(params.getBrightness() != 0 || params.getContrast() != 0){
      PipelineCmd cmd = PipelineFactory.createExposureCorrectionCmd(new ExposureCorrectionParams(params.getBrightness(), params.getContrast(), 1,0, 0));
      list.add(cmd);
    }
  }
  
  private void addSaturation(List<PipelineCmd> list) throws PipelineException{
    if(params.getSaturation() !=0 ){
      // Only the middle argument carries a setting. The first and third are fixed at 0.
      PipelineCmd cmd = PipelineFactory.createColorAdjustmentCmd(0,params.getSaturation(),0);
      list.add(cmd);
    }
  }
  
  private void addPreferredColor(List<PipelineCmd> list) throws PipelineException{
    ColorParams.PreferredColorParams pcParams = params.getPreferredColor();
    if(!pcParams.isEmpty()){
      PipelineCmd cmd = PipelineFactory.createPreferredColorCmd(pcParams.getSkin(), pcParams.getGrass(), pcParams.getSky());
      list.add(cmd);
    }
  }
  
  public void setParams(ColorParams params){
    this.params = params;
  }
  
  public ICommandProvider getCommandProvider(){
    return new ICommandProvider() {
      
      @Override
      public List<PipelineCmd> getCommandsList(ImageHandler imgHandler, boolean isPrint) throws MPPException {
        try {
          List<PipelineCmd> list = new ArrayList<PipelineCmd>();
          // The order of these calls sets the order of commands in the list. For example, with
          // only skin and saturation set, the list is [preferred color, color adjustment].
          addPreferredColor(list);
          addColorCorrection(list);
          addExposureCorrection(list);
          addSaturation(list);
          return list;
        } catch (PipelineException e) {
          // Converts the pipeline exception so callers only have to handle MPPException.
          throw MPPExceptionUtils.fromPipelineException(e);
        }
      }
    };
  }
  
}
