package channelapi;

import android.text.TextUtils;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookLibrary.model.Channel;
import com.torbedor.iReader.bookLibrary.model.ChannelData2;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the store's channel lists: a channel list is kept as a JSON array of channel
 * objects, the order of "my" channels as a JSON array of ids. It also fetches the user's channel
 * setup from the server and sends changes back.
 */
public final class ChannelListCodec {

    static final String URL_CHANNEL_LIST = "/zybook3/app/app.php?ca=Channel.List";
    static final String URL_CHANNEL_SAVE = "/zybook3/app/app.php?ca=Channel.Save";

    private static final ChannelListCodec INSTANCE = new ChannelListCodec();

    private ChannelListCodec() {
    }

    public static ChannelListCodec getInstance() {
        return INSTANCE;
    }

    /** The channels of a serialized list; type says which list (0 my, 1 more, 2 activity). */
    public static ArrayList<Channel> parseChannels(String json, int type) {
        ArrayList<Channel> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null || TextUtils.isEmpty(o.optString(Channel.ID))) {
                    continue;
                }
                Channel c = new Channel();
                c.id = o.optString(Channel.ID);
                c.name = o.optString(Channel.NAME);
                c.url = o.optString(Channel.URL);
                c.isEditable = o.optBoolean(Channel.IS_EDIT, type != 2);
                c.isNative = o.optBoolean(Channel.ISNATIVE, false);
                c.sortIndex = o.optInt(Channel.SORT_INDEX, i);
                c.showNewIcon = o.optBoolean(Channel.SHOW_NEW_ICON, false);
                c.preference = o.optInt(Channel.PREFERENCE, 0);
                list.add(c);
            }
        } catch (JSONException e) {
            LOG.e(e);
        }
        return list;
    }

    /** The serialized form of a channel list; null gives an empty list. */
    public static String serializeChannels(List<Channel> channels, int type) {
        JSONArray array = new JSONArray();
        if (channels != null) {
            for (Channel c : channels) {
                if (c == null) {
                    continue;
                }
                try {
                    JSONObject o = new JSONObject();
                    o.put(Channel.ID, c.id);
                    o.put(Channel.NAME, c.name);
                    o.put(Channel.URL, c.url);
                    o.put(Channel.IS_EDIT, c.isEditable);
                    o.put(Channel.ISNATIVE, c.isNative);
                    o.put(Channel.SORT_INDEX, c.sortIndex);
                    o.put(Channel.SHOW_NEW_ICON, c.showNewIcon);
                    o.put(Channel.PREFERENCE, c.preference);
                    array.put(o);
                } catch (JSONException e) {
                    LOG.e(e);
                }
            }
        }
        return array.toString();
    }

    public static ArrayList<String> parseOrder(String json) {
        ArrayList<String> ids = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return ids;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.optString(i));
            }
        } catch (JSONException e) {
            LOG.e(e);
        }
        return ids;
    }

    public static String serializeOrder(List<String> ids) {
        JSONArray array = new JSONArray();
        if (ids != null) {
            for (String id : ids) {
                array.put(id);
            }
        }
        return array.toString();
    }

    /**
     * A channel setup as the server (or a bundled file) gives it: {"body": {"myChannels": [...],
     * "moreChannels": [...], "activityChannels": [...], "activityInMore": [...], "channelOrder":
     * [...], "preferenceKey": "", "updateTime": 0, "syncTime": 0}}, or that body alone. Null when it
     * can't be read.
     */
    public ChannelData2 parseChannelData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject body = root.has("body") ? root.optJSONObject("body") : root;
            if (body == null) {
                return null;
            }
            ChannelData2 data = new ChannelData2();
            data.myChannels = arrayText(body, "myChannels");
            data.moreChannels = arrayText(body, "moreChannels");
            data.activityChannels = arrayText(body, "activityChannels");
            data.activityInMore = arrayText(body, "activityInMore");
            data.channelOrder = arrayText(body, "channelOrder");
            data.preferenceKey = body.optString("preferenceKey", "");
            data.updateTime = body.optLong("updateTime", 0);
            data.syncTime = body.optLong("syncTime", 0);
            return data;
        } catch (JSONException e) {
            LOG.e(e);
            return null;
        }
    }

    private static String arrayText(JSONObject body, String key) {
        JSONArray array = body.optJSONArray(key);
        return array == null ? "[]" : array.toString();
    }

    /** Asks the server for the channel setup; urlSuffix names a channel group, or is empty. */
    public void requestChannels(HttpEventListener listener, String urlSuffix) {
        HttpRequest request = new HttpRequest();
        request.setListener(listener);
        String url = URL_CHANNEL_LIST + (TextUtils.isEmpty(urlSuffix) ? "" : "&key=" + urlSuffix);
        request.load(URL.appendURLParam(url));
    }

    /** Sends the user's channel setup to the server. */
    public void uploadChannels(ChannelData2 data, HttpEventListener listener) {
        if (data == null) {
            return;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("myChannels", new JSONArray(nonNull(data.myChannels)));
            body.put("moreChannels", new JSONArray(nonNull(data.moreChannels)));
            body.put("activityChannels", new JSONArray(nonNull(data.activityChannels)));
            body.put("activityInMore", new JSONArray(nonNull(data.activityInMore)));
            body.put("channelOrder", new JSONArray(nonNull(data.channelOrder)));
            body.put("preferenceKey", data.preferenceKey == null ? "" : data.preferenceKey);
            body.put("updateTime", data.updateTime);
            body.put("syncTime", data.syncTime);
            HttpRequest request = new HttpRequest();
            request.setListener(listener);
            request.requestPost(URL.appendURLParam(URL_CHANNEL_SAVE), body.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    private static String nonNull(String json) {
        return TextUtils.isEmpty(json) ? "[]" : json;
    }
}
