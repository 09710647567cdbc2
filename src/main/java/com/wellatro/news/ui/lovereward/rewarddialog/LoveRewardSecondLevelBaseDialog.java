/*
 * Frames each second-level reward dialog with a shared layout holding the lover's image, a close
 * button and a content area that subclasses fill. The constructor fixes the window width and
 * blocks cancel on an outside touch. initViews then inflates the subclass's child view, hands it
 * to initView and calls the loadData hook, in that order. show and onDismiss log an exposure event
 * (2501) and a close event (2502), each passed through getExtraParams so subclasses can add their
 * own fields.
 */
package com.wellatro.news.ui.lovereward.rewarddialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.dialog.BaseDialog;
import com.wellatro.news.ui.lovereward.util.LoveActivityInfoUtil;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.report.Report;

public abstract class LoveRewardSecondLevelBaseDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout loveRewardChildContent;
    private YdNetworkImageView imageGirlFriend;
    private YdImageView mCloseBtn;
    private Context context;

    public LoveRewardSecondLevelBaseDialog(Context context) {
        super(context, true);
        this.context = context;
        Window window = mDialog.getWindow();
        mDialog.getWindow().setContentView(mRootView);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 345 scaled by the target density, which gives 690 px at a target density of 2.
        params.width = (int)(345*getTargetDensity());
        window.setAttributes(params);
    }

    @Override
    protected final View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.lovereward_second_level_base_dialog, null);
    }

    protected abstract View getChildContentView(LayoutInflater inflater);
    protected abstract void initView(View rootView);
    protected abstract int getReportCard();

    @Override
    protected final void initViews(View rootView) {
        imageGirlFriend = (YdNetworkImageView) rootView.findViewById(R.id.image_girl_friend);
        imageGirlFriend.withStrokeWidth(0);
        imageGirlFriend.withImageUrl(LoveActivityInfoUtil.getLoverImageUrl()).build();
        mCloseBtn = (YdImageView) rootView.findViewById(R.id.btn_close);
        mCloseBtn.setOnClickListener(this);

        loveRewardChildContent = (LinearLayout) rootView.findViewById(R.id.love_reward_base_content);
        // The container is emptied first so that a repeated call does not stack a second child
        // view.
        loveRewardChildContent.removeAllViews();
        View childContentView = getChildContentView(LayoutInflater.from(getContext()));
        // A subclass may return null, in which case initView is skipped but loadData still runs.
        if (childContentView != null) {
            loveRewardChildContent.addView(childContentView);
            initView(childContentView);
        }
        loadData();
    }

    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    @Override
    public synchronized void show() {
        super.show();
        Report.Builder builder = new Report.Builder(2501).card(getReportCard()).page(getPage());
        getExtraParams(builder).submit();
    }

    @Override
    protected void onDismiss() {
        Report.Builder builder = new Report.Builder(2502).card(getReportCard()).page(getPage()).extraParams("button","closepopup");
        getExtraParams(builder).submit();
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams layoutParams) {
        return null;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.love_reward_dialog;
    }

    @Override
    protected Context getContext() {
        // While the field is still null, such as during the superclass constructor before this
        // constructor assigns it, the base class's context is used.
        if (context == null) {
            return super.getContext();
        }
        return context;
    }

    public int getPage() {
        // The page id comes from the host activity: 17 for the navigation home, 34 for the news
        // screen and 6006 for any other context.
        int page = 6006;
        if (getContext() instanceof NavibarHomeActivity) {
            page = 17;
        } else if (getContext() instanceof NewsActivity) {
            page = 34;
        }
        return page;
    }

    public Report.Builder getExtraParams(Report.Builder builder){
        // The default adds an empty key and value. Subclasses override this method to tag reports
        // with their own fields.
        return builder.extraParams("","");
    }
}
