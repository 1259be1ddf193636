/*
 * Base checked exception. It extends Throwable directly, so catch(Exception) misses it.
 */
package com.sec.print.mobilephotoprint.business.exceptions;

public class MPPException extends Throwable {

  private static final long serialVersionUID = 4124557868668311327L;

  public MPPException(String message) {
    super(message);
  }
}
