/*
 * Shows a splash page asking the user to pick male or female and reports whether the page was
 * shown, answered, closed or left. onViewCreated resets the report flags, sends the page-enter
 * reports, records the start time, wires the click targets and binds a presenter to this view. A
 * tap on either male control calls choice(1) and either female control calls choice(2), which
 * submits through the presenter and tells the listener. The close button reports "no" and asks the
 * listener to close. The flags send and hasReportOnlineLog are set by those paths so that
 * onDestroy only adds the unsubmitted-answer log and the "blank" event when they did not run.
 */
package com.wellatro.news.ui.interestsplash.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.SplashInterestChoiceExperiment;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.interestsplash.InterestContract;
import com.wellatro.news.ui.interestsplash.presenter.InterestGenderPresenter;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.HashMap;
import java.util.List;

public class GenderFragment extends Fragment implements View.OnClickListener, InterestContract.IView {

    public static final String TAG = "GenderFragment";
    private static final String GENDER = "gender";
    private InterestGenderPresenter mPresenter;
    private TextView mTextFeMale;
    private TextView mTextMale;
    private SimpleListener mSimpleListener;
    /**
     * Set in onViewCreated; getPageDuration measures from it, so any duration read before the view
     * exists counts from zero.
     */
    private long startTime;//页面开始时间
    /**
     * Set only in choice; while false, onDestroy logs the answer through sendAnswerWithoutSubmit
     * instead.
     */
    private boolean send = false; //上报数据标识
    /**
     * Set by close or by a gender choice so that onDestroy does not also report "blank".
     */
    private boolean hasReportOnlineLog = false;


    /**
     * Host callback for the chosen gender or for closing; it may stay null, and every call on it
     * is then skipped.
     */
    public void setSimpleListener(SimpleListener listener) {
        mSimpleListener = listener;
    }

    public static GenderFragment newInstance() {
        Bundle args = new Bundle();
        GenderFragment fragment = new GenderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lets the host inject a presenter before the view is created; otherwise init builds one with
     * a null view.
     */
    public void setPresenter(InterestGenderPresenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.interest_gender_fragment, container, false);
        return root;
    }

    @Override
    public void setData(List<InterestBean> list) {
    }

    @Override
    public void updateItemSelected(View view, boolean selectFlag) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Flags are cleared first so that a re-created view reports its own outcome again.
        initHasSendFlag();
        reportInfo();

        reportUmeng("show");
        startTime = System.currentTimeMillis();
        init(view);
    }

    private void init(View root) {
        root.findViewById(R.id.ivClose).setOnClickListener(this);
        root.findViewById(R.id.image_male).setOnClickListener(this);
        mTextMale = root.findViewById(R.id.button_male);
        mTextMale.setOnClickListener(this);
        root.findViewById(R.id.image_female).setOnClickListener(this);
        mTextFeMale = root.findViewById(R.id.button_female);
        mTextFeMale.setOnClickListener(this);

        // Fallback presenter so that clicks and onDestroy always have one; setView then binds this
        // fragment to whichever presenter is used.
        if (mPresenter == null) {
            mPresenter = new InterestGenderPresenter(null);
        }
        mPresenter.setView(this);
        mPresenter.loadData(null);
    }


    private void reportInfo() {
        //埋点统计
        ContentValues values = new ContentValues();
        // The experiment's UI type is turned into a string by concatenation and sent with both
        // enter-page reports.
        String UiType = "" + ExperimentManager.getInstance().getExperiment(SplashInterestChoiceExperiment.class).getUiType();
        values.put("SplashUiType", UiType);
        YdReportHelper.reportEnterPage(72, values);

        ReportProxy.reportEnterSplashInterest(getContext(), UiType);

        new Report.Builder(3262).page(17).submit();
        ReportGuestFirstEnterOnlineUtils.showInterestDialog(GENDER);
    }

    @Override
    public void onClick(View v) {
        // The image and the text label of each gender share one branch, so either tap gives the
        // same result.
        switch (v.getId()) {
            case R.id.ivClose:
                reportUmeng("no");
                ReportGuestFirstEnterOnlineUtils.clickInterest(GENDER, "no");
                // Marks the online log as done, so onDestroy reports nothing further for this
                // close.
                hasReportOnlineLog = true;
                onClose();
                break;
            case R.id.image_male:
            case R.id.button_male:
                choice(1);
                break;
            case R.id.image_female:
            case R.id.button_female:
                choice(2);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the page always ends in this check, so an unanswered page is still logged.
        onReportChooseNothing();
    }

    /**
     * The two checks are independent. After a close, send is still false, so the answer is logged
     * without submit, but no "blank" event is sent. After a choice, both flags are true and
     * nothing is sent. With no tap at all, both logs are sent.
     */
    private void onReportChooseNothing() {
        if (!send && mPresenter != null) {
            mPresenter.sendAnswerWithoutSubmit(getPageDuration(), getDescription());
        }
        if (!hasReportOnlineLog) {
            reportUmeng("blank");
            ReportGuestFirstEnterOnlineUtils.clickInterest(GENDER, "blank");
        }
    }

    /**
     * Public so the host can restart reporting for a page it shows again.
     */
    public void initHasSendFlag() {
        hasReportOnlineLog = false;
        send = false;
    }

    /**
     * The flags are set before the presenter calls, so a later onDestroy cannot log this page
     * again. selectGender runs before sendAnswerSubmit so that the submitted answer includes the
     * choice. The value is 1 for the male controls and 2 for the female ones.
     */
    private void choice(int gender) {//选择性别
        reportUmeng("yes");
        ReportGuestFirstEnterOnlineUtils.clickInterest(GENDER, "yes");
        hasReportOnlineLog = true;
        send = true;
        if (mPresenter != null) {
            mPresenter.selectGender(gender, true);
            mPresenter.sendAnswerSubmit(getPageDuration(), getDescription());
        }
        if (mSimpleListener != null) {
            mSimpleListener.onChooseGender(gender);
        }
    }

    public void onClose() {
        if (mSimpleListener != null) {
            mSimpleListener.onCloseGenderFragment();
        }
    }

    /**
     * The question text sent with each log is the page's title string resource.
     */
    private String getDescription() {
        return getContext().getString(R.string.gender_interest_title);
    }

    public interface SimpleListener {

        void onChooseGender(int gender);

        void onCloseGenderFragment();
    }

    /**
     * Elapsed milliseconds since onViewCreated; for example, a start at 1000 and a call at 4500
     * give 3500.
     */
    private long getPageDuration() {
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Sends a "gender" event whose "content" is show, yes, no or blank, and writes it to the debug
     * log.
     */
    private static void reportUmeng(String content) {
        HashMap<String, String> uMengParams = new HashMap<String, String>();

        uMengParams.put("content", content);
        ReportProxy.logEvent(null, GENDER, uMengParams);
        LogUtils.d(TAG, "content=" + content);
    }
}
