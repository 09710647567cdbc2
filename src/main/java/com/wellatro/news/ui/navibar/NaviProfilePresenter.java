/*
 * Turns taps in the profile area of the navigation bar into screen launches, analytics events and
 * login flows for a single host activity. Most handlers build an Intent or call a launcher with
 * the stored activity, sometimes followed by a slide-in transition and report calls. Handlers that
 * need a signed-in user check the active account first; for guests they open the login screen with
 * a listener that continues to the same page on success. The coin mall handler fetches its page
 * address asynchronously and hands the result to a nested listener, which closes the caller's
 * progress dialog and opens the page.
 */
package com.wellatro.news.ui.navibar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.api.coin.GetCoinMallUrlApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.favorite.perspectives.favoritesList.FavoritesListActivity;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.RichmanRaceWebActivity;
import com.wellatro.news.ui.content.YdWebViewActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.message.presentation.ui.MessageListActivity;
import com.wellatro.news.ui.navibar.profile.naviprofile.download.DownloadManagerActivity;
import com.wellatro.news.ui.newthememode.ui.ThemeCenterActivity;
import com.wellatro.news.ui.settings.FeedbackMessageActivity;
import com.wellatro.news.ui.settings.FeedbackMessageCenter;
import com.wellatro.news.ui.settings.SettingsActivity;
import com.wellatro.news.ui.settings.block.BlockManagementActivity;
import com.wellatro.news.ui.settings.history.HistoryActivity;
import com.wellatro.news.ui.settings.mypurchase.PurchaseRecordActivity;
import com.wellatro.news.ui.yidianhao.WeMediaAccountApplyUtil;
import com.wellatro.news.util.CheckAvailableUpdateUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import java.lang.ref.WeakReference;

public class NaviProfilePresenter {

    private static final String TAG = "NaviProfilePresenter";
    /**
     * Host that every screen is started from; handlers that report with a location cast it to
     * ReportPage, so the host must implement that interface.
     */
    private final Activity mActivity;

    public NaviProfilePresenter(Activity hostActivity) {
        mActivity = hostActivity;
    }

    /**
     * ====================================================================
     * event handle
     * ====================================================================
     */

