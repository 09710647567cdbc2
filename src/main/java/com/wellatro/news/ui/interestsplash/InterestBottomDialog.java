/*
 * Bottom-sheet dialog that lets the user pick interests and reports how the dialog was left.
 * Construction inflates the layout, wires the close and confirm buttons and creates the presenter.
 * The dialog passes itself to the presenter as the view contract and the finish listener, so it
 * gets setData, updateItemSelected and onAllFinish calls back. show() stamps the start time and
 * reports the page entry. dismiss() reports the answer as not submitted unless the confirm path
 * already sent it. After a confirmed choice, a loading strip stays up until onAllFinish.
 */
package com.wellatro.news.ui.interestsplash;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.SplashInterestChoiceExperiment;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.interestsplash.presenter.InterestFourPresenter;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.interestsplash.view.InterestView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.List;

/**
 * Implements the view contract and the presenter's finish listener so the presenter can call back
 * into it; all three constructors share init(groupId).
 */
@Deprecated
public class InterestBottomDialog extends BottomSheetDialog implements View.OnClickListener, InterestContract.IView, InterestFourPresenter.OnAllFinishListener {

    /**
     * Length in ms of one fade of a loading dot; with reverse repeat a full dim-and-back cycle
     * takes 1000 ms.
     */
    private static final long LOAD_DURATION = 500L;

    /**
     * Set by the confirm path before dismiss(), so the not-submitted report is skipped once an
     * answer was submitted.
     */
    private boolean send;
    /**
     * Wall-clock ms stamped in show(); getPageDuration measures from it, so it stays 0 until the
     * dialog is shown.
     */
    private long time;
    private TextView mConfirm;

    /**
     * At most one loading dialog is kept: onClick replaces any showing one and onAllFinish clears
     * it.
     */
    private InterestLoadingDialog loadDialog;

    private InterestFourPresenter mPresenter;
    private InterestView mInterestView;

    public InterestBottomDialog(@NonNull Context context, String groupId) {
        super(context);
        init(groupId);
    }

    public InterestBottomDialog(@NonNull Context context, @StyleRes int theme, String groupId) {
        super(context, theme);
        init(groupId);
    }

