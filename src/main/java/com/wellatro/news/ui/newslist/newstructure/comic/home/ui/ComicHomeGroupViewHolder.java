/*
 * Binds a comic group card: a header icon and title, a horizontal RecyclerView of albums fed
 * through ComicHomeGroupAdapter, and an optional rabbit Lottie animation. The shared rabbitHelper
 * in relatedData decides at bind time whether the rabbit shows, and onAttach decides whether to
 * play it and from which frame. Album exposure is recorded through CardExposeReporter whenever the
 * strip stops scrolling and again 500 ms after the card attaches, using the card stored at bind
 * time.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.ui;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicOperationalCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.report.ReportProxy;

public class ComicHomeGroupViewHolder extends BaseItemViewHolderWithExtraData<ComicOperationalCard, IActionHelper<ComicOperationalCard>> implements View.OnClickListener {
    private RecyclerView recyclerView;
    private YdNetworkImageView image;
    private TextView title;
    private LottieAnimationView rabbitLottie;
    private ComicHomeGroupAdapter adapter;
    /**
     * Kept from the last bind so exposure recording can pass the card and its album list.
     */
    private ComicOperationalCard albums;
    /**
     * Held so a listener registered by an earlier onAttach can be removed before a new one is
     * added; otherwise each attach would stack another listener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener rabbitLayoutListener;

    public ComicHomeGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.comic_home_group, null);
        init();
    }

    private void init() {
        title = (TextView) findViewById(R.id.comic_home_classic_title);
        image = (YdNetworkImageView) findViewById(R.id.comic_home_classic_icon);
        recyclerView = (RecyclerView) findViewById(R.id.comic_home_classic_items);
        rabbitLottie = (LottieAnimationView) findViewById(R.id.comic_home_classic_lottie);
        rabbitLottie.setOnClickListener(this);
        rabbitLottie.setAnimation("anims/comic/comic_rabbit_v3.json");
        // A repeat count of 0 plays the animation once per playAnimation call.
        rabbitLottie.setRepeatCount(0);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(DensityUtil.dp2px(6), DensityUtil.dp2px(15), DensityUtil.dp2px(15)));
        adapter = new ComicHomeGroupAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is recorded only when scrolling settles, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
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
    public void onBindViewHolder(ComicOperationalCard albums, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(albums, relatedData);
        this.albums = albums;
        title.setText(albums.mDisplayInfo.headerName);
        image.withImageUrl(albums.mDisplayInfo.headerIcon)
                .withCustomizedImageSize(DensityUtil.dp2px(20), DensityUtil.dp2px(20))
                .withImageSize(5)
                .withDirectUrl(false)
                .build();
        // Set before updateDataList so that holders created by that update carry this card's
        // position for album launches.
        adapter.setLayoutPosition(getAdapterPosition());
        adapter.updateDataList(albums.contentList, albums.mDisplayInfo.headerName, relatedData);
        if (relatedData != null && relatedData.rabbitHelper != null) {
            // The rabbit is shown only when the helper accepts this position, and the current
            // frame is then handed to interrupt. With no relatedData or no helper, the visibility
            // is left as it was.
            if (relatedData.rabbitHelper.updateUniqueRabbit(getAdapterPosition())) {
                rabbitLottie.setVisibility(View.VISIBLE);
                relatedData.rabbitHelper.interrupt(rabbitLottie.getFrame());
            } else {
                rabbitLottie.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Nothing rabbit-related happens unless the rabbit was made visible at bind and a helper
        // is present.
        if (rabbitLottie.getVisibility() == View.VISIBLE && relatedData != null && relatedData.rabbitHelper != null) {
            if (relatedData.rabbitHelper.isFirstShow()) {
                // play once the rabbit is fully inside the screen
                if (rabbitLayoutListener != null) {
                    rabbitLottie.getViewTreeObserver().removeOnGlobalLayoutListener(rabbitLayoutListener);
                }
                // The listener waits for a layout in which the rabbit lies strictly inside the
                // screen width (left > 0 and right < screen width), then plays 200 ms later and
                // unregisters itself. If that never happens, it stays registered until the next
                // onAttach replaces it.
                rabbitLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        rabbitLottie.getGlobalVisibleRect(rect);
                        if (rect.left > 0 && rect.right < DensityUtil.getScreenWidth()) {
                            ThreadUtils.postDelayed2UI(new Runnable() {
                                @Override
                                public void run() {
                                    showRabbitLottie();
                                }
                            }, 200L);
                            rabbitLottie.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                };
                rabbitLottie.getViewTreeObserver().addOnGlobalLayoutListener(rabbitLayoutListener);
            }
            // This is separate from the first-show path: if the helper's stored frame is below the
            // animation's last frame, playback starts and jumps to that frame, so both paths can
            // run on the same attach.
            int frame = relatedData.rabbitHelper.getInterrupt();
            if (frame < rabbitLottie.getMaxFrame()) {
                showRabbitLottie();
                rabbitLottie.setFrame(frame);
            }
        }
        // Runs 500 ms after every attach regardless of the rabbit, through the same recording used
        // on scroll idle.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                storageCardExposeOnlineInfo(recyclerView.getLayoutManager());
            }
        }, 500L);
    }

    @Override
    public void onClick(View v) {
        // Only the rabbit view has this listener; a tap replays the animation and logs a
        // ComicClickRabbit event.
        switch (v.getId()) {
            case R.id.comic_home_classic_lottie:
                showRabbitLottie();
                ReportProxy.logEvent(getContext(), "ComicClickRabbit");
                break;
            default:
                break;
        }
    }

    private void storageCardExposeOnlineInfo(RecyclerView.LayoutManager layoutManager) {
        // Without relatedData there is no refresh data to record against, so nothing is stored.
        if (relatedData == null) {
            return;
        }
        // albums must have been bound before this runs, since its album list is read here.
        CardExposeReporter.getInstance().storageCardViewInfo(relatedData.refreshData,
                layoutManager, getLayoutPosition(), albums, albums.contentList);
    }

    private void showRabbitLottie() {
        rabbitLottie.playAnimation();
    }

}
