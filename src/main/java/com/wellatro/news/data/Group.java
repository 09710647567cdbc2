/*
 * Parses a channel group from a server JSON object, holds it as public fields, and offers the list
 * operations the app performs on its channels. fromJSON builds a full group with its channels, and
 * expands some kinds of channel into their sub-channels. parseWithoutChannel reads only the header
 * fields, and toJSON and toJSONString write the group back out. The public channels list is the
 * shared state that the add, remove, compare and filter methods read or change in place. Both
 * parsers store the parsed kind in grouptype and set type to TYPE_GROUP.
 */
package com.wellatro.news.data;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.CoreModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * the group object contain the channel list
 */
public class Group implements Serializable {
    private static final long serialVersionUID = 12352l;
    //common group
    public static final String TYPE_GROUP = "group";
    //fake group
    public static final String TYPE_FAKE_GROUP = "group_fake";
    public static final String TYPE_APP_GROUP_1 = "groupext";
    public static final String TYPE_APP_GROUP_2 = "groupext2";
    public static final String TYPE_APP_GROUP_3 = "groupext3";
    public static final String TYPE_APP_GROUP_4 = "groupext4";
    public static final String TYPE_GROUP_URL = "groupurl";
    public static final String TYPE_APP_NO_TITLE = "groupext5";

    /**
     * Mutated in place by the add/remove methods; entries may be null, which most readers here
     * skip.
     */
    public final ArrayList<Channel> channels = new ArrayList<>(5); // channel list
    public final ArrayList<Group> groups = new ArrayList<>(); // group list
    public String id;
    public String fromId;
    public String name;
    public String bookedInfo;
    public String summary;
    //bgcolor
    public String bgColor = "";
    public String titleIcon;
    public String impid;
    public String log_meta;
    public String url;
    public String source;
    public String image;
    public String shareId;//分享的id
    public boolean docBookable = true;
    // 本地使用: 组是否订阅，默认订阅
    public boolean mIsGroupSubscribed = true;
    public String icon;
    // appgroup highlight icon
    public String iconHighLight;
    public String fakeChannelType;
    public String iconRefresh;
    /**
     * Holds the kind read from the JSON "type" key; isAppGroup and isInterestGroup test this
     * field, not type.
     */
    public String grouptype = TYPE_GROUP;
    public String type = TYPE_GROUP;

    public static String FROMID_MOVIE = "g231";
    public static String FROMID_VIDEO = "g184";
    public static String FROMID_FAKE = "gxxx";
    //走短视频的频道
    public static String FROMID_SHORTVIDEO = "g245";
    public static String FROMID_MY = "g401";

    private static final String PLUGIN_NEWS_ZHIBO = "zhiboplug";
    private static final int PLUGIN_NEWS_MIGU_VERSION = 130; // 插件版本大于等于当前版本才可开放频道

    /**
     * Returns null only for a null argument; missing keys fall back to optString defaults, so
     * absent strings become "" rather than null.
     */
    @Nullable
    public static Group fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        Group group = new Group();
        String type;
        type = json.optString("type");
        // Any unrecognised or missing type, such as "abc" or "", falls through to TYPE_GROUP, so
        // grouptype is never left empty.
        if (TextUtils.equals(TYPE_APP_GROUP_1, type)) {
            group.grouptype = TYPE_APP_GROUP_1;
        } else if (TextUtils.equals(TYPE_APP_GROUP_2, type)) {
            group.grouptype = TYPE_APP_GROUP_2;
        } else if (TextUtils.equals(TYPE_APP_GROUP_3, type)) {
            group.grouptype = TYPE_APP_GROUP_3;
            // Only groupext3 groups read fakechannel_type; for every other kind it stays null.
            group.fakeChannelType = json.optString("fakechannel_type");
        } else if (TextUtils.equals(TYPE_APP_GROUP_4, type)) {
            group.grouptype = TYPE_APP_GROUP_4;
        } else if (TextUtils.equals(TYPE_GROUP_URL, type)) {
            group.grouptype = TYPE_GROUP_URL;
        } else if (TextUtils.equals(TYPE_APP_NO_TITLE, type)) {
            group.grouptype = TYPE_APP_NO_TITLE;
        } else if (TextUtils.equals(TYPE_FAKE_GROUP, type)) {
            group.grouptype = TYPE_FAKE_GROUP;
        }else {
            group.grouptype = TYPE_GROUP;
        }

