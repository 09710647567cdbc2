/*
 * Binds a joke card with several pictures. Each bind runs the inherited binding, then refreshes
 * summary, tags and UGC, and fills the picture container with at most nine items. Tapping a
 * picture opens SlideViewActivity at that index and submits a report. The tap is ignored when the
 * Activity is finishing or when it comes less than a second after the previous one. Taps on the
 * joke body open and report the document through the action helper. Tag taps open a keyword
 * channel as in the plain holder. Editable cards ignore body and tag taps. release recycles the
 * container's child views.
 */
package com.wellatro.news.ui.newslist.cardWidgets.joke;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.container.YdPicContainer;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.SlideViewActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.JokeImgItemInfo;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JokeCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.widget.JokeMultiPicContainer;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.List;

public class JokeMultiPicCardViewHolder extends AbstractJokeCardViewHolder {
    private static final String TAG = "JokeMulitPic";
    private static final String NAME = "joke";
    /**
     * Two picture taps less than this many milliseconds apart count as one.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last picture tap, in milliseconds. It starts at 0, so the first tap is never
     * treated as too fast.
     */
    private long sLastClickTime;
    private JokeMultiPicContainer jokePicContainer;
    private final int pageId = 17;
    private final View.OnClickListener mTagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cards in edit mode swallow tag taps.
            if (card.isEditAble()) {
                return;
            }
            if (v instanceof TextView) {
                TextView txtView = (TextView) v;
                String keyword = txtView.getText().toString();
                Channel channel = new Channel();
                channel.name = keyword;
                Context context = getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    if (activity instanceof HipuBaseAppCompatActivity) {
                        // Uses the same tag report value as the plain holder.
                        YdReportHelper.reportTagClick(keyword, ((HipuBaseAppCompatActivity) activity).getPageEnumId(), 41);
                    }
                    // As in the plain holder, "joke" is renamed to "tagged_joke" on the card
                    // itself before the channel opens, so the new type lasts for later taps.
                    if ("joke".equals(card.cType)) {
                        card.cType = "tagged_joke";
                    }
                    ChannelRouter.launchKeywordChannel(activity, channel.name, channel, card.cType, "", "tag");
                }

