/*
 * A ClientTask named "client" built from EventUtils.getClientData(). Saving stores the current
 * client data signature in SPHelperTemp under "clientdatasign", and completion does nothing.
 */
package com.torbedor.iReader.Platform.Collection.behavior.repair;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

public class ClientSignTask extends ClientTask {

    public ClientSignTask() {
        super("client", EventUtils.getClientData());
    }

    @Override
    protected void saveClientSign() {
        String sign = EventUtils.getClientDataSign(BEvent.getAppContext());
        SPHelperTemp.getInstance().setString("clientdatasign", sign);
    }

    @Override
    protected void onComplete() {
    }
}
