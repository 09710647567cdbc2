/*
 * Gathers the profile lines that share one group id into a single adapter row, and defines the
 * integer view types that the adapter maps group ids to.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NaviProfileGroupData {

    public static final int TYPE_INVALID = -1;
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_CHUILEI = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_HEADER = 3;
    public static final int TYPE_CARD_MANAGEMENT = 4;
    public static final int TYPE_TOP = 5;
    public static final int TYPE_JILI = 6;
    public static final int TYPE_CHULEI_HSITORY = 7;

    private final String groupId;
    private String groupName;
    private List<NaviProfileLineData> datas = new ArrayList<>();
    private boolean isVerticalCate;

    /**
     * The first line fixes the group's id, name and vertical flag; lines added later through
     * addDatas change none of these. isVerticalCate is true only when that first line's type is
     * "vertical_cate".
     */
    public NaviProfileGroupData(NaviProfileLineData rzData) {
        datas.add(rzData);
        isVerticalCate = TextUtils.equals(rzData.getType(), "vertical_cate");
        groupId = rzData.getGroupId();
        groupName = rzData.getGroupName();
    }

    /**
     * Builds a group with an id but no lines and a null name, as the adapter does for its default
     * header row.
     */
    public NaviProfileGroupData(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isVerticalCate() {
        return isVerticalCate;
    }

    public List<NaviProfileLineData> getDatas() {
        return datas;
    }

    public void addDatas(NaviProfileLineData rzData) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        datas.add(rzData);
    }
}