    public void onClickFavorite() {
        Intent it = new Intent(mActivity, FavoritesListActivity.class);
        ReportProxy.logEvent(mActivity, "profileV2Favorite");
        // Throws ClassCastException when the host activity does not implement ReportPage.
        YdReportHelper.reportSimpleActionWithLocation(3040, ((ReportPage) mActivity).getPageEnumId(), 0);
        mActivity.startActivity(it);
        // Slides the new screen in from the right while the current one stays; it runs after
        // startActivity so it applies to that launch.
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    public void onClickMessage() {
        // Passes the current unread interactive and notification counts from the shared flags
        // singleton, so the list screen opens already knowing them.
        Intent intent = MessageListActivity.generateLaunchIntent(mActivity, UpdateFlagsUtil.getInstance()
                .getInteractiveMsgCount(), UpdateFlagsUtil.getInstance().getNotificationMsgCount());
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        ReportProxy.logEvent(mActivity, "profileV2Message");
        YdReportHelper.reportSimpleActionWithLocation(3047, ((ReportPage) mActivity).getPageEnumId(), 0);
    }

    public void onClickHistory() {
        Intent it = new Intent(mActivity, HistoryActivity.class);
        mActivity.startActivity(it);
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    public void onClickDownloadManager() {
        Intent it = new Intent(mActivity, DownloadManagerActivity.class);
        mActivity.startActivity(it);
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    public void onClickCoinMall(Dialog progressDialog) {
        // The listener keeps only weak references to the activity and the dialog, so the pending
        // request does not keep them alive; the caller is expected to show progressDialog, and the
        // listener closes it when the request finishes.
        GetCoinMallUrlApi api = new GetCoinMallUrlApi(new GetCoinMallUrlListener(mActivity, progressDialog));
        api.dispatch();
        // Submitted right after dispatch, before any result arrives, so it counts taps rather than
        // successful opens.
        new Report.Builder(3001).page(137).submit();
    }

    public void onClickSetting() {
        Intent it = new Intent(mActivity, SettingsActivity.class);
        mActivity.startActivity(it);
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    public void onClickNightMode() {
        NightModeUtil.switchNightMode();
    }

    public void onClickFeedBack() {
        // Unread feedback replies open the native message screen; otherwise the hybrid feedback
        // list opens in a web view with a top toolbar.
        if (FeedbackMessageCenter.getInstance().hasNewMessage()) {
            FeedbackMessageActivity.launch(mActivity);
        } else {
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(mActivity)
                    .url("http://m.news.example/hybrid/main/feedback_list")
                    .toolbarType("top"));
        }
        // Cleared on both branches, so later taps open the web list until the message center
        // reports a new reply again.
        FeedbackMessageCenter.getInstance().clearHasNewMessageFlag();
    }

    public void onClickWemedia() {
        // Reported before the apply flow starts, so the tap is counted whatever that flow then
        // does.
        new Report.Builder(801)
                .page(0)
                .actionId(NormalLoginPosition.MINE_WEMEDIA.toString())
                .card(0)
                .submit();
        WeMediaAccountApplyUtil applyUtil = new WeMediaAccountApplyUtil(mActivity);
        applyUtil.applyWemediaAccount(NormalLoginPosition.MINE_WEMEDIA);
    }

    public void onClickBlockManagement() {
        BlockManagementActivity.launch(mActivity);
    }

    public void onClickPocket(final String pocketUrl) {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        // Guests must log in first; any other account goes straight to the page.
        if (account.isGuestAccount()) {
            ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivityWithListener(mActivity, new OnLoginStateListener() {
                @Override
                public void onLoginSuccess(Intent data) {
                    if (mActivity != null) {
                        // The login callback can arrive after the host has started closing;
                        // returning here avoids starting a screen from a finishing activity.
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        // Same launch and report as the signed-in branch, so a guest who logs in
                        // ends on the same page.
                        RichmanRaceWebActivity.launch(mActivity, pocketUrl);
                        new Report.Builder(3001)
                                .page(105).submit();
                    }
                }

                // Cancelling login leaves the user on the current screen with nothing opened.
                @Override
                public void onLoginCancel() {
                }
            }, 1, NormalLoginPosition.RICH_MAN_RACE);
        } else {
            RichmanRaceWebActivity.launch(mActivity, pocketUrl);
            new Report.Builder(3001)
                    .page(105).submit();
        }
    }

    public void onClickPurChaseRecord() {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        if (account.isGuestAccount()) {
            ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivityWithListener(mActivity, new OnLoginStateListener() {
                @Override
                public void onLoginSuccess(Intent data) {
                    if (mActivity != null) {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        // Unlike the signed-in branch, this path starts the screen without the
                        // slide-in transition.
                        mActivity.startActivity(new Intent(mActivity, PurchaseRecordActivity.class));
                    }
                }

                @Override
                public void onLoginCancel() {
                }
            }, -1, NormalLoginPosition.PURCHASE_RECORD);
        } else {
            Intent it = new Intent(mActivity, PurchaseRecordActivity.class);
            mActivity.startActivity(it);
            mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        }
    }

    public void onClickSpecialSelling(String specialSellingUrl) {
        AdvertisementCard card = AdvertisementCard.fakeBestSellingAdCard();
        // The current time in milliseconds serves as the click id passed, together with the card,
        // to the web view.
        long cid = System.currentTimeMillis();
        // The click is reported before the page is opened.
        AdvertisementUtil.reportClickEvent(card, true, null, false);
        YdWebViewActivity.launchActivity(mActivity, R.string.special_selling,
                true, specialSellingUrl, card, cid);
    }

    public void onClickMyFollow() {
        MyFollowedActivity.launchActivity(mActivity, AccountUtils.getCurrentAccountUtk(),
                true, true);
    }

    public void onClickTheme() {
        ThemeCenterActivity.launch(mActivity);
    }

    public void onClickUrl(String url, String title) {
        YdWebViewActivity.launchActivity(mActivity, title, true, url);
    }

    public void onClickCheckUpdate(CheckAvailableUpdateUtil.OnCheckFinishedListener listener) {
        CheckAvailableUpdateUtil util = new CheckAvailableUpdateUtil(mActivity,
                listener,
                true,
                true);
        util.checkUpdateManually();
    }

    /**
     * Completion callback for the coin mall request: it closes the progress dialog and then opens
     * the returned address or shows a failure prompt.
     */
    private static final class GetCoinMallUrlListener implements BaseTaskListener {

        private final WeakReference<Activity> activityRef;
        private final WeakReference<Dialog> dialogRef;

        private GetCoinMallUrlListener(Activity activity, Dialog progressDialog) {
            activityRef = new WeakReference<>(activity);
            dialogRef = new WeakReference<>(progressDialog);
        }

        @Override
        public void onAllFinish(BaseTask task) {
            // Closed first, even when the activity is already gone, so the spinner never outlives
            // the request.
            Dialog dialog = dialogRef.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Activity activity = activityRef.get();
            // If the activity has been collected there is nothing to launch from, so the result is
            // dropped.
            if (activity == null) {
                return;
            }
            // The cast holds because the only place this listener is created is onClickCoinMall,
            // for a GetCoinMallUrlApi.
            GetCoinMallUrlApi api = (GetCoinMallUrlApi) task;
            // Both the task result and the API result must report success; if either fails, a
            // short prompt is shown instead of a page.
            if (api.getResult().isSuccessful() && api.getAPIResult().isSuccessful()) {
                String url = api.getUrl();
                YdWebViewActivity.launchActivity(activity, null,
                        true, url, false);
            } else {
                CustomizedToastUtil.showPrompt("打开失败", false);
            }
        }

        @Override
        public void onCancel() {
        }
    }
}
