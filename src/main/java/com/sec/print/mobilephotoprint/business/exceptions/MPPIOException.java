package com.sec.print.mobilephotoprint.business.exceptions;

/**
 * Exception should be thrown when IO exception occurs (reading database, file etc.)
 *
 */
public class MPPIOException extends MPPException {

  /**
   * Subclass of MPPException, thrown with a descriptive message for IO failures.
   */
  private static final long serialVersionUID = 8480779782296203712L;

  public MPPIOException(String message) {
    super(message);
  }

}
