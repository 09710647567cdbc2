/*
 * A full-page interest picker that shows the presenter's items three to a line and enables confirm
 * only while the presenter reports a selection. onViewCreated reads page and gender, binds the
 * views, requests data and starts the timer. The presenter then calls setData to build the items.
 * Confirm sends a submit report with the time spent and the page title, and shows progress.
 * onSendLogApiFinish hides the progress and closes the activity. If the fragment is destroyed
 * without a confirm, a without-submit report goes out instead, and the send flag keeps the two
 * outcomes exclusive.
 */
package com.wellatro.news.ui.interestsplash.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.layout.FlowLayoutWithGravity;
import com.wellatro.news.R;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.interestsplash.InterestContract;
import com.wellatro.news.ui.interestsplash.presenter.CoinInterestPresent;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;

import java.util.List;

public class CoinInterestFragment extends Fragment implements View.OnClickListener,
        InterestContract.IView {

    public static final String TAG = "CoinInterest";
    private static final String PAGE = "page";
    private static final String GENDER = "gender";

    private int page = 0;

    private int gender = 0;


    private View mProgress;

    private TextView mConfirm;

    private FlowLayoutWithGravity mFlowLayout;

    /**
     * Set to true on confirm so that onDestroy does not also send the without-submit report.
     */
    private boolean send;

    private CoinInterestPresent mPresenter;

    /**
     * Taken right after the load request in onViewCreated; both reports measure their duration
     * from this moment.
     */
    private long mStartTime;

    /**
     * The tag holds the item's list index. The presenter's selected state is flipped first, and
     * then the view is made to match it.
     */
    private final View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            if (mPresenter != null && mPresenter.getItem(index) != null) {
                boolean selected = !mPresenter.getItem(index).isSelected();
                mPresenter.select(index, selected);
                updateItemSelected(v, selected);
            }
        }
    };

    /**
     * Page and gender go into the arguments Bundle, which the framework restores when it recreates
     * the fragment.
     */
    public static CoinInterestFragment newInstance(int page, int gender) {
        Bundle args = new Bundle();
        CoinInterestFragment fragment = new CoinInterestFragment();
        args.putInt(PAGE, page);
        args.putInt(GENDER, gender);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The presenter is created once, so later calls reload through the same instance with the same
     * page and gender.
     */
    public void loadData() {
        if (mPresenter == null) {
            mPresenter = new CoinInterestPresent(this);
        }
        mPresenter.loadData(InterestNavigator.getInstance().getInterestListApiInfo(page, gender));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.interest_coin_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The arguments must be read before loadData because page and gender select the API info.
        // init must run first because setData and changeConfirmStatus use the bound views.
        getArgumentsInfo();
        init(view);
        loadData();
        mStartTime = System.currentTimeMillis();
    }

    private void getArgumentsInfo() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            page = bundle.getInt(PAGE);
            gender = bundle.getInt(GENDER);
        }
    }

    private void init(View view) {
        if (view == null) {
            return;
        }
        mProgress = view.findViewById(R.id.progressBar_layout);
        mConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        mConfirm.setOnClickListener(this);

        mFlowLayout = (FlowLayoutWithGravity) view.findViewById(R.id.flowLayout);
        mFlowLayout.setOnClickListener(this);
        // Three items per line, which matches the one-third width set in makeItemView.
        mFlowLayout.setLineMaxCount(3);

        YdNetworkImageView icon = (YdNetworkImageView) view.findViewById(R.id.coin_interest_icon);
        icon.setLocalImageDrawable(ResourceUtil.getDrawable(R.drawable.coin_interest_icon));
        mProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Clicks on the flow layout also reach this method but are ignored; only the confirm
        // button acts.
        if (view.getId() != R.id.tvConfirm) {
            return;
        }
        onConfirm();
    }

    private void onConfirm() {
        send = true;
        mPresenter.sendAnswerSubmit(getDuration(), getDescription());
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(List<InterestBean> list) {
        if (list != null) {
            mFlowLayout.removeAllViews();
            int len = list.size();
            View view;
            for (int i = 0; i < len; i++) {
                view = makeItemView(mFlowLayout, i, list.get(i));
                if (view != null) {
                    mFlowLayout.addView(view);
                }
            }
            // The confirm state is recomputed after a rebuild because the loaded data may already
            // carry selected items.
            changeConfirmStatus();
        }
    }

    @Nullable
    private View makeItemView(ViewGroup flowLayout, int index, InterestBean interestBean) {
        if (interestBean == null || TextUtils.isEmpty(interestBean.getContent())) {
            return null;
        }
        if (flowLayout == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.item_choose_interest, flowLayout, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Uses the shorter screen side, so items are the same width in either orientation. For
        // example, a 1080x1920 px screen with dp2px(20) = 60 gives (1080 - 60) / 3 = 340 px.
        lp.width = (Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()) - DensityUtil.dp2px(20)) / 3;
        view.setLayoutParams(lp);
        TextView return_answer = (TextView) view.findViewById(R.id.item_choose_interest_text_view);
        return_answer.setText(interestBean.getContent());
        return_answer.setSelected(interestBean.isSelected());
        return_answer.setOnClickListener(mOnItemClickListener);
        // The tag is the position in the list given to setData, skipped items included, so it
        // lines up with the presenter's getItem index.
        return_answer.setTag(index);
        return view;
    }

    @Override
    public void updateItemSelected(View view, boolean isSelected) {
        view.setSelected(isSelected);
        changeConfirmStatus();
    }

    private void changeConfirmStatus() {
        // Depends on mPresenter, which loadData creates before any data or clicks can arrive.
        boolean hasSelected = mPresenter.hasSelection();
        mConfirm.setEnabled(hasSelected);
    }

    @Override
    public void onDestroy() {
        if (mProgress != null) {
            mProgress.setVisibility(View.INVISIBLE);
        }
        // Sends the without-submit report only when confirm was never pressed, so each visit
        // produces a single answer report.
        if (!send && mPresenter != null) {
            mPresenter.sendAnswerWithoutSubmit(getDuration(), getDescription());
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    private long getDuration() {
        return System.currentTimeMillis() - mStartTime;
    }

    private static String getDescription() {
        return ResourceUtil.getString(R.string.customize_what_interests_you);
    }

    public void onSendLogApiFinish() {
        if (mProgress != null) {
            mProgress.setVisibility(View.INVISIBLE);
        }
        // The activity is only finished if it is still attached and not already finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }
}
