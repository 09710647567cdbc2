/*
 * Holds the signed-in user's group list, a separate list of preview groups, and the interest
 * folders, which are the groups whose grouptype is "group". It answers lookups over them: groups
 * by id, fromId, name or position, channels inside a group (looking one level into ChannelGroup
 * folders), and whether a channel is already booked. Only userid, groupJson and
 * worldCupFavoriteTeamFromId are serialized. The three lists are transient, so after
 * deserialization they come back empty and restoreUserGroups must reparse groupJson to refill
 * them. Whole-list replacement keeps the interest folders in step with the groups, while the
 * single-item add and remove methods touch only their own list.
 */
package com.wellatro.news.data;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.blacklist.Blacklist;
import com.wellatro.news.util.LogUtils;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Caches the user's groups, interest folders and related data.
 */
public class UserDataCache implements Serializable {
    /**
     * Java serialization compares this against the value written in a stored stream; if they
     * differ, reading an older cache fails with InvalidClassException.
     */
    private static final long serialVersionUID = 5L;
    private static final String TAG = UserDataCache.class.getSimpleName();
    public long userid = -1;
    /**
     * store the groups' json info
     */
    public volatile String groupJson = "";
    /**
     * Not transient, so unlike the group lists it survives a serialize and deserialize round trip.
     */
    private String worldCupFavoriteTeamFromId;
    /**
     * Transient: after deserialization this is null until initTransientFields recreates it as an
     * empty list.
     */
    private transient CopyOnWriteArrayList<Group> userInterestFolders;
    private transient CopyOnWriteArrayList<Group> userGroups;
    /**
     * Kept apart from userGroups: getGroupById never sees these, only getPreviewGroupById and
     * getAllGroupById do, and addGroup moves a matching entry out of here.
     */
    private transient CopyOnWriteArrayList<Group> userPreviewGroups;

    /**
     * The lists must exist from the start because every method below dereferences them without a
     * null check.
     */
    public UserDataCache() {
        initTransientFields();
    }

    /**
     * If two channels' name are the same, they are the same channel
     *
     * @param channelName channel name to look for
     * @param compared    compared channel
     */
    public static boolean isChannelSameName(String channelName, Channel compared) {
        // TextUtils.equals treats two nulls as equal, so a null channelName matches a channel
        // whose name is also null.
        return compared != null
                && TextUtils.equals(channelName, compared.name);
    }

    /**
     * If two channels' id or fromid are the same, they are the same channel
     *
     * @param id       channel id to look for
     * @param compared compared channel
     */
    public static boolean isChannelSameId(String id, Channel compared) {
        // Matches on id or fromId; the extra clause makes id "u8809" also match a channel whose
        // fromId is "-998", even when neither of its ids equals "u8809".
        return (compared != null)
                && ((TextUtils.equals(id, compared.id)
                || TextUtils.equals(id, compared.fromId))
                || ((("u8809").equals(id))
                && TextUtils.equals("-998", compared.fromId))); // "u8809" also matches fromId "-998"
    }

