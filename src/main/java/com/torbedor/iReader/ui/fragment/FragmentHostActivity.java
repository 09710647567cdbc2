package com.torbedor.iReader.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;

/**
 * The ActivityBase that the reader's code sees while it runs inside a BaseSupportFragment of
 * another app's screen. It is never started: it hands its screen's calls to the fragment (views,
 * fragments, handler, starts and finish) and to the real activity (intent, state).
 */
public class FragmentHostActivity extends ActivityBase {

    private final BaseSupportFragment fragment;
    private final Context realContext;

    public FragmentHostActivity(BaseSupportFragment fragment, Context context) {
        this.fragment = fragment;
        this.realContext = context;
    }

    private Activity realActivity() {
        return realContext instanceof Activity ? (Activity) realContext : null;
    }

    /** It only hosts the fragment's content, so no cover layer is laid over the real window. */
    @Override
    public boolean isDelegateActivity() {
        return true;
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return fragment.getChildFragmentManager();
    }

    @Override
    public CoverFragmentManager getCoverFragmentManager() {
        return fragment.getCoverFragmentManager();
    }

    @Override
    public Handler getHandler() {
        return fragment.getHandler2();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        View root = fragment.getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    @Override
    public Intent getIntent() {
        Activity real = realActivity();
        return real != null ? real.getIntent() : new Intent();
    }

    @Override
    public boolean isFinishing() {
        Activity real = realActivity();
        return fragment.isRemoving() || fragment.isDetached() || (real != null && real.isFinishing());
    }

    @Override
    public boolean isStoped() {
        return fragment.isStopped();
    }

    @Override
    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Finishing the host closes the fragment's top cover, else the real screen. */
    @Override
    public void finish() {
        if (fragment.handleBackPress()) {
            return;
        }
        Activity real = realActivity();
        if (real != null) {
            real.finish();
        }
    }
}
