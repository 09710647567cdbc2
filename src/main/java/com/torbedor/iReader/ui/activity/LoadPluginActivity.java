package com.torbedor.iReader.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.torbedor.iReader.ui.fragment.LoadPluginFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

/** A screen of its own for fetching a page's plugin (LoadPluginFragment, given the extras). */
public class LoadPluginActivity extends ActivityContainer {

    @Override
    protected BaseFragment createPage(Intent intent) {
        LoadPluginFragment fragment = new LoadPluginFragment();
        fragment.setArguments(intent.getExtras() == null ? new Bundle() : intent.getExtras());
        return fragment;
    }
}