    /**
     * To compare two channels.
     */
    public static boolean isChannelSame(Channel origin, Channel compared) {
        // For a local channel sharing origin's id or fromId, a different name rejects it before
        // the id rules below could accept it. Example: both ids "x", names "A" and "B" gives
        // false.
        if (Channel.isLocalChannel(compared) && (TextUtils.equals(origin.id, compared.id)
                || TextUtils.equals(origin.fromId, compared.fromId))) {
            if (!TextUtils.equals(origin.name, compared.name)) {
                return false;
            }
        }

        // The guard requires at least one of the two ids to be non-empty, so two channels with
        // empty or null ids are not matched here.
        if ((!TextUtils.isEmpty(compared.id) || !TextUtils.isEmpty(origin.id)) && TextUtils.equals(compared.id, origin.id)) {
            return true;
        }
        // This crosses fields: origin.id is compared with compared.fromId, so an origin known only
        // by id still matches a channel that carries that value as its fromId.
        if ((!TextUtils.isEmpty(compared.fromId) || !TextUtils.isEmpty(origin.id)) && TextUtils.equals(compared.fromId, origin.id)) {
            return true;
        }
        // fromId "u8809" also matches a channel whose fromId is "-998"
        if (!TextUtils.isEmpty(origin.fromId)) {
            if (("u8809").equals(origin.fromId)) {
                if (TextUtils.equals(compared.fromId, origin.fromId)) {
                    return true;
                }
                return TextUtils.equals(compared.fromId, "-998");
            } else {
                // Any other non-empty fromId must match exactly; the result is final here, so the
                // keyword check is never reached when origin has a fromId.
                return TextUtils.equals(compared.fromId, origin.fromId);
            }
        } else {
            // Only an origin without a fromId, and with no id match above, is judged by name and
            // type.
            return isKeywordChannelBooked(origin, compared);
        }
    }

    /**
     * Returns true only when both names are equal and non-empty, and the keyword's type is empty,
     * one of "category", "keyword" or "sugkwd", or equal to the channel's type. Example: name
     * "football" with type "keyword" against name "football" with type "news" gives true; with
     * type "xyz" it gives false.
     */
    private static boolean isKeywordChannelBooked(Channel channelKeyword, Channel channel) {
        String searchKeyword = channelKeyword.name;
        String channelName = channel.name;
        if (TextUtils.isEmpty(searchKeyword) || !TextUtils.equals(searchKeyword, channelName)) {
            return false;
        }

        String keywordType = channelKeyword.type;
        if (TextUtils.isEmpty(keywordType)) {
            return true;
        }
        if (keywordType.equals("category")
                || keywordType.equals("keyword")
                || keywordType.equals("sugkwd")
                || keywordType.equals(channel.type)) {
            return true;
        }
        return false;
    }

    /**
     * Unwraps the BottomChannel so it gets the same rules as a plain Channel.
     */
    private static boolean isChannelSame(BottomChannel bottomChannel, Channel channel) {
        return isChannelSame(bottomChannel.getChannel(), channel);
    }

    /**
     * An empty or null id never matches, even against a group whose own ids are empty.
     */
    private static boolean compareGroupWithId(String id, Group group) {
        if (!TextUtils.isEmpty(id)) {
            if (group == null) {
                return false;
            }
            return id.equals(group.id) || id.equals(group.fromId);
        }
        return false;
    }

    /**
     * Two nulls count as equal. Otherwise either of group's ids may equal either of compared's
     * ids. Example: group id "" and fromId "f1" against compared id "5" and fromId "f1" matches
     * through fromId, while the empty id is ignored.
     */
    private static boolean compareGroupWithId(Group group, Group compared) {
        if (group == null && compared == null) {
            return true;
        }
        if (group == null) {
            return false;
        }
        if (compared == null) {
            return false;
        }

        return compareGroupWithId(group.id, compared)
                || compareGroupWithId(group.fromId, compared);
    }

    /**
     * Only the first channel decides; a later super-displayed channel does not count.
     */
    public static boolean hasSuperDisplayChanel(Group group) {
        if (group == null) {
            return false;
        }
        if (group.channels.isEmpty()) {
            return false;
        }
        Channel first = group.channels.get(0);
        return first.isSuperDisplayed();
    }

    @Keep
    private void readObject(ObjectInputStream s) throws Exception {
        s.defaultReadObject();
        // Deserialization does not run this class's constructor, so the transient lists would
        // otherwise stay null and the first lookup would throw.
        initTransientFields();
        LogUtils.d(TAG, "readObject");
    }

