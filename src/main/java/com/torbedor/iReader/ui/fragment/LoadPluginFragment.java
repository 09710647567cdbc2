package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.ui.extension.view.BallProgressBar;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.LoadPluginPresenter;

/**
 * Shown while a page's plugin is fetched: a loading sign, and on failure a message that retries
 * the failed step when tapped. Once the plugin is installed the page it was for takes over.
 */
public class LoadPluginFragment extends BaseFragment<LoadPluginPresenter> {

    BallProgressBar loadingView;
    TextView errorView;
    private TextView versionView;

    public LoadPluginFragment() {
        setPresenter(new LoadPluginPresenter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        loadingView = new BallProgressBar(inflater.getContext());
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        errorView = new TextView(inflater.getContext());
        errorView.setGravity(Gravity.CENTER);
        errorView.setText(R.string.plugin_load_fail_retry);
        errorView.setVisibility(View.GONE);
        root.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        versionView = new TextView(inflater.getContext());
        root.addView(versionView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        loadingView.startBallAnimation();
        return root;
    }

    /** The version of the plugin already on the device ("0" when none). */
    public void showPluginVersion(String version) {
        if (versionView != null) {
            versionView.setText(version);
        }
    }

    /**
     * A step of the plugin's fetch ended without the page opening: installed means done (the
     * screen closes); a failed info check or download shows the retry message for that step.
     */
    public void onPluginAction(String action) {
        if ("action_plugin_install".equalsIgnoreCase(action)) {
            finish();
            return;
        }
        if (loadingView == null) {
            return;
        }
        loadingView.stopBallAnimation();
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(new LoadPluginRetryClickListener(this, action));
    }
}
