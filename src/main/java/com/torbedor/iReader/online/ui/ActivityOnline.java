package com.torbedor.iReader.online.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;

/**
 * The store's web screen: shows the page of the "url" extra (with the title bar) in a
 * {@link WebFragment}; a screen started without a url closes at once. Back goes back in the
 * page's history first, then closes the pages opened over it, then the screen.
 */
public class ActivityOnline extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        CoverFragmentManager manager = getCoverFragmentManager();
        manager.onPostCreate();
        if (manager.getFragmentCount() == 0) {
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            if (TextUtils.isEmpty(args.getString("url"))) {
                finish();
                return;
            }
            if (!args.containsKey("isShowTitlebar")) {
                args.putBoolean("isShowTitlebar", true);
            }
            manager.startFragment(WebFragment.newInstance(args));
        }
    }

    @Override
    public void onBackPressed() {
        CoverFragmentManager manager = getCoverFragmentManager();
        BaseFragment top = manager.getTopFragment();
        if (top != null && top.onBackPress()) {
            return;
        }
        if (manager.getFragmentCount() > 1) {
            manager.finishFragment(top);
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
