/*
 * Handles the network answer to a channel-list request. On message type 5 it parses the response
 * text, keeps the returned preference key in memory and in per-user preferences, merges it with
 * stored data, and then applies, saves and reports it through onSucc. On type 0 it only runs
 * onFail.
 */
package com.torbedor.iReader.bookLibrary.model;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import channelapi.ChannelListCodec;

class ChannelLoadCallback implements HttpEventListener
{
    ChannelManager manager;
    Runnable onSucc, onFail;

    ChannelLoadCallback(ChannelManager manager, Runnable onSucc, Runnable onFail)
    {
        this.manager = manager;
        this.onSucc = onSucc;
        this.onFail = onFail;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int msgType, Object arg)
    {
        ChannelData2 remoteData = null;
        switch (msgType)
        {
        case 5:
            remoteData = ChannelListCodec.getInstance().parseChannelData((String) arg);
            if (remoteData != null)
            {
                manager.channelKey = remoteData.preferenceKey;
                SPHelper.getInstance().setString("PresenerceKey_" + Account.getInstance().getUserName(), manager.channelKey);
            }
            // Default data is fetched before the merge; loadDefaultData reads the table at most
            // once until clearChannelCache resets it. A null parse result still goes to
            // mergeChannelData, which then falls back to the bundled asset.
            manager.defaultData = manager.loadDefaultData();
            remoteData = manager.mergeChannelData(remoteData, manager.defaultData);
            manager.currentData = remoteData;
            manager.applyChannelData(remoteData);
            manager.updateChannelData(remoteData);
            if (onSucc != null)
                onSucc.run();
            break;
        case 0:
            if (onFail != null)
                onFail.run();
            break;
        default:
            break;
        }
    }
}
