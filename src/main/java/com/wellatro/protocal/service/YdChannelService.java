/*
 * Bridges a request-based service protocol to channel subscription operations: call routes an
 * action name to create, delete or list channels, and each returns a cold Observable whose work
 * runs on subscription and emits a ServiceResponse. Create and delete emit from the
 * GroupDataManager callback, and after a successful one the first returned channel is broadcast as
 * a ChannelBookedEvent on EventBus. The singleton also subscribes to ChannelOpEvent and relays
 * each channel change, together with the full channel list, as a message through the msgDispatch
 * service. Because the constructor registers with EventBus, that relay only works once getInstance
 * has been called.
 */
package com.wellatro.protocal.service;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.event.channel.ChannelOpEvent;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.LogUtils;
import com.wellatro.protocal.ServiceManager;
import com.wellatro.protocal.ServiceRequest;
import com.wellatro.protocal.ServiceResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YdChannelService implements IService {
    /**
     * Result codes; FAILED is also the generic error code used by the other services in this
     * package.
     */
    public static final int SUCCESS = 0;
    public static final int FAILED = -222;

    /**
     * Module key exposed to callers; the private ACTION_ constants select the operation within a
     * call.
     */
    public static final String MODULE_NAME = "subcribeChannel";

    private static final String ACTION_CREATE_CHANNEL = "createChannel";
    private static final String ACTION_DELETE_CHANNEL = "deleteChannel";
    private static final String ACTION_GET_WEMEDIA_CHANNELS = "getSubcribeMediaChannels";

    /**
     * Keys of the message body built in onEventMainThread: the full list goes under
     * KEY_ALL_CHANNELS, the changed channels go under the created or deleted key, and MSG_NAME is
     * the msgName value.
     */
    public static final String KEY_ALL_CHANNELS = "subcribeChannels";
    public static final String KEY_CREATED_CHANNELS = "createdChannels";
    public static final String KEY_DELETED_CHANNELS = "deletedChannels";
    public static final String MSG_NAME = "SubcribeChannelsMsgName";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile YdChannelService INSTANCE = null;


    private YdChannelService() {
        // The guard keeps the same subscriber from being registered with EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Lazily builds the single instance; the second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static YdChannelService getInstance() {
        if (INSTANCE == null) {
            synchronized (YdChannelService.class) {
                if (INSTANCE == null) {
                    INSTANCE = new YdChannelService();
                }
            }
        }

        return INSTANCE;
    }

    @Override
    public Observable<ServiceResponse> call(ServiceRequest request) {
        return doAction(request.action, request);
    }

    /**
     * TextUtils.equals accepts null, so a null or unknown action falls through to an
     * ACTION_NOT_FOUND response instead of throwing.
     */
    private Observable<ServiceResponse> doAction(String action, ServiceRequest request) {
        if (TextUtils.equals(action, ACTION_CREATE_CHANNEL)) {
            return createChannel(request);
        } else if (TextUtils.equals(action, ACTION_DELETE_CHANNEL)) {
            return deleteChannel(request);
        } else if (TextUtils.equals(action, ACTION_GET_WEMEDIA_CHANNELS)) {
            return getWeMediaChannels();
        }

        return Observable.just(new ServiceResponse(ServiceConstants.ACTION_NOT_FOUND));
    }

    private Observable<ServiceResponse> createChannel(ServiceRequest request) {
        return Observable.create(emitter -> {
            // getJSONArray throws if "channels" is missing, and inside Observable.create that
            // exception reaches the subscriber as onError; optInt and optString fall back to 0 and
            // an empty string.
            List<Channel> channels = parseChannelsParam(request.params.getJSONArray("channels"));
            int channelCreateStatus = request.params.optInt("createStatus");
            String actionSource = request.params.optString("position");
            String groupId = fetchGroupId(channels);

            // Nothing is emitted until the listener fires; result 0 counts as success, and any
            // other value is passed back unchanged as the error code.
            GroupDataManager
                    .getInstance()
                    .createMultiChannels(false, groupId, actionSource, 0,
                            new GroupDataManager.OnChannelBookListener() {
                                @Override
                                public void onChannelBoolResult(JSONObject createChannelResponse, int result) {
                                    if (result == 0) {
                                        JSONObject resultJson = new JSONObject();
                                        // The success payload wraps the server's created_channels
                                        // array under "channels", and the same array feeds
                                        // notifyAllObservers.
                                        JSONArray channels = createChannelResponse.optJSONArray("created_channels");
                                        try {
                                            resultJson.put("channels", channels);
                                        } catch (JSONException e) {
                                            LogUtils.printStackTrace(e);
                                        }

                                        emitter.onNext(new ServiceResponse.Builder().successResult(resultJson).build());
                                        // Posted after the response is emitted, so the caller
                                        // receives its result before the ChannelBookedEvent goes
                                        // out.
                                        notifyAllObservers(true, channels);
                                    } else {
                                        emitter.onNext(new ServiceResponse.Builder().errorResult(result, "api error").build());
                                    }
                                }
                            }, 0, channelCreateStatus, channels.toArray(new Channel[channels.size()]));
        });
    }

    /**
     * Returns the groupId of the first channel whose groupId is non-empty, otherwise the default;
     * e.g. groupIds "", "g5", "g7" give "g5", and an empty list gives "g181".
     */
    private String fetchGroupId(List<Channel> channels) {
        String groupId = "g181";
        for (Channel channel : channels) {
            if (!TextUtils.isEmpty(channel.groupId)) {
                groupId = channel.groupId;
                break;
            }
        }

        return groupId;
    }

    private Observable<ServiceResponse> deleteChannel(ServiceRequest request) {
        return Observable.create(emitter -> {
            List<Channel> channels = parseChannelsParam(request.params.getJSONArray("channels"));

            // Mirrors createChannel: status 0 emits deleted_channels under "deleteChannels" and
            // posts a ChannelBookedEvent with isCreateChannel false; any other status becomes an
            // error response carrying that status.
            GroupDataManager.getInstance().deleteMultiChannels(channels, new GroupDataManager.OnChannelDeleteListener() {
                @Override
                public void onChannelDelete(int status, JSONObject deleteChannelResponse) {
                    if (status == 0) {
                        JSONObject result = new JSONObject();
                        JSONArray channels = deleteChannelResponse.optJSONArray("deleted_channels");
                        try {
                            result.put("deleteChannels", channels);
                        } catch (JSONException e) {
                            LogUtils.printStackTrace(e);
                        }

                        emitter.onNext(new ServiceResponse.Builder().successResult(result).build());
                        notifyAllObservers(false, channels);
                    } else {
                        emitter.onNext(new ServiceResponse.Builder().errorResult(status, "api error").build());
                    }
                }
            });
        });
    }

    /**
     * Reads the channel list synchronously from GroupDataManager and converts it; a null or empty
     * list yields an empty "channels" array.
     */
    private Observable<ServiceResponse> getWeMediaChannels() {
        return Observable.create(emitter -> {
            List<Channel> channelList = GroupDataManager.getInstance().getWeMediaChannels();
            JSONObject result = new JSONObject();
            JSONArray channelJsonArray = channelsToJsonArray(channelList);
            result.put("channels", channelJsonArray);
            emitter.onNext(new ServiceResponse.Builder().successResult(result).build());
        });
    }

    /**
     * Posts an event for the first item only, so a batch of three created channels produces one
     * ChannelBookedEvent; a null or empty array posts nothing.
     */
    private void notifyAllObservers(boolean isCreateChannel, JSONArray jsonArray) {
        if (jsonArray == null) {
            return;
        }

        if (jsonArray.length() > 0) {
            JSONObject item = jsonArray.optJSONObject(0);
            String channelId = item.optString("channel_id");
            // Items may carry their id as channel_id or as id; channel_id wins when it is
            // non-empty.
            if (TextUtils.isEmpty(channelId)) {
                channelId = item.optString("id");
            }

            EventBus.getDefault().post(new ChannelBookedEvent(item.optString("fromId"),
                    channelId,
                    item.optString("name"),
                    isCreateChannel));
        }
    }

    /**
     * Returns null for a null array, otherwise one Channel per element built from channelId,
     * channelType, name, fromId and groupId; missing fields become empty strings through
     * optString.
     */
    private List<Channel> parseChannelsParam(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }

        int len = jsonArray.length();
        List<Channel> channels = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            Channel channel = new Channel.Builder()
                    .channelId(item.optString("channelId"))
                    .channelType(item.optString("channelType"))
                    .channelName(item.optString("name"))
                    .fromId(item.optString("fromId"))
                    .groupId(item.optString("groupId"))
                    .build();

            channels.add(channel);
        }

        return channels;
    }

    /**
     * Serializes only id, name and fromId, using the channel_id key that notifyAllObservers reads
     * first; an item that fails to serialize is logged and skipped so the rest still appear.
     */
    private JSONArray channelsToJsonArray(List<Channel> channels) {
        JSONArray jsonArray = new JSONArray();
        if (channels == null || channels.size() <= 0) {
            return jsonArray;
        }

        for (Channel channel : channels) {
            try {
                JSONObject item = new JSONObject();
                item.put("channel_id", channel.id);
                item.put("name", channel.name);
                item.put("fromId", channel.fromId);
                jsonArray.put(item);
            } catch (JSONException e) {
                LogUtils.printStackTrace(e);
            }
        }

        return jsonArray;
    }

    /**
     * 对于channel 的全局监听为什么放在这里？ 因为，EventBus 需要连接一个 publisher， 和 一个 subscriber，
     * 而这个类是全局单例，所以 放在这里了。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ChannelOpEvent event) {
        if (event == null) {
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("msgName", MSG_NAME);
            JSONObject msgBody = new JSONObject();
            // A booking reads created_channels and is filed under KEY_CREATED_CHANNELS; otherwise
            // deleted_channels goes under KEY_DELETED_CHANNELS.
            JSONArray channels = event.getData().optJSONArray(event.isBook() ? "created_channels" : "deleted_channels");
            // The whole current channel list travels with every change, not just the delta.
            msgBody.put(KEY_ALL_CHANNELS, channelsToJsonArray(GroupDataManager.getInstance().getAllChannels()));
            msgBody.put(event.isBook() ? KEY_CREATED_CHANNELS : KEY_DELETED_CHANNELS, channels);
            params.put("body", msgBody);

            // The message goes through the msgDispatch service's native postMsg action; a
            // JSONException while building params is only logged, and the dispatch is then
            // skipped.
            ServiceManager.getInstance().call("msgDispatch", new ServiceRequest("native",
                    "postMsg",
                    params,
                    null));
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

}
