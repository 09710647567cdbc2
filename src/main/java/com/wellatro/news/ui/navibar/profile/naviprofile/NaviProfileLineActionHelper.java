/*
 * Handles a tap on one profile row. onClick saves the row's name and link in UserConfig, clears
 * its "new" marker in the cache and on the row data, and sends the action picked by the row's type
 * string to a new NaviProfilePresenter. After any type, including unknown ones, it posts a
 * red-point event and submits a click report. updateNewIcon shows the row's "new" badge from the
 * same data flag.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.ad.AiwanConstants;
import com.wellatro.ad.ui.event.AdAiwanOpenEvent;
import com.wellatro.news.event.ui.YdRedPointUpdateEvent;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.navibar.NaviProfilePresenter;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileLineData;
import com.wellatro.news.ui.widgets.dialog.YdLoadingDialog;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;

public class NaviProfileLineActionHelper {
    private final NaviProfileLineData mData;
    private final Context mContext;

    /**
     * Created on the first mall click and reused on later clicks of this helper.
     */
    private Dialog loadingDialog;


    public NaviProfileLineActionHelper(NaviProfileLineData data, Context context) {
        mData = data;
        mContext = context;
    }

    public void onClick() {
        String actionId = null;

        // The context is cast to Activity, so a helper built with any other context fails here on
        // every click.
        NaviProfilePresenter profilePresenter = new NaviProfilePresenter((Activity) mContext);
        // The name-to-link pair is stored and the cache's "new" flag for this type is cleared
        // before dispatch, so they happen even for types with no matching case.
        UserConfig.getInstance().setProfileItemLink(mData.getName(), mData.getLink());
        NaviProfileDataCache.getInstance().setShowNew(mData.getType(), false);
        switch (mData.getType()) {
            case "mall"://积分商城
                if (loadingDialog == null) {
                    loadingDialog = new YdLoadingDialog(mContext);
                }
                // The dialog is shown before the presenter call and passed to it.
                loadingDialog.show();
                profilePresenter.onClickCoinMall(loadingDialog);
                break;
            case "download_manager"://下载管理
                profilePresenter.onClickDownloadManager();
                break;
            case "history"://阅读历史
                profilePresenter.onClickHistory();
                break;
            case "collection"://喜欢的
                profilePresenter.onClickFavorite();
                break;
            case "theme"://彩虹换肤
                profilePresenter.onClickTheme();
                break;
            case "settings"://设置
                profilePresenter.onClickSetting();
                break;
            case "version_update"://版本更新
                // Clears the global "new" icon flag before the update check starts.
                GlobalConfig.getInstance().setShowNewIcon(false);
                profilePresenter.onClickCheckUpdate(null);
                break;
            case "notification"://消息通知中心
                profilePresenter.onClickMessage();
                break;
            case "manage_block"://阅读屏蔽管理
                profilePresenter.onClickBlockManagement();
                break;
            case "wallet"://零钱包
                profilePresenter.onClickPocket(mData.getLink());
                break;
            case "purchase"://购买记录
                profilePresenter.onClickPurChaseRecord();
                break;
            case "special_selling"://特卖专区
                profilePresenter.onClickSpecialSelling(mData.getLink());
                break;
            case "feedback"://意见反馈
                profilePresenter.onClickFeedBack();
                break;
            case "manage_wemedia"://管理自媒体
                profilePresenter.onClickWemedia();
                break;
            case "follow": // 我的关注
                profilePresenter.onClickMyFollow();
                break;
            case "nightmode"://夜间模式
                // The label is taken before the toggle, so it names the mode being switched to:
                // day mode while night mode is on, night mode otherwise.
                actionId = NightModeConfig.getInstance().getNightMode()? "日间模式" : "夜间模式";
                profilePresenter.onClickNightMode();
                break;
            case "url":
                // Links recognized as Aiwan ads open through an AdAiwanOpenEvent instead of the
                // presenter's URL handler.
                if (AiwanConstants.isAiwanAdvertisement(mData.getLink())) {
                    EventBus.getDefault().post(new AdAiwanOpenEvent(null));
                } else {
                    profilePresenter.onClickUrl(mData.getLink(), mData.getName());
                }
                break;
            // Unknown types open nothing but still fall through to the badge clearing, red-point
            // event and report below.
            default:
                break;
        }
        mData.setShowNewIcon(false);

        // 点击操作改完成，让TAB上也有红点状态消失
        EventBus.getDefault().post(new YdRedPointUpdateEvent(false));

        // The report uses the night-mode label when one was set and the row name for every other
        // type.
        new Report.Builder(2502)
                .page(136)
                .card(839)
                .actionId(!TextUtils.isEmpty(actionId)? actionId : mData.getName())
                .submit();
    }

    public void updateNewIcon(View flagNewIcon) {
        // Does nothing when the row has no badge view; otherwise GONE hides the badge without
        // leaving space.
        if (flagNewIcon != null) {
            flagNewIcon.setVisibility(mData.getShowNewIcon() ? View.VISIBLE : View.GONE);
        }
    }

}
