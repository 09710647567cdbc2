/*
 * Runnable that installs a SignData on the controller, inserts it into the database, persists it,
 * then posts a digest icon update with code 4; a null snapshot does nothing.
 */
package com.torbedor.iReader.sign;

import com.torbedor.iReader.DB.DBAdapter;

class SignDataSaver implements Runnable {
    final SignController manager;
    final SignData data;

    SignDataSaver(SignController controller, SignData signData) {
        this.manager = controller;
        this.data = signData;
    }

    @Override
    public void run() {
        if (this.data != null) {
            manager.signData = this.data;
            DBAdapter.getInstance().insertSignData(manager.signData);
            manager.persistSignData(manager.signData);
            manager.postDigestIcon(4);
        }
    }
}
