/*
 * Channel page activity for this video section. It reuses the single-channel page but places a
 * MiguTvChannelFragment built from the channel data and an optional MiguClassify taken from the
 * intent. The two launch helpers differ only in whether that classify extra is set. Channel
 * updates have their subscribe flag adjusted before the parent handles them, and the subscribe
 * button is hidden after a successful subscribe. The owning group is fixed by
 * getBelongGroupFromId.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.migu.MiguClassify;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivity;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelFragment;

public class MiguNormalChannelActivity extends SingleNormalChannelPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragmentWithTheme() {
        MiguClassify miguClassify = getMiguClassifyFromArgs();
        // Without the classify extra, an empty MiguClassify is used so the fragment always gets a
        // non-null one.
        if (miguClassify == null) {
            miguClassify = new MiguClassify();
        }
        return MiguTvChannelFragment.newInstance(channelData, miguClassify);
    }

    @Override
    public void onUpdate(Channel channel) {
        // Sets the value-2 bit and keeps the others, so 0 becomes 2 and 1 becomes 3. If the
        // channel is booked in the group, the value is then forced to 3 whatever it was.
        channel.disableSubscribe |= 2;
        if (GroupDataManager.getInstance().isChannelBookedInGroup(channel, getBelongGroupFromId())) {
            channel.disableSubscribe = 3;
        }
        super.onUpdate(channel);
    }

    @Override
    protected void onSubscribeSuccess(Channel channel) {
        // Hidden before the parent runs its own success handling.
        getChannelBookBtn().setVisibility(View.GONE);
        super.onSubscribeSuccess(channel);
    }

    public MiguClassify getMiguClassifyFromArgs() {
        // Returns null when the activity was started through the two-argument launch helper.
        return (MiguClassify) getIntent().getSerializableExtra("miguclassify");
    }

    public static void launchChannelActivity(Activity activity, ChannelData channelData) {
        Intent intent = new Intent(activity, MiguNormalChannelActivity.class);
        intent.putExtra("channel_data", channelData);
        activity.startActivity(intent);
    }

    public static void launchChannelActivity(Activity activity, ChannelData channelData, MiguClassify miguClassify) {
        Intent intent = new Intent(activity, MiguNormalChannelActivity.class);
        intent.putExtra("channel_data", channelData);
        intent.putExtra("miguclassify", miguClassify);
        activity.startActivity(intent);
    }

    @Override
    protected String getBelongGroupFromId() {
        return "g181";
    }
}
