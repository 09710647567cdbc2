/*
 * Fills the bottom strip of a profile feed card with a comment count, a converted time and a
 * sticky marker. The layout is inflated and its three text views are looked up in every
 * constructor, and onBindData then fills them from a Card. Of the bottom panel view callbacks,
 * only onBindData changes anything in the view.
 */
package com.wellatro.news.profile.viewholder.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelAction;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;

public class ProfileItemBottomView extends YdLinearLayout implements IBottomPanelView<Card>, View.OnClickListener {
    private Card mCard;
    private TextView tvCommentCount;
    private TextView tvDate;
    private TextView sticky;

    public ProfileItemBottomView(Context context) {
        super(context);
        init();
    }

    public ProfileItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileItemBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as the root attaches the layout's children to it, so the
        // lookups below search those children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_profile_bottom, this);
        tvDate = (TextView) view.findViewById(R.id.news_time);
        tvCommentCount = (TextView) view.findViewById(R.id.txtCommentCount);
        sticky = (TextView) view.findViewById(R.id.sticky);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBindData(Card card, boolean showTimeStamp) {
        mCard = card;

        // The strip hides only when there is neither a date nor a positive count; e.g. an empty
        // date with a count of 3 still shows, with the count label visible and the time converted
        // from the empty date.
        if (TextUtils.isEmpty(mCard.date) && mCard.commentCount <= 0) {
            setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);

            if (mCard.commentCount > 0) {
                // The count is written as its decimal value followed by a fixed one-character
                // suffix, e.g. 12 becomes "12" plus that suffix.
                tvCommentCount.setText(String.valueOf(mCard.commentCount) + "\u8bc4");
                tvCommentCount.setVisibility(VISIBLE);
            } else {
                tvCommentCount.setVisibility(GONE);
            }

            // The server time offset from the global cache is passed along so the time conversion
            // can take it into account.
            tvDate.setText(TimeUtil.convertNewsListTime(mCard.date, getContext(),
                    GlobalDataCache.getInstance().mServerTimeOffset));
        }

        // The sticky marker is set outside the visibility branch, so it is updated even when the
        // strip itself is hidden.
        sticky.setVisibility(card.isSticky() ? VISIBLE : GONE);
    }

    @Override
    public void onBindActionHelper(IDislikeHelper<Card> dislikeHelper, IOpenDocHelper<Card> openDocHelper) {

    }

    @Override
    public void setBottomPanelAction(IBottomPanelAction bottomPanelAction) {

    }

    @Override
    public void showFeedbackHint() {

    }

    @Override
    public void setExpandAreaFeedbackView(View expandAreaView) {

    }
}
