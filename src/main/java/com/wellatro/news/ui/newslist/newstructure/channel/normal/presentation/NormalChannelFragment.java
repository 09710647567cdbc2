/*
 * Concrete normal-channel fragment: newInstance stores the ChannelData in the fragment arguments,
 * and onCreateView reads it back to build and inject a normal-channel component before the base
 * classes bind the presenter's view. On resume it can show a one-time prompt once push
 * notifications are on.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.PushHelper;

public class NormalChannelFragment extends BaseNormalChannelFragment {

    public static NormalChannelFragment newInstance(ChannelData channelData){
        NormalChannelFragment channelFragment = new NormalChannelFragment();
        Bundle args = createArgus(channelData);
        channelFragment.setArguments(args);
        return channelFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must come before super.onCreateView, which casts and uses the injected
        // presenter.
        injectComponent();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
    }

    private void injectComponent() {
        // Marks the fragment as a normal channel before injection; the ChannelModule is built from
        // the ChannelData that newInstance packed into the arguments.
        isNormalChannelFragment = true;
        ChannelData channelData = getDataFromArgs();
        RefreshComponentManager.getInstance()
                .plusNormalChannelComponent(new ChannelModule(getContext(), channelData))
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three conditions must hold; clearing the UserConfig flag afterwards makes the prompt
        // appear once instead of on every resume.
        if (YdPushUtil.isNotificationsEnabled() && PushHelper.getInstance().isPushEnabled() && UserConfig.getInstance().getIsFormSystem()){
            CustomizedToastUtil.showPrompt("成功开启推送提醒", true);
            UserConfig.getInstance().setIsFormSystem(false);
        }
    }
}