    /**
     * Each list is created only when null, so calling this twice keeps existing contents.
     */
    private void initTransientFields() {
        if (userGroups == null) {
            userGroups = new CopyOnWriteArrayList<>();
        }
        if (userPreviewGroups == null) {
            userPreviewGroups = new CopyOnWriteArrayList<>();
        }
        if (userInterestFolders == null) {
            userInterestFolders = new CopyOnWriteArrayList<>();
        }
    }

    public int getUserGroupsCount() {
        return userGroups.size();
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter the cache directly.
     */
    public CopyOnWriteArrayList<Group> getUserGroups() {
        return userGroups;
    }

    /**
     * Replaces the user's groups and refreshes the interest folders; null or empty input is ignored.
     *
     * @param groups the new groups
     */
    public void setUserGroups(List<Group> groups) {
        // Null or empty input leaves the previous groups and folders untouched, so this method
        // cannot clear the cache.
        if (groups != null && !groups.isEmpty()) {
            userGroups.clear();
            userGroups.addAll(groups);

            // Folders are rebuilt from the same input so they never refer to groups that are no
            // longer present.
            filterInterestFolders(groups);
        }
    }

    /**
     * Clears first so folders reflect only the given groups; grouptype is compared ignoring case
     * and null entries are skipped, although setUserGroups still copies those nulls into
     * userGroups.
     */
    private void filterInterestFolders(Iterable<Group> groups) {
        userInterestFolders.clear();
        for (Group g : groups) {
            if (g != null) {
                if ("group".equalsIgnoreCase(g.grouptype))
                    userInterestFolders.add(g);
            }
        }
    }

    /**
     * Parse the group data from json and replace the old one held in UserDataCache. Return true if successful.
     */
    public boolean resetGroupsFromJson(String json) {
        // With no parser registered, or a parse that yields nothing, this returns false and leaves
        // the cache as it was. On success groupJson is not updated, so the new groups are not
        // persisted unless setGroupJson is also called.
        IUserGroupParser groupParser = CommonBusinessModule.getInstance().getUserGroupParser();
        if (groupParser != null) {
            List<Group> groupList = groupParser.parseGroupsFromJson(json);
            if (groupList != null && !groupList.isEmpty()) {
                userGroups.clear();
                userGroups.addAll(groupList);

                filterInterestFolders(groupList);
                return true;
            }
        }
        return false;
    }

    /**
     * Preview groups are cleared on every call. If the parser is null or groupJson yields no
     * groups, userGroups keeps its current contents, which are empty straight after
     * deserialization.
     */
    void restoreUserGroups(IUserGroupParser parser) {
        userPreviewGroups.clear();
        if (parser != null) {
            List<Group> groups = parser.parseGroupsFromJson(this.groupJson);
            if (groups != null && !groups.isEmpty()) {
                userGroups.clear();
                userGroups.addAll(groups);

                filterInterestFolders(groups);
            }
        }
    }

    public void setGroupJson(String json) {
        // Only the outer brackets are checked, not the JSON itself. "[]" has length 2 and is
        // rejected, keeping the previous value; "[{}]" is accepted.
        if (!TextUtils.isEmpty(json) && json.startsWith("[") && json.endsWith("]") && (json.length() > 2)) {
            this.groupJson = json;
        }
    }

    void clearGroupJson() {
        // After this, restoreUserGroups passes null to the parser, and setGroupJson accepts only a
        // non-empty bracketed string to fill the field again.
        groupJson = null;
    }

    /**
     * Removes the first existing group with a matching id, then inserts. The position is checked
     * against the size after that removal, and anything out of range is appended. Example: [A,B,C]
     * with B' at position 2 removes B, leaving size 2, so B' is appended to give [A,C,B'].
     */
    public void insertGroup(Group insertedGroup, int insertPosition) {
        if (insertedGroup == null) {
            return;
        }
        int count = userGroups.size();
        Group tmpApp;
        // The count is read before the loop, and the break straight after the removal keeps get(i)
        // from running past the shrunken list.
        for (int i = 0; i < count; i++) {
            tmpApp = userGroups.get(i);
            if (compareGroupWithId(tmpApp, insertedGroup)) {
                userGroups.remove(i);
                break;
            }
        }
        if (insertPosition >= 0 && insertPosition < userGroups.size()) {
            userGroups.add(insertPosition, insertedGroup);
        } else {
            userGroups.add(insertedGroup);
        }
    }

    /**
     * Unlike addGroup there is no duplicate check. Returns the new folder count, or 0 for null
     * without changing anything.
     */
    public int addInterestFolder(Group group) {
        if (group == null) {
            return 0;
        }
        userInterestFolders.add(group);
        return userInterestFolders.size();
    }

    /**
     * Promotes a group: a matching preview entry is dropped, and any existing copy in userGroups
     * is removed. The group is always appended, so an existing group moves to the end.
     */
    public void addGroup(Group insertedGroup) {
        if (insertedGroup == null) {
            return;
        }
        Group tmpApp;
        if (!userPreviewGroups.isEmpty()) {
            int previewcount = userPreviewGroups.size();
            for (int j = 0; j < previewcount; j++) {
                tmpApp = userPreviewGroups.get(j);
                if (compareGroupWithId(tmpApp, insertedGroup)) {
                    userPreviewGroups.remove(j);
                    break;
                }
            }
        }
        int count = userGroups.size();
        for (int i = 0; i < count; i++) {
            tmpApp = userGroups.get(i);
            if (compareGroupWithId(tmpApp, insertedGroup)) {
                userGroups.remove(i);
                break;
            }
        }
        userGroups.add(insertedGroup);
    }

    /**
     * A preview with the same id is replaced, and the new one goes to the end of the preview list.
     */
    public void addPreviewGroup(Group group) {
        if (group == null) {
            return;
        }
        Group tmpApp;
        int previewcount = userPreviewGroups.size();
        for (int i = 0; i < previewcount; i++) {
            tmpApp = userPreviewGroups.get(i);
            if (compareGroupWithId(tmpApp, group)) {
                userPreviewGroups.remove(i);
                break;
            }
        }
        userPreviewGroups.add(group);
    }

    public void removeGroup(String groupId, String groupFromId) {
        // A probe Group carrying only the two ids lets compareGroupWithId's cross-matching serve
        // for lookup.
        Group mockedGroup = new Group();
        mockedGroup.id = groupId;
        mockedGroup.fromId = groupFromId;

        // Removing inside the for-each is allowed because a CopyOnWriteArrayList iterator walks a
        // snapshot. Interest folders are not updated here.
        for (Group group : userGroups) {
            if (compareGroupWithId(mockedGroup, group)) {
                userGroups.remove(group);
                break;
            }
        }
    }

    public int removeInterestFolder(String groupId, String groupFromId) {
        Group mockedGroup = new Group();
        mockedGroup.id = groupId;
        mockedGroup.fromId = groupFromId;

        for (Group group : userInterestFolders) {
            if (compareGroupWithId(mockedGroup, group)) {
                userInterestFolders.remove(group);
                break;
            }
        }

        // Returns the number of folders left, whether or not a match was removed.
        return userInterestFolders.size();
    }


    /**
     * Returns the first match in list order, looking one level into folders; a folder entry itself
     * is never compared by name, only its channels are. Returns null when the group id is unknown.
     */
    @Nullable
    public Channel getChannelByName(String channelName, String groupId) {
        Group group = getGroupById(groupId);
        if (group == null) {
            return null;
        }

        for (Channel channel : group.channels) {
            if (channel instanceof ChannelGroup) {
                for (Channel channelS : ((ChannelGroup) channel).channels) {
                    if (isChannelSameName(channelName, channelS)) {
                        return channelS;
                    }
                }
            } else if (isChannelSameName(channelName, channel)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Same search as getChannelByName, but stock channels are skipped.
     */
    @Nullable
    public Channel getNormalChannelByName(String channelName, String groupId) {
        Group group = getGroupById(groupId);
        if (group == null) {
            return null;
        }

        for (Channel channel : group.channels) {
            if (channel instanceof ChannelGroup) {
                for (Channel channelS : ((ChannelGroup) channel).channels) {
                    if (!Channel.isStockChannel(channelS) && isChannelSameName(channelName, channelS)) {
                        return channelS;
                    }
                }
            } else if (!Channel.isStockChannel(channel) && isChannelSameName(channelName, channel)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Same search, accepting only stock channels.
     */
    @Nullable
    public Channel getStockChannelByName(String channelName, String groupId) {
        Group group = getGroupById(groupId);
        if (group == null) {
            return null;
        }

        for (Channel channel : group.channels) {
            if (channel instanceof ChannelGroup) {
                for (Channel channelS : ((ChannelGroup) channel).channels) {
                    if (Channel.isStockChannel(channelS) && isChannelSameName(channelName, channelS)) {
                        return channelS;
                    }
                }
            } else if (Channel.isStockChannel(channel) && isChannelSameName(channelName, channel)) {
                return channel;
            }
        }
        return null;
    }

    @Nullable
    public Channel getWeMediaChannelById(String channelId, String groupId) {
        // Without this guard an empty id would match any channel whose id or fromId is also empty.
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }

        Group group = getGroupById(groupId);
        if (group == null) {
            return null;
        }

        for (Channel channel : group.channels) {
            if (channel instanceof ChannelGroup) {
                for (Channel channelS : ((ChannelGroup) channel).channels) {
                    if (Channel.isWeMediaChannel(channelS) && isChannelSameId(channelId, channelS)) {
                        return channelS;
                    }
                }
            } else if (Channel.isWeMediaChannel(channel) && isChannelSameId(channelId, channel)) {
                return channel;
            }
        }
        return null;
    }

    @Nullable
    public Channel getYidianhaoChannel(String groupId) {
        Group group = getGroupById(groupId);
        if (group == null) {
            return null;
        }

        if (group.channels.isEmpty()) {
            return null;
        }

        // Only top-level channels are checked, not those inside folders, and the id must equal
        // "-994" exactly; fromId is not consulted.
        for (Channel channel : group.channels) {
            if (TextUtils.equals(channel.id, "-994")) {
                return channel;
            }
        }
        return null;
    }

    /**
     * Check if a channel has been booked or not
     *
     * @param channel the channel to look for
     * @param groupId Parent group id
     */
    public boolean isChannelBooked(Channel channel, String groupId) {
        if (channel == null) {
            return false;
        }
        Group group = getGroupById(groupId);
        if (group == null) {
            return false;
        }
        // Check  inside the group folders as well
        for (Channel chn : group.channels) {
            if (chn instanceof ChannelGroup) {
                for (Channel subchan : ((ChannelGroup) chn).channels) {
                    // Folders are never compared as channels here; only their members are.
                    if (isChannelSame(channel, subchan)) {
                        return true;
                    }
                }
            } else if (isChannelSame(channel, chn)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only top-level stock channels are compared; channels inside folders are not searched.
     */
    public boolean isStockChannelBooked(Channel stockChannel, String groupId) {
        Group group = getGroupById(groupId);
        if (stockChannel == null || group == null) {
            return false;
        }

        for (Channel chn : group.channels) {
            if (Channel.isStockChannel(chn)) {
                if (isChannelSame(stockChannel, chn)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only top-level channels are compared, as in the stock variant.
     */
    public boolean isWeMeidaBooked(Channel weMediaChannel, String groupId) {
        Group group = getGroupById(groupId);
        if (group == null) {
            return false;
        }

        for (Channel chn : group.channels) {
            if (Channel.isWeMediaChannel(chn)) {
                if (isChannelSame(weMediaChannel, chn)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Top-level only; channels inside folders are not searched.
     */
    public boolean isThemeChannelBooked(Channel themeSubChannel, String groupId) {
        Group group = getGroupById(groupId);
        if (group == null) {
            return false;
        }

        for (Channel chn : group.channels) {
            if (Channel.isThemeSubChannel(chn)) {
                if (isChannelSame(themeSubChannel, chn)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Top-level only; channels inside folders are not searched.
     */
    public boolean isFMChannelBooked(Channel fmChannel, String groupId) {
        Group group = getGroupById(groupId);
        if (group == null) {
            return false;
        }

        for (Channel chn : group.channels) {
            if (Channel.isFMChannel(chn)) {
                if (isChannelSame(fmChannel, chn)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isChannelBooked(BottomChannel channel, String groupId) {
        // A BottomChannel without a name is treated as not booked before any group lookup.
        if (channel == null || TextUtils.isEmpty(channel.chnName)) {
            return false;
        }
        Group group = getGroupById(groupId);
        if (group == null) {
            return false;
        }
        // Check  inside the group folders as well; a folder without channels is compared itself
        for (Channel chn : group.channels) {
            if (chn instanceof ChannelGroup) {
                ChannelGroup group1 = (ChannelGroup) chn;
                if (group1.channels != null) {
                    for (Channel subchan : group1.channels) {
                        if (isChannelSame(channel, subchan)) {
                            return true;
                        }
                    }
                    continue;
                }
            }
            if (isChannelSame(channel, chn)) {
                return true;
            }
        }

        return false;
    }

    @Nullable
    public Group getGroupById(String groupId) {
        for (Group group : userGroups) {
            if (compareGroupWithId(groupId, group)) {
                return group;
            }
        }
        return null;
    }

    @Nullable
    public Group getInterestFolderById(String groupId) {
        for (Group group : userInterestFolders) {
            if (compareGroupWithId(groupId, group)) {
                return group;
            }
        }
        return null;
    }

    @Nullable
    public Channel getChannelByIdWithinSpecificGroup(String channelId, String groupId) {
        Group group = getGroupById(groupId);
        if (group == null) {
            return null;
        }

        for (Channel channel : group.channels) {
            if (channel instanceof ChannelGroup) {
                for (Channel channelS : ((ChannelGroup) channel).channels) {
                    if (isChannelSameId(channelId, channelS)) {
                        return channelS;
                    }
                }
            } else if (isChannelSameId(channelId, channel)) {
                return channel;
            }
        }
        return null;
    }

    public Channel getUserChannel(String channelId, String groupId) {
        return getChannelByIdWithinSpecificGroup(channelId, groupId);
    }

    @Nullable
    public Group getPreviewGroupById(String groupId) {
        // Compares directly with TextUtils.equals, so unlike getGroupById a null or empty id can
        // match a preview group whose id or fromId is also null or empty.
        for (Group group : userPreviewGroups) {
            if (TextUtils.equals(group.id, groupId) || TextUtils.equals(group.fromId, groupId)) {
                return group;
            }
        }
        return null;
    }

    public Group getAllGroupById(String groupId) {
        // Regular groups take priority over previews that share the id.
        Group ret = getGroupById(groupId);
        if (ret == null) {
            ret = getPreviewGroupById(groupId);
        }
        return ret;
    }

    public int getGroupPositionById(String groupId) {
        int count = userGroups.size();
        for (int i = 0; i < count; i++) {
            Group group = userGroups.get(i);
            if (compareGroupWithId(groupId, group)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Any exception from get falls back to the default tab. Example: pos 5 with three groups
     * throws IndexOutOfBoundsException, so getGroupById(defaultTab) is returned, which may itself
     * be null.
     */
    public Group getGroupAtPosition(int pos, String defaultTab) {
        Group group = null;
        try {
            group = userGroups.get(pos);
        } catch (Exception ex) {
            group = getGroupById(defaultTab);
        }
        return group;
    }

    @Nullable
    public Group getGroupByName(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            return null;
        }

        // Matches the exact untrimmed name, unlike isGroupExist.
        for (Group group : userGroups) {
            if (TextUtils.equals(group.name, groupName)) {
                return group;
            }
        }

        return null;
    }

    /**
     * True on an equal fromId or an equal trimmed name. An empty name becomes null, so a null
     * groupName matches a group with an empty name. Example: stored " Sports " matches "Sports".
     */
    public boolean isGroupExist(String groupName, String groupFromId) {
        for (Group group : userGroups) {
            if (group == null) {
                continue;
            }

            if (TextUtils.equals(group.fromId, groupFromId)) {
                return true;
            }

            if (TextUtils.equals(TextUtils.isEmpty(group.name) ? null : group.name.trim(), groupName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInterestFolderExist(String groupName) {
        // Uses the same trimmed comparison as isGroupExist, but without skipping null entries.
        for (Group group : userInterestFolders) {
            if (TextUtils.equals(TextUtils.isEmpty(group.name) ? null : group.name.trim(), groupName)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public String getUserGroupId(@Deprecated String groupName, String groupFromId) {
        // groupName is ignored; only fromId decides, and the first match wins.
        if (TextUtils.isEmpty(groupFromId)) {
            return null;
        }
        for (Group group : userGroups) {
            if (group == null) {
                continue;
            }

            if (!TextUtils.equals(group.fromId, groupFromId)) {
                continue;
            }

            return group.id;
        }
        return null;
    }

    public boolean isPresetGroup(@NonNull String groupId, @NonNull String groupFromId) {
        Group targetGroup = new Group();
        targetGroup.id = groupId;
        targetGroup.fromId = groupFromId;

        // Preset means held at position 0 or 1. With fewer than two groups the answer is false
        // even if the only group matches.
        if (userGroups.size() >= 2
                && (compareGroupWithId(userGroups.get(0), targetGroup)
                || compareGroupWithId(userGroups.get(1), targetGroup))) {
            return true;
        }
        return false;
    }

    public Blacklist getBlacklist() {
        // The blacklist lives in AccountApiService rather than in this cache, so it is not
        // serialized with it.
        return ApiServiceManager.get(AccountApiService.class).getBlackList();
    }

    public void  setBlacklist(Blacklist blacklist) {
        ApiServiceManager.get(AccountApiService.class).setBlackList(blacklist);
    }

    public String getWorldCupFavoriteTeamFromId() {
        return worldCupFavoriteTeamFromId;
    }

    public void setWorldCupFavoriteTeamFromId(String favoriteTeamFromId) {
        this.worldCupFavoriteTeamFromId = favoriteTeamFromId;
    }

    /**
     * The parser shown returns null for empty input or a JSON error; callers here treat null and
     * an empty list alike.
     */
    public interface IUserGroupParser {
        LinkedList<Group> parseGroupsFromJson(String json);
    }

    /**
     * Only each group's top-level channels are added; a ChannelGroup is added as itself and not
     * expanded into its members.
     */
    public List<Channel> getAllChannels() {
        List<Channel> channels = new ArrayList<>();

        if (userGroups != null && userGroups.size() > 0) {
            for (Group group : userGroups) {
                channels.addAll(group.channels);
            }
        }

        return channels;
    }

    /**
     * Folder members are not searched, only each group's top-level channels.
     */
    public List<Channel> getWeMediaChannels() {
        List<Channel> mediaChannels = new ArrayList<>();

        if (userGroups != null && userGroups.size() > 0) {
            for (Group group : userGroups) {
                for (Channel channel : group.channels) {
                    if (Channel.isWeMediaChannel(channel)) {
                        mediaChannels.add(channel);
                    }
                }
            }
        }

        return mediaChannels;
    }
}
