/*
 * Concrete Wenda holder for display type 72 on the card_zhihu_pic layout. It adds a header with a
 * round author avatar, name and title, a summary text, and a "#"-prefixed question link that opens
 * a vertical channel. The base constructor's init hook wires these widgets, and _showItemData
 * fills them on each bind before the base draws pictures and the footer. Header taps run through
 * the shared onClick, and then this class's own case.
 */
package com.wellatro.news.ui.newslist.cardWidgets.zhihu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ZhihuCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

public class WenDaMultiImagePictureViewHolder
        extends
        WenDaMultiImageBaseViewHolder {

    protected YdRoundedImageView authorImage;
    protected YdTextView authorName;
    protected YdTextView authorInfo;
    private YdTextView text;
    protected YdRelativeLayout headerPanel;
    private TextView mQuestion;

    public WenDaMultiImagePictureViewHolder(ViewGroup parentView) {
        super(
                parentView,
                R.layout.card_zhihu_pic,
                ZhihuCardViewActionHelper.createFrom()
        );
    }

    @Override
    protected void init() {
        initWidget();
    }

    @Override
    public void _showItemData() {
        showItemData();
    }

    private void initWidget() {
        headerPanel = (YdRelativeLayout) findViewById(R.id.weibo_header_panel_bg);
        authorImage = (YdRoundedImageView) findViewById(R.id.weibo_card_profile);
        // The avatar is drawn as a circle with center-crop scaling.
        authorImage.withRoundAsCircle(true);
        authorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        authorName = (YdTextView) findViewById(R.id.weibo_card_name);
        authorInfo = (YdTextView) findViewById(R.id.weibo_card_name_info);
        text = (YdTextView) findViewById(R.id.weibo_text);
        // Header taps go to this holder's onClick, which runs the base switch first and then opens
        // the document here.
        headerPanel.setOnClickListener(this);
        mQuestion = (TextView) findViewById(R.id.question);
        mQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing without a card or extra data; otherwise the context is cast to
                // Activity, so this holder must live in an Activity, and a report event is
                // submitted after the launch.
                if (mWendaCard != null && mWendaCard.extra != null) {
                    ChannelRouter.launchVerticalChannel((Activity) getContext(),
                            mWendaCard.extra.template, mWendaCard.extra.interestId, mWendaCard.title);
                    new Report.Builder(1304).page(17)
                            .card(1026).docId(mWendaCard.id)
                            .cType(mWendaCard.cType).impressionId(mWendaCard.impId).submit();
                }
            }
        });
    }

    private void showItemData() {
        // The question line shows only when both the title and extra exist, the same data the
        // click handler needs; for example, title "Foo" becomes "#Foo".
        if (TextUtils.isEmpty(this.mWendaCard.title) || this.mWendaCard.extra == null) {
            mQuestion.setVisibility(View.GONE);
        } else {
            mQuestion.setVisibility(View.VISIBLE);
            String titleStr = "#" + this.mWendaCard.title;
            mQuestion.setText(titleStr);
        }

        this.authorImage.setImageUrl(this.mWendaCard.authorImage, 4, true, true);
        this.authorName.setText(this.mWendaCard.author);
        if (TextUtils.isEmpty(this.mWendaCard.authorTitle)) {
            authorInfo.setVisibility(View.GONE);
        } else {
            authorInfo.setVisibility(View.VISIBLE);
            authorInfo.setText(this.mWendaCard.authorTitle);
        }
        if (TextUtils.isEmpty(this.mWendaCard.summary)) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(this.mWendaCard.summary);
            // The text size is re-read from FontUtil on each bind, so a changed font setting
            // applies when the card is bound again.
            text.setTextSize(FontUtil.getWeiboTextSize());
        }
    }


    @Override
    public void onClick(View v) {
        // The base switch has no case for the header id, so the header opens the document only
        // through the case below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.weibo_header_panel_bg:
                actionHelper.openDoc(mWendaCard);
                break;
        }
    }
}
