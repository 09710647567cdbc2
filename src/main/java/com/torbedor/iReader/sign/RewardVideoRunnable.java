/*
 * Runnable bound to a RewardVideoReceiver; its run reads the receiver's controller and returns
 * when that controller has no sign data.
 */
package com.torbedor.iReader.sign;

class RewardVideoRunnable implements Runnable {
    final RewardVideoReceiver receiver;

    RewardVideoRunnable(RewardVideoReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (receiver.controller.signData == null) {
            return;
        }
    }
}
