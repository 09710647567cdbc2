/*
 * Shows a dialog that asks the user to open, or else download, a local app, for either a local
 * channel or a local document card. The static entry points run a chain of gates: floating ad, API
 * level, a download in progress, the activity type, the manager's validity, and the close and pop
 * limits. They then build an instance whose arguments carry the data and the entry point. When the
 * view is created, the dialog picks the pop config for that entry point, renders the open or
 * download variant by install state, counts the pop and reports a view. A go click opens the app
 * by scheme or starts a download, and onDismiss records closes and reports the choice. The
 * EventBus subscription, registered in onViewCreated and dropped in onDestroyView, dismisses the
 * dialog whenever a floating ad shows.
 */
package com.wellatro.localapp.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellatro.ad.ui.event.FloatingAdShowingEvent;
import com.wellatro.ad.ui.floating.FloatingAdHelper;
import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.localapp.LocalAppManager;
import com.wellatro.localapp.config.PopConfig;
import com.wellatro.localapp.config.PopUiConfig;
import com.wellatro.localapp.download.LocalAppDownloadManager;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.experiment.DaoliuDialogShowExperiment;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.OppoAppStoreDaoliuExperiment;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.RomUtil;
import com.wellatro.news.util.ScanAppUtil;
import com.wellatro.news.util.SchemeUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.news.util.appstore.OpenAppStoreManager;
import com.wellatro.report.OnlineReport;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wellatro.data.rawlog.online.nano.OnlineUserActionReport;

