/*
 * Large-picture hot-event card whose title may carry inline hyperlinks. When the card has
 * hyperlinks, HyperLinkUtil renders the title, and a touch listener records where the finger was.
 * The click listener then maps that point to a character offset and either opens the hyperlink
 * there or passes the click to the parent view. The image and bottom panel are bound for every
 * card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.HyperLink;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.HotEventBottomPanel;
import com.wellatro.news.ui.newslist.data.HotEventCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.HyperLinkUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class HotEventCardLargePicViewHolder extends HotEventBaseViewHolder {

    private TextView mTitleTextView;
    private YdRatioImageView mImageView;
    private HotEventBottomPanel mBottomPanel;
    /**
     * Last touch position inside the title view, written by the touch listener and read by the
     * click that follows it.
     */
    private float tvX;
    private float tvY;

    public HotEventCardLargePicViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_hot_event_large_pic, CommonNewsCardViewHelper.createFrom());
        mTitleTextView = (TextView) findViewById(R.id.card_hot_event_large_pic_title_text_view);
        mImageView = (YdRatioImageView) findViewById(R.id.card_hot_event_large_pic_image_view);
        mImageView.setLengthWidthRatio(0.5625f);
        mBottomPanel = (HotEventBottomPanel) findViewById(R.id.card_hot_event_large_pic_bottom_panel);
    }


    @Override
    protected void showItemData() {
        if (card.getHyperLinks() == null || card.getHyperLinks().size() == 0) {
            mTitleTextView.setText(card.title);
        } else {
            boolean isNightMode = NightModeConfig.getInstance().getNightMode();
            // The default color for the hyperlink title depends on night mode.
            int defaultColor = ResourceUtil.getColor(isNightMode ? R.color.divider_bg_nt : R.color.divider_bg);
            mTitleTextView.setText(HyperLinkUtil.getHyperLinksTitle(card, defaultColor, false));

            mTitleTextView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    tvX = event.getX();
                    tvY = event.getY();
                    // Returning false leaves the touch unconsumed, so the click listener still
                    // fires.
                    return false;
                }
            });
            mTitleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Layout layout = mTitleTextView.getLayout();
                    int line = layout.getLineForVertical((int) tvY);
                    int offSet = layout.getOffsetForHorizontal(line, (int) tvX);
                    // Taps more than 20 px to the right of the line's end count as a click on the
                    // parent. For example, with a line ending at 300, a tap at 330 exceeds 320 and
                    // skips the hyperlink lookup.
                    if (tvX > layout.getLineRight(line) + 20) {
                        ((View) v.getParent()).callOnClick();
                        return;
                    }
                    // Taps that land on no hyperlink are also forwarded to the parent view.
                    HyperLink clickHyperLink = HyperLinkUtil.getClickedHyperLink(offSet, (Card) card, false);
                    if (clickHyperLink != null) {
                        HyperLinkUtil.clickHyperLink(getContext(), (Card) card, clickHyperLink, "",
                                RefreshData.emptyData(card.id));
                    } else {
                        ((View) v.getParent()).callOnClick();
                    }
                }
            });
        }

        mImageView.withImageUrl(getImageUrl()).withImageSize(1).withDirectUrl(false).build();
        mBottomPanel.onBindData(card, true);
    }
}
