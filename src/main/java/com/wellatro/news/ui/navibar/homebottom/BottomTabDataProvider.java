/*
 * Holds the single list of bottom-bar tabs. The list comes from UpdateFlagsUtil, and when that
 * list is null or has fewer than three entries it is replaced by built-in tabs whose third entry
 * depends on the BottomTabType the caller asks for; bottomDataFromApi records which source won.
 * The instance is created on first getInstance through a holder class, and its constructor loads
 * the list with HOME_PAGE as the third choice. HOME_PAGE matches no case in getThirdDesiredTab, so
 * that fallback set has four tabs. The lookup methods scan the list in order and skip null
 * entries.
 */
package com.wellatro.news.ui.navibar.homebottom;

import android.os.Build;

import com.wellatro.news.data.Group;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BottomTabDataProvider {
    private static final String TAG = BottomTabDataProvider.class.getSimpleName();
    public static final String GROUP_TYPE = "group";
    public static final String CHANNEL_TYPE = "channel";
    public static final int BOTTOM_COUNT = 3;

    private boolean bottomDataFromApi;
    /**
     * This initial list is replaced in the constructor, either by the list from UpdateFlagsUtil or
     * by the fallback list.
     */
    private List<BottomTabItemData> bottomTabList = Collections.synchronizedList(new ArrayList<BottomTabItemData>());

    public static BottomTabDataProvider getInstance() {
        return InstanceHolder.instance;
    }

    private BottomTabDataProvider() {
        updateBottomTabInfo(BottomTabType.HOME_PAGE);
    }

    /**
     * 更新tab底栏的显示和数据
     *
     * @param thirdDesiredTab 预期显示的第三个tab
     */
    public void updateBottomTabInfo(BottomTabType thirdDesiredTab) {
        // The returned list is kept as is, not copied, so setDefaultBottomTab below may clear and
        // refill that same object.
        bottomTabList = UpdateFlagsUtil.getInstance().getBottomList();   //tab底栏信息
        // Assumed true until setDefaultBottomTab finds the server list too short and sets it back
        // to false.
        bottomDataFromApi = true;
        setDefaultBottomTab(thirdDesiredTab);
    }

    private void setDefaultBottomTab(BottomTabType thirdDesiredTab) {
        // The fallback runs for null or fewer than three entries, and size < 3 already covers the
        // empty case. A server list with exactly three tabs is kept unchanged.
        if (bottomTabList == null || bottomTabList.isEmpty() || bottomTabList.size() < 3) {
            if (bottomTabList == null) {
                bottomTabList = new ArrayList<>();
            }
            // Cleared so that short server data is not left in front of the defaults. For example,
            // two server tabs are dropped and four or five defaults take their place.
            if (!bottomTabList.isEmpty()) {
                bottomTabList.clear();
            }
            bottomDataFromApi = false;
            //服务端数据不足时，使用app代码写死的默认tab
            BottomTabItemData tab_1 = new BottomTabItemData().setGroupId("g181").setId(BottomTabType.HOME_PAGE).setName("首页").setType(BottomTabDataProvider.GROUP_TYPE);
            BottomTabItemData tab_2 = new BottomTabItemData().setGroupId("g184").setId(BottomTabType.VIDEO).setName("视频").setType(BottomTabDataProvider.GROUP_TYPE);
            //第三个tab由调用方指定，可能为空
            BottomTabItemData tab_3 = getThirdDesiredTab(thirdDesiredTab);

            BottomTabItemData tab_4 = new BottomTabItemData().setGroupId(Group.FROMID_SHORTVIDEO).setId(BottomTabType.SHORT_VIDEO).setName("小视频").setType(BottomTabDataProvider.GROUP_TYPE);
            // The type "mine" matches neither group nor channel, so makeNewBottomTab chooses this
            // tab's view by its PROFILE id.
            BottomTabItemData tab_5 = new BottomTabItemData().setGroupId("g401").setId(BottomTabType.PROFILE).setName("我的").setType("mine");

            bottomTabList.add(tab_1);
            bottomTabList.add(tab_2);
            // With no third tab, for example HOME_PAGE from the constructor or NOVEL below
            // Lollipop, the list is home, video, short video, profile. Short video then sits at
            // index 2.
            if (tab_3 != null) {
                bottomTabList.add(tab_3);
            }
            bottomTabList.add(tab_4);
            bottomTabList.add(tab_5);
        }
    }

    /**
     * Maps REBOOT, NOVEL, FM and THEME to fixed tabs, and every other type yields null. REBOOT and
     * THEME have type url with the page address in groupId, FM is a channel tab, and NOVEL is a
     * group tab built only on Lollipop or later.
     */
    private static BottomTabItemData getThirdDesiredTab(BottomTabType tabType) {
        BottomTabItemData tab = null;
        switch (tabType) {
            case REBOOT:
                tab = new BottomTabItemData().setGroupId("http://m.news.example/hybrid/main/reboot_index").setId(BottomTabType.REBOOT).setName("发现").setType("url");
                break;
            case NOVEL:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tab = new BottomTabItemData().setGroupId("g246").setId(BottomTabType.NOVEL).setName("小说").setType(BottomTabDataProvider.GROUP_TYPE);
                }
                break;
            case FM:
                tab = new BottomTabItemData().setGroupId("t19189").setId(BottomTabType.FM).setName("音频").setType(BottomTabDataProvider.CHANNEL_TYPE);
                break;
            case THEME:
                tab = new BottomTabItemData().setGroupId("http://m.news.example/hybrid/app/topic").setId(BottomTabType.THEME).setName("发现").setType("url");
                break;
            default:
                break;
        }
        return tab;
    }

    /**
     * Returns the live field rather than a copy, so callers also see later refills.
     */
    public List<BottomTabItemData> getBottomTabList() {
        return bottomTabList;
    }

    public boolean isBottomDataFromApi() {
        return bottomDataFromApi;
    }

    /**
     * Checks every position, not only the third. Returns true if any tab has the id THEME.
     */
    public boolean thirdTabIsTheme() {
        int size = bottomTabList.size();
        for (int i = 0; i < size; i++) {
            BottomTabItemData data = bottomTabList.get(i);
            if (data != null && data.id.isTheme()) {
                return true;
            }
        }
        return false;
    }

    public boolean thirdTabIsFollow() {
        int size = bottomTabList.size();
        for (int i = 0; i < size; i++) {
            BottomTabItemData data = bottomTabList.get(i);
            if (data != null && data.id.isFollow()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Index of the first SHORT_VIDEO tab, or -1 if there is none. In the fallback set this is 2
     * without a third tab and 3 with one.
     */
    public int getShortVideoPosition() {
        int size = bottomTabList.size();
        for (int i = 0; i < size; i++) {
            BottomTabItemData data = bottomTabList.get(i);
            if (data != null && data.id == BottomTabType.SHORT_VIDEO) {
                return i;
            }
        }
        return -1;
    }

    public int getFMPosition() {
        int size = bottomTabList.size();
        for (int i = 0; i < size; i++) {
            BottomTabItemData data = bottomTabList.get(i);
            if (data != null && data.id == BottomTabType.FM) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first tab whose id is exactly type, or null for a null type or when nothing
     * matches.
     */
    public BottomTabItemData getDataByType(BottomTabType type) {
        if (null == type) {
            return null;
        }
        int size = bottomTabList.size();
        for (int i = 0; i < size; i++) {
            BottomTabItemData data = bottomTabList.get(i);
            if (data != null && type == data.id) {
                return data;
            }
        }

        return null;
    }


    /**
     * 静态内部类单例模式
     */
    private static class InstanceHolder {
        /**
         * Initialised when the JVM first loads InstanceHolder, which happens on the first
         * getInstance call, so the constructor runs once.
         */
        static BottomTabDataProvider instance = new BottomTabDataProvider();
    }

}
