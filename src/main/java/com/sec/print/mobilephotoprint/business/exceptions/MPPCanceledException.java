package com.sec.print.mobilephotoprint.business.exceptions;

/**
 * Exception should be thrown when some event was canceled by user
 */
public class MPPCanceledException extends MPPException {

  private static final long serialVersionUID = -5944203037399356521L;

  public MPPCanceledException(String message) {
    super(message);
  }
  
  /**
   * Uses a fixed default message when the caller gives no detail.
   */
  public MPPCanceledException(){
    this("Canceled by user");
  }

}
