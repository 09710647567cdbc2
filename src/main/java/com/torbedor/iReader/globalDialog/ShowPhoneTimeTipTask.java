package com.torbedor.iReader.globalDialog;

/** Shows the phone-time tip once the main tab is in front. */
class ShowPhoneTimeTipTask implements Runnable {
    @Override
    public void run() {
        PhoneTimeTipDialog.showTimeTipDialog();
    }
}
