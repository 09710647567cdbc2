/*
 * Builds a fixed two-tab block-management pager, with users first and keywords second, where each
 * tab is a BlockContentFragment named after its channel. It also hands each page it creates back
 * to the parent BlockManagementFragment, so the parent can reach both pages.
 */
package com.wellatro.news.ui.settings.block.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.navibar.NaviPagerAdapter;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.ui.settings.block.fragment.BlockContentFragment;
import com.wellatro.news.ui.settings.block.fragment.BlockManagementFragment;

import java.util.List;

public class BlockManagementAdapter extends NaviPagerAdapter {

    private final BlockManagementFragment fragment;

    public BlockManagementAdapter(FragmentManager fm, Activity activity, AppBaseFragment fragment, String from, String groupFromId, OnDataChangeListener dataChangeListener) {
        super(fm, activity, fragment, from, groupFromId, dataChangeListener);

        // The host fragment must be a BlockManagementFragment, or this cast throws
        // ClassCastException.
        this.fragment = (BlockManagementFragment) fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions and null channel entries produce no page.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        Channel result = getChannelList().get(position);
        if (result == null) {
            return null;
        }

        BlockContentFragment blockContentFragment = BlockContentFragment.newInstance(result.name, fragment);
        // Only pages 0 and 1 are recorded; with the channels from initChannelList these are the
        // user page and the keyword page.
        switch (position) {
            case 0:
                fragment.fragment1 = blockContentFragment;
                break;
            case 1:
                fragment.fragment2 = blockContentFragment;
                break;
        }

        return blockContentFragment;
    }

    @Override
    public void initChannelList() {
        List<Channel> channelList = getChannelList();
        channelList.clear();

        // Order matters: getItem stores position 0 as fragment1 and position 1 as fragment2, and
        // these names match the labels the row adapters report.
        Channel channel1 = new Channel();
        channel1.name = "用户";
        getChannelList().add(channel1);

        Channel channel2 = new Channel();
        channel2.name = "关键词";
        getChannelList().add(channel2);
    }

    /**
     * Left empty so the two fixed tabs are never rebuilt.
     */
    @Override
    public void updateChannelList() {

    }

}
