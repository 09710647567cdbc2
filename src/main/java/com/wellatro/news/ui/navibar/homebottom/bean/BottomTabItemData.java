/*
 * Plain data for one bottom tab, filled through chained setters that each return this, which is
 * how BottomTabDataProvider builds its fallback tabs. id defaults to NONE rather than null, type
 * selects the view kind, and groupId holds a group id, a channel id or a page address depending on
 * type.
 */
package com.wellatro.news.ui.navibar.homebottom.bean;

import android.text.TextUtils;

import com.wellatro.news.ui.navibar.homebottom.BottomTabType;

public class BottomTabItemData {
    /**
     * @see com.wellatro.news.ui.navibar.homebottom.BottomTabType
     */
    public BottomTabType id = BottomTabType.NONE;
    public String name;
    public String type;  //如"group"、"channel"、"url"等，表示底栏tab的类型
    public String groupId;  //底栏tab对应的频道或者group的id，或网页url
    public String iconHighlightUrl;
    public String iconUrl;
    public int redPoint;

    public BottomTabItemData setName(String name) {
        this.name = name;
        return this;
    }

    public BottomTabItemData setId(BottomTabType id) {
        this.id = id;
        return this;
    }

    public BottomTabItemData setType(String type) {
        this.type = type;
        return this;
    }

    public BottomTabItemData setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public BottomTabItemData setIconHighlightUrl(String iconHighlightUrl) {
        this.iconHighlightUrl = iconHighlightUrl;
        return this;
    }

    public BottomTabItemData setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    /**
     * 是否是网页的url
     */
    public boolean isArbitrary() {
        // Exact, case-sensitive match on "url", unlike the case-insensitive group and channel
        // checks in makeNewBottomTab.
        return "url".equals(type) && !TextUtils.isEmpty(groupId);
    }

}
