/*
 * An interest picker that shows the presenter's items two to a line with multi-select. In
 * birth-age mode, which is content argument 1, it switches to single choice with an age title and
 * a "完成" confirm label. It logs show, back, yes, no and blank events through ReportProxy and
 * ReportGuestFirstEnterOnlineUtils, tagged "birthday" or "crowdinterest". Back and close are
 * handed to the host through SimpleListener. Confirm submits only when the presenter has a
 * selection. When no submit happened, onDestroy sends a without-submit answer, and if no close or
 * confirm was reported it also logs "blank".
 */
package com.wellatro.news.ui.interestsplash.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.layout.FlowLayoutWithGravity;
import com.wellatro.news.R;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.ui.interestsplash.InterestContract;
import com.wellatro.news.ui.interestsplash.presenter.InterestCrowPresenter;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CrowdFragment extends Fragment implements View.OnClickListener,
        InterestContract.IView {
    public static final String TAG = "CrowdFragment";

    // 兴趣主题页面
    private static final String CROW = "crowdinterest";
    /**
     * Report tag used in birth-age mode in place of CROW.
     */
    private static final String CROW_BIRTHDAY = "birthday";
    private static final String PAGE = "page";
    /**
     * When true the interest panel wraps its content; otherwise it takes the fixed interest_height
     * dimension.
     */
    private static final String HEIGHT_WRAP_CONTENT = "heightWrapContent";
    private static final String GENDER = "gender";

    // 内容类型 出生年龄
    public static final int CONTENT_BIRTH_AGE = 1;

    private FlowLayoutWithGravity flowLayoutWithGravity;

    private int page = 0;

    private int gender = 0;

    /**
     * Must be set before onViewCreated for the back arrow to appear; when it is null, back and
     * close have no effect on the host.
     */
    private SimpleListener mSimpleListener;

    private View mImageBack;

    private ViewGroup interestLayout;

    private TextView mConfirm;

    /**
     * Becomes true only after a successful confirm and stops the without-submit answer from being
     * sent in onDestroy.
     */
    private boolean send;

    private InterestCrowPresenter mPresenter;

    /**
     * Set by close or confirm so that onDestroy does not also log a "blank" event.
     */
    private boolean hasReportOnlineLog;

    private long startTime;

    private static final String CONTENT = "content";

    /**
     * Zero means normal multi-select, and CONTENT_BIRTH_AGE switches to single choice.
     */
    private int mContent = 0;

    /**
     * Filled only in birth-age mode, in the order items are added to the flow layout.
     */
    private List<View> mAllItems = new ArrayList<>();

    public void setSimpleListener(SimpleListener listener) {

        mSimpleListener = listener;
    }

    /**
     * This overload does not put a content value, so getArgumentsInfo falls back to 0, which is
     * multi-select mode.
     */
    public static CrowdFragment newInstance(int page, int gender, boolean heightWrapContent) {

        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putInt(GENDER, gender);
        args.putBoolean(HEIGHT_WRAP_CONTENT, heightWrapContent);

        CrowdFragment fragment = new CrowdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CrowdFragment newInstance(int page, int gender, boolean heightWrapContent, int content) {

        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putInt(GENDER, gender);
        args.putBoolean(HEIGHT_WRAP_CONTENT, heightWrapContent);
        args.putInt(CONTENT, content);

        CrowdFragment fragment = new CrowdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.interest_crowd_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArgumentsInfo();
        // The arguments are read first because mContent decides which report tag the show event
        // uses.
        ReportGuestFirstEnterOnlineUtils.showInterestDialog(mContent == CONTENT_BIRTH_AGE ? CROW_BIRTHDAY : CROW);
        reportUmeng("show");
        init(view);
        startTime = System.currentTimeMillis();

    }

    private void getArgumentsInfo() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            page = bundle.getInt(PAGE);
            gender = bundle.getInt(GENDER);
            heightWrapContent = bundle.getBoolean(HEIGHT_WRAP_CONTENT);
            // Defaults to 0 when the key is absent.
            mContent = bundle.getInt(CONTENT, 0);
        }
    }

    private boolean heightWrapContent = false;

    private void init(View view) {
        view.findViewById(R.id.ivClose).setOnClickListener(this);
        interestLayout = (ViewGroup) view.findViewById(R.id.interest_layout);
        final ViewGroup.LayoutParams params = interestLayout.getLayoutParams();
        // WRAP_CONTENT lets the panel fit its items; otherwise the height is converted from the
        // dimension resource.
        params.height = heightWrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT : DensityUtil.dp2pxUsingDimenId(R.dimen.interest_height);
        interestLayout.setLayoutParams(params);
        mConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        mConfirm.setOnClickListener(this);
        mImageBack = view.findViewById(R.id.ImageBack);
        mImageBack.setOnClickListener(this);
        // The back arrow stays hidden unless the listener asks for it.
        mImageBack.setVisibility(View.INVISIBLE);
        if (mSimpleListener != null && mSimpleListener.showCrowdFragmentBack()) {
            mImageBack.setVisibility(View.VISIBLE);
        }

        flowLayoutWithGravity = (FlowLayoutWithGravity) view.findViewById(R.id.flowLayout);
        flowLayoutWithGravity.setLineMaxCount(2);
        mPresenter = new InterestCrowPresenter(this);
        mPresenter.loadData(InterestNavigator.getInstance().getInterestListApiInfo(page, gender));
        if (mContent == CONTENT_BIRTH_AGE) {
            // In birth-age mode the presenter is given its own answer tag and subtype.
            mPresenter.setAnswerTagAndSubType("birth_answer", "BirthChoose");
        }
        // Sets the confirm styling at once, before any data arrives.
        updateConfirmViewSelected();
        if (mContent == CONTENT_BIRTH_AGE) {
            changeUiForAge(view);
        }
    }

    private void changeUiForAge(View fragmentView) {
        TextView contentTV = (TextView) fragmentView.findViewById(R.id.tvTitle);
        if (contentTV != null) {
            // Sets the age title and removes the title's compound drawables.
            contentTV.setText(getDescription());
            contentTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        mConfirm.setText("完成");
    }

    //////  IView


    @Override
    public void setData(List<InterestBean> list) {
        if (list != null) {
            flowLayoutWithGravity.removeAllViews();
            // Clears the single-choice list together with the views so that stale items are not
            // deselected later.
            mAllItems.clear();
            int len = list.size();
            View view;
            for (int i = 0; i < len; i++) {
                view = makeItemView(flowLayoutWithGravity, i, list.get(i));
                if (view != null) {
                    flowLayoutWithGravity.addView(view);
                }
            }
            updateConfirmViewSelected();
        }
    }

    private void updateConfirmViewSelected() {
        // Changes only the colours; the button stays clickable, and onClick checks for a selection
        // itself.
        if (mPresenter != null && mPresenter.hasSelection()) {
            mConfirm.setTextColor(ResourceUtil.getColor(R.color.title_interest_confirm_color_selected));
            mConfirm.setBackgroundResource(R.drawable.shape_solid_lr_radius_22dp_fa6b6e_ed2626);
        } else {
            mConfirm.setTextColor(ResourceUtil.getColor(R.color.title_interest_confirm_color_unselected));
            mConfirm.setBackgroundResource(R.drawable.shape_solid_lr_radius_22dp_fafafa);
        }
    }

    private View makeItemView(ViewGroup flowLayout, int index, InterestBean interestBean) {
        if (interestBean == null || TextUtils.isEmpty(interestBean.getContent())) {
            return null;
        }
        if (flowLayout == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.interest_crowd_dialog_item, flowLayout, false);

        TextView return_answer = (TextView) view.findViewById(R.id.title);
        return_answer.setText(interestBean.getContent());
        return_answer.setOnClickListener(mItemClickListener);
        return_answer.setTag(index);
        if (mContent == CONTENT_BIRTH_AGE) {
            // Two items per line with 75 dp kept for padding. For example, a 360 dp screen gives
            // (360 - 75) / 2 = 142 dp, and at density 3 that is 142 * 3 + 0.5 = 426.5, truncated
            // to 426 px.
            int screenWidth = DensityUtil.getScreenWidthDp();
            int padding = 75;
            screenWidth = (screenWidth - padding) / 2;
            screenWidth = (int) (DensityUtil.getDensity() * screenWidth + 0.5);
            return_answer.getLayoutParams().width = screenWidth;
            // 记录所有的item，单选的时候用
            mAllItems.add(return_answer);
        }
        return view;
    }

    @Override
    public void updateItemSelected(View view, boolean isSelected) {
        // Only TextView items are restyled, but the confirm styling is refreshed in every case.
        if (view instanceof TextView) {
            TextView item = (TextView) view;
            if (isSelected) {
                item.setBackgroundResource(R.drawable.shape_solid_1ada3838);
                item.setTextColor(ResourceUtil.getColor(R.color.title_interest_item_color_selected));
            } else {
                item.setBackgroundResource(R.drawable.shape_solid_f6f7f9);
                item.setTextColor(ResourceUtil.getColor(R.color.title_interest_item_color_unselected));
            }
        }
        updateConfirmViewSelected();
    }

    private final View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            // In birth-age mode every other item is deselected in the presenter and on screen
            // first, so at most one stays selected.
            if (mPresenter != null && mContent == CONTENT_BIRTH_AGE) {
                for (int i = 0; i < mAllItems.size(); i++) {
                    if (i != index) {
                        // 选中的时候，其它的都不选中
                        mPresenter.select(i, false);
                        updateItemSelected(mAllItems.get(i), false);
                    }
                }
            }
            // The clicked item then toggles, so tapping the selected item again clears it.
            if (mPresenter != null && mPresenter.getItem(index) != null) {
                boolean isinstest = !mPresenter.getItem(index).isSelected();
                mPresenter.select(index, isinstest);
                updateItemSelected(v, isinstest);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ImageBack://返回
                if (mSimpleListener != null) {
                    // The back event is logged only when a listener exists to handle it.
                    reportUmeng("back");
                    mSimpleListener.onCrowdFragmentBack();
                }
                break;
            case R.id.ivClose:
                // Logs "no" and marks the outcome as reported. send stays false, so onDestroy
                // still sends a without-submit answer.
                reportUmeng("no");
                ReportGuestFirstEnterOnlineUtils.clickInterest(mContent == CONTENT_BIRTH_AGE ? CROW_BIRTHDAY : CROW, "no");
                hasReportOnlineLog = true;
                onClose();
                break;
            case R.id.tvConfirm:
                // Confirm with nothing selected does nothing: no report and no close.
                if (mPresenter != null && mPresenter.hasSelection()) {
                    reportUmeng("yes");
                    mPresenter.sendAnswerSubmit(getPageDuration(), getDescription());
                    ReportGuestFirstEnterOnlineUtils.clickInterest(mContent == CONTENT_BIRTH_AGE ? CROW_BIRTHDAY : CROW, "yes");
                    hasReportOnlineLog = true;
                    send = true;
                    onClose();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after onDestroyView has already called the presenter's onDestroy; mPresenter is
        // still non-null here.
        onReportChooseNothing();
    }

    private void onReportChooseNothing() {
        if (!send && mPresenter != null) {
            mPresenter.sendAnswerWithoutSubmit(getPageDuration(), getDescription());
        }
        // A "blank" event means the page went away without a close or confirm.
        if (!hasReportOnlineLog) {
            reportUmeng("blank");
            ReportGuestFirstEnterOnlineUtils.clickInterest(mContent == CONTENT_BIRTH_AGE ? CROW_BIRTHDAY : CROW, "blank");
        }
    }

    public void onClose() {
        if (mSimpleListener != null) {
            mSimpleListener.onCrowdFragmentClose();
        }
    }

    // 需求不同，文字区分不同的标题栏，
    private String getDescription() {
        return ResourceUtil.getString(mContent == CONTENT_BIRTH_AGE ? R.string.interest_crowd_title_age : R.string.interest_crowd_title);
    }

    private long getPageDuration() {
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Every event carries gender, page and the action string under the key "content", and is
     * logged as "crowdinterest".
     */
    private void reportUmeng(String content) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put(GENDER, String.valueOf(gender));
        param.put(PAGE, String.valueOf(page));
        param.put(CONTENT, content);
        ReportProxy.logEvent(null, "crowdinterest", param);
        LogUtils.d(TAG, "content=" + content);
    }

    /**
     * The host must implement all three callbacks: back navigation, whether to show the back
     * arrow, and close after a confirm or a dismissal.
     */
    public interface SimpleListener {
        void onCrowdFragmentBack();

        boolean showCrowdFragmentBack();

        void onCrowdFragmentClose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released when the view is destroyed, which comes before onDestroy.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
