/*
 * Chooses the toolbar and address-bar decorations for a content detail view by posting EventBus
 * events, never by touching views itself. showContentViewToolbar is the entry point. Gallery views
 * get a bottom channel toolbar of type 1 with a top channel. NewsContentView goes through
 * showNewsContentViewToolbarNew, which first posts an address-bar title and then picks either a
 * bubble event, when push meta exists and the bubble experiment asks for it, or a normal channel
 * toolbar of type 5. mDisplayDelayed is the only mutable state: the deprecated push-info path sets
 * it, and each entry call that passes its null checks clears it.
 */
package com.wellatro.news.ui.content;

import android.text.TextUtils;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.api.push.PushMoreInfoBean;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.event.channel.BottomChannelInitEvent;
import com.wellatro.news.event.channel.BubbleContentViewToolBarInitEvent;
import com.wellatro.news.event.channel.BubbleNewContentViewToolBarInitEvent;
import com.wellatro.news.event.ui.AddressBarDuanneirongEvent;
import com.wellatro.news.event.ui.AddressBarEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.PabtBubbleExperiment;
import com.wellatro.news.image.PictureGalleryView;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PKCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.data.TestingCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ResourceUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ContentViewToolbarInitManager {
    private final String TAG = "ContentViewToolbarInitManager";
    /**
     * This flag is set only when push extra info has not been fetched yet, telling callers through
     * isToolbarDisplayDelayed that the decision must be retried.
     */
    private boolean mDisplayDelayed;
    private final HipuBasedCommentActivity mContext;

    public ContentViewToolbarInitManager(HipuBasedCommentActivity activity) {
        this.mContext = activity;
    }

    public boolean isToolbarDisplayDelayed() {
        return mDisplayDelayed;
    }

    public void showContentViewToolbar(View contentView, Card card, PushMoreInfoBean pushData, PushMeta pushMeta) {
        // A null view or card returns before the flag is reset, so an earlier delayed state
        // survives.
        if (contentView == null || card == null) {
            return;
        }
        mDisplayDelayed = false;
        /**
         * 图集详情页推荐频道
         */
        if (contentView instanceof PictureWebViewGalleryView || contentView instanceof PictureGalleryView) {
            // A gallery view with a non-ContentCard returns from the whole method, which also
            // skips the NewsContentView check below.
            if (!(card instanceof ContentCard)) {
                return;
            }
            ContentCard contentCard = (ContentCard) card;
            showChannelToolBar(contentCard, true, 1);
        }

        /**
         * 新闻、图集详情页气泡
         */
        if (contentView instanceof NewsContentView) {
            showNewsContentViewToolbarNew(card, pushMeta);
        }
    }

    private void showChannelToolBar(ContentCard contentCard, boolean needTopChannel, int bottomChannelType) {
        // An empty fullJsonContent posts no event. Malformed JSON is printed and swallowed, so no
        // toolbar appears in either case.
        if (TextUtils.isEmpty(contentCard.fullJsonContent)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(contentCard.fullJsonContent);
            EventBus.getDefault().post(new BottomChannelInitEvent(mContext, jsonObject, null, contentCard, needTopChannel, bottomChannelType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {@link #showNewsContentViewToolbarNew(Card, PushMeta)}
     */
    @Deprecated
    private void showNewsContentViewToolbar(Card card, PushMoreInfoBean pushData) {
        adjustAddressBar(card);
        if (!(card instanceof ContentCard)) {
            return;
        }
        ContentCard contentCard = (ContentCard) card;
        /*
        视频直播详情页不展示
         */
        if (contentCard instanceof VideoLiveCard) {
            return;
        }
        // Without push data, the normal channel toolbar is shown; otherwise the fetched push info
        // decides.
        if (pushData == null) {
            showNormalNewsContentViewToolbar(contentCard);
        } else {
            /*
            根据推送更多信息类，展示气泡或底部频道
             */
            showBubbleOrNormalContentViewToolBar(contentCard, pushData);
        }
    }

    private void showNewsContentViewToolbarNew(Card card, PushMeta pushData) {
        adjustAddressBar(card);
        if (!(card instanceof ContentCard)) {
            return;
        }
        ContentCard contentCard = (ContentCard) card;
        /*
        视频直播详情页不展示
         */
        if (contentCard instanceof VideoLiveCard) {
            return;
        }
        /*
         *气泡实验是否开启
         */
        PabtBubbleExperiment experiment = ExperimentManager.getInstance().getExperiment(PabtBubbleExperiment.class);
        // The normal toolbar is shown whenever push meta is missing, the experiment is absent, or
        // the experiment declines the bubble.
        if (pushData == null || experiment == null || !experiment.needShowBubble()) {
            showNormalNewsContentViewToolbar(contentCard);
        } else {
            /**
             * 根据实验类 展示 气泡或底部频道
             * */
            showBubbleOrNormalContentViewToolBarNew(contentCard, experiment, pushData);
        }
    }

    private boolean isNewsContent(Card card) {
        // Only these four card types get the normal channel toolbar; any other ContentCard gets
        // nothing from showNormalNewsContentViewToolbar.
        return (card instanceof News) || (card instanceof AudioCard)
                || (card instanceof VideoLiveCard) || (card instanceof PictureGalleryCard);
    }

    @Deprecated
    public void showBubbleOrNormalContentViewToolBar(ContentCard contentCard, PushMoreInfoBean pushData) {
        boolean pushMoreInfoFetched = pushData.hasGetPushMoreInfo();
        boolean isShowBubble = pushData.isShowBubble();
        LogUtils.d(TAG, "pushData==" + pushData);
        // If push info is not fetched yet, nothing is posted and only the delay flag is set.
        if (pushMoreInfoFetched) {
            if (isShowBubble) {
                showBubbleContentViewToolbar(pushData);
            } else {
                showNormalNewsContentViewToolbar(contentCard);
            }
        } else {
            mDisplayDelayed = true;
        }
    }

    public void showBubbleOrNormalContentViewToolBarNew(ContentCard contentCard, PabtBubbleExperiment experiment, PushMeta pushMeta) {
        LogUtils.d(TAG, "isShowBubble==" + (experiment == null ? "experiment is null" : experiment.needShowBubble()));
        // All three conditions are checked again because this method is public and can be called
        // without the checks in showNewsContentViewToolbarNew.
        if (experiment != null && experiment.needShowBubble() && pushMeta != null) {
            showBubbleContentViewToolbarNew(experiment);
        } else {
            showNormalNewsContentViewToolbar(contentCard);
        }
    }

    /**
     * {@link #showBubbleContentViewToolbarNew(PabtBubbleExperiment)} 参考
     */
    @Deprecated
    private void showBubbleContentViewToolbar(PushMoreInfoBean pushData) {
        EventBus.getDefault().post(new BubbleContentViewToolBarInitEvent(this.mContext, pushData.getBubbleContent(),
                null, 6));
    }

    private void showBubbleContentViewToolbarNew(PabtBubbleExperiment experiment) {
        // The bubble type is fixed at 10; only the config value comes from the experiment.
        int bubbleType = 10;

        int bubbleConfig = experiment.getConfig();
        EventBus.getDefault().post(new BubbleNewContentViewToolBarInitEvent(this.mContext, bubbleType, bubbleConfig, null));
    }

    private void showNormalNewsContentViewToolbar(ContentCard contentCard) {
        if (!isNewsContent(contentCard)) {
            return;
        }
        // A top channel is requested only when the card has no source_channel.
        boolean needTopChannel = TextUtils.isEmpty(contentCard.source_channel);
        showChannelToolBar(contentCard, needTopChannel, 5);
    }

    private void adjustAddressBar(Card card) {
        // A value of -1 means no string resource was picked; it is replaced with a resource title
        // only below.
        int resId = -1;
        String desc = "";
        // The first matching instanceof wins. An AudioCard leaves both resId and desc empty, so no
        // title event is posted.
        if (card instanceof AudioCard) {
            //音频不设置标题
        } else if (card instanceof JokeCard) {
            resId = R.string.joke_detail;
        } else if (card instanceof PictureCard) {
            resId = R.string.picture_detail;
        } else if (card instanceof PKCard) {
            resId = R.string.title_yes_no_question;
        } else if (card instanceof News) {
            News news = (News) card;
            // Only displayType 4 or 5 gets the topic title; other News cards post no address-bar
            // event.
            if (news.displayType == 4 || news.displayType == 5) {
                resId = R.string.title_topic;
            }
        } else if (card instanceof JikeCard) {
            // Web short content posts its own user-info event and returns, so the generic
            // AddressBarEvent is skipped.
            if (Card.isDuanNeiRongByWeb(card)) {
                //显示UGC用户信息
                EventBus.getDefault().post(new AddressBarDuanneirongEvent(card));
                return;
            }
            resId = R.string.short_article_detail;
        } else if (card instanceof TestingCard) {
            desc = ((TestingCard) card).description;
        }
        // A chosen resource string replaces desc; only TestingCard sets desc directly, from its
        // description.
        if (resId != -1) {
            desc = ResourceUtil.getString(resId);
        }
        // An empty or null title posts nothing, so the address bar keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(desc)) {
            AddressBarEvent event = new AddressBarEvent(desc);
            EventBus.getDefault().post(event);
        }
    }
}
