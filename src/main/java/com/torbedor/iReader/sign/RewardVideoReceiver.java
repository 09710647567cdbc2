package com.torbedor.iReader.sign;

import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.idea.ActionObservable;

/**
 * Hears that a reward video was watched to the end, and hands it to the sign controller's thread.
 */
class RewardVideoReceiver extends ActionObservable.ActionReceiver {
    final SignController controller;

    RewardVideoReceiver(SignController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        controller.handler.post(new RewardVideoRunnable(this));
    }
}
