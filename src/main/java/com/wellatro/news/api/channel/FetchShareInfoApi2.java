/*
 * Fetches share metadata for a group or a channel and writes the result straight into the share
 * data adapter passed in. The constructor takes the id from the adapter when it implements
 * IShareReport, then picks the endpoint and id parameter by category. parseResponseContent reads
 * the "result" object and hands title, summary, image and display style to the adapter according
 * to its concrete type.
 */
package com.wellatro.news.api.channel;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.share2.business.IShareReport;
import com.wellatro.news.ui.share2.business.adapter.ChannelShareDataAdapter;
import com.wellatro.news.ui.share2.business.adapter.GroupShareDataAdapter;
import com.wellatro.news.ui.share2.data.ShareInfo;
import com.wellatro.share2.IShareDataAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchShareInfoApi2 extends BaseAPITask {

    /**
     * Category values accepted by the constructor; each selects an endpoint path and the name of
     * the id parameter.
     */
    public static final int GROUP = 0;
    public static final int CHANNEL = 1;
    public static final int DOC = 2;

    private final IShareDataAdapter shareDataAdapter;

    public FetchShareInfoApi2(BaseTaskListener api_listener, @FetchCategory int category, IShareDataAdapter shareDataAdapter) {
        super(api_listener);
        this.shareDataAdapter = shareDataAdapter;
        // Stays null when the adapter does not implement IShareReport, and null is then what gets
        // passed to addPara.
        String id = null;
        if (shareDataAdapter instanceof IShareReport) {
            id = ((IShareReport) shareDataAdapter).getId();
        }
        switch (category) {
            case GROUP:
                mApiName = "share-group";
                mApiRequest = new APIRequest("interact/share-group");
                mApiRequest.addPara("group_id", id);
                break;
            case CHANNEL:
                mApiName = "share-channel";
                mApiRequest = new APIRequest("interact/share-channel");
                mApiRequest.addPara("channel_id", id);
                break;
            // DOC sets no endpoint, name or parameter in this constructor.
            case DOC:
                break;
        }
        mApiRequest.setMethod("GET");
    }

    @Override
    protected void parseResponseContent(JSONObject jsontemp) {
        try {
            // getJSONObject throws when "result" is missing; the catch below only prints it, so
            // the adapter is left untouched.
            JSONObject json = jsontemp.getJSONObject("result");
            if (shareDataAdapter instanceof ChannelShareDataAdapter) {
                Channel channel = new Channel();
                channel.name = json.optString("title");
                channel.summary = json.optString("summary");
                channel.image = json.optString("image");

                ShareInfo shareInfo = new ShareInfo();
                shareInfo.shareDisplayStyle = json.optString("share_display_style");

                ((ChannelShareDataAdapter) shareDataAdapter).setChannel(channel, shareInfo);
            }
            // The two checks are separate ifs, so an adapter of both types receives both updates.
            // For groups, only the name and image reach the adapter; the summary is read but not
            // passed on.
            if (shareDataAdapter instanceof GroupShareDataAdapter) {
                Group group = new Group();
                group.name = json.optString("title");
                group.summary = json.optString("summary");
                group.image = json.optString("image");
                ((GroupShareDataAdapter) shareDataAdapter).setGroupName(group.name);
                ((GroupShareDataAdapter) shareDataAdapter).updateGroupImageIfNeed(group.image);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public IShareDataAdapter getShareDataAdapter() {
        return shareDataAdapter;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FetchCategory {
    }
}
