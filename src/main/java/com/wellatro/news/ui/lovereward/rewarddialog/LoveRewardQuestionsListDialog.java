/*
 * Runs a short quiz inside a reward dialog. It takes a question set from the caller or fetches one
 * from the server, shows one question at a time with tappable answer rows, and sends each chosen
 * answer back. Answer taps fill selectedAnswerList and switch the next button between dim (0.6)
 * and full (1.0) alpha, and that alpha also serves as the button's enabled state. Each server
 * reply to an answer carries the next question, which updateQuestion draws, until
 * finishQuestionCount reaches the set's answer count; the last reply picks a result dialog and
 * closes this one.
 */
package com.wellatro.news.ui.lovereward.rewarddialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.apidatasource.api.lovereward.response.TacitActionResponse;
import com.wellatro.apidatasource.api.lovereward.response.TacitAnswerBean;
import com.wellatro.apidatasource.api.lovereward.response.TacitBean;
import com.wellatro.apidatasource.api.lovereward.response.TacitQABean;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.ui.lovereward.datasource.TacitNodeOperator;
import com.wellatro.news.ui.lovereward.util.LoveActivityInfoUtil;
import com.wellatro.news.ui.lovereward.util.LoveCommentUtil;
import com.wellatro.news.ui.lovereward.util.LoveRewardActionManager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LoveRewardQuestionsListDialog extends LoveRewardBaseDialog implements View.OnClickListener {

    private YdLinearLayout mQuestionList;
    private YdTextView mCurrentPage;
    private YdTextView mQuestionText;
    private YdTextView mNextBtn;
    /**
     * Incremented after each successful answer upload. getExtraParams maps it to the section tag
     * sent with every report.
     */
    private int currentPosition = 0;
    /**
     * Number of the question on screen, starting at 1. updateQuestion increments it before
     * drawing, and the upload sends it as the index of the answered question.
     */
    private int finishQuestionCount = 0;
    /**
     * Set while an answer upload is in flight, so the next button ignores taps until a callback
     * clears it.
     */
    private boolean isNetworkRequesting;
    /**
     * Greeting shown in front of the first question only.
     */
    private String mDefaultText;
    private boolean keepChatting;
    private String currentQuestionId;
    /**
     * Ids of the answers currently picked for the question on screen. The list is cleared whenever
     * a new question is drawn.
     */
    private ArrayList<Integer> selectedAnswerList = new ArrayList<>();
    /**
     * Question set from the server. Its answer count and tacit value drive the header text and the
     * end-of-quiz check.
     */
    private TacitActionResponse tacitActionInfo;
    private int singleChoiceIndex = 0;//单选的时候选中的answer对应的index

    public LoveRewardQuestionsListDialog(Context context, boolean keepChatting, TacitActionResponse tacitActionInfo) {
        super(context);
        this.keepChatting = keepChatting;
        // Without a question set the dialog fetches one itself. With a set it draws the first
        // question at once.
        if (tacitActionInfo == null) {
            getTacitNodeAction();
        } else {
            showQuestion(tacitActionInfo);
        }
    }

    public LoveRewardQuestionsListDialog(Context context) {
        this(context, false);
    }

    public LoveRewardQuestionsListDialog(Context context, TacitActionResponse tacitActionInfo) {
        this(context, false, tacitActionInfo);
    }

    public LoveRewardQuestionsListDialog(Context context, boolean keepChatting) {
        this(context, keepChatting, null);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams layoutParams) {
        return null;
    }

    @Override
    protected View getChildContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.love_reward_question_dialog, null);
    }

    @Override
    protected int getReportCard() {
        return 6524;
    }

    @Override
    protected void initView(View rootView) {
        mQuestionList = (YdLinearLayout) rootView.findViewById(R.id.question_list);
        mQuestionText = (YdTextView) rootView.findViewById(R.id.question_text);
        mCurrentPage = (YdTextView) rootView.findViewById(R.id.current_page);
        mNextBtn = (YdTextView) rootView.findViewById(R.id.btn_next);
        mNextBtn.setOnClickListener(this);
        mNextBtn.setAlpha(0.6f);
        mDefaultText = ResourceUtil.getString(R.string.love_reward_question_hello);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                // A tap within 200 ms of the previous one, or a tap while an upload is running, is
                // dropped.
                if (!TimeUtil.isFastClick(200) && !isNetworkRequesting) {
                    // The 1.0 alpha check matches the state set by the answer listeners. A tap
                    // with no selection shows a toast and uploads nothing.
                    if (selectedAnswerList.size() != 0 && mNextBtn.getAlpha() == 1.0F) {
                        reportAnswer();
                        final Report.Builder builder = new Report.Builder(2502).card(getReportCard()).page(getPage())
                                .extraParams("button", "next");
                        getExtraParams(builder).submit();
                    } else {
                        ToastUtils.showShort(getContext(), "还没有回答我的问题哦～");
                    }
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateQuestion(TacitQABean tacitQABean) {
        if (tacitQABean == null) {
            return;
        }
        selectedAnswerList.clear();
        mNextBtn.setAlpha(0.6f);
        currentQuestionId = String.valueOf(tacitQABean.getId());
        finishQuestionCount++;

        //当当前回答题已经到第几个的时候显示第几题
        String tips;
        // On the last question the header also shows the tacit score. For example, with 3
        // questions the first two calls use the plain progress format with (1, 3) and (2, 3), and
        // the third uses the format with degree.
        if (finishQuestionCount == tacitActionInfo.getAnswerNum()) {
            tips = String.format(ResourceUtil.getString(R.string.complete_multiple_choice_questions_with_degree), finishQuestionCount, tacitActionInfo.getAnswerNum(),tacitActionInfo.getTacit());
        } else {
            tips = String.format(ResourceUtil.getString(R.string.complete_multiple_choice_questions), finishQuestionCount, tacitActionInfo.getAnswerNum());
        }
        mCurrentPage.setText(tips);

        // keepChatting replaces the greeting on every question, overriding the text that
        // showQuestion took from the server.
        if (keepChatting) {
            mDefaultText = "今天奖发完了还能继续聊天，真开心！";
        }

        //设置问题和问题上得图标
        CharSequence text = getQuestionTextSpanTextWithDrawable(tacitQABean);
        mQuestionText.setText(text);//添加默认的问候语

        // Measures the whole question on one line in pixels and compares it with twice 315 scaled
        // by the target density. For example, at a target density of 2 the limit is 1260 px, so
        // wider text adjusts the content height by 35 instead of -35.
        int textLength = getTextLength(mQuestionText, text.toString());
        int maxValue = (int) (315 * getTargetDensity());
        boolean isNeedLessSize = textLength > maxValue*2;
        setLoveRewardChildContentHeight(isNeedLessSize ? 35 : -35);

        //填充问题答案列表
        mQuestionList.removeAllViews();//移除所有答案
        List<TacitAnswerBean> questionList = tacitQABean.getAnswerList();
        if (questionList != null) {
            for (int i = 0; i < questionList.size(); i++) {
                final TacitAnswerBean tacitAnswerBean = questionList.get(i);
                String answer = tacitAnswerBean.getOption();//答案

                YdTextView answerTextView = getAnswerTextView(answer);
                mQuestionList.addView(answerTextView);//添加答案item
                // The row index i is passed so that a single-choice tap can find the earlier row
                // by position and deselect it.
                setAnswerTextViewOnClickListener(tacitAnswerBean, answerTextView, i, tacitQABean.isSingleChoice());

            }
        }
    }

    /**
     * Attaches the tap logic for one answer row. It toggles the row's selected state, keeps
     * selectedAnswerList in step with the rows, and dims or lights the next button.
     */
    private void setAnswerTextViewOnClickListener(final TacitAnswerBean tacitAnswerBean, final YdTextView answerTextView, int index, boolean isSingleChoice) {
        //是单选题且已经选中 && 点击的就是已经选中的, 则不执行点击事件
        answerTextView.setOnClickListener(v -> {
            // Tapping the already chosen row of a single-choice question does nothing, so that row
            // cannot be toggled off.
            if (isSingleChoice && singleChoiceIndex == index && answerTextView.isSelected()) {
                return;
            }
            if (TimeUtil.isFastClick(200)) {
                ToastUtils.showShort(getContext(), "您的手速有点过快，请仔细选择");
                return;
            }
            //如果是单选，清空之前选的答案
            if (isSingleChoice) {
                // A single-choice question keeps at most one id, so the list is emptied before the
                // new tap is recorded. For example, with row 0 chosen, tapping row 2 clears [id0],
                // selects row 2, deselects row 0 and leaves [id2].
                selectedAnswerList.clear();
            }

            // After this toggle, the view's selected state decides whether the tap adds or removes
            // an answer.
            answerTextView.setSelected(!answerTextView.isSelected());
            if (answerTextView.isSelected()) {
                //如果点击的单选新的一项
                if (isSingleChoice && singleChoiceIndex != index) {
                    View view = mQuestionList.getChildAt(singleChoiceIndex);
                    if (view != null) {
                        view.setSelected(false);
                    }
                    singleChoiceIndex = index;
                }
                //如果选中了添加一个答案
                selectedAnswerList.add(tacitAnswerBean.getId());
                mNextBtn.setAlpha(1f);//next可以点击了

                final Report.Builder builder = new Report.Builder(2502).card(getReportCard()).page(getPage())
                        .extraParams("button", "inforbutton");
                getExtraParams(builder).submit();
            } else {
                /**
                 * 如果取消其中一个答案
                 * 判断答案列表中是否包含刚刚选中的选项，如果包含删除
                 * **/
                if (selectedAnswerList.size() > selectedAnswerList.indexOf(tacitAnswerBean.getId()) && selectedAnswerList.indexOf(tacitAnswerBean.getId()) >= 0) {
                    selectedAnswerList.remove(selectedAnswerList.indexOf(tacitAnswerBean.getId()));
                }

                // With nothing left selected, the next button goes back to its dim look and stops
                // accepting taps.
                if (selectedAnswerList.size() <= 0) {
                    mNextBtn.setAlpha(0.6f);
                }
            }
        });
    }

    @NotNull
    private YdTextView getAnswerTextView(String answer) {
        final YdTextView answerTextView = new YdTextView(getContext());
        answerTextView.setText(answer);
        // Text size and row height are multiplied by the ratio of target density to device
        // density, so they follow the dialog's target scale rather than the device's scale.
        answerTextView.setTextSize(16 * getTargetDensity() / DensityUtil.getDensity());
        answerTextView.setBackgroundResource(R.drawable.reward_dialog_question_list_item_bg);
        answerTextView.setTextColor(ResourceUtil.getColor(R.color.c_8D5C00));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(46 * getTargetDensity() / DensityUtil.getDensity()));
        layoutParams.topMargin = DensityUtil.dp2px(10.0f);
        answerTextView.setLayoutParams(layoutParams);
        answerTextView.setGravity(Gravity.CENTER);
        // Long answers stay on one line and end in an ellipsis, which keeps each row at its fixed
        // scaled height.
        answerTextView.setMaxLines(1);
        answerTextView.setEllipsize(TextUtils.TruncateAt.END);
        return answerTextView;
    }

    @NotNull
    private CharSequence getQuestionTextSpanTextWithDrawable(TacitQABean tacitQABean) {
        // Only the first question gets the greeting. finishQuestionCount has already been
        // incremented at this point, so the first question has a count of 1.
        String prefix = finishQuestionCount == 1 ? mDefaultText : "";
        return LoveCommentUtil.getSpanTextWithDrawable(prefix, tacitQABean.getQuestion(), tacitQABean.isSingleChoice());
    }

    @Override
    public synchronized void show() {
        super.show();
    }

    private void getTacitNodeAction() {
        // Requests the question set for the current tacit node and source. A null response leaves
        // the dialog without a question.
        TacitNodeOperator.getInstance().getTacitNodeAction(3, LoveRewardActionManager.getInstance().getCurrentTacitNodeId(), LoveRewardActionManager.getInstance().getSource()).subscribe(new ApiListenerWrapper<TacitActionResponse>() {
            @Override
            public void onSuccess(TacitActionResponse tacitActionResponse) {
                if (tacitActionResponse != null) {
                    showQuestion(tacitActionResponse);
                }
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                // The fallback toast appears only when showExceptionTips returns false.
                if (!LoveRewardActionManager.getInstance().showExceptionTips(true, e)) {
                    ToastUtils.showShort(getContext(), "获取失败，请重试");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void showQuestion(TacitActionResponse tacitActionResponse) {
        tacitActionInfo = tacitActionResponse;
        // A null tacit text from the server falls back to the default greeting string.
        mDefaultText = tacitActionInfo.getTacitText() == null?ResourceUtil.getString(R.string.love_reward_question_hello):tacitActionInfo.getTacitText();
        updateQuestion(tacitActionResponse.getTacitQABean());
    }

    @Override
    public void loadData() {

    }

    /**
     * 答题上报
     */
    public void reportAnswer() {
        StringBuilder answer = new StringBuilder();

        // Nothing is sent when no answer is picked.
        if (selectedAnswerList == null || selectedAnswerList.size() <= 0) {
            return;
        }
        // Ids are sorted in ascending order and joined with commas, so tap order does not matter.
        // For example, picks [7, 3, 5] are sent as "3,5,7".
        Collections.sort(selectedAnswerList);
        for (int i = 0; i < selectedAnswerList.size(); i++) {
            final Integer id = selectedAnswerList.get(i);
            answer.append(id);
            if (i != (selectedAnswerList.size() - 1)) {
                answer.append(",");
            }
        }
        reportAnswer(answer.toString());

    }

    public void reportAnswer(String answer) {
        // The flag is set before the request so that repeated next taps are ignored until a
        // callback resets it.
        isNetworkRequesting = true;

        // finishQuestionCount is sent as the number of the question being answered.
        TacitNodeOperator.getInstance().reportAnswer(currentQuestionId, answer, finishQuestionCount).subscribe(new ApiListenerWrapper<TacitBean>() {
            @Override
            public void onSuccess(TacitBean tacitBean) {
                currentPosition++;
                isNetworkRequesting = false;
                // The quiz ends once the count reaches the set's answer number. A null reply never
                // ends it: the current question stays on screen, but an exposure is still logged.
                if (tacitBean != null && finishQuestionCount >= tacitActionInfo.getAnswerNum()) {//最后一题答完展示是否领取成功弹框
                    LoveRewardBaseDialog dialog;
                    // A total tacit equal to the stage maximum opens the completed dialog.
                    // Otherwise a non-zero tacit gain opens the claim dialog, and a zero gain sets
                    // source 5 and opens the cash dialog.
                    if(LoveActivityInfoUtil.getFirstStatusMaxTacit() == tacitBean.getSumTacit()){//点满了
                        dialog = new LoveRewardCompletedDialog(getContext(), tacitBean.getTacit());
                    }else {
                        if (tacitBean.getTacit() != 0) {//需要显示领取框
                            dialog = new LoveRewardTacitUnderstandingDialog(getContext(), tacitBean.getTacit());
                        } else {
                            LoveRewardActionManager.getInstance().setSource(5);
                            dialog = new LoveRewardGetCashDialog(getContext());
                        }
                    }
                    dialog.show();
                    LoveRewardQuestionsListDialog.this.dismiss();
                } else {//加载下一题
                    if (tacitBean != null) {
                        updateQuestion(tacitBean.getTacitQABean());
                    }
                    Report.Builder builder = new Report.Builder(2501).card(getReportCard()).page(getPage());
                    getExtraParams(builder).submit();
                }
            }

            @Override
            public void onFail(Throwable e) {
                if(!LoveRewardActionManager.getInstance().showExceptionTips(false,e)){
                    ToastUtils.showShort(getContext(), "答案上传失败，请继续上传");
                }
                // The flag is cleared in onSuccess, onFail and onFinish, so the next button
                // unlocks whichever of these callbacks runs.
                isNetworkRequesting = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isNetworkRequesting = false;
            }
        });
    }

    @Override
    public Report.Builder getExtraParams(Report.Builder builder) {
        // Before any upload the tag is sectionone, after one upload it is sectiontwo, and after
        // two or more it is sectionthree.
        return builder.extraParams("portrait_section", currentPosition == 0 ? "sectionone" : (currentPosition == 1 ? "sectiontwo" : "sectionthree"));
    }

    /**
     * 计算固定 TextVIew 显示某一字符串的长度
     *
     * @param cs 相关 textView
     * @param str 要计算的字符串
     * @return 长度 (像素 PX)
     */
    private int getTextLength(TextView cs, String str) {
        // Returns 0 when the paint or the string is null. Otherwise it returns the one-line pixel
        // width from measureText, truncated to int.
        int result = 0;
        TextPaint p = cs.getPaint();
        if (p == null || str == null)
            return result;
        result = (int) p.measureText(str);
        return result;
    }

}
