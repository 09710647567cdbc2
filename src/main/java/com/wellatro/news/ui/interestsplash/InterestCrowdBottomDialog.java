package com.wellatro.news.ui.interestsplash;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellatro.customwidgets.dialogframent.BaseBottomSheetDialogFragment;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.ui.interestsplash.bottom.InterestListAdapter;
import com.wellatro.news.ui.interestsplash.event.InterestChoiceFinishEvent;
import com.wellatro.news.ui.interestsplash.presenter.InterestNewPresenter;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.util.CustomizedToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The grouped interest sheet: the interests of the first interest page in their groups, picked as
 * chips up to the page's maximum. Confirming sends the choice, books a channel for each pick and
 * tells the lists to refresh; closing without it sends the choice as not submitted.
 */
public class InterestCrowdBottomDialog extends BaseBottomSheetDialogFragment implements InterestNewContract.IView {

    public static final String TAG = "InterestCrowdBottomDialog";

    private static final int COLOR_TEXT = 0xFF222222;
    private static final int COLOR_ENABLED = 0xFFF54343;
    private static final int COLOR_DISABLED = 0xFFBBBBBB;

    private InterestNewPresenter mPresenter;
    private InterestListAdapter mAdapter;
    private ImageView mTitleImage;
    private TextView mTitle;
    private TextView mCount;
    private TextView mConfirm;
    private int mSelectMin = 2;
    private int mSelectMax = 6;
    private int mSelectedCount;
    private boolean mSubmitted;
    private long mShowTime;

    public static InterestCrowdBottomDialog newInstance() {
        InterestCrowdBottomDialog fragment = new InterestCrowdBottomDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);

        mTitleImage = new ImageView(getContext());
        mTitleImage.setVisibility(View.GONE);
        root.addView(mTitleImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(60)));

        mTitle = new TextView(getContext());
        mTitle.setTextColor(COLOR_TEXT);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setText(InterestNavigator.getInstance().getSplashInterestTitle());
        root.addView(mTitle);

        mCount = new TextView(getContext());
        mCount.setTextColor(COLOR_DISABLED);
        root.addView(mCount);

        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new InterestListAdapter(getContext(), this);
        list.setAdapter(mAdapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mConfirm = new TextView(getContext());
        mConfirm.setGravity(Gravity.CENTER);
        mConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mConfirm.setTextColor(0xFFFFFFFF);
        mConfirm.setText("确定");
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(mConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mShowTime = System.currentTimeMillis();
        mPresenter = new InterestNewPresenter(this);
        mPresenter.loadData(new ArrayList<InterestBean>());
        mPresenter.loadDataAll(InterestNavigator.getInstance().getInterestListInfo(0, 0));
        JSONObject config = InterestNavigator.getInstance().getInterestConfig(0, 0);
        if (config != null) {
            mPresenter.loadInterestConfig(config);
        }
        InterestNavigator.getInstance().setNewInterestShowed();
        updateCount();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0.5f);
        }
        return dialog;
    }

    private void submit() {
        if (mSelectedCount < mSelectMin || !mPresenter.hasSelection()) {
            CustomizedToastUtil.showPrompt("请至少选择" + mSelectMin + "个", false);
            return;
        }
        mSubmitted = true;
        mPresenter.sendAnswerSubmit(System.currentTimeMillis() - mShowTime, String.valueOf(mTitle.getText()));
        mPresenter.createChannel();
        EventBus.getDefault().post(new InterestChoiceFinishEvent());
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!mSubmitted && mPresenter != null) {
            mPresenter.sendAnswerWithoutSubmit(System.currentTimeMillis() - mShowTime, String.valueOf(mTitle.getText()));
        }
        super.onDismiss(dialog);
    }

    private void updateCount() {
        mCount.setText("已选 " + mSelectedCount + "/" + mSelectMax);
        mConfirm.setBackgroundColor(mSelectedCount >= mSelectMin ? COLOR_ENABLED : COLOR_DISABLED);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // ---- InterestNewContract.IView

    /**
     * The presenter hands in the picked interests after each change.
     */
    @Override
    public void setData(List<InterestBean> list) {
        mSelectedCount = list == null ? 0 : list.size();
        mAdapter.updateSelectInterestList(list == null ? new ArrayList<InterestBean>() : list);
        mAdapter.notifyDataSetChanged();
        updateCount();
    }

    @Override
    public void updateItemSelected(View view, boolean hasSelection) {
        mConfirm.setBackgroundColor(hasSelection ? COLOR_ENABLED : COLOR_DISABLED);
    }

    @Override
    public void setDataAll(List<InterestBean> list) {
        mAdapter.setList(list);
    }

    @Override
    public void onSelectStatus(boolean isSelect, boolean isFromSelectAll) {
        if (!isSelect) {
            CustomizedToastUtil.showPrompt("最多选择" + mSelectMax + "个", false);
        }
    }

    @Override
    public void setSelectCountView(int selectedCount, int totalCount) {
        mSelectMin = selectedCount;
        mSelectMax = totalCount;
        updateCount();
    }

    @Override
    public void updateItemSelected(InterestBean bean, View view) {
        mPresenter.updateSelectInterestList(bean, view);
    }

    /**
     * The page's prompt: its picture ("image") over the list and its words ("title").
     */
    @Override
    public void setInterestTitleViewImageUrl(JSONObject dataJson) {
        String title = dataJson.optString("title");
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        String image = dataJson.optString("image");
        if (!TextUtils.isEmpty(image)) {
            mTitleImage.setVisibility(View.VISIBLE);
            Glide.with(mTitleImage).load(image).into(mTitleImage);
        }
    }
}
