/*
 * Loads the blocked user and keyword lists from the channel API and hands them to the fragment. It
 * also keeps the fromIds the user has chosen to unblock, in two lists: wemedia for type 1 and
 * keyword channels for type 2. deleteBlock queues an id once, and addBlock takes it off the queue
 * again, so switching back and forth leaves only the last choice. deleteBlockApi sends both queues
 * as comma-joined strings in one dislikeNews call.
 */
package com.wellatro.news.ui.settings.block.presenter;

import android.text.TextUtils;

import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.interact.InteractApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.settings.block.fragment.BlockContentFragment;
import com.wellatro.news.ui.settings.block.fragment.BlockManagementFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//管理待解除屏蔽的自媒体（type 1）和关键词（type 2）
public class BlockManagementPresenter {
    /**
     * Passed as the option argument of dislikeNews when the pending unblocks are sent.
     */
    private static final int OPTION_TYPE_DELETE_BLOCK = 1;
    private final BlockManagementFragment fragment;
    /**
     * Keyword channel fromIds waiting to be unblocked. This list is created in the constructor.
     */
    private List<String> deleteBlockChannelIds;
    /**
     * Starts as null and is created on the first add or delete. The joiner treats null as empty.
     */
    private List<String> deleteBlockWemediaIds;

    public BlockManagementPresenter(BlockManagementFragment fragment) {
        this.fragment = fragment;
        deleteBlockChannelIds = new ArrayList<>();
    }


    public void loadDatas() {
        ApiGenerator.createApi(ChannelApi.class)
                .getDislikeList()
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(fragment))
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        // getJSONArray throws if a key is missing. RxJava then hands the exception
                        // to the error consumer, so both tabs show offline and neither gets data.
                        JSONObject result = jsonObject.getJSONObject("result");
                        JSONArray wemedias = result.getJSONArray("wemedia_list");
                        JSONArray keywords = result.getJSONArray("channel_list");
                        // wemedia_list fills the user tab and channel_list fills the keyword tab.
                        fragment.setDatas(BlockContentFragment.TYPE_USER, fromJson(wemedias));
                        fragment.setDatas(BlockContentFragment.TYPE_KEYWORD, fromJson(keywords));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        fragment.showOffline();
                    }
                });
    }


    private List<Channel> fromJson(JSONArray jsonArray) {
        // Both null and an empty array come back as null, which the tab shows as its empty view.
        if (jsonArray == null) {
            return null;
        }
        int size = jsonArray.length();
        if (size == 0) {
            return null;
        }
        List<Channel> channels = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                Channel channel = new Channel();
                // Missing fields default to an empty string or 0.
                channel.fromId = json.optString("fromId", "");
                channel.name = json.optString("name", "");
                channel.image = json.optString("image", "");
                channel.summary = json.optString("summary", "");
                channel.wemediaVPlus = json.optInt("plus_v", 0);
                // Every loaded entry is marked as blocked, and the report helper reads this flag
                // to choose its action id.
                channel.isBlocked = true;
                channels.add(channel);
            } catch (JSONException e) {
                // An entry that is not a JSON object is skipped, and the rest are still added.
                continue;
            }
        }
        return channels;
    }


    public void deleteBlockApi() {
        String channelFromIds = getChannelFromIds();
        String wemediaFromIds = getWemediaFromIds();
        // With nothing pending, no request is made.
        if (TextUtils.isEmpty(channelFromIds) && TextUtils.isEmpty(wemediaFromIds)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Both keys are always sent, one of them possibly as an empty string. For example, pending
        // channels a and b with no wemedia send "a,b" and "".
        map.put("wemedia_fromids", wemediaFromIds);
        map.put("channel_fromids", channelFromIds);
        map.put("position", "dislike_list");
        ApiGenerator.createApi(InteractApi.class)
                .dislikeNews(map, OPTION_TYPE_DELETE_BLOCK)
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(fragment))
                .subscribe(new Consumer<EmptyBean>() {
                    // The response and any error are both ignored, and the pending lists keep
                    // their ids.
                    @Override
                    public void accept(EmptyBean emptyBean) throws Exception {//do nothing
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private String getChannelFromIds() {
        if (deleteBlockChannelIds == null || deleteBlockChannelIds.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String fromid : deleteBlockChannelIds) {
            builder.append(fromid);
            builder.append(',');
        }
        // Drops the trailing comma, so ids a and b give "a,b". The list is known to be non-empty
        // here.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    private String getWemediaFromIds() {
        if (deleteBlockWemediaIds == null || deleteBlockWemediaIds.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();

        for (String fromid : deleteBlockWemediaIds) {
            builder.append(fromid);
            builder.append(',');
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    public void addBlock(Channel channel, int type) {
        // Type 1 is a user (wemedia) and type 2 is a keyword channel. Other values are ignored.
        switch (type) {
            case 1:
                addBlockWemedia(channel);
                break;
            case 2:
                addBlockChannel(channel);
                break;
        }
    }

    private void addBlockChannel(Channel channel) {
        if (deleteBlockChannelIds == null) {
            deleteBlockChannelIds = new ArrayList<>();
        }
        final int size = deleteBlockChannelIds.size();
        //如果deleteBlockChannelIds中含有该channelId，取消添加,已经调用过解除屏蔽方法，现在又改变想法。
        for (int i = 0; i < size; i++) {
            String fromid = deleteBlockChannelIds.get(i);
            if (TextUtils.equals(fromid, channel.fromId)) {
                // Removing and then breaking stops the loop from reading past the shortened list.
                // The delete methods never add a duplicate, so at most one copy exists.
                deleteBlockChannelIds.remove(i);
                break;
            }
        }
    }

    private void addBlockWemedia(Channel channel) {
        if (deleteBlockWemediaIds == null) {
            deleteBlockWemediaIds = new ArrayList<>();
        }
        final int size = deleteBlockWemediaIds.size();
        for (int i = 0; i < size; i++) {
            String fromid = deleteBlockWemediaIds.get(i);
            if (TextUtils.equals(fromid, channel.fromId)) {
                deleteBlockWemediaIds.remove(i);
                break;
            }
        }
    }

    public void deleteBlock(Channel channel, int type) {
        // Same type codes as addBlock. Other values are ignored.
        switch (type) {
            case 1:
                deleteBlockWemedia(channel);
                break;
            case 2:
                deleteBlockChannel(channel);
                break;
        }
    }

    private void deleteBlockChannel(Channel channel) {
        if (deleteBlockChannelIds == null) {
            deleteBlockChannelIds = new ArrayList<>();
        }
        final int size = deleteBlockChannelIds.size();
        //如果deleteBlockChannelIds中沒有該channelId，添加進去
        for (int i = 0; i < size; i++) {
            String fromid = deleteBlockChannelIds.get(i);
            if (TextUtils.equals(fromid, channel.fromId)) {
                return;
            }
        }
        // Added only when the id is absent. For example, unblock X, re-block X, then unblock X
        // again leaves just [X].
        deleteBlockChannelIds.add(channel.fromId);
    }

    private void deleteBlockWemedia(Channel channel) {
        if (deleteBlockWemediaIds == null) {
            deleteBlockWemediaIds = new ArrayList<>();
        }
        final int size = deleteBlockWemediaIds.size();
        for (int i = 0; i < size; i++) {
            String fromid = deleteBlockWemediaIds.get(i);
            if (TextUtils.equals(fromid, channel.fromId)) {
                return;
            }
        }
        deleteBlockWemediaIds.add(channel.fromId);
    }


}
