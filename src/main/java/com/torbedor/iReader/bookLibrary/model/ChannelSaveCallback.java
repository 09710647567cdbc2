/*
 * Listener passed along with channel uploads. It receives the upload result but takes no action
 * for message type 5 or any other type.
 */
package com.torbedor.iReader.bookLibrary.model;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class ChannelSaveCallback implements HttpEventListener
{
    ChannelManager manager;

    ChannelSaveCallback(ChannelManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int msgType, Object arg)
    {
        switch (msgType)
        {
        case 5:
            break;
        default:
            break;
        }
    }
}
