package com.torbedor.iReader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.plugin.dync.PluginLauncher;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;

/**
 * A screen that only hosts one of the reader's pages (a fragment) in its own window: the page is
 * the one the "url" extra routes to (a store web page when nothing else claims it). Closing the
 * last page closes the screen.
 */
public class ActivityContainer extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        CoverFragmentManager manager = getCoverFragmentManager();
        manager.onPostCreate();
        if (manager.getFragmentCount() == 0) {
            BaseFragment page = createPage(getIntent());
            if (page == null) {
                finish();
                return;
            }
            manager.startFragment(page);
        }
    }

    protected BaseFragment createPage(Intent intent) {
        Bundle args = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String url = args.getString("url");
        PluginLauncher launcher = url == null ? null : PluginRouter.resolveRoute(url, args);
        BaseFragment page = launcher != null ? launcher.createFragment() : null;
        if (page == null && url != null) {
            page = WebFragment.newInstance(args);
        }
        return page;
    }

    @Override
    public void onBackPressed() {
        CoverFragmentManager manager = getCoverFragmentManager();
        if (manager.getTopFragment() != null && manager.getTopFragment().onBackPress()) {
            return;
        }
        if (manager.getFragmentCount() > 1) {
            manager.finishFragment(manager.getTopFragment());
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getCoverFragmentManager().onActivityResult(requestCode, resultCode, data);
    }
}
