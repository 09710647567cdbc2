/*
 * Routes HTTP events from fetchDialogData back into GlobalDialogMgr. Event 0 falls back to the
 * cached JSON and then rechecks the current page, event 5 parses the response text as fresh data,
 * and other ids are ignored.
 */
package com.torbedor.iReader.globalDialog;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class DialogDataHttpListener implements HttpEventListener {
    final GlobalDialogMgr mgr;

    DialogDataHttpListener(GlobalDialogMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onHttpEvent(HttpEvent httpEvent, int eventId, Object param) {
        switch (eventId) {
            case 0:
                //尝试加载缓存数据
                mgr.loadCachedData();
                //checkToShow
                mgr.checkToShowDialog(mgr.currentTarget, mgr.currentKey);
                break;
            case 5:
                LOG.I("fetchDialogData", param.toString());
                mgr.parseDialogData(param.toString(), false);
                break;
        }
    }
}
