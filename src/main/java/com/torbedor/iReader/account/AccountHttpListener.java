/*
 * Routes HTTP events for an account request back to that request, turning a failed call or a
 * response body into calls on the request's listener.
 */
package com.torbedor.iReader.account;

import app.download2.LogUtil;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class AccountHttpListener implements HttpEventListener
{
    final AccountRequest owner;

    AccountHttpListener(AccountRequest request)
    {
        owner = request;
    }

    @Override
    public void onHttpEvent(HttpEvent httpEvent, int event, Object data)
    {
        switch (event)
        {
        default:
            break;

        // On error the login is marked finished as failed; a request that is no longer active only
        // gets onFinish, while the active one gets onResult with -1.
        case 0:
            LogUtil.logError("LOG onHttpEvent ---HTTP.EVENT_ON_ERROR---");
            owner.onLoginFinish(false);
            if (!owner.isActive())
            {
                if (owner.listener != null)
                    owner.listener.onFinish();
            } else
            if (owner.listener != null)
                owner.listener.onResult(false, -1);
            break;

        case 5:
            String responseStr = (String)data;
            LogUtil.logError((new StringBuilder()).append("LOGaccountLOG onHttpEvent").append(responseStr).toString());
            // A stale request finishes without parsing, so its response can't save account data
            // over that of a newer request.
            if (!owner.isActive())
            {
                if (owner.listener != null)
                    owner.listener.onFinish();
                return;
            }
            boolean ret = owner.parseResponse(responseStr);
            owner.onLoginFinish(ret);
            LOG.I("LOG", (new StringBuilder()).append("Ret:").append(ret).append(" mErrorno:").append(owner.errorCode).toString());
            if (owner.listener != null)
                owner.listener.onResult(ret, owner.errorCode);
            break;
        }
    }
}
