package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torbedor.iReader.plugin.PluginCommon;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.DgViewPresenter;
import com.torbedor.iReader.ui.view.widget.titlebar.TitleBar;

/**
 * Debug page beside DgConfigFragment: the plug-ins the reader has loaded, one line each (id,
 * package, version, the host versions it takes), as DgViewPresenter hands them over.
 */
public class DgViewFragment extends BaseFragment<DgViewPresenter> {

    private LinearLayout mList;

    public DgViewFragment() {
        setPresenter(new DgViewPresenter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TitleBar titleBar = new TitleBar(inflater.getContext());
        titleBar.setNavigationIconDefault();
        titleBar.setNavigationOnClickListener(new DgViewBackClickListener(this));
        titleBar.setTitle("DG plugins");
        root.addView(titleBar);
        ScrollView scroll = new ScrollView(inflater.getContext());
        mList = new LinearLayout(inflater.getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mList);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.showLoadedPlugins();
    }

    public void addPluginInfo(PluginCommon.PluginInfo2 info) {
        if (mList == null || info == null) {
            return;
        }
        TextView line = new TextView(mList.getContext());
        int padding = Util.dipToPixel(mList.getContext(), 12);
        line.setPadding(padding, padding / 2, padding, padding / 2);
        line.setText(info.pluginId + "  " + info.packageName + "  v" + info.getVersion()
                + "  host " + info.minHostVersion + "-" + info.maxHostVersion);
        mList.addView(line);
    }
}
