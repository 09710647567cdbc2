/*
 * Binds a list card that lets the user pick interests. On bind it hands the card's interests to a
 * ChooseInterestCardPresenter that holds this holder as its view, and setData (the IView callback)
 * fills a flow layout with one tappable tile per interest. Tapping a tile flips that item's
 * selection in the presenter, and the done button is enabled only while the presenter reports a
 * selection. Close and done each log a report, send the answer with the time since construction,
 * remove the row and call the subclass's onCloseClick; done also refreshes the news. Subclasses
 * supply the ChooseInterestView and the event id.
 */
package com.wellatro.news.ui.interestsplash.viewholder;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.layout.FlowLayoutWithGravity;
import com.wellatro.news.R;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.data.InterestBean;
import com.wellatro.news.ui.interestsplash.InterestContract;
import com.wellatro.news.ui.interestsplash.card.BaseChooseInterestCard;
import com.wellatro.news.ui.interestsplash.presenter.ChooseInterestCardPresenter;
import com.wellatro.news.ui.interestsplash.view.ChooseInterestView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.FunctionCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.report.ReportProxy;

import java.util.HashMap;
import java.util.List;

/**
 * Generic over the card type so each subclass binds its own card class; it also serves as the
 * presenter's view through InterestContract.IView.
 */
