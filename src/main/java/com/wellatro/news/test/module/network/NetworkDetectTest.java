/*
 * Polls the network connection type every 10 seconds while the switch is on, and shows each result
 * as a prompt. The runnable reposts itself on mSwitchButton, so one post starts a loop that keeps
 * running until removeCallbacks drops it. When the content view is created with a LifecycleOwner
 * context, this object also registers as a lifecycle observer. On resume it restarts the loop if
 * the switch is checked, and on destroy it stops the loop.
 */
package com.wellatro.news.test.module.network;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.test.module.SwitchableTest;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NetworkUtil;

public class NetworkDetectTest extends SwitchableTest  implements LifecycleObserver {
    private static final long serialVersionUID = -1010584222226147541L;

    @Override
    public View provideContentView(final Context context, final ViewGroup parent) {
        View view = super.provideContentView(context, parent);
        // Only a LifecycleOwner context gets the resume and destroy hooks; with any other context,
        // only switching off stops the loop.
        if (context instanceof LifecycleOwner) {
            LifecycleOwner owner = (LifecycleOwner) context;
            owner.getLifecycle().addObserver(this);
        }
        return view;
    }

    @Override
    public String name() {
        return "网络类型监测（间隔10s）";
    }

    @Override
    public String id() {
        return "Hybrid remote";
    }

    @Override
    protected void onCheckChange(final YdSwitchButton view, final boolean isChecked) {
        if (isChecked) {
            // post runs the first check right away on the view's thread, and after that the
            // runnable schedules itself again.
            mSwitchButton.post(mDetectNetworkRunnable);
        } else {
            mSwitchButton.removeCallbacks(mDetectNetworkRunnable);
        }
    }

    private final Runnable mDetectNetworkRunnable = new Runnable() {
        @Override
        public void run() {
            String networkType = NetworkUtil.getNetworkConnectionType();
            CustomizedToastUtil.showPrompt("networkType is " + networkType, true);
            // 10 * 1000 ms gives the 10 s interval shown in name().
            mSwitchButton.postDelayed(this, 10 * 1000);
        }
    };

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (isChecked()) {
            // drop a still pending run so only one detection loop is active
            mSwitchButton.removeCallbacks(mDetectNetworkRunnable);
            mSwitchButton.post(mDetectNetworkRunnable);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Dropping the pending run ends the loop, so it stops reposting after the owner is
        // destroyed.
        mSwitchButton.removeCallbacks(mDetectNetworkRunnable);
    }

}