public class LocalDaoliuDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = LocalDaoliuDialog.class.getName();
    /**
     * Entry point kept in the "from" argument; it selects the pop config, the widgetFrom report
     * value and which launch method opens the app.
     */
    private static final int FROM_CHANNEL = 0;
    private static final int FROM_DOC = 1;

    private YdNetworkImageView vImage;
    private TextView vGo;

    /**
     * Set only by a go click; onDismiss reads it to decide whether the dismissal counts as a
     * close, and reportClick turns it into "yes" or "no".
     */
    private boolean clickGO;

    private int page;

    private PopConfig popConfig;
    private PopUiConfig uiConfig;
    /**
     * Install state used for the last UI render; updateUi compares against it to skip redundant
     * refreshes, and onClick uses it to choose open versus download.
     */
    private boolean isLocalAppInstalled;

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Set when super.show throws IllegalStateException, so tryShow can return null instead of a
     * dialog that never appeared.
     */
    private boolean showFailed;

    /**
     * Only "local" channels whose fromId is not blacklisted qualify. When the experiment forbids
     * the dialog but the app is installed, the channel is opened directly under the same pop limit
     * and counted toward it, and null is returned. For example, with a max of 3 and a stored count
     * of 3 nothing is launched. If the app is not installed, the normal dialog path runs.
     */
    public static LocalDaoliuDialog tryShowFromChannel(Context context, Channel channel) {
        if (channel == null) {
            return null;
        }

        if (!"local".equals(channel.type)) {
            return null;
        }

        if (LocalAppManager.getInstance().didInBlackList(channel.fromId)) {
            return null;
        }

        DaoliuDialogShowExperiment experiment = ExperimentManager.getInstance().getExperiment(DaoliuDialogShowExperiment.class);
        // Without the dialog experiment, an installed local app is opened directly
        if (!experiment.canShowDialog() && ScanAppUtil.isPackageInstalled("com.wellatro.local")) {
            int num = GlobalConfig.getInstance().getLocalDaoliuPopNum();
            if (num >= LocalAppManager.getInstance().getMaxPopNum()) {
                return null;
            }

            launchFromChannel(channel);
            GlobalConfig.getInstance().increaseLocalDaoliuPopNum();
            return null;
        }

        return tryShow(context, channel, FROM_CHANNEL);
    }

    public static LocalDaoliuDialog tryShowFromDoc(Context context, Card card) {
        if (card == null) {
            return null;
        }

        // Only cards flagged as local documents get the dialog.
        if (!card.isLocalDoc) {
            return null;
        }

        return tryShow(context, card, FROM_DOC);
    }

    /**
     * Returns null on the first failing gate, or when show fails; a non-null result means the show
     * transaction was committed.
     */
    private static LocalDaoliuDialog tryShow(Context context, Serializable data, int from) {
        if (FloatingAdHelper.isFloatingAdShowing()) {
            return null;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        if (LocalAppDownloadManager.getInstance().isDownlading()) {
            return null;
        }

        if (!(context instanceof FragmentActivity)) {
            return null;
        }
        FragmentActivity activity = (FragmentActivity) context;

        LocalAppManager localAppManager = LocalAppManager.getInstance();
        if (!localAppManager.isValid()) {
            return null;
        }

        GlobalConfig.getInstance().hasLocalDaoliuClickClose();
        // The consecutive-close limit applies only when closing is enabled, and a stored count of
        // 0 never blocks. With a stored count of 2 and a limit of 2 the dialog is suppressed; with
        // a stored count of 1 it continues.
        if (localAppManager.isEnableClose()) {
            int continuousCloseMaxNum = GlobalConfig.getInstance().getLocalDaoliuPopContinuousCloseNum();
            if (continuousCloseMaxNum > 0 && continuousCloseMaxNum >= localAppManager.getContinuousCloseMaxNum()) {
                return null;
            }
        }

        // The pop count is only checked here; it is incremented later in onViewCreated, once the
        // view is really built.
        int num = GlobalConfig.getInstance().getLocalDaoliuPopNum();
        if (num >= localAppManager.getMaxPopNum()) {
            return null;
        }

        LocalDaoliuDialog dialog = newInstance(data, from);
        dialog.show(activity.getSupportFragmentManager(), TAG);
        if (dialog.showFailed) {
            return null;
        }
        return dialog;
    }

    /**
     * Data and entry point go into the arguments rather than fields so they survive fragment
     * recreation and onViewCreated can read them back.
     */
    private static LocalDaoliuDialog newInstance(Serializable data, int from) {
        LocalDaoliuDialog dialog = new LocalDaoliuDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putInt("from", from);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    private Serializable data;
    private int from;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back dismisses the dialog but an outside touch does not; a back dismissal reaches
        // onDismiss and counts as a close.
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return inflater.inflate(R.layout.dialog_local_daoliu, container, false);
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Returns before registering, binding views or counting the pop, so a dialog suppressed by
        // a floating ad does not use up a pop.
        if (FloatingAdHelper.isFloatingAdShowing()) {
            dismissAllowingStateLoss();
            return;
        }

        // Guarded because recreation can run this again while the instance is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        view.findViewById(R.id.close).setOnClickListener(this);
        vImage = (YdNetworkImageView) view.findViewById(com.wellatro.core.R.id.image);
        vGo = (TextView) view.findViewById(R.id.go);
        ClickUtil.setClickListener(vGo, this);

        Bundle bundle = getArguments();
        if (null == bundle) {
            throw new NullPointerException("参数不能为空");
        }

        data = bundle.getSerializable("data");
        // A missing "from" falls back to the channel entry point; any other unknown value throws
        // below.
        from = bundle.getInt("from", FROM_CHANNEL);

        switch (from) {
            case FROM_CHANNEL:
                popConfig = LocalAppManager.getInstance().getChannelPopConfig();
                break;
            case FROM_DOC:
                popConfig = LocalAppManager.getInstance().getDocPopConfig();
                break;
            default:
                throw new IllegalArgumentException("未知的入口：" + from);
        }

        // Without a pop config there is nothing to render, so the dialog closes before updateUi or
        // counting.
        if (popConfig == null) {
            dismissAllowingStateLoss();
            return;
        }

        updateUi();

        // A non-null saved state means the fragment is being restored, for example after rotation,
        // so the pop is not counted twice.
        if (savedInstanceState == null) {
            GlobalConfig.getInstance().increaseLocalDaoliuPopNum();
        }

        reportView();
    }

    /**
     * Null is ignored. New data must be the same kind, Card or Channel, as any current data. The
     * data in the arguments is replaced, and the entry point is kept.
     */
    public void setData(Serializable data) {
        if (data == null) {
            return;
        }

        // Mixing kinds is rejected only when current data exists. For example, a Card replacing a
        // Channel throws, while the first setData on empty data accepts either kind.
        boolean isTypeNotSame = this.data != null
                && !(data instanceof Card && this.data instanceof Card)
                && !(data instanceof Channel && this.data instanceof Channel);
        if (isTypeNotSame) {
            throw new IllegalArgumentException("数据类型不同");
        }

        this.data = data;

        // Writing back into the arguments makes a recreated fragment pick up the replaced data
        // instead of the original.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putSerializable("data", data);
        setArguments(bundle);
    }

    /**
     * Sends action 2 (view) tagged with the entry point; an unknown entry point sends nothing.
     */
    private void reportView() {
        String widgetFrom;
        switch (from) {
            case FROM_CHANNEL:
                widgetFrom = "local_channel";
                break;
            case FROM_DOC:
                widgetFrom = "local_doc";
                break;
            default:
                return;
        }
        OnlineUserActionReport reportInfo = new OnlineUserActionReport();
        reportInfo.action = 2;
        reportInfo.type = 9;
        reportInfo.widgetName = "diversion_window";
        reportInfo.widgetFrom = widgetFrom;

        OnlineReport.newBuilder(17).OnlineUserActionReport(reportInfo).submit();
    }

    /**
     * Sends action 3 with widgetChoose taken from clickGO, so a close and a go click differ only
     * in that field.
     */
    private void reportClick() {
        String widgetFrom;
        switch (from) {
            case FROM_CHANNEL:
                widgetFrom = "local_channel";
                break;
            case FROM_DOC:
                widgetFrom = "local_doc";
                break;
            default:
                return;
        }

        OnlineUserActionReport reportInfo = new OnlineUserActionReport();
        reportInfo.action = 3;
        reportInfo.type = 9;
        reportInfo.widgetName = "diversion_window";
        reportInfo.widgetFrom = widgetFrom;
        reportInfo.widgetChoose = clickGO ? "yes" : "no";

        OnlineReport.newBuilder(17).OnlineUserActionReport(reportInfo).submit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dim is applied here, after the dialog window exists, darkening the content behind it
        // to 0.8.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the install state on return, so a user who installed the app elsewhere sees
        // the open variant.
        updateUi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FloatingAdShowingEvent event) {
        dismissAllowingStateLoss();
    }

    /**
     * On the first call uiConfig is null, so it always renders; after that it re-renders only when
     * the install state flips. For example, it first renders the download config with the app
     * missing, and after installation onResume switches to the active config.
     */
    private void updateUi() {
        boolean localAppInstalled = ScanAppUtil.isPackageInstalled("com.wellatro.local");
        // Only refresh when the install state changed since the last update
        if (uiConfig != null && localAppInstalled == isLocalAppInstalled) {
            return;
        }

        if (popConfig == null) {
            dismissAllowingStateLoss();
            return;
        }

        isLocalAppInstalled = localAppInstalled;

        uiConfig = isLocalAppInstalled ? popConfig.getActiveConfig() : popConfig.getDownloadConfig();

        // A pop config without the matching open or download variant is treated as an error, not
        // silently skipped.
        if (uiConfig == null) {
            throw new NullPointerException("ui配置不能为空");
        }

        vImage.withImageUrl(uiConfig.getImage())
                .withDirectUrl(true)
                .build();
        vGo.setText(uiConfig.getText());
    }

    @CallSuper
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                break;
            case R.id.go:
                // A go click resets the consecutive-close streak that tryShow limits.
                GlobalConfig.getInstance().clearLocalDaoliuPopContinuousCloseNum();

                if (isLocalAppInstalled) {
                    activeLocalApp();
                } else {
                    downloadLocalApp();
                }
                // Set before the dismiss below, so onDismiss sees the click and does not record a
                // close.
                clickGO = true;
                break;
            default:
                break;
        }
        // Both buttons, and any other clicked view, end in a dismissal.
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing after the activity has saved its state throws IllegalStateException; catching
        // it turns the failure into the showFailed flag.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            showFailed = true;
            LogUtils.printStackTrace(e);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal without a "go" click, other than one from a configuration change, counts
        // as a close, including back, a floating ad appearing, or missing config. It raises the
        // consecutive-close count that tryShow checks.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }

        // A configuration change returns before the close count and the report, so a rotated
        // dialog neither counts a close nor reports a choice.
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            return;
        }

        if (!clickGO) {
            GlobalConfig.getInstance().setLocalDaoliuClickClose();
            GlobalConfig.getInstance().increaseLocalDaoliuPopContinuousCloseNum();
        }

        // One click report is sent for each dismissal outside a configuration change.
        reportClick();
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    private void activeLocalApp() {
        // Casts data according to the entry point, which relies on setData having kept the kind;
        // an unknown entry point opens nothing.
        switch (from) {
            case FROM_CHANNEL:
                launchFromChannel((Channel) data);
                break;
            case FROM_DOC:
                launchFromDoc((Card) data);
                break;
        }
    }

    private static void launchFromChannel(Channel channel) {
        YdUtil.setCopyText("");
        SchemeUtil.openLocalChannel(ContextUtil.getApplicationContext(), channel);
    }

    private static void launchFromDoc(Card card) {
        YdUtil.setCopyText("");

        // Uses the card's docid, or falls back to its id when docid is empty.
        String docId = card.docid;
        if (TextUtils.isEmpty(docId)) {
            docId = card.id;
        }

        SchemeUtil.openLocalDoc(ContextUtil.getApplicationContext(), docId);
    }

    private void downloadLocalApp() {
        // On OPPO devices in the experiment the app store is opened instead of a direct APK
        // download; everywhere else the download config's APK URL is fetched along with the entry
        // data.
        if (RomUtil.isOppo()) {
            OppoAppStoreDaoliuExperiment experiment = ExperimentManager.getInstance().getExperiment(OppoAppStoreDaoliuExperiment.class);
            if (experiment.canOpenAppStore()) {
                OpenAppStoreManager.getInstance().openAppStore(getContext());
                return;
            }
        }

        LocalAppDownloadManager.getInstance().download(uiConfig.getApkUrl(), data);
    }
}