                ContentValues cv = new ContentValues();
                cv.put("logmeta", card.log_meta);
                if (!TextUtils.isEmpty(card.impId)) {
                    cv.put("impid", card.impId);
                }
                cv.put("itemid", card.id);
                cv.put("tag", keyword);
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickJokeTag");
            }
        }
    };

    public JokeMultiPicCardViewHolder(View itemView, @Nullable JokeCardViewHelper actionHelper) {
        super(itemView, actionHelper);
        initWidgets();
    }

    public JokeMultiPicCardViewHolder(ViewGroup parent) {
        // Inflates card_joke_multi_pic_ns. The helper is built from the name "joke", the same name
        // the plain holder uses.
        super(parent, R.layout.card_joke_multi_pic_ns, JokeCardViewHelper.createFrom(JokeMultiPicCardViewHolder.NAME));
        initWidgets();
    }

    private void initWidgets() {
        jokePicContainer = (JokeMultiPicContainer) findViewById(R.id.joke_multi_pic_container);
        mUgcContainer = (ConstraintLayout) findViewById(R.id.ugc_container);
        initUgc();
        mSummaryContainer = (YdRelativeLayout) findViewById(R.id.summary_layout);
        initSummary();
        mTagContainer = (ViewGroup) findViewById(R.id.tagsContainer);
        mTopContainer = (RelativeLayout) findViewById(R.id.top_comment_dialog);
        // Hides the inherited hot flag for this card type.
        mHotFlag.setVisibility(View.GONE);

        // Any tap on the joke body opens the document and reports the open through the action
        // helper, unless the card is editable.
        findViewById(R.id.channel_joke_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card.isEditAble()) {
                    return;
                }
                if (v.getId() == R.id.summary_layout || v.getId() == R.id.summary || v.getId() == R.id.top_comment_dialog ||
                        v.getId() == R.id.channel_joke_item) {
                    actionHelper.openDoc(card);
                    actionHelper.reportOpenDoc(card);
                } else {
                    actionHelper.openDoc(card);
                    actionHelper.reportOpenDoc(card);
                }
            }
        });
        // Item view clicks go to this holder's onClick, which decides by view id.
        itemView.setOnClickListener(this);
        jokePicContainer.setOnChildClickListener(new YdPicContainer.OnChildClickListener<JokeImgItemInfo, JokeMultiPicItemView>() {
            @Override
            public void onChildViewClick(Context context, JokeMultiPicItemView childView, int index, List<JokeImgItemInfo> list) {
                // The launch is skipped when the context is not an Activity, when the Activity is
                // finishing, or when the tap comes within a second of the previous one.
                // isFastClick is checked last, so the tap time is only recorded once both Activity
                // checks pass.
                if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing() && !isFastClick()) {
                    ImageView clickedView = childView.getItemImageView();
                    // Opens the slide viewer at the tapped index with that index's URL from
                    // card.imageUrls, so imageUrls needs an entry for every position shown in the
                    // container.
                    SlideViewActivity.launchActivity(getContext(), card.imageUrls.get(index), card, index,
                            clickedView, 0, 17);

                    // The channel id falls back to an empty string when no user channel matches
                    // channelFromId.
                    String channelId = "";
                    Channel channel = GroupDataManager.getInstance().getUserChannel(card.channelFromId);
                    if (channel != null) {
                        channelId = channel.id;
                    }
                    ContentValues contentValues = new ContentValues();
                    // The display type goes into the report as a string extra parameter.
                    contentValues.put("dtype", String.valueOf(card.displayType));
                    new Report.Builder(3121)
                            .page(17)
                            .card(41)
                            .docId(card.id)
                            .channelFromId(card.channelFromId)
                            .channelId(channelId)
                            .extraParams(contentValues)
                            .impressionId(card.impId)
                            .submit();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(JokeCard card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        updateSummary();
        updateTags(mTagClickListener);
        // Runs after summary and tags, and before the pictures are filled.
        updateUGC();
        fillPicData();
    }

    private void fillPicData() {
        // A null card or a null picture list clears the container by passing it null.
        if (card == null || card.jokeImgItemInfos == null) {
            jokePicContainer.setData(null);
            return;
        }
        // Caps the pictures at nine. A list of 12 is cut to its first 9 with subList(0, 9), a list
        // of 10 is also cut to 9, and a list of 9 or fewer is passed whole.
        if (card.jokeImgItemInfos.size() < 10) {
            jokePicContainer.setData(card.jokeImgItemInfos);
        } else {
            jokePicContainer.setData(card.jokeImgItemInfos.subList(0, 9));
        }

    }

    @Override
    public void onClick(View v) {
        // Editable cards ignore every click that reaches here, including those the inherited
        // handler would take.
        if (card.isEditAble()) {
            return;
        }
        // Body, summary and top-comment ids open the document and report it; any other id goes to
        // the inherited handler.
        if (v.getId() == R.id.summary_layout || v.getId() == R.id.summary || v.getId() == R.id.top_comment_dialog ||
                v.getId() == R.id.channel_joke_item) {
            actionHelper.openDoc(card);
            actionHelper.reportOpenDoc(card);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Recycles the children of the picture container.
     */
    public void release() {
        // Does nothing when the container was not found.
        if (jokePicContainer != null) {
            jokePicContainer.recycleChildren();
        }
    }

    @Override
    public void afterShareClick() {
    }

    @Override
    public void afterThumbUpClick() {
    }

    @Override
    public void afterCommentClick() {
    }

    /**
     * Returns true when less than MIN_CLICK_DELAY_TIME has passed since the previous call, and
     * records the current time either way. For taps at T, T+600 and T+1300 ms it gives false,
     * true, true, because each tap is measured from the one just before it, including taps that
     * were themselves rejected.
     */
    private boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean returnClick = false;
        if ((curClickTime - sLastClickTime) < MIN_CLICK_DELAY_TIME) {
            returnClick = true;
        }
        sLastClickTime = curClickTime;
        return returnClick;
    }
}