        group.type = TYPE_GROUP;

        // The id comes from group_id, and from channel_id when that is absent or empty, so both
        // payload shapes fill the same field.
        String groupId = json.optString("group_id");
        if (TextUtils.isEmpty(groupId)) {
            groupId = json.optString("channel_id");
        }

        group.id = groupId;
        group.name = json.optString("name");
        group.bookedInfo = json.optString("bookcount", "");
        group.summary = json.optString("summary", "");
        group.source = json.optString("source", "");
        group.log_meta = json.optString("meta", "");
        group.docBookable = json.optBoolean("doc_bookable", true);
        group.impid = json.optString("impid");
        group.fromId = json.optString("fromId");
        group.shareId = json.optString("share_id");
        group.image = json.optString("image");
        String bgColor = json.optString("bgcolor");
        // Makes the colour always carry a leading '#': "ff0000" becomes "#ff0000", while "#ff0000"
        // is kept as is.
        if (!bgColor.startsWith("#")) {
            bgColor = "#" + bgColor;
        }
        group.bgColor = bgColor;
        group.titleIcon = json.optString("title_icon");
        JSONArray jsonArray = json.optJSONArray("channels");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                if (obj != null) {
                    Channel c = Channel.fromJSON(obj);
                    // For these two channel kinds the sub-channels are added before the channel
                    // itself, so a channel c with sub-channels s1, s2 yields s1, s2, c in the
                    // list.
                    if (Channel.isYidianhaoChannel(c) || Channel.isThemeChannel(c)) {
                        List<Channel> subChn = Channel.getSubChannels(obj);
                        group.channels.addAll(subChn);
                    }
                    group.channels.add(c);
                }
            }
        }
        group.icon = json.optString("icon");
        group.iconHighLight = json.optString("icon_highlight");
        group.iconRefresh = json.optString("icon_refresh");
        return group;
    }

    /**
     * With deepCopy false only the header fields are written and channels are omitted. Fields not
     * put here, such as summary, docBookable and iconRefresh, get fromJSON's defaults after a
     * round trip.
     */
    public JSONObject toJSON(boolean deepCopy) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", grouptype);
        json.put("group_id", id);
        json.put("name", name);
        json.put("bookcount", bookedInfo);
        json.put("source", source);
        json.put("meta", log_meta);
        json.put("impid", impid);
        json.put("fromId", fromId);
        json.put("share_id", shareId);
        json.put("image", image);
        json.put("bgcolor", bgColor);
        json.put("title_icon", titleIcon);
        json.put("icon", icon);
        json.put("icon_highlight", iconHighLight);
        if (!deepCopy) {
            return json;
        }
        // An empty channel list writes no "channels" key at all. Null entries are skipped, so the
        // array can be shorter than channels.
        if (!channels.isEmpty()) {
            JSONArray array = new JSONArray();
            for (Channel c : channels) {
                if (c != null) {
                    array.put(c.toJSON());
                }
            }
            json.put("channels", array);
        }
        return json;
    }

    /**
     * Reads the same header keys as fromJSON but never touches channels. It does not check json
     * for null, so a null argument throws a NullPointerException.
     */
    public static Group parseWithoutChannel(JSONObject json) {
        Group channelGroup = new Group();
        String type;
        type = json.optString("type");
        // Unlike fromJSON, this mapping has no branch for group_fake or groupurl, so those
        // payloads end up as TYPE_GROUP here.
        channelGroup.grouptype = TextUtils.equals(TYPE_APP_GROUP_1, type) ? TYPE_APP_GROUP_1 : TextUtils.equals(TYPE_APP_GROUP_2, type) ? TYPE_APP_GROUP_2 :
                (TextUtils.equals(TYPE_APP_GROUP_3, type) ? TYPE_APP_GROUP_3 : (TextUtils.equals(TYPE_APP_GROUP_4, type) ? TYPE_APP_GROUP_4 : (TextUtils.equals(TYPE_APP_NO_TITLE, type) ? TYPE_APP_NO_TITLE : TYPE_GROUP)));

        channelGroup.type = TYPE_GROUP;

        String groupId = json.optString("group_id");
        if (TextUtils.isEmpty(groupId)) {
            groupId = json.optString("channel_id");
        }
        channelGroup.id = groupId;
        channelGroup.name = json.optString("name");
        channelGroup.bookedInfo = json.optString("bookcount", "");
        channelGroup.summary = json.optString("summary", "");
        channelGroup.source = json.optString("source", "");
        channelGroup.log_meta = json.optString("meta", "");
        channelGroup.impid = json.optString("impid");
        channelGroup.fromId = json.optString("fromId");
        channelGroup.shareId = json.optString("share_id");
        channelGroup.image = json.optString("image");
        // Stored as received, without the '#' prefix fromJSON adds.
        channelGroup.bgColor = json.optString("bgcolor");
        // Reads group_icon, whereas fromJSON reads title_icon for the same field.
        channelGroup.titleIcon = json.optString("group_icon");
        channelGroup.icon = json.optString("icon");
        channelGroup.iconHighLight = json.optString("icon_highlight");
        return channelGroup;
    }

    private boolean isAppGroup1() {
        return TYPE_APP_GROUP_1.equalsIgnoreCase(grouptype);
    }

    private boolean isAppGroup2() {
        return TYPE_APP_GROUP_2.equalsIgnoreCase(grouptype);
    }

    private boolean isAppGroup3() {
        return TYPE_APP_GROUP_3.equalsIgnoreCase(grouptype);
    }

    private boolean isAppGroup4() {
        return TYPE_APP_GROUP_4.equalsIgnoreCase(grouptype);
    }

    /**
     * Matches only the four groupext..groupext4 kinds, ignoring case. groupext5 and groupurl
     * groups are not app groups here.
     */
    public boolean isAppGroup() {
        return (isAppGroup1() || isAppGroup2() || isAppGroup3() || isAppGroup4());
    }

    /**
     * Writes a compact form holding only the name and the channel ids. A JSONException is printed
     * and swallowed, so whatever was put before it is still returned.
     */
    public String toJSONString() {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("name", name);
            if (!channels.isEmpty()) {
                JSONArray array = new JSONArray();
                for (Channel c : channels) {
                    array.put(c.id);
                }
                jObject.put("channels", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Group) || !super.equals(o)) {
            return false;
        }

        Group that = (Group) o;

        return channels.equals(that.channels);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + channels.hashCode();
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("id = ").append(id);
        sb.append("fromId = ").append(fromId);
        sb.append("type = ").append(type);
        if (!channels.isEmpty()) {
            sb.append('[');
            for (Channel c : channels) {
                sb.append(c).append(',');
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Copies a subset of the header fields and clones each non-null channel through
     * Channel.cloneWithoutNewsList. type, icons, ids for sharing and impressions, and the flags
     * keep their defaults in the copy.
     */
    public Group cloneWithoutNewsList() {
        Group group = new Group();
        group.id = id;
        group.grouptype = grouptype;
        group.name = name;
        group.image = image;
        group.fromId = fromId;
        group.bgColor = bgColor;
        group.summary = summary;
        group.source = source;
        group.titleIcon = titleIcon;
        for (Channel c : channels) {
            if (c != null) {
                group.channels.add(c.cloneWithoutNewsList());
            }
        }

        return group;
    }

    public void addChannel(int pos, Channel c) {
        // A position past the end is clamped to the end, so pos 9 on a 3-element list appends. A
        // negative pos is passed straight to ArrayList.add, which throws.
        pos = channels.size() < pos ? channels.size() : pos;
        channels.add(pos, c);
    }

    public void addChannel(Channel c) {
        channels.add(c);
    }

    public void addChannels(List<Channel> list) {
        if (list == null) {
            return;
        }
        channels.addAll(list);
    }

    public void addChannels(int pos, List<Channel> list) {
        if (list == null) {
            return;
        }
        // Unlike addChannel, both a negative position and one past the end mean append.
        pos = (pos < 0 || pos > channels.size()) ? channels.size() : pos;
        channels.addAll(pos, list);
    }

    /**
     * Removes every channel whose id or fromId is in ids, using exact, case-sensitive matching
     * through List.contains.
     */
    public void removeChannels(List<String> ids) {
        if (ids == null || ids.size() < 1) {
            return;
        }
        Iterator<Channel> iterator = channels.iterator();
        while (iterator.hasNext()) {
            Channel c = iterator.next();
            if (c == null) {
                continue;
            }
            if (ids.contains(c.id) || ids.contains(c.fromId)) {
                iterator.remove();
            }
        }
    }

    /**
     * Ignores case and removes only the first channel whose id or fromId matches, then stops.
     */
    public void removeChannel(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Iterator<Channel> iterator = channels.iterator();
        while (iterator.hasNext()) {
            Channel c = iterator.next();
            if (c == null) {
                continue;
            }

            if (id.equalsIgnoreCase(c.id) || id.equalsIgnoreCase(c.fromId)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * True only for groups whose grouptype is the plain "group" kind, compared ignoring case.
     * Fake, URL and ext groups are excluded.
     */
    public static boolean isInterestGroup(Group group) {
        return group != null && Group.TYPE_GROUP.equalsIgnoreCase(group.grouptype);
    }

    /**
     * Looks for an exact match against either fromId or name, so one argument can be either kind
     * of key.
     */
    public boolean isChannelBooked(String nameOrId) {
        for (Channel c : channels) {
            if (c != null) {
                if (TextUtils.equals(nameOrId, c.fromId) || TextUtils.equals(nameOrId, c.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * get different channel from param group with this group
     *
     * @param group the group
     * @return the list
     */
    public List<Channel> getDifferentChannels(Group group) {
        List<Channel> result = new ArrayList<>();
        if (null == group) {
            return result;
        } else if (group.channels.isEmpty()) {
            return result;
        }

        // Sets give constant-time lookups while scanning the other group's channels.
        Collection<String> fromIds = new HashSet<>();
        Collection<String> ids = new HashSet<>();
        for (int index = 0; index < channels.size(); index++) {
            fromIds.add(channels.get(index).fromId);
            ids.add(channels.get(index).id);
        }

        Channel tempChannel;
        for (int index = 0; index < group.channels.size(); index++) {
            tempChannel = group.channels.get(index);

            // A channel counts as different only when both its id and its fromId are unknown here.
            // For example, if this group holds {id a, fromId x}, then {id b, fromId x} is excluded
            // and {id b, fromId y} is returned.
            if (!ids.contains(tempChannel.id) && !fromIds.contains(tempChannel.fromId)) {
                result.add(tempChannel);
            }
        }

        return result;
    }

    public List<Channel> getCategoryChnList() {
        // Filters a fresh copy, so removing entries below never alters channels. The Channel
        // objects themselves are shared with this group.
        List<Channel> channels = getFullChnList();
        List<Channel> list = new ArrayList<>();
        if (channels != null && !channels.isEmpty()) {
            list.addAll(channels);
        }
        Iterator<Channel> it = list.iterator();
        while (it.hasNext()) {
            Channel c = it.next();
            // Drops channels not meant for the category list: booking position -1, hidden flag 1,
            // the listed special kinds, the channel rejected by isInvalidMiguChannel, and novel
            // channels below Android 5.0. Null entries match neither branch and stay in the
            // result.
            if (c != null && (c.bookPosition == -1
                    || c.hidden == 1
                    || Channel.isWeMediaChannel(c)
                    || Channel.isThemeSubChannel(c)
                    || Channel.isFMChannel(c)
                    || isInvalidMiguChannel(c)
                    || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && Channel.isNovelChannel(c.fromId))) {
                it.remove();
            } else if (c instanceof ChannelGroup) {
                it.remove();
            }
        }

        return list;
    }

    private boolean isInvalidMiguChannel(Channel channel) {
        // Only this single fromId is ever rejected. The check is case-insensitive.
        if ("t2214612".equalsIgnoreCase(channel.fromId)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return true;
            }
            // The channel is also rejected when a plugin callback is registered and reports the
            // named plugin below PLUGIN_NEWS_MIGU_VERSION. With no callback registered, only the
            // API level check applies.
            if (CoreModule.getPluginCallback() != null && CoreModule.getPluginCallback().isLowVersion(PLUGIN_NEWS_ZHIBO, PLUGIN_NEWS_MIGU_VERSION)) {
                return true;
            }
        }
        return false;
    }

    // for the groups with these names, nested channel groups are left out
    public List<Channel> getFullChnList() {
        // Always returns a new list, so callers may add to or remove from it freely.
        List<Channel> chnList = new ArrayList<>();
        if (TextUtils.equals(name, "示例新闻") || TextUtils.equals(name, "新闻资讯")) {
            for (Channel chn : channels) {
                if (!(chn instanceof ChannelGroup)) {
                    chnList.add(chn);
                }
            }
        } else {
            chnList.addAll(channels);
        }
        return chnList;
    }

}
