/*
 * Handles the two taps on the joke channel header: one opens UGCActivity and the other opens
 * JokePublishActivity, and each first submits a report event. Both check the active account from
 * GlobalDataCache. A guest is sent to the light login screen instead, and ChannelEnterManager is
 * told which channel to return to after login. The context and RefreshData come from the
 * two-argument constructor or from updateRelatedData. The launching methods read both fields, so
 * one of those must have run first.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;
import android.content.Intent;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.JokeTitleCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.ugc.presentation.UGCActivity;
import com.wellatro.news.ui.publishjoke.JokePublishActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.Report;

/**
 * Holds no card state of its own, only the refresh data and context it is given for JokeTitleCard
 * actions.
 */
public class JokeHeaderViewHelper implements IActionHelper<JokeTitleCard> {

    private RefreshData refreshData;
    private Context mContext;

    @SuppressWarnings("unused")
    public JokeHeaderViewHelper(RefreshData refreshData, Context context) {
        this.refreshData = refreshData;
        this.mContext = context;
    }

    /**
     * Leaves both fields null; createFrom uses this constructor, so updateRelatedData must supply
     * them before launchUGC or publishJoke, which dereference both.
     */
    @SuppressWarnings("unused")
    public JokeHeaderViewHelper() {
    }

    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedData) {
        // Overwrites both fields on every call, so later actions use the most recently bound
        // refresh data and context.
        this.refreshData = relatedData.refreshData;
        this.mContext = relatedData.context;
    }

    public static JokeHeaderViewHelper createFrom() {
        return new JokeHeaderViewHelper();
    }

    public void launchUGC() {
        new Report.Builder(801).page(17).card(86).submit();
        // For a guest this method never starts UGCActivity; a successful login only shows a
        // prompt, and returning to the channel is left to ChannelEnterManager.
        if (GlobalDataCache.getInstance().getActiveAccount().isGuestAccount()) {
            //游客 需要去登录
            ChannelEnterManager.getInstance().setJumpToChannelAfterLogin("g181", this.refreshData.channel.fromId);
            ApiServiceManager.get(AccountApiService.class).launchLightLoginActivityWithListener(mContext,
                    new OnLoginStateListener() {
                        @Override
                        public void onLoginSuccess(Intent data) {
                            CustomizedToastUtil.showPrompt(R.string.joke_login_success_notice_view, true);
                        }

                        @Override
                        public void onLoginCancel() {

                        }
                    }, 0, NormalLoginPosition.JOKE_VIEW);
        } else {
            Intent intent = new Intent(this.mContext, UGCActivity.class);
            // The channel id and from id travel as the extras "channelid" and "from_id", read from
            // the channel on refreshData.
            intent.putExtra("channelid", this.refreshData.channel.id);
            intent.putExtra("from_id", this.refreshData.channel.fromId);
            this.mContext.startActivity(intent);
        }
    }

    public void publishJoke() {
        new Report.Builder(801).page(17).card(85).submit();
        if (GlobalDataCache.getInstance().getActiveAccount().isGuestAccount()) {
            //进入发糗需要登录，设置回到频道
            ChannelEnterManager.getInstance().setJumpToChannelAfterLogin("g181", this.refreshData.channel.fromId);
            ApiServiceManager.get(AccountApiService.class).launchLightLoginActivityWithListener(mContext,
                    new OnLoginStateListener() {
                        @Override
                        public void onLoginSuccess(Intent data) {
                            // The listener reads the mContext field when login finishes, not when
                            // the login screen opened, so the value may have been replaced or be
                            // null by then.
                            if (mContext == null) {
                                return;
                            }
                            mContext.startActivity(new Intent(mContext, JokePublishActivity.class));
                            // After starting the publish screen, it sets the return-to-channel
                            // target again with the same values that were set before login.
                            ChannelEnterManager.getInstance().setJumpToChannelAfterLogin("g181", refreshData.channel.fromId);
                        }

                        @Override
                        public void onLoginCancel() {

                        }
                    }, 0, NormalLoginPosition.JOKE_PUBLISH);
        } else {
            // A logged-in user opens the publish screen directly, with no login round trip.
            mContext.startActivity(new Intent(mContext, JokePublishActivity.class));
        }
    }


}
