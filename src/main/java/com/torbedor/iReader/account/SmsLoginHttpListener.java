/*
 * Handles the HTTP events of each SMS login poll and decides whether to finish, fail or poll
 * again.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class SmsLoginHttpListener implements HttpEventListener
{
    final SmsLogin.SmsLoginTask task;

    SmsLoginHttpListener(SmsLogin.SmsLoginTask loginTask)
    {
        task = loginTask;
    }

    @Override
    public void onHttpEvent(HttpEvent httpEvent, int event, Object data)
    {
        switch (event)
        {
        default:
            break;

        // Event 11 fails the active session with -3 (ERROR_SERVER) and does nothing for a stale
        // one.
        case 11:
            if (!task.owner.isActive())
                return;
            task.owner.handleError(-3);
            break;

        // Response: a stale session fails with -4, which shows no toast; success posts message
        // 100; code 30016 polls again; any other code fails with that code.
        case 5:
            if (!task.owner.isActive())
            {
                task.owner.handleError(-4);
            } else
            if (task.owner.parseResponse((String)data))
                task.owner.handler.sendEmptyMessage(100);
            else
            if (task.owner.errorCode != 30016)
                task.owner.handleError(task.owner.errorCode);
            else
                task.sendRequest();
            break;

        // Error event: the active session retries, subject to the spacing and timeout checks in
        // sendRequest.
        case 0:
            if (!task.owner.isActive())
            {
                task.owner.handleError(-4);
            } else
                task.sendRequest();
            break;
        }
    }
}
