package com.sec.print.mobilephotoprint.business.eventmgr;

/**
 * empty interface to mark events
 */
public interface IEvent {}
