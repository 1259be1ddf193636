/*
 * MPPException thrown when a required argument is missing, such as a null frame window.
 */
package com.sec.print.mobilephotoprint.business.exceptions;

public class MPPInvalidArgumentException extends MPPException {

  private static final long serialVersionUID = 6976877659429238959L;

  public MPPInvalidArgumentException(String message) {
    super(message);
  }

}
