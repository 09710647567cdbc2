/*
 * Passes a fetch's HTTP events back to its ZyeIdFetcher: event 0 reports failure with -1, and
 * event 5 parses the response and reports the result with the server code.
 */
package com.torbedor.iReader.account;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class ZyeIdHttpListener implements HttpEventListener
{
    final ZyeIdFetcher owner;

    ZyeIdHttpListener(ZyeIdFetcher fetcher)
    {
        owner = fetcher;
    }

    @Override
    public void onHttpEvent(HttpEvent httpEvent, int event, Object data)
    {
        switch (event)
        {
        default:
            break;

        case 0:
            if (owner.callback != null)
                owner.callback.onResult(false, -1);
            break;

        case 5:
            // The response is parsed, and any zyeid stored, even when no callback was given.
            boolean ret = owner.parseResponse((String)data);
            if (owner.callback != null)
                owner.callback.onResult(ret, owner.errorCode);
            break;
        }
    }
}
