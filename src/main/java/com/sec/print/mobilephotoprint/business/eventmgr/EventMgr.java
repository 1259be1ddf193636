/*
 * Keeps a weakly referenced set of listeners and passes each fired event to every one of them,
 * synchronously on the caller's thread.
 */
package com.sec.print.mobilephotoprint.business.eventmgr;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class EventMgr {
  /**
   * Backed by WeakHashMap, so a listener with no other reference can drop out without
   * removeEventListener.
   */
  private final Set<IEventListener> mListeners = Collections.newSetFromMap(new WeakHashMap<IEventListener, Boolean>());
  
  public void addEventListener(IEventListener listener) {
    synchronized (mListeners) {
      mListeners.add(listener);
    }
  }

  public void removeEventListener(IEventListener listener) {
    synchronized (mListeners) {
      mListeners.remove(listener);
    }
  }

  public void fireEvent(IEvent event) {
    IEventListener list[];
    synchronized (mListeners) {
      // A snapshot taken under the lock lets listeners add or remove listeners inside onEvent
      // without disturbing this loop.
      list = mListeners.toArray(new IEventListener[mListeners.size()]);
    }

    for (IEventListener l : list) {
      if (l != null) {
        l.onEvent(event);
      }
    }
  }
}
