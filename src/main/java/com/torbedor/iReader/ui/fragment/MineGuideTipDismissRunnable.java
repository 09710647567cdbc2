package com.torbedor.iReader.ui.fragment;

/**
 * Closes the guide tip by reaching the fragment through the runnable that showed it.
 */
class MineGuideTipDismissRunnable implements Runnable {

    private final MineHostGuideTipRunnable guideTip;

    MineGuideTipDismissRunnable(MineHostGuideTipRunnable guideTip) {
        this.guideTip = guideTip;
    }

    @Override
    public void run() {
        guideTip.fragment.dismissPopup();
    }

}
