/*
 * Builds, caches and switches the fragment shown for each bottom tab in the frag_content
 * container, so that changing tabs mostly hides and shows existing fragments instead of rebuilding
 * them. switchToFragment asks createFragment for the tab's fragment. Most tab creators keep one
 * instance per tab type in fragmentHashMap, H5 tabs keep one per group id, and the YOU_LIAO tab
 * gets a new empty Fragment on each call. The Group (id and fromId) that several tabs need is
 * resolved once through GroupDataManager, with fixed fallback ids, and cached in groupHashMap;
 * default groups are re-read on later lookups. currentFragment records the shown fragment and is
 * what the refresh methods act on.
 */
package com.wellatro.news.ui.navibar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.R;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.guide.LoginContract;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.ui.navibar.appfragments.AppChannelFragment;
import com.wellatro.news.ui.navibar.appfragments.AppGroupNoIconOrSearchFragment;
import com.wellatro.news.ui.navibar.appfragments.AppGroupShortVideoFragment;
import com.wellatro.news.ui.navibar.appfragments.NaviChannelFragment;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.navibar.novel.NovelFragment;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileFragment;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.DiscoveryCenterFragment;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguTabChannelFragment;
import com.wellatro.news.ui.newthememode.ui.reboot.RebootFragment;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Home Fragment 創建和存儲與管理
 */
public class HomeFragmentController {
    /**
     * While true, the next switchToFragment call removes every attached cached tab fragment and
     * empties the cache before adding the target; that call then sets it to false.
     */
    private boolean isFirstInit = true;   // 標識Activity是否第一次初始化
    private final FragmentManager fragmentManager;

    // 為了實現切換底部標籤時Fragment的隱藏/顯示而不是刪除/加入
    private final Map<BottomTabType, Fragment> fragmentHashMap = new EnumMap<>(BottomTabType.class);

    // 用於緩存記錄各個顯示點對應的group數據, 裡面會存fromid, 和id
    private final Map<BottomTabType, Group> groupHashMap = new EnumMap<>(BottomTabType.class);

    //獨立可配的H5 tab對應的fragment, 以groupId為key
    private final Map<String, Fragment> arbitraryFragmentHashMap = new HashMap<>();

    /**
     * Set by switchToFragment to the fragment it added or showed, and null before the first
     * switch. The refresh methods do nothing while it is null because every instanceof check
     * fails.
     */
    private Fragment currentFragment;

    /**
     * Passed to the profile fragment only when that fragment is created, so setting it later does
     * not reach an already cached profile fragment.
     */
    private LoginContract.Presenter loginPresenter;

