/*
 * Subscribes one channel by asking GroupDataManager to create it in the current group, then
 * reports the outcome through an optional Callback and on-screen messages. execute stops silently
 * when the activity or channel is missing or the channel is already booked. Otherwise it signals
 * start, copies the current group ids from CommonBusinessModule onto the activity, and hands
 * mBookListener to createChannel. The listener gets a result code and the returned channel, and
 * picks success or failure handling from them.
 */
package com.wellatro.news.util.subscribe.command;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.CustomizedToastUtil;

/**
 * Purpose: the implementation class of channel subscription operation.
 */

public class SubscribeChannelCommand implements ISubscriptionCommand {

    private final HipuBaseAppCompatActivity mActivity;
    private final Channel mChannel;
    private final ISubscriptionCommand.Callback mCallback;
    /**
     * Source tag sent with the create request; the three-argument constructor fixes it to
     * "channel_news_list", the four-argument one takes the caller's value.
     */
    private final String actionSrc;

    public SubscribeChannelCommand(HipuBaseAppCompatActivity activity, Channel channel, Callback callback) {
        mActivity = activity;
        mChannel = channel;
        mCallback = callback;
        actionSrc = "channel_news_list";
    }

    public SubscribeChannelCommand(HipuBaseAppCompatActivity activity,
                                   Channel channel,
                                   Callback callback,
                                   String actionSrc) {
        mActivity = activity;
        mChannel = channel;
        mCallback = callback;
        this.actionSrc = actionSrc;
    }

    @Override
    public void execute() {
        if (null == mActivity) return;
        if (mChannel == null) {
            return;
        }
        // An already booked channel returns before onCommandStart, so the callback hears nothing
        // at all in this case.
        if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {
            return;
        }
        if (mCallback != null) {
            mCallback.onCommandStart();
        }

        // Both group ids are written onto the activity before the request: createChannel reads
        // currentGroupId from the activity, and currentGroupFromId picks the insert position
        // through getChannelInsertPosition.
        mActivity.currentGroupId = CommonBusinessModule.getInstance().currentGroupId;
        mActivity.currentGroupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        GroupDataManager.getInstance().createChannel(mActivity.currentGroupId,
                mChannel, actionSrc,
                GroupDataManager.getInstance().getChannelInsertPosition(mActivity.currentGroupFromId), mBookListener);
    }


    /**
     * Reads the command's fields when the result arrives, not when the listener is built, so every
     * result handled here belongs to this command's channel and callback.
     */
    private final GroupDataManager.OnChannelBookListener mBookListener = new GroupDataManager.OnChannelBookListener() {
        @Override
        public void onChannelBookResult(int retCode, Channel chn) {

            if (mActivity == null) {
                return;
            }

            if (mChannel == null) {
                return;
            }

            if (retCode == 0) {
                // Code 0 with no channel ends with neither onCommandSuccess nor onCommandFail, so
                // a started callback gets no closing call.
                if (chn == null) {
                    // no channel in response
                    return;
                }

                if (mCallback != null) {
                    mCallback.onCommandSuccess(chn);
                }

                // The dialog and the callback both get the channel from the response, not
                // mChannel.
                ChannelUtil.showDialogWhenSubscribeChannel(mActivity, chn, null);
            } else {
                if (mCallback != null) {
                    mCallback.onCommandFail();
                }

                // onCommandFail has already run. Codes above 699, e.g. 700, go to showApiFailed
                // with the code; code 5 shows nothing; any other non-zero code, e.g. 3, shows
                // create_channel_failed.
                if (retCode > 699) {
                    CustomizedToastUtil.showApiFailed(retCode);
                } else if (retCode != 5) {
                    CustomizedToastUtil.showPrompt(R.string.create_channel_failed, false);
                }
            }
        }
    };
}