    protected InterestBottomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, String groupId) {
        super(context, cancelable, cancelListener);
        init(groupId);
    }

    private void init(String groupId) {
        View view = getLayoutInflater().inflate(R.layout.interest_dialog, null);
        mInterestView = view.findViewById(R.id.interestView);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        mConfirm = view.findViewById(R.id.tvConfirm);
        ivClose.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        setContentView(view, params);

        // The content view's parent exists only after setContentView, so the behaviour is looked
        // up here; a peek height equal to the screen height opens the sheet fully, and
        // non-hideable stops it being dragged away.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setPeekHeight(DensityUtil.getScreenHeight());
        behavior.setHideable(false);

        mPresenter = new InterestFourPresenter(this, groupId);
        mPresenter.setOnAllFinishListener(this);
        // Loading starts as soon as the dialog is constructed, before show(), with null as the
        // list argument.
        mPresenter.loadData(null);
    }

    @Override
    public void show() {
        super.show();
        PopupTipsManager.getInstance().setHomeTipShowing(true);
        InterestNavigator.getInstance().setSplashInterestInfoLoaded();

        // Start of the visible period used by getPageDuration for both the submit and the
        // not-submitted report.
        time = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        // The experiment's UI type turned into a string; the same value goes to both entry
        // reports.
        String value = ExperimentManager.getInstance().getExperiment(SplashInterestChoiceExperiment.class).getUiType() + "";
        values.put("SplashUiType", value);
        YdReportHelper.reportEnterPage(72, values);
        ReportProxy.reportEnterSplashInterest(getContext(), value);
        new Report.Builder(3213).page(17).submit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvConfirm:
              // Without any selection the confirm tap does nothing and the dialog stays open.
              if(mPresenter.hasSelection()){
                  mPresenter.sendAnswerSubmit(getPageDuration(), getDescription());
                  // Must be set before dismiss(), which would otherwise also send the
                  // not-submitted answer.
                  send = true;
                  dismiss();
                  // Drop any loading dialog still showing so only one is on screen.
                  if(loadDialog != null && loadDialog.isShowing()){
                      loadDialog.dismiss();
                      loadDialog = null;
                  }
                  // The loading dialog outlives this sheet and cannot be cancelled by the user;
                  // onAllFinish closes it.
                  loadDialog = new InterestLoadingDialog(getContext(), R.style.Theme_AppCompat_Dialog);
                  loadDialog.show();

              }
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the home tip flag raised in show().
        PopupTipsManager.getInstance().setHomeTipShowing(false);
        // Any dismiss without a prior confirm, such as the close button or a cancel, reports the
        // choice as not submitted.
        if (!send) {
            mPresenter.sendAnswerWithoutSubmit(getPageDuration(), getDescription());
        }
    }

    private String getDescription() {
        return getContext().getString(R.string.interest_title);
    }

    /**
     * Example: shown at 10000 ms and confirmed at 13500 ms gives 3500 ms.
     */
    private long getPageDuration() {
        return System.currentTimeMillis() - time;
    }

    @Override
    public void setData(List<InterestBean> list) {
        // The incoming list is not used; the item view is handed the presenter and this dialog
        // instead.
        mInterestView.init(mPresenter, this);
    }

    @Override
    public void updateItemSelected(View child, boolean selected) {
        // Confirm turns red with a red rounded background when selected is true, and grey
        // otherwise.
        mConfirm.setTextColor(getContext().getResources().getColor(selected?R.color.skin_primary_red:R.color.skin_text_grey));
        mConfirm.setBackgroundDrawable(getContext().getResources().getDrawable(selected?R.drawable.shape_lr_radius_20dp_da3838:R.drawable.shape_lr_radius_20dp_d8d8d8));
    }

    @Override
    public void onAllFinish() {
        // Called when the presenter reports everything finished; does nothing if no loading dialog
        // exists.
        if(loadDialog != null){
            if(loadDialog.isShowing()){
                loadDialog.dismiss();
            }
            loadDialog = null;
        }
    }

    /**
     * Non-cancellable full-width strip, 40 dp high, with three pulsing dots, shown between a
     * confirm and onAllFinish.
     */
    private class InterestLoadingDialog extends Dialog {
        private View dot1;
        private View dot2;
        private View dot3;

        protected InterestLoadingDialog(@NonNull Context context) {
            super(context);
            init();
        }

        protected InterestLoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId);
            init();
        }

        protected InterestLoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            init();
        }

        private void init(){
            View view = getLayoutInflater().inflate(R.layout.interest_dialog_loading, null, false);
            dot1 = view.findViewById(R.id.dot_one);
            dot2 = view.findViewById(R.id.dot_two);
            dot3 = view.findViewById(R.id.dot_three);

            setContentView(view);
            setCancelable(false);
        }

        @Override
        public void show() {
            super.show();
            // A null window skips only the sizing and background; the dots still animate.
            Window window = getWindow();
            if(window != null){
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = DensityUtil.dp2px(40);
                window.setAttributes(lp);
                window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.skin_secondary_red)));
            }

            // Each dot needs its own animation because the start offset belongs to the animation;
            // offsets of 0, 250 and 500 ms, half a fade apart, make the dots pulse in a wave.
            Animation animation = new DotAnimation();
            animation.setStartOffset(0);
            dot1.startAnimation(animation);

            animation = new DotAnimation();
            animation.setStartOffset(250);
            dot2.startAnimation(animation);

            animation = new DotAnimation();
            animation.setStartOffset(500);
            dot3.startAnimation(animation);
        }

        @Override
        public void dismiss() {
            // Cancelling the infinite animations stops them running after the window is gone.
            super.dismiss();
            if(dot1.getAnimation() != null){
                dot1.getAnimation().cancel();
            }

            if(dot2.getAnimation() != null){
                dot2.getAnimation().cancel();
            }

            if(dot3.getAnimation() != null){
                dot3.getAnimation().cancel();
            }
        }

        /**
         * Fades alpha from 0.6 to 0.3 and back forever, each pass taking LOAD_DURATION.
         */
        private class DotAnimation extends AlphaAnimation {

            DotAnimation(){
                super(0.6f, 0.3f);
                setRepeatMode(Animation.REVERSE);
                setRepeatCount(Animation.INFINITE);
                setDuration(LOAD_DURATION);
            }
        }
    }
}
