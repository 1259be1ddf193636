/*
 * Holds one set of color adjustments: three integer levels (brightness, contrast, saturation) and
 * two immutable triples, one per-channel correction and one for skin, grass and sky tones. The
 * constructor calls reset, so every value starts at zero. The triple setters reject null, so the
 * triple getters never return null.
 */
package com.sec.print.mobilephotoprint.business.effectshelper;

public class ColorParams {

  private int brightness;
  private int contrast;
  private int saturation;
  private ColorCorrectionParams colorCorrection;
  private PreferredColorParams preferredColor;
  
  /**
   * Immutable R, G, B correction triple. The no-argument form is the all-zero value that isEmpty
   * reports as empty.
   */
  public static class ColorCorrectionParams{
   
    
    public ColorCorrectionParams(){
      this.r = 0;
      this.g = 0;
      this.b = 0;
    }
    
    public ColorCorrectionParams(int r,int g,int b){
      this.r = r;
      this.g = g;
      this.b = b;
    }
    
    
    private final int r;
    private final int g;
    private final int b;
    
    public int getR() {
      return r;
    }
    public int getG() {
      return g;
    }
    public int getB() {
      return b;
    }
    
    /**
     * True only when every channel is zero, so a triple like (0, 0, 5) counts as set.
     */
    public boolean isEmpty(){
      return r==0 && g==0 && b==0;
    }
  }
  
  
  /**
   * Immutable skin, grass and sky triple, built the same way as ColorCorrectionParams, with all
   * zeros meaning empty.
   */
  public static class PreferredColorParams{
    private final int skin;
    private final int grass;
    private final int sky; 
    
    public PreferredColorParams (){
      this.skin = 0;
      this.grass = 0;
      this.sky = 0;
    }
    
    public PreferredColorParams (int skin, int grass, int sky){
      this.skin = skin;
      this.grass = grass;
      this.sky = sky;
    }
    
    public int getSkin() {
      return skin;
    }
    public int getGrass() {
      return grass;
    }
    public int getSky() {
      return sky;
    }
    
    public boolean isEmpty(){
      return skin==0 && grass==0 && sky==0;
    }
    
    
  }
  
  public ColorParams(){
    reset();
  }
  
  /**
   * Replaces both triples with new all-zero instances rather than changing them. Instances
   * returned earlier by the getters keep their old values.
   */
  public void reset(){
    brightness = 0;
    contrast = 0;
    saturation = 0;
    colorCorrection = new ColorCorrectionParams();
    preferredColor = new PreferredColorParams();
  }
  
  public void setBrightness(int brightness) {
    this.brightness = brightness;
  }

  public void setContrast(int contrast) {
    this.contrast = contrast;
  }

  public void setSaturation(int saturation) {
    this.saturation = saturation;
  }
  
  /**
   * Stores the given instance as is. To clear the correction, pass new ColorCorrectionParams()
   * rather than null, which throws.
   */
  public void setColorCorrection(ColorCorrectionParams params){
    if(params== null){
      throw new IllegalArgumentException("Params can't be null");
    }
    colorCorrection = params;
  }
  
  public void setPreferredColor(PreferredColorParams params){
    if(params== null){
      throw new IllegalArgumentException("Params can't be null");
    }
    preferredColor = params;
  }

  public int getBrightness() {
    return brightness;
  }

  public int getContrast() {
    return contrast;
  }

  public int getSaturation() {
    return saturation;
  }

  public ColorCorrectionParams getColorCorrection() {
    return colorCorrection;
  }

  public PreferredColorParams getPreferredColor() {
    return preferredColor;
  }
  
  
}
