/*
 * Flow-list row for a video live card that replaces the base title with its own news title, with
 * optional tappable hyperlinks, plus a bottom panel and a play icon. The constructor hides the
 * base title and its background. showItemData, called by the base bind after the shared views are
 * filled, sets the news title, its color and the bottom panel. Title clicks go through clickTitle,
 * which marks the title as read before delegating. Font size changes reach onFontSizeChange
 * through the listener registered in the constructor.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.content.ContentValues;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.HyperLink;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.VideoLiveCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.HyperLinkUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class VideoLiveForFlowViewHolder extends VideoLiveBaseViewHolder<VideoLiveCard> implements FontUtil.OnFontSizeChangeListener {
    private final TextView mNewsTitle;
    private final TextView mNewsTime;
    private final View mItem;
    private float tvY;
    private float tvX;

    private final IBottomPanelView<VideoLiveCard> bottomPanelView;
    private ImageView videoPlayButton;

    public VideoLiveForFlowViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_video_live_flow_ns, VideoLiveCardViewActionHelper.createFrom());
        bottomPanelView = findViewById(R.id.bottom_panel);
        bottomPanelView.setExpandAreaFeedbackView(findViewById(R.id.expand_feedback_view));
        this.mNewsTitle = findViewById(R.id.news_title);
        mNewsTitle.setOnClickListener(this);
        mNewsTime = findViewById(R.id.news_time);
        mVideoTitle.setVisibility(View.GONE);
        mItem = findViewById(R.id.channel_video_live_item);
        mItem.setOnClickListener(this);
        findViewById(R.id.title_background).setVisibility(View.GONE);
        videoPlayButton = findViewById(R.id.video_play_button);
        // The play button's margins are cleared only when its layout params support margins.
        ViewGroup.LayoutParams params = videoPlayButton.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
            videoPlayButton.setLayoutParams(params);
        }
        // On screens narrower than 481 pixels the news title starts at 16.5 text size.
        if (DensityUtil.getScreenWidth() < 481) {
            mNewsTitle.setTextSize(16.5f);
        }

        FontUtil.addFontSizeChangeListener(this);
    }

    @Override
    protected void showItemData() {
        if (!TextUtils.isEmpty(mCard.title)) {
            // Titles without hyperlinks are set as plain text. Titles with links get colored link
            // spans plus a touch and click listener pair. That pair replaces the holder's own
            // click listener on the title.
            if (mCard.getHyperLinks() == null || mCard.getHyperLinks().size() == 0) {
                mNewsTitle.setText(VideoLiveCardViewActionHelper.handleVineTitle(mCard));
            } else {
                int color = ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode() ? R.color.divider_bg_nt : R.color.divider_bg);
                mNewsTitle.setText(HyperLinkUtil.getHyperLinksTitle(mCard, color, false));

                mNewsTitle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Save the clicked position in order to do the offset accurately.
                        tvX = event.getX();
                        tvY = event.getY();
                        // Returning false lets the normal click still fire. The stored coordinates
                        // are read back by the click listener below.
                        return false;
                    }
                });
                mNewsTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Layout layout = mNewsTitle.getLayout();
                        // Maps the last touch point to a line and then to a character offset
                        // within the title layout.
                        int line = layout.getLineForVertical((int) tvY);
                        int offset = layout.getOffsetForHorizontal(line, (int) tvX);
                        // The horizontal offset should be literally accurate but it's hard to reach across many devices. Here we need to
                        // reserve a certain margin for this.
                        if (tvX > layout.getLineRight(line) + 20) {
                            // out of the right edge, journey detail.
                            ((View) v.getParent()).callOnClick();
                        } else {
                            // A tap that hits no link falls back to the parent's click, so the row
                            // still opens as if the title were plain.
                            HyperLink link = HyperLinkUtil.getClickedHyperLink(offset, mCard, false);
                            if (link != null)
                                HyperLinkUtil.clickHyperLink(getContext(), mCard, link, mCard.actionSrc, RefreshData.emptyData(mCard.id));
                            else {
                                ((View)v.getParent()).callOnClick();
                            }
                        }
                    }
                });
            }
        } else {
            mNewsTitle.setText("");
        }
        // The title size is reapplied from the font setting on every bind, and the read color is
        // set after the text so it applies to the final text.
        mNewsTitle.setTextSize(FontUtil.getListTextSize());
        setTitleColor(mNewsTitle, hasRead());

        bottomPanelView.onBindData(card, true);
        bottomPanelView.onBindActionHelper(actionHelper, null);

        videoPlayButton.setImageDrawable(ContextCompat.getDrawable(getContext(),
                mCard.isVideoCollection() ? R.drawable.collection_video_play_icon : R.drawable.video_play_icon2));

    }

    @Override
    public void onRecycled() {
        super.onRecycled();
    }

    protected void updateText(TextView view, int count) {
        if (count > 0) {
            String cmt;
            // Counts above 10000 are shown in units of ten thousand with one decimal: 12345
            // becomes "1.2" followed by the unit suffix and then the comment suffix. A count of 0
            // or less clears the text.
            if (count > 10000) {
                cmt = String.format("%.1f万", count / 10000f);
            } else {
                cmt = String.valueOf(count);
            }
            cmt += "评";
            view.setText(cmt);
        } else {
            view.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.news_title:
            case R.id.channel_video_live_item:
                // The title and the whole row both open the detail page. super.onClick then runs
                // as well, but it has no case for these ids.
                clickTitle(mCard, mCard == null ? 1 : mCard.getPlayPosition(), mCard != null && mCard.isFromHot);
                break;
            default:
                break;
        }
        super.onClick(view);
    }

    @Override
    protected void clickTitle(VideoLiveCard videoCard, int position, boolean isFromHot) {
        // The title turns to the read color immediately, before the click is passed on.
        setTitleColor(mNewsTitle, true);
        super.clickTitle(videoCard, position, isFromHot);
    }

    @Override
    protected void deleteDoc(BadFeedbackReason callBackData) {
        super.deleteDoc(callBackData);
        // After the dislike is passed to the helper, the delete is reported with the page id, or 0
        // when the context is not a ReportPage, along with the refresh data's channel id.
        int thisPage = 0;
        Context context = getContext();
        if (context instanceof ReportPage) {
            thisPage = ((ReportPage) context).getPageEnumId();
        }

        ContentValues values = new ContentValues();
        values.put("actionSrc", "newsLisView");
        values.put("option", "-1");
        values.put("channelId", actionHelper.getRefreshData().channel.id);

        YdReportHelper.reportDeleteDoc(thisPage, mCard, values);
        ReportProxy.reportDeleteDoc(getContext(), "newsListView");
    }

    @Override
    public void onFontSizeChange() {
        // Keeps the title size in step with the app's font setting while the row is on screen.
        mNewsTitle.setTextSize(FontUtil.getListTextSize());
    }
}
