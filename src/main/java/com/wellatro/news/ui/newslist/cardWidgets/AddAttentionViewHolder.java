/*
 * Shows a follow button for the channel carried by an AddAttentionCard and forwards taps to a
 * WeMediaCardPresenter, which reports progress back through mBookListener. Each bind resets the
 * button to enabled and unselected and hands the card to the presenter. A tap calls
 * bookWellatroHao or unBookWellatroHao depending on the button's selected state. The listener
 * ignores callbacks whose docId matches neither the channel's id nor its fromId, then maps the
 * loading, booked and failed states onto the button's start, success and fail animations.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.AddAttentionCard;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardPresenter;
import com.wellatro.report.Report;

public class AddAttentionViewHolder extends BaseItemViewHolderWithExtraData<AddAttentionCard, WeMediaCardPresenter<AddAttentionCard>>
implements WeMediaCardContract.View, View.OnClickListener{
    private YdProgressButton button;

    public AddAttentionViewHolder(ViewGroup parent) {
        super(parent, R.layout.add_attention_layout, new WeMediaCardPresenter());
        // actionHelper must already hold the presenter here, so setView runs after super; it gives
        // the presenter this holder as its view.
        actionHelper.setView(this);
        initWidget();
    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public void updateThumbUI() {}

    private void initWidget() {
        button = (YdProgressButton) findViewById(R.id.button);
        button.setOnClickListener(this);
        // Sizing in sp makes the label follow the user's font scale.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            if (button.getSelectedState()) {
                // The adapter position is shifted down by one before it reaches the presenter, for
                // both unfollow and follow.
                actionHelper.unBookWellatroHao(getAdapterPosition() - 1, mBookListener);
            } else {
                actionHelper.bookWellatroHao(getAdapterPosition() - 1, mBookListener);
            }
        }
    }

    @Override
    public void setPresenter(WeMediaCardContract.Presenter presenter) {
        actionHelper = (WeMediaCardPresenter) presenter;
    }

    @Override
    public void onBindViewHolder(AddAttentionCard addAttentionCard, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(addAttentionCard, relatedData);

        // Without a channel the button keeps whatever state an earlier bind left, and the
        // presenter receives no data.
        if (addAttentionCard.getWeMediaChannel() != null) {
            button.setEnabled(true);
            button.setSelected(false);
            actionHelper.setData(addAttentionCard);
        }

        // Runs on every bind, rebinds after recycling included, with fixed event, card and page
        // codes.
        new Report.Builder(2501)
                .card(6515)
                .page(17)
                .submit();
    }

    private final WeMediaCardContract.Presenter.OnItemUIChangeListener mBookListener = new WeMediaCardContract.Presenter.OnItemUIChangeListener() {
        @Override
        public void onBookStatusChanged(String docId, boolean isLoading, boolean isBook) {
            if (card == null || card.getWeMediaChannel() == null) {
                return;
            }
            final Channel channel = card.getWeMediaChannel();
            // With neither id nor fromId there is nothing to compare docId with, so the button is
            // shown as failed straight away.
            if ((TextUtils.isEmpty(channel.id) && TextUtils.isEmpty(channel.fromId))) {
                button.setEnabled(true);
                button.setSelected(false);
                button.fail();
                return;
            }

            if (!(TextUtils.equals(channel.id, docId) || TextUtils.equals(channel.fromId, docId))) {
                // 参数是不是自己
                return;
            }
            // Example: docId equal to channel.fromId, isLoading false and isBook true sets the
            // button unselected and then plays success.
            if (isLoading) {
                button.start();
            } else if (isBook) {
                button.setSelected(false);
                button.success();
            } else {
                button.setSelected(false);
                button.fail();
            }
        }
    };
}
