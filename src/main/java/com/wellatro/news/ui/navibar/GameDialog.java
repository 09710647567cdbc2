/*
 * Dialog that offers to add a recommended channel from GlobalDataCache to the user's channels.
 * tryShow allows one attempt, tracked by an InterestNavigator flag, and shows the dialog only when
 * the user does not already have the channel. It fills in the message and recommendChannel before
 * show, which submits a report using that channel. Either button submits a report and dismisses
 * the dialog. OK builds a Channel from the recommendation and asks GroupDataManager to create it
 * in the current group; a non-null result marks it as the channel to jump to.
 */
package com.wellatro.news.ui.navibar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.RecommendChannel;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.report.Report;

public class GameDialog extends Dialog implements View.OnClickListener {
    private RecommendChannel recommendChannel;

    private TextView vMessage;

    private GameDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);
    }

    private GameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        init();
    }

    protected GameDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        init();
    }

    /**
     * 如果用户还没有该推荐频道就显示
     * RecommendChannel要不为空
     */
    public static void tryShow(Context context) {
        if (InterestNavigator.getInstance().hasShowGameDialog()) {
            return;
        }

        RecommendChannel channel = GlobalDataCache.getInstance().getRecommendChannel();
        if (channel == null) {
            return;
        }
        // The flag is set before the ownership check, so a user who already has the channel also
        // uses up the one attempt.
        InterestNavigator.getInstance().setHasShowGameDialog();

        // Looks up the channel by its fromId in GroupDataManager's group; a hit means there is
        // nothing to offer.
        Channel c = GlobalDataCache.getInstance().getDefaultUserData()
                .getUserChannel(channel.getFromId(), GroupDataManager.getInstance().getGroupId());

        if (c != null) {
            return;
        }

        GameDialog dialog = new GameDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // recommendChannel must be assigned before show(), which reads its fromId for the report.
        dialog.vMessage.setText(channel.getWord());
        dialog.recommendChannel = channel;
        dialog.show();

    }

    private void init() {
        setContentView(R.layout.dialog_game);

        vMessage = (TextView) findViewById(R.id.message);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
    }


    @Override
    public void show() {
        super.show();

        new Report.Builder(3249).page(17).card(1037).channelFromId(recommendChannel.getFromId()).submit();
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through to dismiss without a report.
        switch (v.getId()) {
            case R.id.cancel:
                new Report.Builder(801).page(17).card(1037).actionId("cancel").channelFromId(recommendChannel.getFromId()).submit();

                break;
            case R.id.ok:
                String groupId = CommonBusinessModule.getInstance().currentGroupId;
                // The name comes from the game name, and both id and fromId take the
                // recommendation's fromId.
                Channel channel = new Channel();
                channel.name = recommendChannel.getGameName();
                channel.fromId = recommendChannel.getFromId();
                channel.id = recommendChannel.getFromId();

                GroupDataManager.getInstance().createMultiChannels(groupId,
                        "wemediaEntrance",
                        GroupDataManager.getInstance().getChannelInsertPosition(groupId),
                        new GroupDataManager.OnChannelBookListener() {
                            @Override
                            public void onChannelBookResult(int errorCode, Channel chn) {
                                // A null channel means there is nothing to navigate to; otherwise
                                // the new channel's fromId becomes the jump target under the
                                // current group's fromId, whatever errorCode says.
                                if (chn == null) {
                                    return;
                                }
                                ChannelEnterManager.getInstance().setJumpToChannel(CommonBusinessModule.getInstance().currentGroupFromId, chn.fromId);
                            }
                        },
                        1,
                        0,
                        new Channel[]{channel});

                // Submitted right after the request starts, before its callback, so it is sent
                // whether or not the channel is later created.
                new Report.Builder(801).page(17).card(1037).actionId("add").channelFromId(recommendChannel.getFromId()).submit();

                break;
        }

        dismiss();
    }
}
