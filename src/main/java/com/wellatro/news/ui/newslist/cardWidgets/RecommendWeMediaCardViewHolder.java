/*
 * Holder for a card of recommended accounts: a RecommendWeMediaRecyclerView fed by
 * RecommendWellatroHaoItemAdapter, a "check more" tap area and an animated arrow. Binding hands
 * the card to both the presenter (actionHelper) and the adapter. Exposure info for the list goes
 * to CardExposeReporter 500 ms after attach and again whenever the list stops scrolling. Detach
 * and recycle cancel a pending delayed report and unregister the list's event bus, so each
 * onAttach is balanced by one of them.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaRecommendCard;
import com.wellatro.news.ui.yidianhao.feed.viewholder.RecommendWellatroHaoItemAdapter;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardPresenter;
import com.wellatro.news.ui.yidianhao.recommend.RecommendWeMediaConstants;
import com.wellatro.news.ui.yidianhao.recommend.RecommendWeMediaRecyclerView;
import com.wellatro.report.Report;

public class RecommendWeMediaCardViewHolder extends BaseItemViewHolderWithExtraData<WeMediaRecommendCard, WeMediaCardPresenter<WeMediaRecommendCard>> implements View.OnClickListener, WeMediaCardContract.View {
    private final RecommendWeMediaRecyclerView mChnList;
    private final ImageView mArrowImage;
    private final RecommendWellatroHaoItemAdapter mAdapter;
    private Runnable mExposeRunnable;

    public RecommendWeMediaCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_yidianhao_recommend, new WeMediaCardPresenter<WeMediaRecommendCard>());
        // Makes this holder the presenter's view.
        actionHelper.setView(this);

        mChnList = (RecommendWeMediaRecyclerView) findViewById(R.id.channel_list);

        findViewById(R.id.check_more_mask).setOnClickListener(this);
        mArrowImage = (ImageView) findViewById(R.id.arrow_right);

        mAdapter = new RecommendWellatroHaoItemAdapter(getContext());
        mChnList.bindAdapter(mAdapter);
        // List items use the card's own presenter, so their actions go through the same
        // actionHelper.
        mAdapter.setPresenter(actionHelper);

        mChnList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports only once scrolling settles, so the recorded positions are the final
                // visible ones rather than intermediate ones.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    storageCardExposeOnlineInfo(recyclerView.getLayoutManager());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onBindViewHolder(WeMediaRecommendCard weMediaRecommendCard, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(weMediaRecommendCard, relatedData);

        actionHelper.setData(weMediaRecommendCard);
        mAdapter.setCard(weMediaRecommendCard);
        // The adapter receives the refresh data from relatedData together with the inherited card
        // field.
        mAdapter.setRefreshData(relatedData.refreshData, card);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Record card exposure once the list has been laid out
        mExposeRunnable = new Runnable() {
            @Override
            public void run() {
                storageCardExposeOnlineInfo(mChnList.getLayoutManager());
            }
        };
        // The runnable is kept in a field so that onDetach and onRecycled can cancel it if the
        // holder leaves within 500 ms.
        mChnList.postDelayed(mExposeRunnable, 500);
        startRightAnchorViewAnimation();
    }

    private void startRightAnchorViewAnimation() {
        if (mArrowImage != null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_repeat);
            // Duration and interpolator set here replace those in the animation resource, giving
            // the arrow a constant speed over 700 ms.
            anim.setDuration(700);
            anim.setInterpolator(new LinearInterpolator());
            mArrowImage.startAnimation(anim);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the check-more area uses this listener; the click is reported with the card's page
        // id before the launch.
        if (v.getId() == R.id.check_more_mask) {
            new Report.Builder(801)
                    .card(718)
                    .pageId(card.pageId)
                    .submit();
            RecommendWeMediaConstants.launchWeMediaPlaze(getContext());
        }
    }

    @Override
    public void updateThumbUI() {

    }

    @Override
    public void setPresenter(WeMediaCardContract.Presenter presenter) {

    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public void onDetach() {
        // Cancels a report that has not run yet, so it cannot read a list that is no longer
        // attached.
        mChnList.removeCallbacks(mExposeRunnable);
        mChnList.unRegisterEventBus();
        super.onDetach();
    }

    @Override
    public void onRecycled() {
        mChnList.removeCallbacks(mExposeRunnable);
        mChnList.unRegisterEventBus();
        super.onRecycled();
    }

    private void storageCardExposeOnlineInfo(final RecyclerView.LayoutManager layoutManager) {
        // Hands the reporter the refresh data, the list's layout manager, this holder's layout
        // position, the card and its channel list.
        CardExposeReporter.getInstance().storageCardViewInfo(
                    relatedData.refreshData,
                    layoutManager, getLayoutPosition(), card, card.getChannelList());
    }
}
