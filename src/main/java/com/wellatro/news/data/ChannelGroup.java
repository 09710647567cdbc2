/*
 * A Channel that stands for a group of channels, built either from server JSON (fromJSON) or from
 * a Group object (convertFromGroup). Both keep the public type as "group" and record the server
 * variant separately in grouptype, which the isAppGroup checks read. The member channels live in
 * channels, with their ids optionally in channel_ids. removeChannels and removeChannel prune the
 * channels list, and equals, hashCode and toString extend the Channel versions with it.
 */
package com.wellatro.news.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelGroup extends Channel {
private static final long serialVersionUID = 12348L;
    public List<Channel> channels = new ArrayList<>(5);
    public List<String> channel_ids;

    /**
     * Holds "group", "groupext" or "groupext2"; any other API type falls back to "group".
     */
    String grouptype = "group";

    public ChannelGroup() {
        this.type = "group";
    }

    public static ChannelGroup fromJSON(JSONObject obj){
        ChannelGroup c = new ChannelGroup();
        // Example: type "groupext2" gives grouptype "groupext2", while "channel" or a missing key
        // gives "group". In every case the public type is reset to "group".
        String type = obj.optString("type");
        //判断api type是否与channel group type一致
        c.grouptype = TextUtils.equals("groupext", type) ? "groupext" :
                TextUtils.equals("groupext2", type) ? "groupext2" : "group";
        c.type = "group";

        // The group id is preferred; "channel_id" is used only when "group_id" is missing or
        // empty.
        c.id = obj.optString("group_id");
        if(TextUtils.isEmpty(c.id))
            c.id = obj.optString("channel_id");
        c.name = obj.optString("name");
        c.image = obj.optString("image");
        c.bSelected = obj.optBoolean("selected", false);
        c.bookedInfo = obj.optString("bookcount", null);
        c.tag = obj.optString("tag", null);
        c.summary = obj.optString("summary", null);
        c.url = obj.optString("url", null);
        c.source = obj.optString("source", null);
        c.category = obj.optString("category", null);
        c.log_meta = obj.optString("meta", null);
        c.impid = obj.optString("impid");
        c.fromId = obj.optString("fromId");
        c.shareId = obj.optString("share_id");
        c.image = obj.optString("image");

        JSONArray chs = obj.optJSONArray("channels");
        if (chs != null) {
            for(int i = 0; i < chs.length(); i ++) {
                JSONObject jo = chs.optJSONObject(i);
                // Items in "channels" that are not JSON objects are skipped.
                if (jo == null)  continue;
                Channel channel = Channel.fromJSON(jo);
                c.channels.add(channel);
            }
        }
        chs = obj.optJSONArray("channel_ids");
        // channel_ids stays null when the key is absent, and empty strings in the array are
        // dropped.
        if (chs != null) {
            c.channel_ids = new ArrayList<>();
            for(int i = 0; i < chs.length(); i ++) {
                String chnId = chs.optString(i);
                if (TextUtils.isEmpty(chnId))  continue;
                c.channel_ids.add(chnId);
            }
        }

        return c;
    }

    public boolean isAppGroup1(){
        return "groupext".equalsIgnoreCase(grouptype);
    }

    public boolean isAppGroup2(){
        return "groupext2".equalsIgnoreCase(grouptype);
    }

    public boolean isAppGroup(){
        return  isAppGroup1() || isAppGroup2();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("name", name);
            if (!channels.isEmpty()) {
                JSONArray jArray = new JSONArray();
                for (Channel channel : channels) {
                    jArray.put(channel.id);
                }
                jObject.put("channels", jArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this ==  o) {
            return true;
        }
        if (!(o instanceof ChannelGroup) || !super.equals(o)) {
            return false;
        }
        ChannelGroup that = (ChannelGroup) o;
        // Two groups are equal only when the Channel fields compare equal and the member lists
        // match in order. hashCode folds in the same list so the two stay consistent.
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
        if (channels != null && !channels.isEmpty()) {
            // Members are printed with a comma after each, so two members give "[A,B,]".
            sb.append('[');
            for (Channel channel : channels) {
                sb.append(channel);
                sb.append(',');
            }
            sb.append(']');
        }
        return sb.toString();
    }

    @Nullable
    public static ChannelGroup convertFromGroup(Group group) {
        if (group == null) {
            return null;
        }
        ChannelGroup channelGroup = new ChannelGroup();
        channelGroup.type = "group";
        channelGroup.grouptype = group.grouptype;

        channelGroup.id = group.id;
        channelGroup.name = group.name;
        channelGroup.image = group.image;
        channelGroup.bookedInfo = group.bookedInfo;
        channelGroup.summary = group.summary;
        channelGroup.url = group.url;
        channelGroup.source = group.source;
        channelGroup.log_meta = group.log_meta;

        channelGroup.impid = group.impid;
        channelGroup.fromId = group.fromId;
        channelGroup.shareId = group.shareId;

        // The Group's channel list is assigned, not copied, so later removals on this group also
        // change the Group's list.
        channelGroup.channels = group.channels;
        int channelsCount = group.channels.size();
        // channel_ids is filled only when there is at least one member, skipping null members and
        // blank ids; with no members it stays null.
        if(channelsCount > 0 ){
            channelGroup.channel_ids = new ArrayList<>(channelsCount);
            for(int i = 0; i< channelsCount; i++){
                if(group.channels.get(i) != null && !TextUtils.isEmpty(group.channels.get(i).id))
                  channelGroup.channel_ids.add(group.channels.get(i).id);
            }
        }

        return channelGroup;
    }
    public void removeChannels(List<String> channelIds){
        // A null or empty id list does nothing. A null channel list is replaced by an empty one.
        // Otherwise every member whose id or fromId is in the list is removed.
        if(channelIds == null || channelIds.size() < 1) return;

        if(channels == null) {
            channels = new ArrayList<>();
            return;
        }
        Iterator<Channel> it = channels.iterator();
        while (it.hasNext()) {
            Channel channel = it.next();
            if(channel != null
                    && ( channelIds.contains(channel.id) || channelIds.contains(channel.fromId)))
                it.remove();
        }
    }

    public void removeChannel(Channel channel){
        if(channel == null) return;
        if(channels == null) {
            channels = new ArrayList<>();
            return;
        }

        Iterator<Channel> it = channels.iterator();
        while (it.hasNext()) {
            Channel chn = it.next();
            // Unlike removeChannels, this stops after the first member whose id or fromId equals
            // the given channel's.
            if(chn != null
                    && ( TextUtils.equals(channel.id, chn.id) || TextUtils.equals(channel.fromId, chn.fromId))){
                it.remove();
                return;
            }
        }
    }
}
