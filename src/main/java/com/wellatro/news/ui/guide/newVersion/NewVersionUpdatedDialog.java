/*
 * Shows a one-off full-screen image popup after an app update, driven by an UpdatePopupData.
 * onBind decides whether it may appear from the server-adjusted time window and the frequency
 * rule. If allowed, it shows the fragment and records the config id and show time in GlobalConfig,
 * and those stored values feed the next canNotShow check. The canshow flag is shared state: onBind
 * and show set it, and onViewCreated reads it before loading the image. The close and jump buttons
 * are the only ways to dismiss the popup; each one reports its click.
 */
package com.wellatro.news.ui.guide.newVersion;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;

public class NewVersionUpdatedDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "NewVersionUpdatedDialog";
    private UpdatePopupData updatePopupData;
    private YdNetworkImageView bgImage;
    private TemplateHelper templateHelper;
    /**
     * False unless onBind passed every check and showing did not throw; onViewCreated loads the
     * image only while it is true.
     */
    private boolean canshow;
    public NewVersionUpdatedDialog(){

    }

    public void onBind(UpdatePopupData updatePopupData, FragmentActivity fragmentActivity){
        this.updatePopupData = updatePopupData;
        // Now in seconds, adjusted by the server offset, so the start and end times are compared
        // as server seconds.
        long currentimeInS = (System.currentTimeMillis()- GlobalDataCache.getInstance().mServerTimeOffset)/1000;
        // Both bounds are inclusive: with start 1000 and end 2000, now=2000 shows and now=2001
        // does not. A missing image URL also blocks the popup.
        if (updatePopupData == null || TextUtils.isEmpty(updatePopupData.getImageUrl()) || currentimeInS < updatePopupData.getStartTime() ||
                currentimeInS > updatePopupData.getEndTime() || canNotShow(updatePopupData.getFrequency())){
            canshow  =false;
            return;
        }
        canshow = true;

        templateHelper = new TemplateHelper();
        templateHelper.updateRelatedData(new ActionHelperRelatedData(RefreshData.emptyData(TAG), fragmentActivity));
        show(fragmentActivity);
        // show clears canshow when the fragment transaction throws, so nothing is saved or
        // reported in that case.
        if (!canshow) {
            return;
        }

        saveData();

        new Report.Builder(2501)
                .page(17)
                .card(1069)
                .submit();
    }


    /**
     * The show time is stored in milliseconds, server-adjusted, unlike the second-based window
     * check.
     */
    private void saveData(){
        GlobalConfig.getInstance().setUpdatePopupConfigId(updatePopupData.getConfigId());
        GlobalConfig.getInstance().setUpdatePopupLatestShowTime(
                System.currentTimeMillis()- GlobalDataCache.getInstance().mServerTimeOffset);
    }

    private boolean isTheSamePopup(){
        return TextUtils.equals(GlobalConfig.getInstance().getUpdatePopupConfigId(), updatePopupData.getConfigId());
    }


    /**
     * Answers whether the stored history blocks this popup. A different config id never blocks
     * under rules 1 and 2, so a new config shows again.
     */
    private boolean canNotShow(int frequency){
        switch (frequency){
            case 1:
                // Rule 1 shows a config at most once: it is blocked once a show time greater than
                // 0 has been recorded for the same id.
                return isTheSamePopup() && GlobalConfig.getInstance().getUpdatePopupLatestShowTime() > 0;
            case 2:
                // Rule 2 allows one show per calendar day in CST. A popup last shown earlier the
                // same day is blocked, and the same popup shown yesterday shows again today.
                if (isTheSamePopup() && TimeUtil.isSameDayInCST(GlobalConfig.getInstance().getUpdatePopupLatestShowTime(),
                        System.currentTimeMillis()- GlobalDataCache.getInstance().mServerTimeOffset)){
                    return true;
                }
                return false;
                default:
                    // Any other frequency value never shows.
                    return true;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_version_updated_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.jump).setOnClickListener(this);
        bgImage = (YdNetworkImageView) view.findViewById(R.id.bg);
        if (canshow){
            bgImage.withImageUrl(updatePopupData.getImageUrl())
                    .withDirectUrl(true)
                    .build();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Feature requests must come before the fragment sets the dialog content, which is why the
        // window is set up here.
        if (dialog.getWindow()!=null){
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0.7f);
            dialog.setCanceledOnTouchOutside(false);
        }


        // With this and the outside-touch setting, Back and taps outside do nothing, so only the
        // buttons close the popup.
        setCancelable(false);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                // Allowing state loss avoids an exception if the activity state was already saved.
                dismissAllowingStateLoss();
                reportClick(true);
                break;
            case R.id.jump:
                // The jump action runs only after onBind has created templateHelper; the popup is
                // dismissed and reported whether or not it ran.
                if (templateHelper != null && updatePopupData != null) {
                    templateHelper.processAction(null,updatePopupData.getAction(),updatePopupData.getActionParams());
                }
                dismissAllowingStateLoss();
                reportClick(false);
                break;
                default:
                    break;

        }

    }

    private void reportClick(boolean isClose){
        new Report.Builder(2502)
                .page(17)
                .card(1069)
                .extraParams("click_widget_name", isClose ? "no" : "yes")
                .submit();
    }


    /**
     * Returns silently when the activity is null or a fragment with TAG is already attached, so
     * two popups never stack.
     */
    public void show(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null || fragmentActivity.getSupportFragmentManager() == null ||
                fragmentActivity.getSupportFragmentManager().findFragmentByTag(TAG) != null) {
            return;
        }
        try {
            show(fragmentActivity.getSupportFragmentManager(),
                    TAG);
        } catch (Throwable t) {
            canshow = false;
            LogUtils.printStackTrace(t);
        }
    }
}
