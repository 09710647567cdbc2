/*
 * Removes one booked channel through GroupDataManager.deleteChannel and reports the outcome
 * through an optional Callback and a toast. execute returns silently when the activity or channel
 * is missing or the channel is not booked. It then records whether the channel is a we-media
 * channel, signals start, makes sure the activity has a group id, and hands mDeleteListener to
 * deleteChannel. The listener uses the recorded flag to choose the success or failure text.
 */
package com.wellatro.news.util.subscribe.command;

import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.CustomizedToastUtil;

/**
 * Purpose: the implementation class of channel unsubscribe operation.
 */

public class UnsubscribeChannelCommand implements ISubscriptionCommand {

    private final HipuBaseAppCompatActivity mActivity;
    private final Channel mChannel;
    /**
     * Set to true in execute and never reset, so the listener reads the kind of channel found when
     * the delete was started.
     */
    private boolean mbIsWeMediaChannel;
    private final Callback mCallback;

    public UnsubscribeChannelCommand(HipuBaseAppCompatActivity activity, Channel channel, Callback callback) {
        mActivity = activity;
        mChannel = channel;
        mCallback = callback;
    }

    @Override
    public void execute() {
        if (null == mActivity) {
            return;
        }

        if (mChannel == null) {
            return;
        }

        if (!GroupDataManager.getInstance().isChannelBooked(mChannel)) {
            return;
        }
        //是否为自媒体频道
        if (Channel.isWeMediaChannel(mChannel)) {
            mbIsWeMediaChannel = true;
        }

        if (mCallback != null) {
            mCallback.onCommandStart();
        }

        // Unlike subscribing, an existing group id on the activity is kept; CommonBusinessModule's
        // value fills it only when it is null or empty.
        mActivity.currentGroupId = TextUtils.isEmpty(mActivity.currentGroupId) ? CommonBusinessModule.getInstance().currentGroupId: mActivity.currentGroupId;

        GroupDataManager.getInstance().deleteChannel(mChannel, mDeleteListener);
    }

    private final GroupDataManager.OnChannelDeleteListener mDeleteListener = new GroupDataManager.OnChannelDeleteListener() {
        @Override
        public void onChannelDelete(int errorCode) {
            if (errorCode == 0) {
                int titleStringID;
                if (mCallback != null) {
                    // The delete result holds only an error code, so success reports the command's
                    // own mChannel.
                    mCallback.onCommandSuccess(mChannel);
                }
                titleStringID = mbIsWeMediaChannel ? R.string.delete_wemedia_channel_success : R.string.delete_channel_success;
                CustomizedToastUtil.showPrompt(titleStringID, true);
            } else {
                if (mCallback != null) {
                    mCallback.onCommandFail();
                }

                // onCommandFail has already run. Codes above 699 go to showApiFailed; code 5 shows
                // no toast; any other non-zero code, e.g. 3, shows the we-media or plain failure
                // text.
                if (errorCode > 699) {
                    CustomizedToastUtil.showApiFailed(errorCode);
                } else if (errorCode != 5) {
                    int deleteFailString;
                    deleteFailString = mbIsWeMediaChannel ? R.string.delete_wemedia_channel_fail : R.string.delete_channel_failed;
                    CustomizedToastUtil.showPrompt(deleteFailString, false);
                }
            }
        }
    };
}
