/*
 * Shows a joke's text above a grid of up to nine of its images, with emotion markup in the text
 * drawn at the current text size. Binding sets the text and the image list, then installs a
 * child-click listener. A tap on a child image opens the slide viewer at that image and submits a
 * report with the joke id, the source channel ids and the display type. The constructor registers
 * with FontUtil and applies the current scale once; that first call records the unscaled size in
 * dp, and every later scaling starts from it. release() lets the container recycle its child
 * views.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.Dimension;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.container.YdPicContainer;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.content.SlideViewActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.cardWidgets.joke.JokeMultiPicItemView;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.JokeImgItemInfo;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.widget.JokeMultiPicContainer;
import com.wellatro.report.Report;

import java.util.List;

/**
 * Joke Card which may contain multi pic
 */
public class JokeMultiPicContentCard extends RecyclerView.ViewHolder implements View.OnClickListener, FontUtil.OnFontSizeChangeListener {

    /**
     * Used to launch the slide viewer, so it has to be an Activity for image taps to do anything.
     */
    private final Context mContext;
    private final TextView mTvContent;
    private final JokeMultiPicContainer jokePicContainer;
    /**
     * Base text size in dp before any font scaling; zero means it has not been captured yet.
     */
    @Dimension(unit =  Dimension.DP)
    private float originCommentSize;

    public JokeMultiPicContentCard(View itemView, Context context) {
        super(itemView);
        mContext = context;

        mTvContent = (TextView) itemView.findViewById(R.id.tvContent);
        // Set before onFontSizeChange() runs below, so the captured base size is the list text
        // size.
        mTvContent.setTextSize(FontUtil.getListTextSize());
        jokePicContainer = (JokeMultiPicContainer)itemView.findViewById(R.id.joke_multi_pic_container);

        FontUtil.addFontSizeChangeListener(this);
        onFontSizeChange();
    }

    /**
     * A null card returns at once and leaves the previous text, images and click listener in
     * place.
     */
    public void onBind(final JokeCard jokeCard) {
        if (null != jokeCard) {
            // Emotion images are sized from the current text size, which already includes any font
            // scaling.
            mTvContent.setText(EmotionHelper.getEmotionText(jokeCard.summary, mTvContent.getTextSize()));
            fillPicData(jokeCard);
            // The listener is replaced on every bind so that it always refers to the card bound
            // most recently.
            jokePicContainer.setOnChildClickListener(new YdPicContainer.OnChildClickListener<JokeImgItemInfo, JokeMultiPicItemView>() {
                @Override
                public void onChildViewClick(Context context, JokeMultiPicItemView childView, int index, List<JokeImgItemInfo> list) {
                    if (!(mContext instanceof Activity) || ((Activity)mContext).isFinishing()) {
                        return;
                    }
                    // The tapped index is applied to imageUrls, not to the displayed list, so for
                    // the first nine entries imageUrls has to line up with jokeImgItemInfos.
                    SlideViewActivity.launchActivity(mContext,
                            jokeCard.imageUrls.get(index), jokeCard, index, 0, 34);
                    // Stays empty when the source channel id does not match any of the user's
                    // channels.
                    String fromChannelId = "";
                    Channel parentChannel = GroupDataManager.getInstance().getUserChannel(jokeCard.channelFromId);
                    if (parentChannel != null)
                        fromChannelId = parentChannel.id;
                    ContentValues values = new ContentValues();
                    values.put("dtype", String.valueOf(jokeCard.displayType));

                    new Report.Builder(3121)
                            .page(34)
                            .card(41)
                            .docId(jokeCard.id)
                            .channelFromId(jokeCard.channelFromId)
                            .channelId(fromChannelId)
                            .extraParams(values)
                            .submit();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A null list clears the container; a list of 9 shows all 9, and a list of 12 shows only
     * subList(0, 9), which is indices 0 to 8.
     */
    private void fillPicData(JokeCard jokeCard) {
        if (null == jokeCard.jokeImgItemInfos) {
            jokePicContainer.setData(null);
            return;
        }
        if (jokeCard.jokeImgItemInfos.size() < 10) {
            jokePicContainer.setData(jokeCard.jokeImgItemInfos);
        } else {
            jokePicContainer.setData(jokeCard.jokeImgItemInfos.subList(0, 9));
        }

    }

    public void release() {
        if(jokePicContainer != null) {
            jokePicContainer.recycleChildren();
        }
    }

    @Override
    public void onFontSizeChange() {
        // Capturing the base only once means each font change scales from the original size
        // instead of compounding on an already scaled one.
        if (originCommentSize == 0) {
            originCommentSize = DensityUtil.px2dp(mTvContent.getTextSize());
        }

        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtil.getScaleTextSize(originCommentSize));
    }
}
