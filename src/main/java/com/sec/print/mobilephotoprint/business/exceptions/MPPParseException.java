/*
 * MPPException subtype carrying only a message, with no cause attached.
 */
package com.sec.print.mobilephotoprint.business.exceptions;

public class MPPParseException extends MPPException {
  
  private static final long serialVersionUID = -6158515352280587218L;

  public MPPParseException(String message) {
    super(message);
  }

}
