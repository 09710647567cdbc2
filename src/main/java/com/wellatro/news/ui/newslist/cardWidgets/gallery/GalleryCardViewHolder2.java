/*
 * Shows a gallery card as a horizontal, endlessly looping strip of image sub-cards that advances
 * by one item every 4.5 seconds. Binding a new card creates an adapter that claims
 * Integer.MAX_VALUE items and maps each position onto a real sub-card by modulo. After layout, the
 * list jumps to the middle of that range, lined up on the first sub-card. A Handler loop does the
 * advancing: touches pause it, and attach/detach and, when the context is a LifecycleOwner, the
 * host's resume/pause start and stop it. Exposure is stored when scrolling settles and 500 ms
 * after attach or resume; tapping an item reports the click and opens NewsActivity.
 */
package com.wellatro.news.ui.newslist.cardWidgets.gallery;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.GalleryCard2;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolderWithExtraData;

public class GalleryCardViewHolder2 extends BaseViewHolderWithExtraData<GalleryCard2, ActionHelperRelatedData> implements
        LifecycleObserver {

    private final RecyclerView vList;
    /**
     * Compared by reference on each bind, so rebinding the same object keeps the current adapter
     * and scroll position.
     */
    @Nullable
    private GalleryCard2 card2;
    private GalleryAdapter adapter;
    private ActionHelperRelatedData relatedData;

    public GalleryCardViewHolder2(ViewGroup parent) {
        super(parent, R.layout.card_gallery2);
        vList = (RecyclerView) findViewById(R.id.list);

        vList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // LinearSnapHelper snaps the item nearest the center into place after a drag or fling
        // ends.
        SnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(vList);

        // Down and move cancel the pending auto-advance; up and cancel queue a fresh one, so
        // auto-scrolling resumes 4.5 s after the finger lifts. Returning false leaves the event to
        // the RecyclerView, so manual scrolling still works.
        vList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mHandler.removeMessages(MSG_NEXT);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        sendMessage();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        vList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is recorded only when scrolling settles, not at the positions passed
                // through mid-scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    storageCardExposeOnlineInfo(recyclerView.getLayoutManager());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Each MSG_NEXT scrolls one item width if the list is idle and then queues the next step,
        // so a step that lands during a user scroll is skipped but the loop keeps running.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_NEXT) {
                    if (vList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        // While wChild is still 0, before the first measurement, this step moves
                        // nothing.
                        vList.smoothScrollBy(wChild, 0);
                    }
                    sendMessage();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(GalleryCard2 data, ActionHelperRelatedData actionData) {
        // Updated on every bind, even when the card is unchanged, because clicks and exposure
        // reports read it.
        relatedData = actionData;
        if (data != card2) {
            card2 = data;
            adapter = new GalleryAdapter(getContext());
            vList.setAdapter(adapter);
            // Posted so it runs after layout, when the children have measured widths.
            vList.post(new Runnable() {
                @Override
                public void run() {
                    // wChild is measured once from the first child and then kept. If there is no
                    // measured child yet, the runnable re-posts itself and waits for a later
                    // layout.
                    if (wChild <= 0) {
                        if (vList.getChildCount() > 0) {
                            wChild = vList.getChildAt(0).getMeasuredWidth();
                        }
                        if (wChild <= 0) {
                            vList.post(this);
                            return;
                        }
                    }
                    // Starts mid-range so the user can scroll far in both directions, then rounds
                    // down to a multiple of the sub-card count so sub-card 0 is shown first.
                    // Example: 2147483647 >> 1 = 1073741823; with 5 sub-cards, 1073741823 % 5 = 3,
                    // giving 1073741820. The offset centers the item: a 1080 px list with a 720 px
                    // item gives 180.
                    int targetPos = adapter.getItemCount() >> 1;
                    targetPos -= targetPos % card2.size();
                    ((LinearLayoutManager) vList.getLayoutManager()).scrollToPositionWithOffset(targetPos, (vList.getWidth() - wChild) >> 1);
                }
            });
        }
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
    }

    /**
     * Passes the inner layout manager with this holder's position in the outer feed. relatedData
     * and card2 are set only by a bind, so this must run after onBindViewHolder.
     */
    private void storageCardExposeOnlineInfo(RecyclerView.LayoutManager manager) {
        CardExposeReporter.getInstance().storageCardViewInfo(relatedData.refreshData,
                manager,
                getLayoutPosition(),
                card2, card2.contentList, true);
    }

    // gallery rolling
    private static final int MSG_NEXT = 1;
    /**
     * Delay in milliseconds between automatic advances.
     */
    private static final long TRANSITION_INTERVAL = 4500L;
    /**
     * Only one MSG_NEXT is ever pending, because sendMessage checks hasMessages before queueing.
     */
    private final Handler mHandler;
    /**
     * Width in pixels of one gallery item; 0 until the first measurement after a bind.
     */
    private int wChild;

    /**
     * Starts the loop. Exposure is stored 500 ms later, after the posted initial scroll has had
     * time to apply.
     */
    @Override
    public void onAttach() {
        super.onAttach();
        addLifecycleObserver();
        sendMessage();
        vList.postDelayed(new Runnable() {
            @Override
            public void run() {
                storageCardExposeOnlineInfo(vList.getLayoutManager());
            }
        }, 500);
    }

    /**
     * Stops the loop and unregisters, so an off-screen card neither scrolls nor reacts to host
     * resume events.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        removeLifecycleObserver();
        mHandler.removeMessages(MSG_NEXT);
    }

    /**
     * Registers only when the context is a LifecycleOwner; otherwise only attach and detach drive
     * the loop.
     */
    private void addLifecycleObserver() {
        Context context = itemView.getContext();
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    private void removeLifecycleObserver() {
        Context context = itemView.getContext();
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(this);
        }
    }

    /**
     * Mirrors onAttach when the host returns to the foreground: restarts the loop and stores
     * exposure again after 500 ms.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        sendMessage();
        vList.postDelayed(new Runnable() {
            @Override
            public void run() {
                storageCardExposeOnlineInfo(vList.getLayoutManager());
            }
        }, 500);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        mHandler.removeMessages(MSG_NEXT);
    }

    /**
     * The hasMessages check stops calls from touch, attach, resume and the handler itself from
     * stacking up extra steps, which would make the strip advance faster.
     */
    private void sendMessage() {
        if (!mHandler.hasMessages(MSG_NEXT)) {
            mHandler.sendEmptyMessageDelayed(MSG_NEXT, TRANSITION_INTERVAL);
        }
    }

    private class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private final LayoutInflater inflater;

        GalleryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GalleryAdapter.ViewHolder(inflater.inflate(R.layout.item_gallery2, parent, false));
        }

        @Override
        public void onBindViewHolder(GalleryAdapter.ViewHolder holder, int position) {
            holder.onBind(getItem(position));
        }

        @Override
        public int getItemCount() {
            // The list is effectively endless; getItem folds each position back onto the real
            // sub-cards.
            return Integer.MAX_VALUE;
        }

        @Nullable
        private Card getItem(int position) {
            // Returns null when there is no card or it has no sub-cards. Example: position 7 with
            // 3 sub-cards maps to sub-card 1.
            return card2 != null && card2.size() > 0 ? card2.getSubImageCard(position % card2.size()) : null;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView vText;
            private final YdNetworkImageView vImage;
            private final View vBg;

            ViewHolder(View itemView) {
                super(itemView);
                vText = (TextView) itemView.findViewById(R.id.title);
                vImage = (YdNetworkImageView) itemView.findViewById(R.id.image);
                vBg = itemView.findViewById(R.id.img_background);
            }

            void onBind(final Card card) {
                // With an empty title, the caption and its background overlay are hidden but still
                // take up their space.
                if (TextUtils.isEmpty(card.title)) {
                    vBg.setVisibility(View.INVISIBLE);
                    vText.setVisibility(View.INVISIBLE);
                } else {
                    vBg.setVisibility(View.VISIBLE);
                    vText.setVisibility(View.VISIBLE);
                    vText.setText(card.title);
                }

                // The cast requires the image's parent to be a FrameLayout. Example: a 1080 px
                // screen gives a 360 × 720 box. The same params object is set on the image, the
                // background and the item root, so all three match, and this width is what wChild
                // later measures.
                FrameLayout.LayoutParams mGallertParams = (FrameLayout.LayoutParams) vImage.getLayoutParams();
                mGallertParams.height = DensityUtil.getScreenWidth() / 3;     //高度是屏幕宽度的1/3
                mGallertParams.width = mGallertParams.height * 2;     //宽度是高度的2倍
                vImage.setLayoutParams(mGallertParams);
                vBg.setLayoutParams(mGallertParams);
                itemView.setLayoutParams(mGallertParams);

                // The image is requested at the computed box size.
                vImage.withImageUrl(card.image)
                        .withDirectUrl(false)
                        .withImageSize(5)
                        .withCustomizedImageSize(mGallertParams.width, mGallertParams.height)
                        .build();

                // Reports the read and click events, including the outer card and the tapped
                // sub-card. Then opens NewsActivity with docid, impid and logmeta, and finally
                // submits a type-26 report.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 上报
                        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                        readDocReportApi.reportCardClick(card.id, card.cType, card.impId, card.pageId);
                        readDocReportApi.dispatch();

                        ContentValues cv = new ContentValues();
                        cv.put("docId", card.id);
                        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickGalleryCard");
                        CardClickReporter.getInstance().reportClickEvent(relatedData.refreshData.uniqueId, card2, card);
                        Intent i = new Intent(getContext(), NewsActivity.class);
                        i.putExtra("docid", card.id);
                        i.putExtra("impid", card.impId);
                        i.putExtra("logmeta", card.log_meta);
                        getContext().startActivity(i);

                        // Page stays 0 when the host context is not a ReportPage.
                        int page = 0;
                        if (getContext() instanceof ReportPage) {
                            page = ((ReportPage) getContext()).getPageEnumId();
                        }
                        new Report.Builder(26)
                                .page(page)
                                .card(51)
                                .pageId(card.pageId)
                                .docId(card.id)
                                .extraParams("dtype", "expanded")
                                .submit();
                    }
                });
            }
        }
    }
}
