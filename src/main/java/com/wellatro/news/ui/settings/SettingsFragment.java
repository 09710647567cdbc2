/*
 * Runs the settings screen. onCreateView inflates the layout and shows or hides rows by experiment
 * flags and device checks, then bindClickListeners sends every row click to the onClick dispatcher
 * and onSwitchBtn wires each switch. Each switch writes its state to shared stores such as
 * PushHelper, UserConfig, GlobalConfig and VideoManager, and onResume reads those stores back into
 * the views. The font and image pickers share one dialog field, and mDlgType tells onItemClick
 * which setting a picked row changes. Cache sizing and clearing run on an RxJava io thread through
 * CacheTasks, with mCacheSize passing the result to the main thread. OfflineDownloadService is
 * bound from onResume to onPause, and EventBus login and skin events are received from onAttach to
 * onDetach.
 */
package com.wellatro.news.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.HipuService;
import com.wellatro.news.ImageLoaderMgr;
import com.wellatro.news.R;
import com.wellatro.news.api.push.PushBindGeTuiTokenApi;
import com.wellatro.news.api.push.PushBindHuaweiTokenApi;
import com.wellatro.news.api.push.PushBindOppoTokenApi;
import com.wellatro.news.api.push.PushBindUmengTokenApi;
import com.wellatro.news.api.push.PushBindVivoTokenApi;
import com.wellatro.news.api.push.PushBindXiaomiTokenApi;
import com.wellatro.news.arouter.ARouterWrapper;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.doc.SkinLoaderEvent;
import com.wellatro.news.event.login.LoginEvent;
import com.wellatro.news.event.ui.UpdateVersionNewIconEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.HomepageSilentPlayExperiment;
import com.wellatro.news.experiment.MessageToastExperiment;
import com.wellatro.news.experiment.NotificationRecommendExperiment;
import com.wellatro.news.experiment.NotificationResidentExperiment;
import com.wellatro.news.lockscreen.base.LockScreenManager;
import com.wellatro.news.lockscreen.permission.LockScreenOverlayUtil;
import com.wellatro.news.plugin.QrUtils;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.push.IPushDelegate;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.push.notification.NotificationReport;
import com.wellatro.news.push.notification.YdNotificationManager;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.test.MainTestActivity;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.StaticUiResourceManager;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.profile.editableprofile.EditProfilePageActivity;
import com.wellatro.news.ui.navibar.profile.naviprofile.download.DownloadManagerActivity;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.HomePageSettingConfig;
import com.wellatro.news.ui.offline.OfflineDownloadActivity;
import com.wellatro.news.ui.offline.OfflineDownloadService;
import com.wellatro.news.ui.settings.about.AboutActivity;
import com.wellatro.news.ui.settings.block.BlockManagementActivity;
import com.wellatro.news.ui.settings.mypurchase.PurchaseRecordActivity;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.AppShareDataAdapter;
import com.wellatro.news.ui.skin.SkinLoaderManager;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.skin.SkinLoaderUIUtil;
import com.wellatro.news.ui.widgets.dialog.LockScreenTipDialog;
import com.wellatro.news.ui.widgets.dialog.PushCloseTipDialog;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.ui.widgets.listview.FontSizeSelectListView;
import com.wellatro.news.ui.widgets.listview.ImageLoadSelectListView;
import com.wellatro.news.util.CheckAvailableUpdateUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.news.util.RomUtil;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.news.util.UploadLogHelper;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NightModeUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.share2.IShareDataAdapter;
import com.wellatro.video.VideoManager;
import com.wellatro.yddownload.download.YDDownloadManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings page
 */
public class SettingsFragment extends HipuBaseFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, OfflineDownloadService.Callback {

    /**
     * Tag handed to Log.isLoggable in updateLogSettings, so the advertisement log flag follows
     * whatever logging level is configured for this class name.
     */
    private static final String TAG = SettingsFragment.class.getSimpleName();
    private View mView;
    /**
     * Cache size in whole megabytes, or -1 before the first computation. getCacheSize and
     * clearCacheFiles write it on the io thread, and the main thread reads it to fill the label.
     * asyncGetCacheSizeInfo reuses it only when it is above zero, so both -1 and the 0 left by a
     * clear force a fresh computation.
     */
    private long mCacheSize = -1;
    private TextView mTextViewCacheSize;
    private TextView mTextViewLogin;
    private TextView mTextViewImageSetting;
    private TextView mTextViewSizeHint;
    /**
     * Assigned only when the test UI is off and file logging is on. In every other case it stays
     * null, which is why onCloseDebug checks it before hiding.
     */
    private View mDebugView;
    /**
     * Host activity cast once in onCreateView and used as the context for both pickers, purchase
     * and download launches, and the update checker. The cast throws ClassCastException if the
     * host is any other activity type.
     */
    private HipuBaseAppCompatActivity mActivity;

    /**
     * Identifies which picker dialog is open, because both pickers report their row taps to the
     * same onItemClick.
     */
    private enum DialogType {
        FONT_SIZE_SETTING,
        IMAGE_LOAD_SETTING;
    }

    /**
     * Set by onFontSize or onSetImageLoading just before their dialog is built. The row index that
     * onItemClick later receives is read against this value.
     */
    private DialogType mDlgType = DialogType.FONT_SIZE_SETTING;
    /**
     * The picker dialog that is currently showing. onItemClick dismisses it and clears the field
     * before it applies the chosen row.
     */
    private AlertDialog mDlg;
    /**
     * Request code passed to the login launcher from the login row. onActivityResult matches it to
     * refresh the login section and re-initialise push after a successful login.
     */
    private static final int REQUEST_NORMAL_LOGIN = 1234;
    /**
     * Switch widgets looked up in onCreateView. onSwitchBtn attaches their listeners, and
     * updateSwitchBtnSetting re-syncs most of them on every resume.
     */
    private YdSwitchButton pushButton, popupButton, topNewsButton, nightButton, swbtnPersonalRecommendation, swbtnLockScreen, swbtnHomepageVideoSilentPlay, notificationRecommendBtn;
    private View mNotificationRecommendParent, mNotificationRecommendLine;
    private TextView skinName;
    private RelativeLayout rlHomepageVideoSilentPlay;
    /**
     * True when channel "-999" is already the home channel. It is read from GroupDataManager once
     * per view creation and set to true by homeSettingAction after a successful setAsHome call.
     * While true, the home-setting row only shows a toast.
     */
    private boolean isPopularChannelHome;

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected. onPause checks it before
     * swapping the callback.
     */
    private OfflineDownloadService mService;
    /**
     * Page id 2, set in onCreateView. It is passed to the page-enter report and to the push-close
     * dialog click reports.
     */
    private int pageEnumid;
    /**
     * True from onAttach until onDetach. updateLoginStatus returns early when it is false, because
     * that method can also be reached from login results and EventBus events.
     */
    private volatile boolean mAttached;
    private View mTopNewsLayout;

