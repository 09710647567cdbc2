/*
 * Pager adapter that builds one fragment per profile tab through ProfilePageFragmentFactory and
 * skips tabs the factory returns null for. It always holds at least one page, using a
 * ProfileEmptyFragment placeholder when no tab produced a fragment. The three error handlers reset
 * it to that placeholder and forward the event to it. getItem rebuilds a cached fragment that is
 * no longer attached, using the stored tab data and settings.
 */
package com.wellatro.news.profile.ui.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.wellatro.news.profile.ProfilePageFragmentFactory;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.news.profile.viewholder.ProfileEmptyFragment;
import com.wellatro.news.ui.navibar.YdFragmentStatePagerAdapter;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of personal profile tabs.
 */
public class ProfileTabAdapter extends YdFragmentStatePagerAdapter {
    /**
     * fragments, indexInTabs and tabsData run in parallel for real tabs. The one exception is the
     * placeholder, which is in fragments while the other two lists stay empty.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Integer> indexInTabs = new ArrayList<>();
    private final List<FullContentNaviItem> tabsData = new ArrayList<>();
    /**
     * These settings are kept so that getItem can rebuild a fragment with the same arguments that
     * setTabList used.
     */
    private boolean isSelf;
    private boolean isBTab;
    private String channelId;
    private ProfileUserItem profileHeader;

    public ProfileTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * @param tabs       The tabs.
     * @param isSelf
     * @param isBTab
     * @param sChannelId
     * @param initialPos The position in tabs where the fragment is the same as that in tab.
     *                   What is more, the fragment will be initialized in this position.
     * @return The real position of this fragment in TabAdapter.
     */
    public int setTabList(List<FullContentNaviItem> tabs, boolean isSelf, boolean isBTab, String sChannelId, ProfileUserItem profileHeader, int initialPos) {
        // All three lists are cleared together so that positions in them stay aligned.
        fragments.clear();
        indexInTabs.clear();
        tabsData.clear();
        this.isSelf = isSelf;
        this.isBTab = isBTab;
        this.channelId = sChannelId;
        this.profileHeader = profileHeader;
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                FullContentNaviItem tab = tabs.get(i);
                // A null from the factory drops the tab. Its original index is recorded only for
                // tabs that are kept.
                Fragment fragment = ProfilePageFragmentFactory.create(tab, isSelf, isBTab, channelId, profileHeader);
                if (fragment != null) {
                    fragments.add(fragment);
                    indexInTabs.add(i);
                    tabsData.add(tab);
                }
            }
        }
        // Guarantees getCount is never 0 and that position 0 always exists after this call.
        if (fragments.size() == 0) {
            fragments.add(ProfileEmptyFragment.newInstance());
        }
        notifyDataSetChanged();
        // The input position is mapped to its kept fragment through indexInTabs. A position
        // with no kept fragment becomes 0.
        int realPos = indexInTabs.indexOf(initialPos);
        // Example: with three tabs where tab 1 gives null, indexInTabs is [0, 2]; initialPos 2
        // maps to 1, while initialPos 1 or -1 maps to 0.
        if (realPos < 0) {
            realPos = 0;
        }
        return realPos;
    }

    public void onAccountDelete() {
        // Replace all fragments with empty fragment.
        setTabList(null, false, false, "", profileHeader, -1);
        if (fragments.get(0) instanceof ProfileEmptyFragment) {
            ((ProfileEmptyFragment) fragments.get(0)).onAccountDeleted();
        }
    }

    public void onApiException() {
        // Replace all fragments with empty fragment.
        setTabList(null, false, false, "", profileHeader, -1);
        if (fragments.get(0) instanceof ProfileEmptyFragment) {
            ((ProfileEmptyFragment) fragments.get(0)).onApiException();
        }
    }

    public void onChannelNotExist() {
        // Replace all fragments with empty fragment.
        setTabList(null, false, false, "", profileHeader, -1);
        if (fragments.get(0) instanceof ProfileEmptyFragment) {
            ((ProfileEmptyFragment) fragments.get(0)).onChannelNotExist();
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (checkPositionValidation(position)){
            Fragment fragment = fragments.get(position);
            if (fragment.isAdded() && !fragment.isDetached()){
                return fragment;
            }
            fragments.remove(fragment);
            // tabsData is empty only when the placeholder is showing, so that case gets a fresh
            // ProfileEmptyFragment.
            if (!tabsData.isEmpty()) {
                FullContentNaviItem tab = tabsData.get(position);
                fragment = ProfilePageFragmentFactory.create(tab, isSelf, isBTab, channelId, profileHeader);
                fragments.add(position,fragment);
            }else {
                fragment = ProfileEmptyFragment.newInstance();
                fragments.add(position,fragment);
            }
            return fragment;
        }else {
            return null;
        }
    }

    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        } else {
            return fragments.size();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only real tabs have titles; the placeholder page gets an empty string.
        return checkPositionValidation(position) && position < tabsData.size()?tabsData.get(position).title:"";
    }


    /**
     * Returns the live list, so a caller sees later setTabList changes, and any change the caller
     * makes affects this adapter.
     */
    public List<Integer> getIndexInTabs() {
        return indexInTabs;
    }
    
    private boolean checkPositionValidation(int position){
        return position >= 0 && position < getCount();
    }
}
