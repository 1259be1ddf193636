/*
 * Callback EventMgr invokes for each fired event on the firing thread.
 */
package com.sec.print.mobilephotoprint.business.eventmgr;

public interface IEventListener {

  public void onEvent(IEvent event);
}
