/*
 * A LinearLayout that shows a BestArticleRecCard as a title plus a horizontal RecyclerView of
 * recommended items, led by a divider item of type 0. setItemData binds it: it builds a new
 * adapter, fills the list and decides whether to show the list at once or expand it with an
 * animation. A static list of card ids makes the animation run once per card across all views. It
 * reports the visible items 500 ms after binding and again whenever scrolling stops. Touch
 * interception keeps horizontal drags for the list by telling the parent not to intercept.
 * Detaching cancels the pending expand callback.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.BestArticleRecCard;
import com.wellatro.news.ui.newslist.viewholder.BestArticleRecItemAdapter;
import com.wellatro.news.ui.newslist.viewholder.base.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class BestArticleRecCardView extends LinearLayout {
    private TextView cardTitle;
    private RecyclerView mCardList;
    private Context mContext;
    private boolean initWeight;
    /**
     * Set once the child views have been looked up, so later binds skip that setup.
     */
    private BestArticleRecItemAdapter mAdapter;
    private final List<BestArticleRecCard.RecCardItem> recCardItems = new ArrayList<>();

    private Card articleRecCard;
    private ActionHelperRelatedData relatedData;

    /**
     * The adapter position of the holder, passed through to exposure reporting.
     */
    private int layoutPosition;

    private float mLastMotionX;
    private float mLastMotionY;
    private int mTouchSlop;

    private final Handler handler = new Handler();
    /**
     * Static and shared by every instance: ids of cards whose list has already expanded, so a
     * rebound or recycled view shows them open without animating again.
     */
    private static final List<String> requestExpandDocs = new ArrayList<>();

    public BestArticleRecCardView(Context context) {
        super(context);
        init(context);
    }

    public BestArticleRecCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BestArticleRecCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /*
     * 父view要做处理，拦截自己处理左右滑动事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final ViewParent parent = getParent();
        if (parent != null) {
            final int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    mLastMotionY = ev.getY();
                    mLastMotionX = ev.getX();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    final float x = ev.getX();
                    final int xDiff = (int) Math.abs(x - mLastMotionX);
                    // Any horizontal movement counts, while vertical movement must pass the touch
                    // slop. For example, with slop 8, xDiff 10 and yDiff 15 give 10 >= 7.5, so the
                    // list keeps the gesture. xDiff 5 and yDiff 20 hand it back to the parent.
                    boolean xMoved = xDiff > 0;

                    final float y = ev.getY();
                    final int yDiff = (int) Math.abs(y - mLastMotionY);
                    boolean yMoved = yDiff > mTouchSlop;

                    if (xMoved) {
                        if (!yMoved || xDiff >= (yDiff * 0.5)) {
                            //拦截自己处理事件
                            parent.requestDisallowInterceptTouchEvent(true);
                        } else if (yDiff > xDiff) {
                            //交给父view处理，parent处理
                            parent.requestDisallowInterceptTouchEvent(false);
                        }
                    } else if (yMoved) {
                        //交给父view处理，parent处理
                        parent.requestDisallowInterceptTouchEvent(false);
                    } else if (yDiff == 0 && xDiff == 0) {
                        // With no movement at all the parent stays blocked, so a drag that has not
                        // started yet is not taken away.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        // This view never intercepts itself; it only toggles whether the parent may.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void init(Context context) {
        mContext = context;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.card_best_article_recommend, this);
    }

    public void setItemData(Card card, ActionHelperRelatedData actionHelperRelatedData, int layoutPosition) {
        // Any other card type is ignored and the view keeps its previous content.
        if (!(card instanceof BestArticleRecCard)) {
            return;
        }
        this.articleRecCard = card;
        this.relatedData = actionHelperRelatedData;
        this.layoutPosition = layoutPosition;
        // Widgets are created on the first bind only. The adapter is built on every bind from
        // relatedData and articleRecCard, so it must follow the field assignments.
        initWidgets();
        // Type 0 is the leading divider item; every other type uses the article item layout.
        mAdapter = new BestArticleRecItemAdapter(getContext(), new RecyclerViewAdapter.MultiItemType() {
            @Override
            public int getLayoutId(int type) {
                if (type == 0) {
                    return R.layout.item_best_article_recommend_divider;
                }
                return R.layout.item_best_article_recommend;
            }
        }, relatedData.refreshData, articleRecCard);
        mCardList.setAdapter(mAdapter);

        final BestArticleRecCard recCard = (BestArticleRecCard) card;
        // An empty reason leaves whatever title text the view already shows.
        if (!TextUtils.isEmpty(recCard.recommendedReason)) {
            cardTitle.setText(recCard.recommendedReason);
        }

        // The list is rebuilt on each bind with the type 0 divider at position 0, ahead of the
        // card's items.
        recCardItems.clear();
        recCardItems.add(new BestArticleRecCard.RecCardItem(0));
        List<BestArticleRecCard.RecCardItem> recCardItemList = recCard.getRecCardItems();
        for (BestArticleRecCard.RecCardItem item : recCardItemList) {
            // Each item takes the parent card's channelFromId.
            item.channelFromId = card.channelFromId;
        }
        recCardItems.addAll(recCardItemList);
        mAdapter.setList(recCardItems);
        // Resets horizontal scroll, since a reused view may still be scrolled from an earlier
        // card.
        mCardList.scrollToPosition(0);

        // A card already marked expanded, or whose id is in the static list, shows its list at
        // once with no animation.
        if (recCard.expand || requestExpandDocs.contains(card.id)) {
            recCard.expand = true;
            mCardList.setVisibility(VISIBLE);
        } else {
            mCardList.setVisibility(GONE);
            // Otherwise the list starts hidden and expands after 100 ms. The expand flag is
            // checked again in case it was set in the meantime. Both markers are then recorded so
            // later binds skip the animation.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!recCard.expand) {
                        AnimationTool.expand(mCardList);
                    }
                    recCard.expand = true;
                    requestExpandDocs.add(card.id);
                }
            }, 100);
        }

        // Waits 500 ms so the list has laid out before the first visibility report.
        mCardList.postDelayed(new Runnable() {
            @Override
            public void run() {
                storageCardExposeOnlineInfo(mCardList.getLayoutManager());
            }
        }, 500);
    }

    private void initWidgets() {
        if (initWeight) {
            return;
        }
        initWeight = true;

        cardTitle = (TextView) findViewById(R.id.card_title);
        mCardList = (RecyclerView) findViewById(R.id.card_list);
        mCardList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mCardList.setFocusable(false);
        mCardList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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

    /**
     * Hands the reporter the refresh data, this card's list position, the card and the item list,
     * which includes the divider at index 0.
     */
    private void storageCardExposeOnlineInfo(final RecyclerView.LayoutManager layoutManager) {
        CardExposeReporter.getInstance().storageCardViewInfo(
                relatedData.refreshData,
                layoutManager,
                layoutPosition,
                articleRecCard,
                recCardItems);
    }

    public static class AnimationTool {
        public static void expand(final View v) {
            // Measures at the parent's exact width with unbounded height to get the list's natural
            // height before showing it.
            v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = v.getMeasuredHeight();
            // The view starts at 1 px tall and grows each frame toward the measured height.
            v.getLayoutParams().height = 1;
            v.setVisibility(View.VISIBLE);
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // The last frame switches to WRAP_CONTENT, so later content changes can still
                    // resize the view.
                    v.getLayoutParams().height = interpolatedTime == 1
                            ? ViewGroup.LayoutParams.WRAP_CONTENT
                            : (int)(targetHeight * interpolatedTime);
                    v.requestLayout();
                }
                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            // Duration is one millisecond per dp of height, for example 300 px at density 3 gives
            // 100 ms.
            a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
            v.startAnimation(a);
        }

        public static void collapse(final View v) {
            // Starts from the last measured height; the final frame sets GONE instead of a height.
            final int initialHeight = v.getMeasuredHeight();
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    if(interpolatedTime == 1){
                        v.setVisibility(View.GONE);
                    }else{
                        v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                        v.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
            v.startAnimation(a);
        }
    }
}
