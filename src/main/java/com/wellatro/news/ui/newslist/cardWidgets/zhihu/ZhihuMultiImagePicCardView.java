/*
 * Concrete Zhihu card that adds an author header, a question link and summary text above the base
 * picture strip and footer. init, called from the base constructors, inflates card_zhihu_pic into
 * this view once, guarded by mViewInited. Each bind through _showItemData looks the widgets up
 * again and refreshes them from mWendaCard. Clicks go to the base handler first; the header panel
 * then opens the article.
 */
package com.wellatro.news.ui.newslist.cardWidgets.zhihu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

public class ZhihuMultiImagePicCardView extends ZhihuMultiImageBaseCardView {
    protected YdRoundedImageView authorImage;
    protected YdTextView authorName;
    protected YdTextView authorInfo;
    protected YdRelativeLayout headerPanel;
    private YdTextView text;
    private TextView mQuestion;


    public ZhihuMultiImagePicCardView(Context context) {
        this(context, null);
    }

    public ZhihuMultiImagePicCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZhihuMultiImagePicCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        // mActivity is stored even when the guard returns early, so a repeated init still updates
        // the context.
        mActivity = context;
        if (mViewInited) {
            return;
        }
        mViewInited = true;
        LayoutInflater.from(context).inflate(R.layout.card_zhihu_pic, this);
        initWidget();
    }

    @Override
    public void _showItemData() {
        // Running initWidget on every bind re-attaches the click listeners and reapplies the
        // circular avatar settings to the same views.
        initWidget();
        showItemData();
    }


    private void initWidget() {
        headerPanel = findViewById(R.id.weibo_header_panel_bg);
        authorImage = findViewById(R.id.weibo_card_profile);
        authorImage.withRoundAsCircle(true);
        authorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        authorName = findViewById(R.id.weibo_card_name);
        authorInfo = findViewById(R.id.weibo_card_name_info);
        text = findViewById(R.id.weibo_text);
        headerPanel.setOnClickListener(this);
        mQuestion = (TextView) findViewById(R.id.question);
        mQuestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWendaCard != null && mWendaCard.extra != null) {
                    // The cast needs the card to be inflated with an Activity context. The
                    // vertical channel opens from the card's extra template and interest id and is
                    // titled with the question. The click is then reported with the card's id,
                    // cType and impression id.
                    ChannelRouter.launchVerticalChannel((Activity) getContext(), mWendaCard.extra.template, mWendaCard.extra.interestId, mWendaCard.title);
                    new Report.Builder(1304).page(17).card(1026).docId(mWendaCard.id).cType(mWendaCard.cType).impressionId(mWendaCard.impId).submit();
                }
            }
        });
    }

    private void showItemData() {
        // The question line needs both a title and extra, because its click handler reads extra. A
        // title X with extra present shows as #X.
        if (!TextUtils.isEmpty(mWendaCard.title) && mWendaCard.extra != null) {
            mQuestion.setVisibility(VISIBLE);
            String ques = "#" + mWendaCard.title;
            mQuestion.setText(ques);
        } else {
            mQuestion.setVisibility(GONE);
        }
        authorImage.setImageUrl(mWendaCard.authorImage, 4, true, true);
        authorName.setText(mWendaCard.author);
        // Each optional field sets visibility in both branches, so a recycled view never shows an
        // earlier card's author title or summary.
        if (TextUtils.isEmpty(mWendaCard.authorTitle)) {
            authorInfo.setVisibility(GONE);
        } else {
            authorInfo.setVisibility(View.VISIBLE);
            authorInfo.setText(mWendaCard.authorTitle);
        }

        if (TextUtils.isEmpty(mWendaCard.summary)) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(mWendaCard.summary);
            text.setTextSize(FontUtil.getWeiboTextSize());
        }
    }

    @Override
    public void onClick(View v) {
        // The base handles the footer and picture-area ids first. The header panel id is not among
        // them, so only this check reacts to it, opening the article when a helper is set.
        super.onClick(v);
        if (v.getId() == R.id.weibo_header_panel_bg ||
                v.getId() == R.id.weibo_header_panel_bg) {
            if (mActionHelper != null) {
                mActionHelper.openDoc(mWendaCard);
            }
        }
    }

}
