/*
 * Shows the stage-completed reward popup inside the base dialog. Its body shows a styled
 * completion message, the current tacit degree and the tacit node progress. The reward button
 * reports the click, opens a LoveRewardNecklaceDialog and closes this one, and onDismiss posts a
 * TacitUpdateEvent so listeners can refresh tacit data.
 */
package com.wellatro.news.ui.lovereward.rewarddialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.wellatro.news.R;
import com.wellatro.news.ui.lovereward.event.TacitUpdateEvent;
import com.wellatro.news.ui.lovereward.presentation.rewardview.LoveRewardProgressView;
import com.wellatro.news.ui.lovereward.util.LoveCommentUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;

public class LoveRewardCompletedDialog extends LoveRewardBaseDialog implements View.OnClickListener {

    /**
     * These fields are set in initView, which the base constructor reaches before this constructor
     * body runs. They carry no initializers, because a Java field initializer runs after super and
     * would reset them.
     */
    private YdTextView mCompleteText;
    private YdTextView mGetCashbtn;
    private LoveRewardProgressView mProgress;
    private YdTextView tacitDegree;

    public LoveRewardCompletedDialog(Context context,int tacitDegreeCur) {
        super(context);
        // Relies on initView having bound tacitDegree during super(context); the current degree
        // fills the string format.
        tacitDegree.setText(String.format(ResourceUtil.getString(R.string.love_reward_tacit_degree),tacitDegreeCur));
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        return null;
    }

    @Override
    protected View getChildContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.love_reward_completed, null);
    }

    @Override
    protected int getReportCard(){
        return 6525;
    }

    @Override
    protected void initView(View rootView) {
        mCompleteText = (YdTextView) rootView.findViewById(R.id.complete_text);
        mGetCashbtn = (YdTextView) rootView.findViewById(R.id.btn_get_reward);
        mGetCashbtn.setOnClickListener(this);
        mProgress = (LoveRewardProgressView) rootView.findViewById(R.id.progress_bar);
        String completeText = ResourceUtil.getString(R.string.love_reward_first_stage_completed);
        String completeTacitDegree = ResourceUtil.getString(R.string.love_reward_1688_completed);
        int textColor = ResourceUtil.getColor(R.color.c_FF624E);
        // Passes both strings, the color and size 18 to LoveCommentUtil.getSpanText to build the
        // styled completion message.
        mCompleteText.setText(LoveCommentUtil.getSpanText(completeText,completeTacitDegree,null,textColor,18));
        tacitDegree = (YdTextView) rootView.findViewById(R.id.tacit_degree);
        updateNodeList(mProgress);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the close button; this branch adds the reward button.
        super.onClick(view);
        if (view.getId() == R.id.btn_get_reward) {
            new Report.Builder(2502).card(getReportCard()).page(getPage())
                    .extraParams("button", "reward").submit();
            LoveRewardNecklaceDialog dialog = new LoveRewardNecklaceDialog(getContext());
            dialog.show();
            // The necklace dialog is shown before this one is dismissed, so onDismiss posts its
            // event after the new dialog is already up.
            dismiss();
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // true is posted on every dismissal of this dialog, whichever button closed it.
        EventBus.getDefault().post(new TacitUpdateEvent(true));
    }
}
