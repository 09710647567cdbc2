/*
 * Holds a video-collection header whose title and video count come from a prefetch helper, with a
 * horizontal collection fragment nested inside the item. A tap on the count or the arrow opens an
 * expanded collection fragment. The nested fragment is created once per holder but is added to the
 * layout only after a scroll event fires while the item is on screen. onBind passes the card and
 * helper to both fragments. Both fragment transactions cast the context to NewsActivity, so the
 * holder only works inside that activity.
 */
package com.wellatro.news.ui.comment.card;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newsmain.newscollection.VideoCollectionPrefetchHelper;
import com.wellatro.news.ui.newsmain.newscollection.presentation.ExpandCollectionFragment;
import com.wellatro.news.ui.newsmain.newscollection.presentation.NewsCollectionFragment;
import com.wellatro.report.Report;

public class VideoCollectionCard extends RecyclerView.ViewHolder implements View.OnClickListener{

    private TextView title;
    private TextView count;
    private ImageView more;
    private Card card;
    /**
     * Stored by onBind and read in onClick for the expanded fragment's title and data, so a bind
     * must come before any click.
     */
    private VideoCollectionPrefetchHelper prefetchHelper;
    private ExpandCollectionFragment collectionFragment;
    private NewsCollectionFragment fragment;

    public VideoCollectionCard(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.collection_title);
        count = (TextView) view.findViewById(R.id.collection_count);
        more = (ImageView)view.findViewById(R.id.collection_more);
        count.setOnClickListener(this);
        more.setOnClickListener(this);

        // The nested fragment is built once here with a horizontal orientation argument; later
        // binds update it through setCard instead of recreating it.
        Bundle bundle = new Bundle();
        bundle.putInt("orientation",LinearLayoutManager.HORIZONTAL);
        fragment = NewsCollectionFragment.newInstance(bundle);
        // Puts the fragment into R.id.collection_content on the first scroll event while the view
        // is shown. The isAdded check stops a replace transaction from running on every later
        // scroll.
        final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (view.isShown() && !fragment.isAdded()){
                    ((NewsActivity)view.getContext()).getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.collection_content, fragment)
                            .commitAllowingStateLoss();
                }
            }
        };
        // The scroll listener lives only while the view is attached: it is added on attach and
        // removed on detach, and a re-attached view registers it again.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            }
        });
        // This report is submitted in the constructor, so it fires once per holder creation, not
        // once per bind.
        new Report.Builder(2501).page(34).card(6517).submit();
    }

    public void onBind(Card card, boolean fromPush,VideoCollectionPrefetchHelper prefetchHelper) {
        this.card = card;
        this.prefetchHelper = prefetchHelper;
        // Title and count come from the helper, not the card. The count is formatted into a fixed
        // label through %s, so a count of 12 appears as "12" inside the label.
        this.title.setText(prefetchHelper.title);
        count.setText(String.format("共%s个视频",prefetchHelper.count));
        if (null != fragment){
            fragment.setCard(card,prefetchHelper);
        }
        // Only an expanded fragment that is currently added is updated here; one that is not added
        // gets fresh data on the next click.
        if (null != collectionFragment && collectionFragment.isAdded()) {
            collectionFragment.setPrefetchHelper(card, prefetchHelper);
        }
    }

    @Override
    public void onClick(View v) {
        // The click report is sent before the isAdded check, so clicks made while the expanded
        // view is already showing are also reported.
        new Report.Builder(2502).page(34).card(6517).submit();
        // One expanded fragment is kept per holder and reused across clicks. Its arguments and
        // helper are reset on each click while it is not added.
        if (null == collectionFragment){
            collectionFragment = new ExpandCollectionFragment();
        }
        if (collectionFragment.isAdded()) {
            return;
        }
        // The card goes in as a Serializable and the title from the helper; setArguments is
        // reached only while the fragment is not added.
        Bundle data = new Bundle();
        data.putSerializable("card",card);
        data.putString("title",prefetchHelper.title);
        collectionFragment.setArguments(data);
        collectionFragment.setPrefetchHelper(card,prefetchHelper);
        ((NewsActivity) itemView.getContext()).getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.news_collection_container, collectionFragment)
                .commitAllowingStateLoss();
    }
}
