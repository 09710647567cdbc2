/*
 * Keeps one process-wide list of weakly held account-change callbacks and sends before and after
 * notifications to them. Adding and removing take the shared lock, and the posted runnables take
 * the same lock while they iterate, so changes to the list wait while a delivery is in progress.
 * Notifications are posted to the handler from APP.getCurrHandler() instead of being called
 * inline, so callbacks run later on that handler's thread. Callers must hold their own strong
 * reference to a callback, or it may be collected and then skipped without notice.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.APP;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountChangeNotifier
{
    private static AccountChangeNotifier INSTANCE = new AccountChangeNotifier();
    Object lock;
    CopyOnWriteArrayList<WeakReference<IAccountChangeCallback>> callbacks;

    public AccountChangeNotifier()
    {
        lock = new Object();
        callbacks = new CopyOnWriteArrayList<WeakReference<IAccountChangeCallback>>();
    }

    public static AccountChangeNotifier getInstance()
    {
        return INSTANCE;
    }

    public void addCallback(IAccountChangeCallback callback)
    {
        if (callback == null)
        {
            return;
        } else
        {
            synchronized (lock)
            {
                // The duplicate check compares by identity, so adding the same object twice keeps
                // one entry.
                if (!hasCallback(callback))
                    callbacks.add(new WeakReference<IAccountChangeCallback>(callback));
            }
            return;
        }
    }

    private boolean hasCallback(IAccountChangeCallback callback)
    {
        for (WeakReference<IAccountChangeCallback> ref : callbacks)
        {
            if (ref != null && ref.get() == callback)
                return true;
        }

        return false;
    }

    public void removeCallback(IAccountChangeCallback callback)
    {
        if (callback == null)
        {
            return;
        } else
        {
            synchronized (lock)
            {
                // Walks from the end so that removing an element doesn't shift the indices still
                // to visit; entries whose referent was collected are dropped along the way.
                int idx = callbacks.size() - 1;
                if (idx >= 0)
                {
                    do
                    {
                        WeakReference<IAccountChangeCallback> ref = callbacks.get(idx);
                        if (ref == null || ref.get() == null || ref.get() == callback)
                            callbacks.remove(idx);
                            --idx;
                    } 
                    while (idx >= 0);
                }
                return;
            }
        }
    }

    public void notifyBeforeAccountChange(String oldName, String newName)
    {
        // Returns early only when the list is empty; a list holding nothing but collected
        // references still causes a post.
        if (callbacks.size() == 0)
            return;
        APP.getCurrHandler().post(new BeforeAccountChangeRunnable(this,oldName, newName));
        
    }

    public void notifyAfterAccountChange(String oldName, String newName)
    {
        if (callbacks.size() == 0)
        {
            return;
        } else
        {
            // The switch-user flag is set only when the list is non-empty.
            APP.setSwitchUser(true);
            APP.getCurrHandler().post(new AfterAccountChangeRunnable(this,oldName, newName));
            return;
        }
    }

    public void clearCallbacks()
    {
        synchronized (lock)
        {
            if (callbacks != null)
                callbacks.clear();
        }
    }

}
