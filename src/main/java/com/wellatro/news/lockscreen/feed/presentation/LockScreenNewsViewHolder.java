/*
 * Shows one lock-screen news card with its image, title and summary, and reports when the card is
 * seen and clicked. onBindViewHolder ignores anything that is not a ContentCard and stores the
 * card in mCard, whose id both the scroll listener and onClick read. onAttach and onDetach add and
 * remove the scroll listener, so the exposure check runs only while the item is attached. A click
 * opens the article in NewsActivity, finishes the hosting activity, submits reports and, on API 26
 * and above, asks the system to dismiss the keyguard.
 */
package com.wellatro.news.lockscreen.feed.presentation;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.lockscreen.LockScreenActivity;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

public class LockScreenNewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private YdNetworkImageView imageView;
    private YdTextView title;
    private YdTextView summary;
    /**
     * Created once per holder in init and reused, receiving new related data on each bind.
     */
    private NewsBaseCardViewHelper<ContentCard> helper;
    private ContentCard mCard;
    private View mask;

    public LockScreenNewsViewHolder(ViewGroup parentView) {
        // Inflates with attachToRoot set to false because the RecyclerView adds the item view
        // itself.
        super(LayoutInflater.from(parentView.getContext()).inflate(R.layout.lock_screen_news, parentView, false));
        init();
    }

    private void init() {
        imageView = itemView.findViewById(R.id.lockScreenImage);
        title = itemView.findViewById(R.id.lockScreenTitle);
        summary = itemView.findViewById(R.id.lockScreenSummary);
        mask = itemView.findViewById(R.id.lockScreenMask);
        itemView.setOnClickListener(this);
        helper = new NewsBaseCardViewHelper<>();
    }

    public void onAttach() {
        itemView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    public void onDetach() {
        itemView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
    }

    public void hideMask() {
        // The null check covers a layout without a view of that id, since findViewById then
        // returns null.
        if (mask != null) {
            mask.setVisibility(View.GONE);
        }
    }

    public void onBindViewHolder(Card card) {
        if (!(card instanceof ContentCard)) {
            return;
        }
        ContentCard contentCard = (ContentCard) card;
        mCard = contentCard;
        ActionHelperRelatedData relatedData = new ActionHelperRelatedData(RefreshData.fromCard(mCard), itemView.getContext());
        helper.updateRelatedData(relatedData);
        imageView.withImage(card.image).withHideRadiusSide(3).build();
        title.setText(card.title);
        String message = contentCard.summary;
        // Falls back to the card's content when the summary is null or empty, because
        // TextUtils.isEmpty treats both cases the same way.
        if (TextUtils.isEmpty(message)) {
            message = contentCard.content;
        }
        summary.setText(message);
    }

    // Reports one exposure once the card scrolls onto the screen, then stops listening
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            int[] location = new int[2];
            itemView.getLocationOnScreen(location);
            // Exposure counts only while the item's left edge lies strictly between 0 and the
            // screen width. On a screen 1080 px wide, x = 300 triggers a report, while x = 0 or x
            // = 1080 does not.
            if (location[0] > 0 && location[0] < DensityUtil.getScreenWidth()) {
                // Removing the listener before reporting limits each attach to at most one
                // exposure report, and a later onAttach adds the listener again.
                itemView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
                new Report.Builder(2501).page(162).card(148).docId(mCard.id).submit();
            }
        }
    };

    @Override
    public void onClick(View v) {
        NewsActivity.outSideLaunchActivity(itemView.getContext(), mCard.id, 10002);
        ((LockScreenActivity) itemView.getContext()).finish();
        new Report.Builder(2502).page(162).card(148).docId(mCard.id).submit();
        ReportProxy.logEventWithParam(null, "lockScreenPage", "lockScreenCardClick", "true");
        // requestDismissKeyguard exists only from API level 26, which is why the call is guarded
        // by the version check.
        if (Build.VERSION.SDK_INT >= 26) {
            KeyguardManager mKeyguardManager = (KeyguardManager) ContextUtil.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            mKeyguardManager.requestDismissKeyguard((Activity) v.getContext(), null);
        }
    }
}