    /**
     * Connection used by the bindService call in onResume. On connect it takes the service from
     * the local binder and makes this fragment its callback. If a download is already running, it
     * asks the service to report its last progress so the callbacks receive the current state at
     * once.
     */
    private final ServiceConnection mServiceConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = ((OfflineDownloadService.LocalBinder) service).getService();
            mService.setCallback(SettingsFragment.this);
            if (mService.isRunning()) {
                mService.reportLastProgress(true);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping the reference stops onPause from trying to set a callback on a service that
            // is gone.
            mService = null;
        }
    };
    /**
     * Receives the result of a manual update check. It hides the spinner when the check finishes
     * and decides whether to post the "new version" marker.
     */
    private final CheckAvailableUpdateUtil.OnCheckFinishedListener mUpdateCheckListener
            = new CheckAvailableUpdateUtil.OnCheckFinishedListener() {

        @Override
        public void onCheckFinished() {
            // Undoes showCheckUpdateProgress(true) from onUpdateCheck: the spinner is hidden and
            // the arrow shown again.
            showCheckUpdateProgress(false);
        }

        @Override
        public void onAllEnd() {

        }

        @Override
        public void onShowNewIcon(boolean show, final String newVersion, final int newVersionCode) {
            boolean needShow = !TextUtils.equals(GlobalConfig.getInstance().getNewVersion(), newVersion);
            boolean greaterVersionCode = newVersionCode > GlobalConfig.getInstance().getNewVersionCode();
            if (needShow && greaterVersionCode && show) {
                GlobalConfig.getInstance().setNewVersion(newVersion);
                GlobalConfig.getInstance().setNewVersionCode(newVersionCode);

                EventBus.getDefault().postSticky(new UpdateVersionNewIconEvent(true));
            } else {
                EventBus.getDefault().postSticky(new UpdateVersionNewIconEvent(false));
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // pageName and pageEnumid are assigned before super.onCreateView runs, so they are already
        // set for anything the base class reads during that call.
        pageName = "uiSettigs";
        pageEnumid = 2;
        super.onCreateView(inflater, container, savedInstanceState);

        // The cast uses the activity the fragment is attached to at this point. mActivity is not
        // refreshed afterwards.
        mActivity = (HipuBaseAppCompatActivity) getActivity();

        // attachToRoot is false because the fragment returns the view itself. The container only
        // supplies layout parameters.
        mView = inflater.inflate(R.layout.settings_layout, container, false);
        pushButton = (YdSwitchButton) mView.findViewById(R.id.swbtnPush);

        notificationRecommendBtn = (YdSwitchButton) mView.findViewById(R.id.notification_recommend_btn);
        mNotificationRecommendParent = mView.findViewById(R.id.notification_recommend_parent);
        mNotificationRecommendLine = mView.findViewById(R.id.notification_recommend_line);

        popupButton = (YdSwitchButton) mView.findViewById(R.id.swbtnPopup);
        topNewsButton = (YdSwitchButton) mView.findViewById(R.id.swbtnTopNews);
        mTopNewsLayout = mView.findViewById(R.id.rl_settings_topnews);
        nightButton = (YdSwitchButton) mView.findViewById(R.id.swbtnNight);

        View mTopNewsLayoutDivider = mView.findViewById(R.id.rl_settings_topnews_divider);
        // The top-news row and its divider appear only when the experiment group is exactly 1. Any
        // other group hides both.
        if (ExperimentManager.getInstance().getExperiment(NotificationResidentExperiment.class).getTopNewsGroup() != 1) {
            mTopNewsLayout.setVisibility(View.GONE);
            mTopNewsLayoutDivider.setVisibility(View.GONE);
        } else {
            mTopNewsLayout.setVisibility(View.VISIBLE);
            mTopNewsLayoutDivider.setVisibility(View.VISIBLE);
        }

        // The desktop popup row and its line are hidden when the experiment disables it or RomUtil
        // reports that ROM. Otherwise they keep the visibility set in the layout.
        boolean messageToast = ExperimentManager.getInstance().getExperiment(MessageToastExperiment.class).enableDeskPop();
        if (!messageToast || RomUtil.isOppo()) {
            mView.findViewById(R.id.rl_settings_desk_popup).setVisibility(View.GONE);
            mView.findViewById(R.id.rl_settings_desk_popup_line).setVisibility(View.GONE);
        }

        NotificationRecommendExperiment experiment = ExperimentManager.getInstance().getExperiment(NotificationRecommendExperiment.class);
        // The recommend row is shown only when the experiment enables it and
        // YdNotificationManager.isXiaoMiAppAndInstalledWellaTroApp() returns false. Both the row
        // and its separator line follow that result.
        boolean isOpenNotificationRecommend = experiment.isOpenNotificationRecommend() && !YdNotificationManager.isXiaoMiAppAndInstalledWellaTroApp();
        if (isOpenNotificationRecommend) {
            mNotificationRecommendParent.setVisibility(View.VISIBLE);
            mNotificationRecommendLine.setVisibility(View.VISIBLE);
        } else {
            mNotificationRecommendParent.setVisibility(View.GONE);
            mNotificationRecommendLine.setVisibility(View.GONE);
        }

        // Computed once here. Only homeSettingAction changes it later, after a successful API
        // call.
        isPopularChannelHome = GroupDataManager.getInstance().isChannelHomePage("-999");

        skinName = mView.findViewById(R.id.skin_theme_name);
        // Shows the display name of the current skin. changeSkin repeats this lookup when a
        // SkinLoaderEvent arrives.
        skinName.setText(SkinLoaderUIUtil.getSKinUIStrategy(SkinLoaderManager.getInstance().getCurrentSkinTypeId()).getCurrentSkinName());

        mTextViewLogin = (TextView) mView.findViewById(R.id.txv_login_out);
        // Reports entry to the page with id 2 each time the view is created, not on each resume.
        YdReportHelper.reportEnterPage(pageEnumid, null);
        mTextViewSizeHint = (TextView) mView.findViewById(R.id.text_size_hint);
        mTextViewCacheSize = (TextView) mView.findViewById(R.id.cache_size);

        rlHomepageVideoSilentPlay = mView.findViewById(R.id.rlHomepageVideoSilentPlay);
        swbtnHomepageVideoSilentPlay = mView.findViewById(R.id.swbtnHomepageVideoSilentPlay);
        // The silent-play row appears only when the experiment is on. The stored int works as a
        // tri-state: -1 (never written) and 1 check the switch, and 0 or any other value unchecks
        // it, so the feature reads as on until the user turns it off. The listener in onSwitchBtn
        // writes 1 or 0.
        if (ExperimentManager.getInstance().getExperiment(HomepageSilentPlayExperiment.class).homepageSilentPlay()) {
            rlHomepageVideoSilentPlay.setVisibility(View.VISIBLE);
            switch (SettingsUtil.readInt("homepage_video_silent_play", -1)) {
                case -1:
                case 1:
                    swbtnHomepageVideoSilentPlay.setChecked(true);
                    break;
                default:
                    swbtnHomepageVideoSilentPlay.setChecked(false);
                    break;
            }
        } else {
            rlHomepageVideoSilentPlay.setVisibility(View.GONE);
        }

        swbtnPersonalRecommendation = mView.findViewById(R.id.swbtnPersonalRecommendation);
        swbtnLockScreen = mView.findViewById(R.id.swbtnLockScreen);
        // The lock-screen row is shown or hidden from LockScreenManager's answer. Its switch is
        // still wired in onSwitchBtn either way.
        mView.findViewById(R.id.lockScreenWrapper).setVisibility(LockScreenManager.getInstance().canLockScreenSettingShow() ? View.VISIBLE : View.GONE);

        // Must run after every field above is assigned, because it calls onSwitchBtn and
        // updateLoginStatus, which dereference pushButton, swbtnLockScreen,
        // swbtnHomepageVideoSilentPlay and the other widgets.
        bindClickListeners();
        return mView;
    }

    /**
     * Swaps two view sets by account state: a guest sees the login section, and a signed-in user
     * sees logout, edit profile and account binding. It is called from bindClickListeners,
     * onResume, a successful login result and LoginEvent.
     */
    private void updateLoginStatus() {
        if (!mAttached) {
            return;
        }
        if (isUserLogin()) {
            mView.findViewById(R.id.loginSection).setVisibility(View.GONE);
            mView.findViewById(R.id.logout_container).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.edit_profile_container).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.bind_social).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.loginSection).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.logout_container).setVisibility(View.GONE);
            mView.findViewById(R.id.edit_profile_container).setVisibility(View.GONE);
            mView.findViewById(R.id.bind_social).setVisibility(View.GONE);
        }
    }

    /**
     * All listed rows share this fragment as their listener, so onClick switches on the view id.
     */
    private void bindClickListeners() {
        mView.findViewById(R.id.clear_cache_container).setOnClickListener(this);

        mView.findViewById(R.id.fontSettingLine).setOnClickListener(this);
        mView.findViewById(R.id.update_check).setOnClickListener(this);
        mView.findViewById(R.id.about).setOnClickListener(this);
        mView.findViewById(R.id.imageSettingLine).setOnClickListener(this);
        mView.findViewById(R.id.recommendUs).setOnClickListener(this);
        mView.findViewById(R.id.login_out).setOnClickListener(this);
        mView.findViewById(R.id.bind_social).setOnClickListener(this);
        mView.findViewById(R.id.user_qrcode).setOnClickListener(this);
        mView.findViewById(R.id.logout_container).setOnClickListener(this);
        mView.findViewById(R.id.edit_profile_container).setOnClickListener(this);
        mView.findViewById(R.id.scan_container).setOnClickListener(this);
        mView.findViewById(R.id.homeSettingForDefault).setOnClickListener(this);
        mView.findViewById(R.id.blocked_manager).setOnClickListener(this);
        mView.findViewById(R.id.purchase_record).setOnClickListener(this);
        mView.findViewById(R.id.download_manager).setOnClickListener(this);

        // When QrUtils cannot encode, the QR row and its divider are hidden. Its listener is still
        // set, but a gone view receives no clicks.
        if (!QrUtils.canEncode()) {
            mView.findViewById(R.id.user_qrcode).setVisibility(View.GONE);
            mView.findViewById(R.id.qrDivider).setVisibility(View.GONE);
        }

        mView.findViewById(R.id.skinLoader).setOnClickListener(this);

        // The test entry and the debug entry never both appear: the test UI takes priority, and
        // the debug row is used only when the test UI is off and file logging is on.
        if (CommonBusinessModule.getInstance().isTestUIEnabled()) {
            View testView = mView.findViewById(R.id.test);
            testView.setVisibility(View.VISIBLE);
            testView.setOnClickListener(this);
        } else if (LogUtils.canLogToFile()) {
            mDebugView = mView.findViewById(R.id.debug_mode);
            mDebugView.setVisibility(View.VISIBLE);
            mDebugView.setOnClickListener(this);
        }
        // The login section is set here on first creation. onResume sets it again each time the
        // page returns.
        updateLoginStatus();
        onSwitchBtn();

    }

    @Override
    public void onResume() {
        super.onResume();
        // These refreshes run on every resume, so values changed on other screens while this one
        // was paused are shown when it comes back.
        displaySelectedFontSize();
        asyncGetCacheSizeInfo();
        displayLoadImageSetting();
        updateSwitchBtnSetting();
        updateLoginStatus();
        // BIND_AUTO_CREATE starts the service if it is not running. The matching unbindService is
        // in onPause, so every resume binds once and every pause unbinds once.
        getActivity().bindService(new Intent(getActivity(), OfflineDownloadService.class), mServiceConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Attaches a listener to each switch. Where a switch is given its initial state before its
     * listener is attached, that setChecked cannot reach the listener.
     */
    private void onSwitchBtn() {
        // While push is on, an ACTION_DOWN is consumed (true is returned), so a touch cannot turn
        // the switch off; the confirmation dialog opens instead, and only its OK button disables
        // push. While push is off the touch passes through, and the checked-change listener below
        // turns push on.
        pushButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && PushHelper.getInstance().isPushEnabled()) {
                    pushButton.setDialogConfirmAppearance(true);
                    confirmPushCloseDlg();
                    return true;
                }
                return false;
            }
        });

        pushButton.setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(YdSwitchButton view, boolean isChecked) {
                // The equality guard turns programmatic setChecked calls into no-ops, for example
                // from updateSwitchBtnSetting. Only the off-to-on change is handled here. Trace
                // for the dialog's OK: setChecked(false) runs while push is still enabled, so the
                // guard passes, but !isPushEnabled() is false and nothing happens; the dialog then
                // disables push itself.
                if (PushHelper.getInstance().isPushEnabled() == isChecked) {
                    return;
                }
                if (!PushHelper.getInstance().isPushEnabled()) {
                    PushHelper.getInstance().setPushEnabled(isChecked);
                    UserConfig.getInstance().setEnablePush(isChecked);
                    setPushNotification(isChecked);
                }
            }
        });

        // The initial state is set before the listener is attached, so showing the saved value
        // does not open or close the notification again.
        notificationRecommendBtn.setChecked(GlobalConfig.getInstance().getNotificationRecommendState());
        notificationRecommendBtn.setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(YdSwitchButton view, boolean isChecked) {
                // Checking opens the hot-search notification type and unchecking closes it. The
                // new state is then persisted and reported with the first report argument false.
                if (isChecked) {
                    YdNotificationManager.openNotification("notification_type_search_hot");
                } else {
                    YdNotificationManager.closeNotification("notification_type_search_hot");
                }
                GlobalConfig.getInstance().setNotificationRecommendState(isChecked);
                NotificationReport.reportNotificationRecommendPageState(false, isChecked);
            }
        });

        popupButton.setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(YdSwitchButton view, boolean isChecked) {
                // Skips calls where the stored state already matches, such as the resume re-sync.
                // Otherwise it writes the state to both PushHelper and UserConfig and reports the
                // new state as "true" or "false".
                if (PushHelper.getInstance().isPopupEnabled() == isChecked) {
                    return;
                }
                PushHelper.getInstance().setPopupEnabled(isChecked);
                UserConfig.getInstance().setEnablePopup(isChecked);
                new Report.Builder(3237)
                        .card(1029)
                        .extraParams("on", isChecked ? "true" : "false")
                        .submit();

            }
        });

        topNewsButton.setChecked(GlobalConfig.getInstance().isTopNewsEnabled());
        topNewsButton.setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(YdSwitchButton buttonView, boolean isChecked) {
                // Acts only when the stored flag differs from the switch. Enabling starts
                // HipuService with service_type 120. Disabling cancels the notification with id
                // 8759 through the system NotificationManager. In both cases the new value is
                // reported as "on".
                boolean enable = GlobalConfig.getInstance().isTopNewsEnabled();
                if (enable != isChecked) {
                    GlobalConfig.getInstance().setTopNewsEnable(isChecked);
                    if (isChecked) {
                        Intent intent = new Intent(getActivity(), HipuService.class);
                        intent.putExtra("service_type", 120);
                        HipuService.launchService(getActivity(), intent);
                    } else {
                        NotificationManager nm = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        nm.cancel(8759);
                    }

                    // report
                    final ContentValues param = new ContentValues();
                    param.put("on", isChecked);
                    new Report.Builder(3167)
                            .extraParams(param)
                            .submit();
                }
            }
        });

        ((YdSwitchButton) mView.findViewById(R.id.swbtnPushSound)).setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {

            // Checked means the sound is not muted, so the stored flag is the inverse. After
            // saving, the token-bind requests are sent again: the two general bind APIs always,
            // plus the one whose type string equals the current push type. The type can equal only
            // one of the four strings, so at most one of the conditional binds runs.
            @Override
            public void onCheckedChanged(YdSwitchButton buttonView, boolean isChecked) {
                PushHelper.getInstance().setPushSoundMuted(!isChecked);
                SettingsUtil.writeBoolean("mute_push_sound", PushHelper.getInstance().isPushSoundMuted());
                PushBindUmengTokenApi api = new PushBindUmengTokenApi(null);
                api.dispatch();

                PushBindGeTuiTokenApi getuiApi = new PushBindGeTuiTokenApi(null);
                getuiApi.dispatch();

                if (TextUtils.equals("xiaomiPush", IPushDelegate.getInstance().getPushType())) {
                    PushBindXiaomiTokenApi xiaomiTokenApi = new PushBindXiaomiTokenApi(null);
                    xiaomiTokenApi.dispatch();
                }

                if (TextUtils.equals("huaweiPush", IPushDelegate.getInstance().getPushType())) {
                    PushBindHuaweiTokenApi huaweiTokenApi = new PushBindHuaweiTokenApi(null);
                    huaweiTokenApi.dispatch();
                }

                if (TextUtils.equals("oppoPush", IPushDelegate.getInstance().getPushType())) {
                    PushBindOppoTokenApi oppoTokenApi = new PushBindOppoTokenApi(null);
                    oppoTokenApi.dispatch();
                }

                if (TextUtils.equals("vivoPush", IPushDelegate.getInstance().getPushType())) {
                    PushBindVivoTokenApi vivoTokenApi = new PushBindVivoTokenApi(null);
                    vivoTokenApi.dispatch();
                }
            }
        });
        ((YdSwitchButton) mView.findViewById(R.id.commentSendLocationBtn)).setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {

            // Only persists the flag. updateSwitchBtnSetting reads it back on resume.
            @Override
            public void onCheckedChanged(YdSwitchButton buttonView, boolean isChecked) {
                UserConfig.getInstance().setCommentSendLocation(isChecked);
            }
        });

        ((YdSwitchButton) mView.findViewById(R.id.swbtnContinue)).setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {

            // Writes straight to the VideoManager singleton, which is also the source read by
            // updateSwitchBtnSetting.
            @Override
            public void onCheckedChanged(YdSwitchButton buttonView, boolean isChecked) {
                VideoManager manager = VideoManager.getInstance();
                manager.setContinuous(isChecked);
            }
        });

        ((YdSwitchButton) mView.findViewById(R.id.swbtnNoWifiAlert)).setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {

            // Same write-through pattern as the switch above, for the global no-Wi-Fi playback
            // alert.
            @Override
            public void onCheckedChanged(YdSwitchButton buttonView, boolean isChecked) {
                VideoManager manager = VideoManager.getInstance();
                manager.setNoWifiPlayAlertGlobal(isChecked);
            }
        });

        swbtnHomepageVideoSilentPlay.setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(YdSwitchButton view, boolean isChecked) {
                // Stores 1 or 0, never -1. After the first toggle, the -1 default case in
                // onCreateView no longer applies.
                SettingsUtil.writeInt("homepage_video_silent_play", (isChecked ? 1 : 0));

                final ContentValues params = new ContentValues();
                params.put("on", isChecked);
                new Report.Builder(213)
                        .extraParams(params)
                        .submit();
            }
        });

        // Set before the listener is attached, so reflecting the current mode does not flip it.
        nightButton.setChecked(NightModeConfig.getInstance().getNightMode());
        nightButton.setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(YdSwitchButton view, boolean isChecked) {
                // switchNightMode toggles rather than setting a value, so it is called only when
                // the switch and the stored mode disagree. Example: stored night true and switch
                // checked true calls nothing, which prevents a double flip back to day.
                boolean isNight = NightModeConfig.getInstance().getNightMode();
                if (isChecked == true
                        && isNight == false) {
                    NightModeUtil.switchNightMode();
                } else if (isChecked == false
                        && isNight == true) {
                    NightModeUtil.switchNightMode();
                }
            }
        });

        swbtnPersonalRecommendation.setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(YdSwitchButton ydSwitchButton, boolean isChecked) {
                // Stored as 1 or 0. Passing false to sendBindTokenApis sends the fullest set of
                // binds, including the two general ones.
                GlobalConfig.getInstance().setPersonalRecommendationAllowedOrNot(isChecked ? 1 : 0);
                sendBindTokenApis(false);
            }
        });

        // Only a stored value of exactly 1 shows the switch as on.
        swbtnPersonalRecommendation.setChecked(GlobalConfig.getInstance().getPersonalRecommendationAllowedOrNot() == 1);

        swbtnLockScreen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every ACTION_DOWN reports the state the switch would change to, for example
                // actionId "true" when it is currently off. If lock screen is disabled in
                // UserConfig, the touch is consumed and the tip dialog decides instead. If it is
                // enabled, the touch passes through so the user can turn it off directly.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    new Report.Builder(801).page(2).card(148).actionId("" + !swbtnLockScreen.isChecked()).submit();
                    if (!UserConfig.getInstance().getEnableLockScreen()) {
                        swbtnLockScreen.setDialogConfirmAppearance(true);
                        confirmLockScreenDlg();
                        return true;
                    }
                }
                return false;
            }
        });

        swbtnLockScreen.setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(YdSwitchButton ydSwitchButton, boolean isChecked) {
                // Persists every checked change, including ones made in code by
                // confirmLockScreenDlg and onActivityResult.
                UserConfig.getInstance().setEnableLockScreen(isChecked);
            }
        });
        // The initial display here uses LockScreenManager's UI state. onResume then overrides it
        // through updateSwitchBtnSetting with the raw UserConfig flag.
        swbtnLockScreen.setChecked(LockScreenManager.getInstance().lockScreenSettingUiEnable());
    }

    /**
     * Reloads switch states from their stores on every resume. For push and popup the listeners'
     * equality guards turn these calls into no-ops. The push-sound switch shows the inverse of the
     * muted flag.
     */
    private void updateSwitchBtnSetting() {
        swbtnLockScreen.setChecked(UserConfig.getInstance().getEnableLockScreen());
        pushButton.setChecked(PushHelper.getInstance().isPushEnabled());
        ((Checkable) mView.findViewById(R.id.swbtnPushSound)).setChecked(!PushHelper.getInstance().isPushSoundMuted());
        ((Checkable) mView.findViewById(R.id.commentSendLocationBtn)).setChecked(UserConfig.getInstance().isCommentSendLocation());
        ((Checkable) mView.findViewById(R.id.swbtnContinue)).setChecked(VideoManager.getInstance().isContinuous());
        ((Checkable) mView.findViewById(R.id.swbtnNoWifiAlert)).setChecked(VideoManager.getInstance().isNoWifiPlayAlertGlobal());
        popupButton.setChecked(PushHelper.getInstance().isPopupEnabled());
    }

    /**
     * Called with true from the push switch's on path and with false from the close dialog's OK.
     * It refreshes token binds, resumes or pauses the push service, and reports the new state
     * through both report channels.
     */
    public void setPushNotification(boolean enablePush) {
        sendBindTokenApis(enablePush);
        if (enablePush) {
            PushHelper.getInstance().resumePushService();
        } else {
            PushHelper.getInstance().pausePushService();
        }

        final ContentValues params = new ContentValues();
        params.put("on", enablePush ? "true" : "false");
        YdReportHelper.reportSimpleActionWithContentValues(3094, params);
        ReportProxy.logEventWithParam(getActivity(),
                "enablePush", "on", enablePush ? "true" : "false");
    }

    /**
     * With false, the two general binds are sent, and one type-specific bind is added only when
     * the push type matches and Build.BRAND matches either brand name, ignoring case. With either
     * value, the three remaining type checks send at most one more bind. Example: true with a push
     * type that matches none of those three sends nothing; false sends two to three requests.
     */
    private void sendBindTokenApis(boolean enablePush) {
        if (!enablePush) {
            PushBindUmengTokenApi api = new PushBindUmengTokenApi(null);
            api.dispatch();
            PushBindGeTuiTokenApi getuiApi = new PushBindGeTuiTokenApi(null);
            getuiApi.dispatch();
            if (TextUtils.equals("huaweiPush", IPushDelegate.getInstance().getPushType())
                    && ("huawei".equalsIgnoreCase(Build.BRAND) || "honor".equalsIgnoreCase(Build.BRAND))) {
                PushBindHuaweiTokenApi huaweiTokenApi = new PushBindHuaweiTokenApi(null);
                huaweiTokenApi.dispatch();
            }
        }

        if (TextUtils.equals("xiaomiPush", IPushDelegate.getInstance().getPushType())) {
            PushBindXiaomiTokenApi xiaomiTokenApi = new PushBindXiaomiTokenApi(null);
            xiaomiTokenApi.dispatch();
        }

        if (TextUtils.equals("oppoPush", IPushDelegate.getInstance().getPushType())) {
            PushBindOppoTokenApi oppoTokenApi = new PushBindOppoTokenApi(null);
            oppoTokenApi.dispatch();
        }

        if (TextUtils.equals("vivoPush", IPushDelegate.getInstance().getPushType())) {
            PushBindVivoTokenApi vivoTokenApi = new PushBindVivoTokenApi(null);
            vivoTokenApi.dispatch();
        }
    }

    private void confirmPushCloseDlg() {
        // Shared by the three button callbacks. Each callback puts click_btn before logging, so
        // the map holds only the latest choice.
        final HashMap<String, String> params = new HashMap<String, String>();
        PushCloseTipDialog pushCloseTipDialog = new PushCloseTipDialog.PushTipsDialogBuilder().setPushTipsClickListener(new PushCloseTipDialog.PushTipsClickListener() {
            @Override
            public void onBtnOkClick(Dialog dialog) {
                YdReportHelper.reportDialogClick(pageEnumid, 78, 1, null);
                params.put("click_btn", "ok");
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), "closePushDialog", params);

                // setChecked(false) runs while push is still marked enabled, so the checked-change
                // listener's guard passes, but it does nothing because push is not yet disabled.
                // The stores, the close time and the service pause are then applied here.
                pushButton.setChecked(false);
                PushHelper.getInstance().setPushEnabled(false);
                UserConfig.getInstance().setEnablePush(false);
                UserConfig.getInstance().setPushCloseTime();
                setPushNotification(false);
                dialog.dismiss();
            }

            @Override
            public void onBtnCancelClick(Dialog dialog) {
                // Cancel and the close button report the same choice (2, "cancel") and leave push
                // on. Dismissing is enough because the touch was consumed, so the switch never
                // moved.
                YdReportHelper.reportDialogClick(pageEnumid, 78, 2, null);
                params.put("click_btn", "cancel");
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), "closePushDialog", params);
                dialog.dismiss();
            }

            @Override
            public void onBtnCloseClick(Dialog dialog) {
                YdReportHelper.reportDialogClick(pageEnumid, 78, 2, null);
                params.put("click_btn", "cancel");
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), "closePushDialog", params);
                dialog.dismiss();
            }
        }).createDialog(getActivity(), StaticUiResourceManager.getInstance().getLocalResFilePath(YdPushUtil.getResTypeForPushCloseDialog()));
        pushCloseTipDialog.show();
        pushCloseTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the confirm look set on ACTION_DOWN, whichever button closed the dialog.
                pushButton.setDialogConfirmAppearance(false);
            }
        });
    }

    private void confirmLockScreenDlg() {
        // When the tip dialog may not be shown, lock screen is enabled at once and the switch
        // re-synced from LockScreenManager, so a single tap turns it on.
        if (!LockScreenManager.getInstance().canShowLockScreenTipDlgInSettingPage(getActivity())) {
            UserConfig.getInstance().setEnableLockScreen(true);
            swbtnLockScreen.setChecked(LockScreenManager.getInstance().lockScreenSettingUiEnable());
            return;
        }
        LockScreenTipDialog lockScreenTipDialog = new LockScreenTipDialog.LockScreenTipsDialogBuilder().setClickListener(new LockScreenTipDialog.ClickListener() {
            @Override
            public void onBtnOkClick(Dialog dialog) {
                // OK enables lock screen only on the two ROMs these RomUtil checks name. It
                // re-syncs the switch only for the second of them. On any other ROM, OK changes no
                // setting here.
                if (RomUtil.isVivo() || RomUtil.isHuawei()) {
                    UserConfig.getInstance().setEnableLockScreen(true);
                    if (RomUtil.isHuawei()) {
                        swbtnLockScreen.setChecked(LockScreenManager.getInstance().lockScreenSettingUiEnable());
                    }
                }
            }

            @Override
            public void onBtnCloseClick(Dialog dialog) {
                // Close stores the disabled state. The switch never moved because the touch was
                // consumed.
                UserConfig.getInstance().setEnableLockScreen(false);
            }
        }).createDialog(getActivity());
        lockScreenTipDialog.show();
        lockScreenTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the confirm look set on touch, whichever way the dialog closed.
                swbtnLockScreen.setDialogConfirmAppearance(false);
            }
        });
    }

    /**
     * Clears the cache in the background. The spinner and the "0M" label come from CacheTasks'
     * subscriber.
     */
    public void onClearCache(View v) {
        asyncClearCacheFiles();
    }

    public void onFontSize(View v) {
        // The type is set before the dialog is built, so the row index onItemClick receives is
        // read as a font size.
        mDlgType = DialogType.FONT_SIZE_SETTING;
        FontSizeSelectListView view = new FontSizeSelectListView(mActivity);
        view.setOnItemClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        mDlg = builder.setView(view).create();
        mDlg.show();
    }

    /**
     * The open picker is always dismissed first, so every tap, even an ignored one, closes it.
     * Font: the tap returns on the current size or index 4; otherwise it updates FontUtil, stores
     * "font_size", refreshes the label and reports. Example: current 1, tap 2 stores 2. Image: the
     * same index-4 and unchanged checks apply to ImageUtil.loadingImage and "loading_image".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (mDlg != null && mDlg.isShowing()) {
            mDlg.dismiss();
            mDlg = null;
        }

        if (mDlgType == DialogType.FONT_SIZE_SETTING) {
            if (FontUtil.getFontSize() == pos) {
                return;
            }

            if (pos == 4) {
                return;
            }

            FontUtil.setFontSize(pos);
            SettingsUtil.writeInt("font_size", pos);

            displaySelectedFontSize();
            // track font size setting
            YdReportHelper.reportSimpleActionWithLocation(3107,
                    ((ReportPage) getActivity()).getPageEnumId(), 0);

            ReportProxy.logEvent(ContextUtil.getApplicationContext(),
                    "fontSize");

        } else {

            if (pos == 4) {
                return;
            }

            if (ImageUtil.loadingImage == pos) {
                return;
            }

            // The static field changes the loading mode in memory, and the settings write keeps it
            // across restarts.
            ImageUtil.loadingImage = pos;
            SettingsUtil.writeInt("loading_image", pos);
            displayLoadImageSetting();

            ReportProxy.logEventWithParam(ContextUtil.getApplicationContext(),
                    "showImage", "option", String.valueOf(pos));
        }
    }

    /**
     * Maps the four FontUtil constants to their labels. Any other value leaves whatever text the
     * label already had.
     */
    private void displaySelectedFontSize() {
        // Update mTextViewSizeHint

        switch (FontUtil.getFontSize()) {
            case FontUtil.FONT_SIZE_SMALL:
                mTextViewSizeHint.setText(R.string.font_size_small);
                break;

            case FontUtil.FONT_SIZE_MIDDLE:
                mTextViewSizeHint.setText(R.string.font_size_middle);
                break;

            case FontUtil.FONT_SIZE_LARGE:
                mTextViewSizeHint.setText(R.string.font_size_large);
                break;
            case FontUtil.FONT_SIZE_SUPER_LARGE:
                mTextViewSizeHint.setText(R.string.font_size_super_large);
                break;
            default:
                break;
        }

    }

    /**
     * Opens the app recommendation screen with the slide-in transition and logs the launch with
     * source "setting".
     */
    public void onAppRecommendation(View v) {
        // launch recommendation activity
        Intent i = new Intent(mActivity, AppRecommendationActivity.class);
        startActivity(i);
        getActivity()
                .overridePendingTransition(R.anim.slide_in_right, R.anim.stay);

        ReportProxy.logEvent(ContextUtil.getApplicationContext(),
                "launchAppRecommendation", "setting");
    }

    /**
     * Refreshes the static advertisement log flag each time About is opened, so a logging level
     * changed since the last visit takes effect.
     */
    private void updateLogSettings() {
        AdvertisementUtil.logEnabled = Log.isLoggable(TAG, 2);
    }

    public void onAbout(View v) {
        Intent i = new Intent(mActivity, AboutActivity.class);
        updateLogSettings();
        startActivity(i);
        getActivity()
                .overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    public void onLaunchTest(View v) {
        Intent i = new Intent(mActivity, MainTestActivity.class);
        startActivity(i);
        getActivity()
                .overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    /**
     * Shows the cached size when it is above zero and RefreshControlUtil reports no recompute is
     * due. Otherwise it shows the spinner and computes on the io thread. Example: after a clear,
     * mCacheSize is 0, so the next resume always recomputes.
     */
    private void asyncGetCacheSizeInfo() {
        if (mCacheSize > 0
                && !RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.CACULATE_CACHE, false)) {
            mTextViewCacheSize.setText(String.format("%dM", mCacheSize));
            return;
        }

        mView.findViewById(R.id.clear_progress_bar).setVisibility(View.VISIBLE);
        mTextViewCacheSize.setVisibility(View.GONE);

        CacheTasks task = new CacheTasks();
        task.execute(CacheTasks.CACHE_SIZE);
    }

    private void asyncClearCacheFiles() {
        new CacheTasks().execute(CacheTasks.CLEAR_CACHE);
    }

    /**
     * Runs on the io thread. It adds the sizes of the external cache directory and the download
     * manager's cache root, then divides by 1048576, keeping whole megabytes only. Example:
     * 5,500,000 bytes gives 5. With no external path it gives 0 without sizing the download cache.
     * Both branches record the time of this calculation.
     */
    private long getCacheSize() {
        String outCachePath = StorageUtil.getExternalCacheBasePath();
        if (outCachePath == null) {
            mCacheSize = 0;
        } else {
            long totalSize = 0;
            File out_file = new File(outCachePath);
            totalSize = StorageUtil.dirSize(out_file);
            totalSize += StorageUtil.dirSize(YDDownloadManager.Companion.getInstance().getCacheRoot());
            mCacheSize = totalSize / (1024 * 1024);

        }
        RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.CACULATE_CACHE);
        return mCacheSize;
    }

    /**
     * Runs on the io thread. It deletes the internal users directory, recreates it empty, clears
     * the image disk cache, deletes the external cache directory if one exists, and clears the
     * download cache. An exception skips the remaining steps inside the try, but the timestamp and
     * the zero size below are still set.
     */
    private void clearCacheFiles() {
        // all clear
        try {
            // delete the cache files of unsigned user
            String inCachePath = StorageUtil.getInternalCacheBasePath() + "/users";
            File in_file = new File(inCachePath);
            StorageUtil.deleteRecursive(in_file);

            // The directory is recreated right after deletion, so the users path exists, empty,
            // for later cache writes.
            in_file.mkdirs();
            ImageLoaderMgr.getInstance().clearDiskCache();

            // delete files in the external cache directory
            String wellatroPath = StorageUtil.getExternalCacheBasePath();
            if (wellatroPath != null) {
                File wellatro_file = new File(wellatroPath);
                StorageUtil.deleteFileRecursive(wellatro_file);
            }
            YDDownloadManager.Companion.getInstance().clearCache();

            // After a clear the update flags are reset: package download is marked available again
            // and package install unavailable.
            SettingsUtil.writeBoolean("client_update_pkg_download_available", true);
            SettingsUtil.writeBoolean("client_update_pkg_install_available", false);
        } catch (Exception e) {
        }

        // Saving the timestamp and zeroing mCacheSize makes the label read "0M". The zero also
        // forces asyncGetCacheSizeInfo to measure again next time.
        RefreshControlUtil.saveLastOperationTime(RefreshControlUtil.OPERATION.CACULATE_CACHE);
        mCacheSize = 0;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the rows wired in bindClickListeners and the test and debug
        // rows. Ids with no branch are ignored.
        int id = v.getId();
        if (id == R.id.clear_cache_container) {
            onClearCache(v);
        } else if (id == R.id.fontSettingLine) {
            onFontSize(v);
        } else if (id == R.id.update_check) {
            onUpdateCheck(v);
        } else if (id == R.id.about) {
            onAbout(v);
        } else if (id == R.id.test) {
            onLaunchTest(v);
        } else if (id == R.id.imageSettingLine) {
            onSetImageLoading(v);
        } else if (id == R.id.btnBack) {
            getActivity().finish();
        } else if (id == R.id.recommendUs) {
            recommendOurApp();
        } else if (id == R.id.login_out) {
            // Uses REQUEST_NORMAL_LOGIN with no listener, so the result arrives through
            // onActivityResult.
            ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivityWithListener(getActivity(), null
                    , REQUEST_NORMAL_LOGIN, NormalLoginPosition.SETTING_LOGIN);
        } else if (id == R.id.bind_social) {
            new Report.Builder(3161)
                    .submit();
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "A_ClickAccountSetting");
            ApiServiceManager.get(AccountApiService.class).launchBindMobileActivity(getContext());
        } else if (id == R.id.skinLoader) {
            ARouterWrapper.getInstance().build("/m/skin_loader").navigation();
        } else if (id == R.id.user_qrcode) {
            launchUserQrActivity();
        } else if (id == R.id.logout_container) {
            onSignOff();
        } else if (id == R.id.edit_profile_container) {
            editProfile();
        } else if (id == R.id.debug_mode) {
            onCloseDebug();
        } else if (id == R.id.scan_container) {
            // Assumes the fragment's context is an Activity; the cast throws otherwise.
            QrUtils.startScan((Activity) getContext());
        } else if (id == R.id.homeSettingForDefault) {
            homeSettingAction();
        } else if (id == R.id.blocked_manager) {
            BlockManagementActivity.launch(mActivity);
        } else if (id == R.id.purchase_record) {
            onClickPurChaseRecord();
        } else if (id == R.id.download_manager) {
            onClickDownloadManager();
        }
    }

    /**
     * If channel "-999" is already home, it only shows a toast. Otherwise it asks for
     * confirmation, and Yes calls setAsHome("-999", "g181") with the default retry bound to this
     * fragment. The dialog is dismissed right after subscribing, so the success or failure toast
     * appears after it has closed.
     */
    private void homeSettingAction() {
        if (isPopularChannelHome) {
            CustomizedToastUtil.showPrompt(R.string.home_setting_popular_channel_has_been_set_tip, true);
            return;
        }
        SimpleDialog dialog = new SimpleDialog.SimpleDialogBuilder().setMessage(getResources().getString(R.string.home_setting_popular_channel_pop_window_title))
                .setMessageGravity(Gravity.CENTER_HORIZONTAL)
                .setLeftBtnStr(getResources().getString(R.string.no))
                .setRightBtnStr(getResources().getString(R.string.yes)).setSimpleListener(new SimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {
                        // A second tap within 500 ms is ignored and the dialog stays open, so
                        // setAsHome is not sent twice.
                        if (ClickUtil.isFastClick(500L)) {
                            return;
                        }
                        ApiGenerator.createApi(ChannelApi.class)
                                .setAsHome("-999", "g181")
                                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(SettingsFragment.this))
                                .subscribe(new Observer<EmptyBean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(EmptyBean channelFromIdDTO) {
                                        // On success the cached flag and
                                        // HomePageSettingConfig.currentChannelId are updated
                                        // before reporting, so a later tap on the row shows the
                                        // "already set" toast.
                                        CustomizedToastUtil.showPrompt("操作成功", true);
                                        isPopularChannelHome = true;
                                        HomePageSettingConfig.currentChannelId = "-999";
                                        new Report.Builder(4003)
                                                .page(17)
                                                .card(1059)
                                                .channelFromId("-999")
                                                .submit();
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("channelFromId", "-999");
                                        map.put("success", "true");
                                        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "click_HomeSettingCard", map);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failure shows a toast asking the user to check the
                                        // network and retry, and logs success "false".
                                        // isPopularChannelHome keeps its old value.
                                        CustomizedToastUtil.showPrompt("操作失败，请检查网络后重试", true);
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("channelFromId", "-999");
                                        map.put("success", "false");
                                        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "click_HomeSettingCard", map);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                        dialog.dismiss();
                    }
                }).createDialog(getContext());
        dialog.show();

    }

    /**
     * A guest is sent to login with request code -1, and the purchase record opens from the
     * listener only if the activity is not finishing. A signed-in user gets it at once with the
     * slide transition.
     */
    public void onClickPurChaseRecord() {
        final HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        if (account.isGuestAccount()) {
            ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivityWithListener(mActivity, new OnLoginStateListener() {
                @Override
                public void onLoginSuccess(Intent data) {
                    // The login result can arrive after the screen has closed, so the activity is
                    // checked before it is used.
                    if (mActivity != null) {
                        if (mActivity.isFinishing()) {
                            return;
                        }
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

    /**
     * Opens the download manager with the same slide-in transition used by the other screens here.
     */
    public void onClickDownloadManager() {
        Intent it = new Intent(mActivity, DownloadManagerActivity.class);
        mActivity.startActivity(it);
        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);

    }

    /**
     * Hides the debug row, turns off file logging, then starts UploadLogHelper.upload(). The null
     * check covers the case where the debug row was never assigned.
     */
    private void onCloseDebug() {
        if (mDebugView != null) {
            mDebugView.setVisibility(View.GONE);
        }
        LogUtils.enableLogToFile(false);
        UploadLogHelper.upload();
    }

    private boolean isUserLogin() {
        final HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        // Signed in means any account that is not the guest account. The result drives
        // updateLoginStatus.
        return !acc.isGuestAccount();
    }

    /**
     * Opens the offline download screen with the standard slide-in transition.
     */
    private void handleOfflineDownload() {
        Intent i = new Intent(getActivity(), OfflineDownloadActivity.class);
        startActivity(i);
        getActivity()
                .overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    private void launchUserQrActivity() {
        // Delegates to UserQrActivity's own launcher, using the host activity as the caller.
        UserQrActivity.launchActivity(getActivity());
    }

    public void onUpdateCheck(View v) {
        // The spinner stays visible until mUpdateCheckListener.onCheckFinished hides it.
        showCheckUpdateProgress(true);

        CheckAvailableUpdateUtil util = new CheckAvailableUpdateUtil(mActivity, mUpdateCheckListener, true, true);
        util.checkUpdateManually();
    }

    /**
     * Switches between spinner and arrow. The two views are looked up again on each call instead
     * of being cached.
     */
    private void showCheckUpdateProgress(boolean on) {
        ProgressBar progress = (ProgressBar) mView.findViewById(R.id.check_update_progress);
        ImageView arrow = (ImageView) mView.findViewById(R.id.check_update_arrow);

        if (on == true) {
            progress.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.GONE);

        } else {
            progress.setVisibility(View.GONE);
            arrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the label and stores it in the field each time. Indexes 0 to 3 map to labels, and
     * any other value leaves the text unchanged.
     */
    private void displayLoadImageSetting() {
        mTextViewImageSetting = (TextView) mView.findViewById(R.id.image_setting);

        switch (ImageUtil.loadingImage) {
            case 0:

                mTextViewImageSetting.setText(R.string.load_image_always_notip);
                break;

            case 1:

                mTextViewImageSetting.setText(R.string.load_image_smart);
                break;

            case 2:

                mTextViewImageSetting.setText(R.string.load_no_image_notip);
                break;

            case 3:

                mTextViewImageSetting.setText(R.string.load_image_wifi_notip);
                break;

            default:
                break;
        }
    }

    /**
     * Sets the type before building the dialog, so onItemClick treats taps as an image loading
     * mode.
     */
    public void onSetImageLoading(View v) {

        mDlgType = DialogType.IMAGE_LOAD_SETTING;
        ImageLoadSelectListView view = new ImageLoadSelectListView(mActivity);
        view.setOnItemClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        mDlg = builder.setView(view).create();
        mDlg.show();
    }

    /**
     * Opens the share sheet with the app share adapter and channel id "RecommendToFriend", using
     * the fragment manager available at call time.
     */
    private void recommendOurApp() {
        IShareDataAdapter shareDataAdapter = new AppShareDataAdapter();
        ShareFragment shareFragment = ShareFragment.newInstance(new ShareFragment
                .ArgumentBuilder()
                .shareDataAdapter(shareDataAdapter)
                .channelId("RecommendToFriend"));
        shareFragment.show(getFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes the login section and re-initialises push. A cancelled login
        // changes nothing.
        if (requestCode == REQUEST_NORMAL_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                updateLoginStatus();
                PushHelper.getInstance().initPush();
            }

        } else if (requestCode == 1000) {
            LockScreenOverlayUtil.onActivityResult(getActivity(), requestCode, resultCode, new LockScreenOverlayUtil.OnLockScreenOpenListener() {
                @Override
                public void onSuccess() {
                    UserConfig.getInstance().setEnableLockScreen(true);
                    swbtnLockScreen.setChecked(LockScreenManager.getInstance().lockScreenSettingUiEnable());
                }

                @Override
                public void onFailure() {
                    UserConfig.getInstance().setEnableLockScreen(false);
                }
            });
        }
    }

    /**
     * Confirms before signing off. The right button dismisses the dialog first, then calls
     * doSignOff, which closes the host activity.
     */
    public void onSignOff() {
        SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder()
                .setTitle(R.string.signoff)
                .setMessage(getString(R.string.signoff_confirm))
                .setLeftBtnStr(getString(R.string.cancel))
                .setRightBtnStr(getString(R.string.signoff))
                .setSimpleListener(new SimpleDialog.SimpleListener() {

                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {
                        dialog.dismiss();
                        doSignOff();
                    }

                });
        Dialog dlg = builder.createDialog(getActivity());
        dlg.show();
    }

    private void editProfile() {
        if (getActivity() != null) {
            EditProfilePageActivity.launch(getActivity());
        }
    }

    /**
     * Signs off through AppApiService, then finishes the host activity, so this screen is not left
     * showing the old account.
     */
    private void doSignOff() {
        ApiServiceManager.get(AppApiService.class).doSignOff(getContext());
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Swapping in empty callbacks before unbinding means later progress, error and completion
        // calls land in no-op methods instead of this fragment's toasts. The replacement also
        // answers false to needTotalProgress.
        if (mService != null) {
            // we do not want report toast when in SettingsUI
            mService.setCallback(new OfflineDownloadService.Callback() {
                @Override
                public void onOperationProgress(String group, String channel, int progress) {

                }

                @Override
                public void onError(int type, String reason) {

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public boolean needTotalProgress() {
                    return false;
                }
            });
        }
        // Matches the bindService call in onResume, so each pause releases exactly the binding its
        // resume made.
        getActivity().unbindService(mServiceConn);
    }

    @Override
    public void onDetach() {
        // The flag is cleared and the subscriber removed before super.onDetach, so events
        // delivered during teardown see the fragment as detached.
        mAttached = false;
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        // The flag is set and the subscriber registered before super.onAttach. Registering here,
        // with the matching unregister in onDetach, keeps one registration for each attach.
        mAttached = true;
        EventBus.getDefault().register(this);
        super.onAttach(context);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof SkinLoaderEvent) {
            changeSkin();
        }
        if (event instanceof LoginEvent) {
            updateLoginStatus();
        }
    }

    /**
     * Refreshes the skin name label from the current skin's display strategy, the same lookup used
     * in onCreateView.
     */
    private void changeSkin() {
        SkinLoaderProvider.getInstance().getSecondaryColor();
        skinName.setText(SkinLoaderUIUtil.getSKinUIStrategy(SkinLoaderManager.getInstance().getCurrentSkinTypeId()).getCurrentSkinName());
    }

    @Override
    public void onOperationProgress(String group, String channel, int progress) {
    }

    /**
     * While this fragment is the service callback, download errors appear as a short toast
     * containing the service's reason text.
     */
    @Override
    public void onError(int type, String reason) {
        CustomizedToastUtil.showPrompt(reason, false);
    }

    /**
     * Shows the download-complete toast. After onPause this no longer runs, because the
     * placeholder callback replaces the fragment.
     */
    @Override
    public void onCompleted() {
        CustomizedToastUtil.showPrompt(getString(R.string.offline_download_complete), true);
    }

    @Override
    public boolean needTotalProgress() {
        // Returns true while this fragment is registered. The placeholder set in onPause returns
        // false.
        return true;
    }

    /**
     * An inner class, so the callable and subscriber can reach the fragment's fields and cache
     * methods. execute runs the work on Schedulers.io() and delivers the results on the Android
     * main thread.
     */
    private class CacheTasks {

        static final int CACHE_SIZE = 1;
        static final int CLEAR_CACHE = 2;

        void execute(int type) {
            Observable.fromCallable(new Callable<Long>() {
                @Override
                public Long call() throws Exception {
                    // Type 1 measures, type 2 clears, and any other type returns 0 without doing
                    // any work.
                    if (type == CACHE_SIZE) {
                        return getCacheSize();
                    }
                    if (type == CLEAR_CACHE) {
                        clearCacheFiles();
                        return 0L;
                    }
                    return 0L;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // onSubscribe runs on the thread that called execute, which is the
                            // main thread for both callers, so the spinner appears before any io
                            // work starts.
                            ProgressBar progress = (ProgressBar) mView.findViewById(R.id.clear_progress_bar);
                            mTextViewCacheSize.setVisibility(View.GONE);
                            progress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(Long aLong) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            // Restores the size label and hides the spinner, printing whole
                            // megabytes. Example: mCacheSize 37 shows "37M", and a finished clear
                            // shows "0M".
                            ProgressBar progress = (ProgressBar) mView.findViewById(R.id.clear_progress_bar);
                            if (progress != null) {
                                progress.setVisibility(View.GONE);
                            }
                            if (mTextViewCacheSize != null) {
                                mTextViewCacheSize.setVisibility(View.VISIBLE);
                                mTextViewCacheSize.setText(String.format("%dM", mCacheSize));
                            }
                        }
                    });
        }
    }

}
