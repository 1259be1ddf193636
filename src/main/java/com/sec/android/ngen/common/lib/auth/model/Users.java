package com.sec.android.ngen.common.lib.auth.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ws.v1.EventBase;
import net.xoaframework.ws.v1.usermgt.users.User;
import net.xoaframework.ws.v1.usermgt.users.UserRemovedEv;

/**
 * <p>
 * The printer's users as UsersUpdater reads them: the list, and each user keyed by its resource
 * id.
 * </p>
 */
public class Users
{
    private List<User> mUsers = new ArrayList<User>();
    private final Map<Integer, User> map = new HashMap<Integer, User>();

    public synchronized List<User> get()
    {
        return mUsers;
    }

    /**
     * Replaces the list of users.
     */
    public synchronized void put(List<User> users)
    {
        mUsers = new ArrayList<User>(users);
    }

    /**
     * Replaces the users kept by resource id.
     */
    public synchronized void putUsers(List<User> users)
    {
        map.clear();
        for (User user : users)
        {
            if (user != null && user.id != null)
            {
                map.put(user.id, user);
            }
        }
    }

    /**
     * Gets the user of that resource id, or null.
     */
    public synchronized User getUsers(Integer resId)
    {
        return map.get(resId);
    }

    /**
     * Applies a user event: a removed user leaves the model.
     */
    public synchronized void update(EventBase ev)
    {
        if (ev instanceof UserRemovedEv)
        {
            User removed = map.remove(((UserRemovedEv) ev).resourceId);
            mUsers.remove(removed);
        }
    }
}