    HomeFragmentController(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setLoginPresenter(LoginContract.Presenter loginPresenter) {
        this.loginPresenter = loginPresenter;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public Fragment getFragment(BottomTabType bottomTabType) {
        return fragmentHashMap.get(bottomTabType);
    }

    public Fragment getArbitraryFragment(String groupId) {
        //可以返回null
        return arbitraryFragmentHashMap.get(groupId);
    }

    /**
     * 獲取Tab對应的group，默认group会从數據庫更新
     */
    public Group getGroup(BottomTabType bottomTabType) {
        // A cached default group is re-read from the database before it is returned. A tab whose
        // group was never resolved through getGroupFrom yields null.
        updateGroupDataInMap(bottomTabType);
        return groupHashMap.get(bottomTabType);
    }

    /**
     * 切換到對應的Fragment
     */
    public void switchToFragment(BottomTabItemData bottomTabItemData) {
        BottomTabType bottomTabType = bottomTabItemData.id;
        Fragment targetFragment;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // On the first switch, the removals and the add go into one transaction, and the cache is
        // emptied before createFragment runs, so the target is a new instance.
        if (isFirstInit) {
            // Activity初始化完後，第一次進來需要把多餘的Fragment全部刪除
            clearFragments(fragmentTransaction);
            targetFragment = createFragment(bottomTabItemData);
            fragmentTransaction.add(R.id.frag_content, targetFragment, bottomTabType.toString());
            isFirstInit = false;
        } else {
            // 非初始化且(fragmentHashMap中不含對應fragment或fragment被刪除,則新創建對應的fragment
            // 否則找到對應的fragment)
            targetFragment = createFragment(bottomTabItemData);
            Fragment tempFragment = fragmentManager.findFragmentByTag(bottomTabType.toString());
            // The outgoing fragment is hidden only when it is not the fragment already tagged for
            // the target tab, so re-selecting the current tab skips the hide.
            if (tempFragment != currentFragment && currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            if (tempFragment == null) {
                fragmentTransaction.add(R.id.frag_content, targetFragment, bottomTabType.toString());
            } else {
                // 如果当前已经有一个在那里了，则去掉，替换成新的。
                if (tempFragment != targetFragment) {
                    fragmentTransaction.remove(tempFragment);
                    fragmentTransaction.add(R.id.frag_content, targetFragment, bottomTabType.toString());
                } else {
                    fragmentTransaction.show(tempFragment);
                }
            }
        }

        currentFragment = targetFragment;
        // commitAllowingStateLoss lets the switch go ahead even after the activity has saved its
        // state, though the change can then be missing from a restored state.
        // executePendingTransactions applies it at once, so the target is attached when this
        // method returns.
        fragmentTransaction.commitAllowingStateLoss();

        fragmentManager.executePendingTransactions();
    }

    /**
     * Dispatches on the tab type to the matching creator, then writes the tab's getValue into
     * bottomTabTag. A type with no dedicated case becomes an H5 fragment when the item is
     * arbitrary; otherwise it becomes a bare Fragment, which throws in debug builds.
     */
    private Fragment createFragment(BottomTabItemData bottomTabItemData) {
        Fragment fragment;
        // 根据tab类型来设置对应的fragment
        switch (bottomTabItemData.id) {
            // 首页
            case HOME_PAGE:
                fragment = createHomePageFragment(bottomTabItemData);
                break;
            case VIDEO:
                fragment = createVideoFragment(bottomTabItemData);
                break;
            case FOLLOW: //关注
                fragment = createFollowFragment(bottomTabItemData.id);
                break;
            case THEME: // 发现首页
                fragment = createThemeFragment(bottomTabItemData.id);
                break;
            case REBOOT:
                fragment = createRebootFragment(bottomTabItemData);
                break;
            case FM:
                fragment = createFmFragment(bottomTabItemData);
                break;
            case YOU_LIAO: // 有料
                fragment = createYouLiaoFragment();
                break;
            case PROFILE:
                fragment = createProfileFragment(bottomTabItemData.id);
                break;
            case NOVEL:
                fragment = createNovelFragment(bottomTabItemData);
                break;
            case TV:
                fragment = createMiguTvFragment(bottomTabItemData);
                break;
            case SHORT_VIDEO: // 小视频
                fragment = createShortVideoFragment(bottomTabItemData);
                break;
            default:
                // 独立配置的tab使用H5 fragment
                if (bottomTabItemData.isArbitrary()) {
                    fragment = createH5Fragment(bottomTabItemData);
                } else {
                    fragment = new Fragment();
                }
                break;
        }

        // Stamps the tab value on the fragment. In debug builds any other fragment type, except
        // the YOU_LIAO placeholder, makes the switch throw.
        if (fragment instanceof HipuBaseFragment) {
            HipuBaseFragment hipuBaseFragment = (HipuBaseFragment) fragment;
            hipuBaseFragment.bottomTabTag = bottomTabItemData.id.getValue();
        } else if (BuildConfig.DEBUG && bottomTabItemData.id != BottomTabType.YOU_LIAO) {
            throw new RuntimeException("fragment must extends HipuBaseFragment!");
        }
        return fragment;
    }

    //為H5 tab创建或复用fragment
    private Fragment createH5Fragment(BottomTabItemData bottomTabItemData) {
        // Keyed by group id, not tab type, so two arbitrary tabs with the same group id share one
        // web view fragment. clearFragments does not empty this cache.
        if (!arbitraryFragmentHashMap.containsKey(bottomTabItemData.groupId)) {
            YdWebViewFragment fragment =
                    YdWebViewFragment.newInstance(bottomTabItemData.groupId, true);
            arbitraryFragmentHashMap.put(bottomTabItemData.groupId, fragment);
        }
        return arbitraryFragmentHashMap.get(bottomTabItemData.groupId);
    }

    private Fragment createMiguTvFragment(BottomTabItemData bottomTabItemData) {
        /*
         * 導航欄item和創建的fragment一一對應, tab只創建一次
         */
        BottomTabType bottomTabType = bottomTabItemData.id;
        if (!fragmentHashMap.containsKey(bottomTabType)) {
            MiguTabChannelFragment miguTabChannelFragment =
                    MiguTabChannelFragment.newInstance(bottomTabItemData);
            fragmentHashMap.put(bottomTabType, miguTabChannelFragment);
        }
        return fragmentHashMap.get(bottomTabType);
    }

    /**
     * 創建首页fragment, 使用tab對应的group数据
     */
    private Fragment createHomePageFragment(BottomTabItemData bottomTabItemData) {
        // The group is resolved on every call, even when the fragment is already cached, which
        // keeps groupHashMap current. Only a newly created fragment receives the group's id and
        // fromId.
        Group group = getGroupFrom(bottomTabItemData);
        BottomTabType bottomTabType = bottomTabItemData.id;
        if (!fragmentHashMap.containsKey(bottomTabType)) {
            NaviChannelFragment naviChannelFragment = new NaviChannelFragment();
            naviChannelFragment.updateData(group.id, group.fromId);
            fragmentHashMap.put(bottomTabType, naviChannelFragment);
        }

        return fragmentHashMap.get(bottomTabType);
    }

    /**
     * 創建Video的fragment
     */
    private Fragment createVideoFragment(BottomTabItemData bottomTabItemData) {
        Group group = getGroupFrom(bottomTabItemData);
        BottomTabType bottomTabType = bottomTabItemData.id;

        // The group ids are applied only when the fragment is created; a later change in
        // groupHashMap does not reach the cached video fragment.
        if (!fragmentHashMap.containsKey(bottomTabType)) {
            AppGroupNoIconOrSearchFragment appVideoFragment =
                    new AppGroupNoIconOrSearchFragment();
            appVideoFragment.updateData(group.id, group.fromId);
            fragmentHashMap.put(bottomTabType, appVideoFragment);
        }

        return fragmentHashMap.get(bottomTabType);
    }


    private Fragment createFollowFragment(BottomTabType bottomTabType) {
        if (!fragmentHashMap.containsKey(bottomTabType)) {
            // The fragment is bound to the account token read at creation and keeps it until
            // clearFragments empties the cache.
            MyFollowedFragment myFollowedFragment =
                    MyFollowedFragment.getInstance(AccountUtils.getCurrentAccountUtk());
            fragmentHashMap.put(bottomTabType, myFollowedFragment);
        }

        return fragmentHashMap.get(bottomTabType);
    }

    /**
     * 發現首頁
     */
    private Fragment createThemeFragment(BottomTabType bottomTabType) {
        if (!fragmentHashMap.containsKey(bottomTabType)) {
            DiscoveryCenterFragment discoveryCenterFragment =
                    DiscoveryCenterFragment.newInstance();
            fragmentHashMap.put(bottomTabType, discoveryCenterFragment);
        }

        return fragmentHashMap.get(bottomTabType);
    }

    /**
     * 创建FM的 fragment
     * bottomTabType = FM
     */
    private Fragment createFmFragment(BottomTabItemData bottomTabItemData) {
        BottomTabType bottomTabType = bottomTabItemData.id;
        if (!fragmentHashMap.containsKey(bottomTabType)) {
            final AppChannelFragment appFMFragment =
                    AppChannelFragment.newInstance(bottomTabItemData);
            fragmentHashMap.put(bottomTabType, appFMFragment);
        }

        return fragmentHashMap.get(bottomTabType);
    }

    /**
     * 創建重启首页fragment
     */
    private Fragment createRebootFragment(BottomTabItemData bottomTabItemData) {
        if (!fragmentHashMap.containsKey(bottomTabItemData.id)) {

            Fragment reBootFragment = RebootFragment.getInstance();
            Bundle args = new Bundle();
            // The tab item's groupId is what the reboot fragment receives under the url key.
            args.putString("url", bottomTabItemData.groupId);
            reBootFragment.setArguments(args);
            fragmentHashMap.put(bottomTabItemData.id, reBootFragment);
        }
        return fragmentHashMap.get(bottomTabItemData.id);
    }

    private Fragment createNovelFragment(BottomTabItemData bottomTabItemData) {
        if (!fragmentHashMap.containsKey(bottomTabItemData.id)) {
            Fragment novelFragment = NovelFragment.getInstance(true);
            fragmentHashMap.put(bottomTabItemData.id, novelFragment);
        }
        return fragmentHashMap.get(bottomTabItemData.id);
    }

    /**
     * 有料tab, 目前使用空的Fragment
     */
    private Fragment createYouLiaoFragment() {
        // Not cached: each call returns a new empty Fragment, which is why createFragment's debug
        // check exempts this tab type.
        Fragment youLiaoFragment = new Fragment();
        return youLiaoFragment;
    }

    private Fragment createProfileFragment(BottomTabType bottomTabType) {
        if (!fragmentHashMap.containsKey(bottomTabType)) {
            NaviProfileFragment naviProfileFragment = new NaviProfileFragment();
            naviProfileFragment.setLoginPresenter(loginPresenter);
            fragmentHashMap.put(bottomTabType, naviProfileFragment);
        }

        return fragmentHashMap.get(bottomTabType);
    }

    /**
     * 小视频
     */
    private Fragment createShortVideoFragment(BottomTabItemData bottomTabItemData) {
        Group group = getGroupFrom(bottomTabItemData);
        BottomTabType bottomTabType = bottomTabItemData.id;
        if (!fragmentHashMap.containsKey(bottomTabType)) {
            AppGroupShortVideoFragment appShortVideoFragment =
                    new AppGroupShortVideoFragment();
            appShortVideoFragment.updateData(group.id, group.fromId);
            fragmentHashMap.put(bottomTabType, appShortVideoFragment);
        }

        return fragmentHashMap.get(bottomTabType);
    }

    /**
     * Resolves and caches the tab's group without creating a fragment, so a later getGroup can
     * return it.
     */
    protected void updateGroupMap(BottomTabItemData bottomTabItemData) {
        getGroupFrom(bottomTabItemData);
    }

    /**
     * Never returns null. The order is: the cached entry after a default refresh; else the group
     * for the item's groupId; else the tab kind's default group from GroupDataManager; else a
     * locally built group. For example, a video tab whose groupId and g184 group are both missing
     * gets a new Group with id and fromId set to g184.
     */
    protected Group getGroupFrom(BottomTabItemData bottomTabItemData) {
        BottomTabType bottomTabType = bottomTabItemData.id;
        Group group;
        final GroupDataManager groupDataManager = GroupDataManager.getInstance();

        // Once a tab type is cached, its entry wins even if the item now carries a different
        // groupId. The item's groupId is read only on the first lookup.
        if (groupHashMap.containsKey(bottomTabType)) {
            updateGroupDataInMap(bottomTabType);
            group = groupHashMap.get(bottomTabType);
        } else {
            group = groupDataManager.findGroup(bottomTabItemData.groupId);
            // Recovery default group if not found
            if (bottomTabType.isVideo()) {
                if (group == null) {
                    group = groupDataManager.findGroup("g184");
                }
                if (group == null) {
                    group = createVideoGroup();
                }
            } else if (bottomTabType.isShortVideo()) {
                if (group == null) {
                    group = groupDataManager.findGroup(Group.FROMID_SHORTVIDEO);
                }
                if (group == null) {
                    group = createShortVideoGroup();
                }
            } else {
                if (group == null) {
                    group = groupDataManager.findGroup("g181");
                }
                if (group == null) {
                    group = createDefaultGroup();
                }
            }
            // Caching here means later calls for this tab type skip the item's groupId and the
            // fallback chain.
            groupHashMap.put(bottomTabType, group);
        }

        return group;
    }

    /**
     * 更新groupHashMap中tabtype對應的默认group(国内，视频，小视频)
     */
    private void updateGroupDataInMap(BottomTabType bottomTabType) {
        if (!groupHashMap.containsKey(bottomTabType)) {
            return;
        }

        Group group = groupHashMap.get(bottomTabType);

        // Only groups whose fromId is one of the three default ids are re-read; other cached
        // groups stay as first found. A failed lookup keeps the old entry instead of storing null.
        if ("g184".equals(group.fromId) || "g181".equals(group.fromId) ||
                Group.FROMID_SHORTVIDEO.equals(group.fromId)) {
            group = GroupDataManager.getInstance().findGroup(group.fromId);
            if (group != null) {
                groupHashMap.put(bottomTabType, group);
            }
        }
    }

    /**
     * The locally built defaults let getGroupFrom return a group even when GroupDataManager has no
     * default group.
     */
    private Group createDefaultGroup() {
        final Group defaultGroup = new Group();
        defaultGroup.id = "g181";
        defaultGroup.fromId = "g181";
        return defaultGroup;
    }

    private Group createVideoGroup() {
        final Group defaultGroup = new Group();
        defaultGroup.id = "g184";
        defaultGroup.fromId = "g184";
        return defaultGroup;
    }

    private Group createShortVideoGroup() {
        final Group defaultGroup = new Group();
        defaultGroup.id = Group.FROMID_SHORTVIDEO;
        defaultGroup.fromId = Group.FROMID_SHORTVIDEO;
        return defaultGroup;
    }

    /**
     * 移除所有已添加的fragment, 并清空缓存
     */
    private void clearFragments(FragmentTransaction fragmentTransaction) {
        // Only fragments held in fragmentHashMap are considered, so H5 fragments and YOU_LIAO
        // placeholders are not removed by this loop.
        Collection<Fragment> fragments = fragmentHashMap.values();
        for (Fragment f : fragments) {
            // The isAdded check skips cached fragments that are not attached to the manager.
            if (f.isAdded()) {
                fragmentTransaction.remove(f);
            }
        }
        // Emptying the map makes each tab creator build a new fragment on its next request.
        fragmentHashMap.clear();
    }

    public void refreshCurrentFragment() {
        // Does nothing unless the current fragment is an AppBaseFragment.
        if (currentFragment instanceof AppBaseFragment) {
            AppBaseFragment appBaseFragment = (AppBaseFragment) currentFragment;
            appBaseFragment.clickRefreshCurrentNewsList();
        }
    }

    /**
     * 退出后刷新当前fragment
     */
    public void quitAppRefreshCurrentFragment() {
        // The checks run in order and only the first match is refreshed; any other fragment type
        // is left alone.
        if (currentFragment instanceof AppBaseFragment) {
            final AppBaseFragment appBaseFragment = (AppBaseFragment) currentFragment;
            appBaseFragment.quitAppRefreshCurrentNewsList();
        } else if (currentFragment instanceof AppChannelFragment) {
            final AppChannelFragment appChannelFragment = (AppChannelFragment) currentFragment;
            appChannelFragment.quitAppRefreshCurrentNewsList();
        } else if (currentFragment instanceof NovelFragment) {
            final NovelFragment novelFragment = (NovelFragment) currentFragment;
            novelFragment.refresh();
        }
    }

    /**
     * 新用户第一次获取imei后刷新fragment
     */
    public void newUserFirstGetImeiRefreshCurrentNewsList() {
        if (currentFragment instanceof AppBaseFragment) {
            final AppBaseFragment appBaseFragment = (AppBaseFragment) currentFragment;
            appBaseFragment.newUserFirstGetImeiRefreshCurrentNewsList();
        }
    }
}
