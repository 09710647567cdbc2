/*
 * Registers the fragment as the presenter's normal-channel view before the base class builds the
 * view hierarchy, so the presenter has a context for swapping refresh headers.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelFragment;

/**
 * Base class for normal channel fragment
 */

public abstract class BaseNormalChannelFragment extends BaseChannelFragment implements INormalChannelPresenter.INormalChannelView {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseNormalChannelPresenter) presenter).setBaseNormalChannelView(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
