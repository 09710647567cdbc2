/*
 * Bottom-bar helpers: choosing the view class for a tab, returning theme attributes for tab text
 * colors, joining tab ids into a comma string, and storing per-tab red-dot read versions through
 * SPUtils under the file name bottom_file. makeNewBottomTab decides first by the tab's data type
 * and only then by its BottomTabType. A group or channel tab with a non-empty groupId therefore
 * never reaches the id switch.
 */
package com.wellatro.news.ui.navibar.homebottom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.navibar.homebottom.view.ArbitraryBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.BaseBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.ChannelBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.FollowBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.GroupBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.PopularBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.ProfileBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.RebootBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.ThemeBottomTabView;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.SPUtils;

import java.util.List;

public class HomebottomUtils {
    private static final String BOTTOM_FILE_NAME = "bottom_file";

    /**
     * Both color helpers return attribute ids, not colors, and the caller must resolve them
     * against the current theme.
     */
    public static int getUnSelectedBottomTextColor() {
        return R.attr.bottom_app_text;
    }

    public static int getSelectedBottomTextColor() {
        return R.attr.skin_primary_color;
    }

    public static BaseBottomTabView makeNewBottomTab(@NonNull Context context, BottomTabItemData tabItemData) {
        BaseBottomTabView bottomTabView = null;

        BottomTabType tabType = tabItemData.id;
        String tabDataType = tabItemData.type;

        // group类型
        if (BottomTabDataProvider.GROUP_TYPE.equalsIgnoreCase(tabDataType) && !TextUtils.isEmpty(tabItemData.groupId)) {
            String gid = tabItemData.groupId;
            // Only groupId g181, which is also the built-in home tab, gets the popular view.
            if ("g181".equals(gid)) {
                bottomTabView = new PopularBottomTabView(context);
            } else {
                bottomTabView = new GroupBottomTabView(context);
            }
        } else if (BottomTabDataProvider.CHANNEL_TYPE.equalsIgnoreCase(tabDataType) && !TextUtils.isEmpty(tabItemData.groupId)) {
            // 频道
            bottomTabView = new ChannelBottomTabView(context);
        } else {
            switch (tabType) {
                case FOLLOW:
                    bottomTabView = new FollowBottomTabView(context);
                    break;
                // REBOOT and THEME get dedicated views even though their fallback data has type
                // url.
                case REBOOT:
                    bottomTabView = new RebootBottomTabView(context);
                    break;
                case THEME:
                    bottomTabView = new ThemeBottomTabView(context);
                    break;
                case PROFILE:
                    bottomTabView = new ProfileBottomTabView(context);
                    break;
                default:
                    // Any other url tab with a non-empty groupId gets the web view. Everything
                    // else leaves the result null, so callers must handle a null view.
                    if (tabItemData.isArbitrary()) { // 网页url
                        bottomTabView = new ArbitraryBottomTabView(context);
                    }
                    break;
            }
        }


        return bottomTabView;
    }

    /**
     * Joins id values with commas and no trailing comma. The four-tab fallback set, for example,
     * gives shouye,shipin,xiaoshipin,wode. A null or empty list gives "".
     */
    public static String getBottomTabApiIcons(List<BottomTabItemData> bottomTabGroup) {
        if (bottomTabGroup == null || bottomTabGroup.isEmpty()) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirstOne = true;
        int size = bottomTabGroup.size();
        for (int i = 0; i < size; i++) {
            if (isFirstOne) {
                stringBuilder.append(bottomTabGroup.get(i).id.getValue());
                isFirstOne = false;
            } else {
                stringBuilder.append(',');
                stringBuilder.append(bottomTabGroup.get(i).id.getValue());
            }
        }
        return stringBuilder.toString();
    }


    /**
     * 记录底部栏上小红点的已读更新标志
     */
    public static void configReadPoint(String fromId, int readVersion) {
        SPUtils.put(BOTTOM_FILE_NAME, ContextUtil.getContext(), fromId, readVersion);
    }

    /**
     * 获取当前某个底部栏上的小红点的已读更新标志，默认为0
     */
    public static int getReadPoint(String token) {
        // token must be the same key that was passed as fromId to configReadPoint for the stored
        // version to be found.
        return SPUtils.getInt(BOTTOM_FILE_NAME, ContextUtil.getContext(), token, 0);
    }
}
