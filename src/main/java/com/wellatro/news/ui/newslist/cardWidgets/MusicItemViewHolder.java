/*
 * Shows the music card as a list view holder. The constructor looks up and sizes the views once,
 * and each bind stores the card and refreshes the cover, title and album. A tap reports the click,
 * opens the music URL in the in-app web view and submits an analytics event that carries the
 * current group and the card's channel.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.MusicItemCard;
import com.wellatro.news.util.FontUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolder;

public class MusicItemViewHolder extends BaseViewHolder<MusicItemCard> implements View.OnClickListener {
    /**
     * Sent as the card id on the analytics report built in onClick.
     */
    public int cardLogId = 48;
    private final YdNetworkImageView musicImageView;
    private final TextView musicTitle;
    private final TextView musicAlbum;
    private MusicItemCard mMusicItemCard;

    public MusicItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_music_item);

        musicImageView = (YdNetworkImageView) findViewById(R.id.image);
        musicTitle = (TextView) findViewById(R.id.title);
        musicAlbum = (TextView) findViewById(R.id.album);

        musicTitle.setTextSize(FontUtil.getAdjustFixedFontSize(15f));
        musicAlbum.setTextSize(FontUtil.getAdjustFixedFontSize(13f));
        // A single listener on the root routes every tap on the card to this holder's onClick.
        findViewById(R.id.root).setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(MusicItemCard itemData) {
        // The stored card is what onClick later reads, so a click uses the most recent bind.
        mMusicItemCard = itemData;
        showItemData();
    }


    private void showItemData() {
        if (!TextUtils.isEmpty(mMusicItemCard.imageUrl)) {
            // The image is loaded only when a URL exists; the flag is true when the URL starts
            // with "http".
            musicImageView.setImageUrl(mMusicItemCard.imageUrl, 3, mMusicItemCard.imageUrl.startsWith("http"));
        }
        musicTitle.setText(mMusicItemCard.title);
        musicAlbum.setText(mMusicItemCard.album);
    }

    @Override
    public void onClick(View v) {
        // An empty music URL makes the tap a no-op, skipping both the report and the navigation.
        if (TextUtils.isEmpty(mMusicItemCard.musicUrl)) {
            return;
        }
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mMusicItemCard.id, mMusicItemCard.cType, mMusicItemCard.impId,
                mMusicItemCard.pageId);
        readDocReportApi.dispatch();
        HipuWebViewActivity.IntentBuilder intentBuilder = new HipuWebViewActivity.IntentBuilder(getContext()).url(mMusicItemCard.musicUrl);
        HipuWebViewActivity.launch(intentBuilder);
        ContentValues contentValues = new ContentValues();
        contentValues.put("pos", "item");
        ReportProxy.logEvent(getContext(), "clickMusicCard");
        int pageEnumId = 0;
        // Falls back to page id 0 when the context is not a ReportPage.
        if (getContext() instanceof ReportPage) {
            pageEnumId = ((ReportPage) getContext()).getPageEnumId();
        }
        new Report.Builder(701).page(pageEnumId).card(cardLogId)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .channelId(mMusicItemCard.channelId)
                .actionId("detail")
                .impressionId(mMusicItemCard.impId)
                .submit();
    }
}
