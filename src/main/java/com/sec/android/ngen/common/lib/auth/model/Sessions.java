package com.sec.android.ngen.common.lib.auth.model;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.ws.v1.device.localuidev.sessions.Session;

/**
 * <p>
 * The sessions of the local UI device, keyed by their resource id, as SessionUpdator reads them.
 * </p>
 */
public class Sessions
{
    private final Map<Integer, Session> map = new HashMap<Integer, Session>();

    /**
     * Gets the session of that resource id, or null.
     */
    public synchronized Session get(Integer id)
    {
        return map.get(id);
    }

    public synchronized void put(int id, Session session)
    {
        map.put(id, session);
    }

    public synchronized void remove(Integer id)
    {
        map.remove(id);
    }
}
