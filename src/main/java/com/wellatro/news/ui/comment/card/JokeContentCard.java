/*
 * Shows a joke's summary with emoticons in a RecyclerView row and, on click, opens the joke's url
 * in HipuWebViewActivity with the card's log_meta and impId attached. It also hands the currently
 * selected text to a caller's Handler and rescales the text when FontUtil reports a font size
 * change.
 */
package com.wellatro.news.ui.comment.card;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Dimension;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;

public class JokeContentCard extends RecyclerView.ViewHolder implements View.OnClickListener, FontUtil.OnFontSizeChangeListener {
    private final TextView mTvContent;

    private JokeCard mJokeCard;
    @Dimension(unit = Dimension.DP)
    private float originCommentSize;

    public JokeContentCard(View itemView) {
        super(itemView);
        mTvContent = (TextView) itemView.findViewById(R.id.tvContent);
        // Applies the current scale once after registering for later changes.
        FontUtil.addFontSizeChangeListener(this);
        onFontSizeChange();
    }

    /**
     * A null card is ignored, so the previous card and text stay bound.
     */
    public void onBind(JokeCard card) {
        if (card != null) {
            mJokeCard = card;
            mTvContent.setText(EmotionHelper.getEmotionText(card.summary,
                    mTvContent.getTextSize()));
        }
    }

    private void launchSourceLink(String url) {
        // Does nothing for an empty url; mJokeCard is non-null here because onClick checks it
        // first.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Context context = itemView.getContext();
        Intent i = new Intent(context, HipuWebViewActivity.class);
        i.putExtra("url", url);
        //粘上log_meta
        i.putExtra("logmeta", mJokeCard.log_meta);
        i.putExtra("impid", mJokeCard.impId);
        context.startActivity(i);

    }

    @Override
    public void onClick(View v) {
        if (null != mJokeCard) {
            launchSourceLink(mJokeCard.url);
        }
    }

    public void getSelectedText(Handler handler) {
        // Sends nothing when either end is -1, meaning there is no selection.
        if (mTvContent.getSelectionStart() == -1 || mTvContent.getSelectionEnd() == -1) {
            return;
        }

        // min and max order the ends because a selection dragged backwards has its start after its
        // end, e.g. start 12 and end 5 yields characters 5 to 11.
        String value = mTvContent.getText().subSequence(
                Math.min(mTvContent.getSelectionStart(), mTvContent.getSelectionEnd()),
                Math.max(mTvContent.getSelectionStart(), mTvContent.getSelectionEnd()))
                .toString();
        Message msg = handler.obtainMessage();
        msg.obj = value;
        // dispatchMessage handles the message at once on the calling thread instead of queuing it.
        handler.dispatchMessage(msg);
    }

    @Override
    public void onFontSizeChange() {
        // Captures the original size only once, so every later call scales from it rather than
        // from an already scaled size.
        if (this.originCommentSize == 0) {
            this.originCommentSize = DensityUtil.px2dp(mTvContent.getTextSize());
        }
        this.mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtil.getScaleTextSize(this.originCommentSize));
    }

}
