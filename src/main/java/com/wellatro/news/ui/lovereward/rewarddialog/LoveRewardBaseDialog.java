/*
 * Builds a fixed-size reward popup. A shared layout holds a lover image and a close button, and
 * each subclass inflates its own body into the content container, wires it in initView and may
 * fetch data in loadData. Construction sizes the window to 345 by 595 density-scaled units, which
 * needs mRootView already set by initViews. Showing and closing each send a report built from the
 * subclass card, the page derived from the host activity, and the getExtraParams hook.
 * updateNodeList lets a subclass fill a progress view with the first tacit nodes from
 * TacitNodeOperator.
 */
package com.wellatro.news.ui.lovereward.rewarddialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.dialog.BaseDialog;
import com.wellatro.news.ui.lovereward.datasource.TacitNodeOperator;
import com.wellatro.news.ui.lovereward.datasource.TacitProgressResponse;
import com.wellatro.news.ui.lovereward.presentation.rewardview.LoveRewardProgressView;
import com.wellatro.news.ui.lovereward.util.LoveActivityInfoUtil;
import com.wellatro.news.ui.lovereward.util.LoveRewardActionManager;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.report.Report;

public abstract class LoveRewardBaseDialog extends BaseDialog implements View.OnClickListener {

    private RelativeLayout mRootView;

    private YdImageView mCloseBtn;
    private LinearLayout loveRewardChildContent;
    private YdNetworkImageView imageGirlFriend;

    private Context context;

    /**
     * Upper limit on how many tacit nodes updateNodeList passes to the progress view.
     */
    private static final int TACIT_NODE_NUM = 7;

    public LoveRewardBaseDialog(Context context) {
        super(context, true);
        // Assigned only after super returns, so any getContext call made during super construction
        // falls back to the superclass context.
        this.context = context;

        // At density 2.0 this is 1190 pixels; setLoveRewardChildContentHeight recomputes the
        // window height from the same 595 base.
        int height = (int) (595 * getTargetDensity());
        updateWindow(height);
    }

    private void updateWindow(int height) {
        Window window = mDialog.getWindow();
        // Uses mRootView, which is assigned only in initViews, so initViews must have run before
        // this call.
        mDialog.getWindow().setContentView(mRootView);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (345 * getTargetDensity());//定义宽度
        lp.height = height;//定义高度
        window.setAttributes(lp);
    }

    @Override
    protected final View getContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.lovereward_base_dialog, null);
    }

    protected abstract View getChildContentView(LayoutInflater layoutInflater);

    @Override
    protected final void initViews(View rootView) {
        mRootView = (RelativeLayout) rootView;
        imageGirlFriend = (YdNetworkImageView)rootView.findViewById(R.id.image_girl_friend);
        imageGirlFriend.withStrokeWidth(0);
        imageGirlFriend.withImageUrl(LoveActivityInfoUtil.getLoverImageUrl()).build();
        mCloseBtn = (YdImageView) rootView.findViewById(R.id.btn_close);
        mCloseBtn.setOnClickListener(this);
        loveRewardChildContent = (LinearLayout) rootView.findViewById(R.id.love_reward_base_content);
        // Clears the container so the subclass view is the only child once it is added.
        loveRewardChildContent.removeAllViews();
        View childView = getChildContentView(LayoutInflater.from(getContext()));
        // A subclass returning null gets no child view and initView is not called, but loadData
        // still runs.
        if (childView != null) {
            loveRewardChildContent.addView(childView);
            initView(childView);
        }
        loadData();
    }

    protected abstract void initView(View childContentView);

    /**
     * 亲密度
     */
    public void updateNodeList(final LoveRewardProgressView progress) {
        // When home init data says progress cannot be shown, nothing is requested and the progress
        // view keeps its current state.
        if(LoveActivityInfoUtil.homeInitCanShowProgress()) {
            TacitNodeOperator.getInstance().getTacitNodeList().subscribe(new ApiListenerWrapper<TacitProgressResponse>() {

                @Override
                public void onSuccess(TacitProgressResponse response) {
                    super.onSuccess(response);
                    if (response.success && response.tacitNodeList != null) {
                        // Keeps at most TACIT_NODE_NUM entries: a list of 10 nodes yields the
                        // first 7, and a list of 4 is passed whole. An unsuccessful response or a
                        // null list leaves the view untouched.
                        progress.setData(response.tacitNodeList.subList(0, Math.min(response.tacitNodeList.size(), TACIT_NODE_NUM)));
                    }
                }

                @Override
                public void onFail(final Throwable throwable) {
                    super.onFail(throwable);
                    // On failure the error tip is shown and the progress view is hidden rather
                    // than left empty.
                    LoveRewardActionManager.getInstance().showExceptionTips(false, throwable);
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    protected abstract int getReportCard();

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            // Close-click report with button closepopup, sent before dismissing; subclasses that
            // call super.onClick get this handling for the close button.
            Report.Builder builder = new Report.Builder(2502).card(getReportCard()).page(getPage())
                    .extraParams("button", "closepopup");
            getExtraParams(builder).submit();
            dismiss();
        }
    }

    @Override
    public synchronized void show() {
        super.show();
        // Exposure report, sent after the superclass show, with the same card, page and extra
        // parameters as the close report.
        Report.Builder builder = new Report.Builder(2501).card(getReportCard()).page(getPage());
        getExtraParams(builder).submit();
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        return null;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.love_reward_dialog;
    }

    @Override
    protected Context getContext() {
        if (context == null) {
            return super.getContext();
        } else {
            return context;
        }
    }

    public void loadData() {

    }

    /**
     * Picks the report page code from the host activity type, falling back to 6006 for any other
     * context.
     */
    public int getPage() {
        if (getContext() instanceof NavibarHomeActivity) {
            return 17;
        } else if (getContext() instanceof NewsActivity) {
            return 34;
        } else {
            return 6006;
        }
    }
    /**
     * Hook that both the show report and the close report pass through; subclasses can override it
     * to append their own parameters.
     */
    public Report.Builder getExtraParams(Report.Builder builder) {
        return builder.extraParams("", "");
    }

    public void setLoveRewardChildContentHeight(int height) {
        // A positive height is added to the 595 base for the window, while zero or a negative
        // value keeps the base window. At density 3 and height 150 the window becomes 1785 + 150 =
        // 1935 pixels.
        int heightSum = height > 0 ? (int) (595 * getTargetDensity()) + height : (int) (595 * getTargetDensity());
        updateWindow(heightSum);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) loveRewardChildContent.getLayoutParams();
        // The content container grows by height on every call, even when height is negative, while
        // the window height is always recomputed from the base.
        linearLayoutParams.height = height + linearLayoutParams.height;
        loveRewardChildContent.setLayoutParams(linearLayoutParams);
    }
}
