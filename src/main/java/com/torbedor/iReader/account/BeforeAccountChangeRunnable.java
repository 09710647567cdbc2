/*
 * Delivers onBeforeAccountChange, with the captured names, to each live callback of the notifier
 * as a posted task.
 */
package com.torbedor.iReader.account;

import java.lang.ref.WeakReference;

class BeforeAccountChangeRunnable implements Runnable
{
    final AccountChangeNotifier owner;
    final String oldUserName;
    final String newUserName;

    BeforeAccountChangeRunnable(AccountChangeNotifier Owner, String oldName, String newName)
    {
        owner = Owner;
        oldUserName = oldName;
        newUserName = newName;
    }

    @Override
    public void run()
    {
        synchronized (owner.lock)
        {
            // Each callback's boolean return is ignored here, so a posted notification cannot
            // refuse a switch; collected references are skipped under the lock.
            for (WeakReference ref : owner.callbacks)
            {
               if (ref == null || ref.get() == null)
                   continue;
               ((IAccountChangeCallback)ref.get()).onBeforeAccountChange(oldUserName, newUserName);
            }
        }
        
    }
}