public abstract class BaseChooseInterestViewHolder<T extends BaseChooseInterestCard>
        extends BaseItemViewHolderWithExtraData<T, FunctionCardViewHelper<T>>
        implements InterestContract.IView {
    /**
     * Sent as the choice value to both report channels: "no" from the close button, "yes" from
     * done.
     */
    private static final String REPORT_WIDGET_CHOOSE_NO = "no";
    private static final String REPORT_WIDGET_CHOOSE_YES = "yes";
    private static final String REPORT_WIDGET_NAME = "crowdinterest";
    /**
     * Package-visible so the sticky subclass can log its expand event with the same helper.
     */
    static final String UMENG_PARAM_EXPAND = "expand";
    static final String UMENG_PARAM_SHOW = "show";

    /**
     * Created once in init and kept across rebinds; setData and the tile listener read its items
     * by list position.
     */
    protected ChooseInterestCardPresenter mPresenter;

    /**
     * Set at construction, not at bind, so a rebound holder still measures duration from when it
     * was created.
     */
    private long mStartTime;

    BaseChooseInterestViewHolder(ViewGroup parent, int layoutResId) {
        super(parent, layoutResId, FunctionCardViewHelper.createFrom());
        // Runs after the superclass constructor, so the presenter exists before the first bind.
        init();
    }

    private void init() {
        mPresenter = new ChooseInterestCardPresenter(this);
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void onBindViewHolder(T t, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(t, relatedData);
        // The tiles are built later in setData from the list handed over here.
        mPresenter.loadData(t.getInterests());
        ChooseInterestView chooseInterestView = provideChooseInterestView();
        // Listeners are replaced on every bind, so a click always acts on the card bound last.
        chooseInterestView.getCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClose();
                // Close sends the answer unsubmitted, with the elapsed milliseconds and the
                // question text.
                mPresenter.sendAnswerWithoutSubmit(getDuration(), getQuestion());
                closeCard(t);
            }
        });
        chooseInterestView.getDoneView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportComplete();
                mPresenter.sendAnswerSubmit(getDuration(), getQuestion());
                closeCard(t);
                // Only the done path refreshes the news; close just removes the card.
                actionHelper.refreshNews();
                ToastUtils.showShort(getContext(), getContext().getString(R.string.submit_interests_tip));
            }
        });
    }

    /**
     * Question text sent with each answer; subclasses may override it.
     */
    protected String getQuestion() {
        return getContext().getString(R.string.customize_what_interests_you);
    }

    /**
     * Milliseconds since construction; for example, created at 10 000 ms and tapped at 25 500 ms
     * gives 15 500.
     */
    long getDuration() {
        return System.currentTimeMillis() - mStartTime;
    }

    /**
     * Shared by the close and done buttons and the sticky collapsed close view. It deletes this
     * row, asks the adapter's presenter to update its data, then runs the subclass hook last.
     */
    void closeCard(T t) {
        actionHelper.deleteCurrentRow(itemView, t);
        ((INewsAdapter) relatedData.adapter).getPresenter().updateData();
        onCloseClick();
    }

    @Override
    public void setData(List<InterestBean> interests) {
        ChooseInterestView chooseInterestView = provideChooseInterestView();
        FlowLayoutWithGravity flowLayoutWithGravity = chooseInterestView.getFlowLayout();
        flowLayoutWithGravity.setLineMaxCount(3);
        flowLayoutWithGravity.removeAllViews();
        if (interests != null) {
            for (int i = 0, len = interests.size(); i < len; i++) {
                // Passes the list index rather than the count of tiles added, so a tile after a
                // skipped entry still maps to its own position in the presenter.
                View itemView = makeItemView(flowLayoutWithGravity, i, interests.get(i));
                if (itemView != null) {
                    flowLayoutWithGravity.addView(itemView);
                }
            }
            // Done reflects any interests already selected in the presenter.
            chooseInterestView.getDoneView().setEnabled(mPresenter.hasSelection());
        } else {
            chooseInterestView.getDoneView().setEnabled(false);
        }
    }

    @Nullable
    private View makeItemView(ViewGroup viewGroup, int pos, InterestBean interestBean) {
        if (interestBean == null
                || TextUtils.isEmpty(interestBean.getContent())) {
            return null;
        }
        if (viewGroup == null) {
            return null;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_interest, viewGroup, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A third of the screen width less 20 dp; for example, a 1080 px screen at density 3 gives
        // (1080 - 60) / 3 = 340 px per tile.
        layoutParams.width = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(20)) / 3;
        view.setLayoutParams(layoutParams);
        TextView textView = (TextView) view.findViewById(R.id.item_choose_interest_text_view);
        textView.setText(interestBean.getContent());
        textView.setSelected(interestBean.isSelected());
        textView.setOnClickListener(mOnItemClickListener);
        // The tag holds the list position that mOnItemClickListener reads back.
        textView.setTag(pos);
        return view;
    }

    @Override
    public void updateItemSelected(View view, boolean isSelected) {
        view.setSelected(isSelected);
        ChooseInterestView chooseInterestView = provideChooseInterestView();
        chooseInterestView.getDoneView().setEnabled(mPresenter.hasSelection());
    }

    /**
     * One listener shared by all tiles. It reads the position from the tag, flips that item's
     * selection in the presenter, then mirrors it on the tile, and does nothing if the presenter
     * has no item there.
     */
    private final View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag();
            if (mPresenter != null && mPresenter.getItem(pos) != null) {
                boolean isSelected = !mPresenter.getItem(pos).isSelected();
                mPresenter.select(pos, isSelected);
                updateItemSelected(v, isSelected);
            }
        }
    };

    private void reportComplete() {
        ReportGuestFirstEnterOnlineUtils.clickInterest(REPORT_WIDGET_NAME, REPORT_WIDGET_CHOOSE_YES);
        reportUmeng(REPORT_WIDGET_CHOOSE_YES);
    }

    private void reportClose() {
        ReportGuestFirstEnterOnlineUtils.clickInterest(REPORT_WIDGET_NAME, REPORT_WIDGET_CHOOSE_NO);
        reportUmeng(REPORT_WIDGET_CHOOSE_NO);
    }

    void reportShow() {
        ReportGuestFirstEnterOnlineUtils.showChooseInterestCard();
        reportUmeng(UMENG_PARAM_SHOW);
    }

    /**
     * Logs one "content" value only when the subclass gives a non-empty event id; with the default
     * id nothing is sent.
     */
    void reportUmeng(String content) {
        if (TextUtils.isEmpty(umengEventId())) {
            return;
        }
        HashMap<String, String> values = new HashMap<>();
        values.put("content", content);
        ReportProxy.logEvent(null, umengEventId(), values);
    }

    /**
     * Empty by default, which turns off reportUmeng.
     */
    protected String umengEventId() {
        return "";
    }

    /**
     * Called on every bind, setData and selection change, so subclasses return a view held in a
     * field.
     */
    protected abstract ChooseInterestView provideChooseInterestView();

    /**
     * Runs last in closeCard, after the row is deleted and the data updated.
     */
    protected abstract void onCloseClick();

    @Override
    public void onDetach() {
        super.onDetach();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
