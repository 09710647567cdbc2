/*
 * A DialogFragment tip, for devices reporting MIUI version 9 or higher, whose setting button opens
 * the system app details screen for this package. When it is to pop up on its own, newInstance
 * first runs needFragment, which asks PopupTipsManager and AdImpressionManager whether the home
 * screen is free. show and dismiss then set and clear a "tip showing" flag on both managers, so
 * the same shared state that gates this tip also tells the other popups a tip is on screen. Each
 * display and each button click submits a report with card 1027.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.news.R;
import com.wellatro.news.util.DeviceHelper;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.report.Report;

public class MIUI9PushTipDialog extends DialogFragment implements View.OnClickListener {


    /**
     * Returns null when isShowAuto is true and needFragment fails, so callers of the automatic
     * path must check for null. Passing false skips the gate entirely. The arguments bundle stays
     * empty either way.
     */
    public static MIUI9PushTipDialog newInstance(boolean isShowAuto) {
        Bundle args = new Bundle();
        if (isShowAuto) {
            if (!needFragment()) {
                return null;
            }
        }
        MIUI9PushTipDialog dialog = new MIUI9PushTipDialog();
        dialog.setArguments(args);
        return dialog;
    }

    // 广告、首页Tips触发逻辑
    private static boolean needFragment() {
        AdImpressionManager manager = AdImpressionManager.getInstance();
        // All five checks must pass: for example, MIUI 8 with no ad running gives false, and MIUI
        // 9 with the floating ad ongoing also gives false.
        return DeviceHelper.getInstance().getMIUIVer() >= 9
                && PopupTipsManager.getInstance().homeBaseAllowed()
                && !manager.isBolssomAdOngoing()
                && !manager.isFloatingAdOngoing()
                && !manager.isBuyoAdOngoing();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_miui9tip, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ivClose).setOnClickListener(this);
        view.findViewById(R.id.tvSetting).setOnClickListener(this);
        // With cancelable off, the back key and outside touches do nothing, so only ivClose or
        // tvSetting can close the tip and reach dismiss().
        setCancelable(false);

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // requestFeature has to run before the dialog gets its content, which is why it is
            // done here while the dialog is being created and not in onViewCreated.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_rect_radius18_ffffff));
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Event 1905 marks the display. The flags are set after super.show, so they only go up
        // once the show transaction has been requested.
        new Report.Builder(1905).card(1027).submit();
        PopupTipsManager.getInstance().setHomeTipShowing(true);
        AdImpressionManager.getInstance().setTipShowing(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        PopupTipsManager popupTipsManager = PopupTipsManager.getInstance();
        popupTipsManager.setHomeTipShowing(false);
        // Both flags are cleared and the time mark taken on every dismiss, whichever button caused
        // it.
        popupTipsManager.timeMarkForHomeActivity();
        AdImpressionManager.getInstance().setTipShowing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose: {
                new Report.Builder(1906).card(1027).submit();
                dismiss();
                break;
            }
            case R.id.tvSetting: {
                new Report.Builder(1904).card(1027).submit();
                // NEW_TASK together with CLEAR_TASK starts the settings screen in a fresh task
                // instead of on top of this activity's back stack.
                Intent intent = new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", getActivity().getPackageName(), null))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Dismissing after startActivity still clears the showing flags even though the
                // user has left for settings.
                dismiss();
                break;
            }
        }
    }
}
