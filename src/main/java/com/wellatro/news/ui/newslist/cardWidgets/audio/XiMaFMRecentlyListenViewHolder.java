/*
 * Shows a recently listened card whose album data comes from the play history that
 * XimaPlayHistoryHelper returns, not from the bound card's own content. Each refresh copies the
 * first two history albums into the card's fields. It collapses the whole card to zero height
 * unless both albums have a title, a document id and a cover. Otherwise it draws the first album's
 * cover on the left, the first favorite or a placeholder at top right, and the second album at
 * bottom right. While attached, the holder listens on EventBus for history updates and refreshes
 * again.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.opensdk.model.history.PlayHistory;
import com.ximalaya.ting.android.opensdk.model.history.PlayHistoryAlbum;
import com.wellatro.news.R;
import com.wellatro.news.data.card.News;
import com.wellatro.news.event.ui.XimaFmHistoryUpdateEvent;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.XiMaFMRecentlyListenCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.fm.XiMaFMRecentlyListenViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayHistoryHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.thor.util.TextUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：最近收听卡片
 */
public class XiMaFMRecentlyListenViewHolder extends BaseItemViewHolderWithExtraData<XiMaFMRecentlyListenCard, XiMaFMRecentlyListenViewActionHelper>
        implements View.OnClickListener {
    private YdRatioImageView mLeftImageView; //圆形图片
    private YdRatioImageView mLeftImageBackground; //背景
    private YdImageView mLeftPlayingStatus;

    private ViewGroup mRightUp;
    private YdRatioImageView mRightUpImageView;
    private YdTextView mRightUpLine1;
    private YdTextView mRightUpLine2;

    private ViewGroup mRightDown;
    private YdRatioImageView mRightDownImageView;
    private YdTextView mRightDownLine1;
    private YdTextView mRightDownLine2;

    //默认高度
    private int originHeight = DensityUtil.dp2px(135);

    public XiMaFMRecentlyListenViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_xima_fm_recently_listen_v2, new XiMaFMRecentlyListenViewActionHelper());
        initWidget();
    }


    private void initWidget() {
        mLeftImageView = (YdRatioImageView) findViewById(R.id.left_disc);
        mLeftImageBackground = (YdRatioImageView) findViewById(R.id.left);
        mLeftPlayingStatus = (YdImageView) findViewById(R.id.playstatus);

        mRightUp = (ViewGroup) findViewById(R.id.right_up);
        mRightUpImageView = (YdRatioImageView) findViewById(R.id.right_up_image);
        mRightUpLine1 = (YdTextView) findViewById(R.id.right_up_line1);
        mRightUpLine2 = (YdTextView) findViewById(R.id.right_up_line2);

        mRightDown = (ViewGroup) findViewById(R.id.right_down);
        mRightDownImageView = (YdRatioImageView) findViewById(R.id.right_down_image);
        mRightDownLine1 = (YdTextView) findViewById(R.id.right_down_line1);
        mRightDownLine2 = (YdTextView) findViewById(R.id.right_down_line2);

        // Only these three areas receive clicks; onClick tells them apart by view id.
        mLeftImageBackground.setOnClickListener(this);
        mRightUp.setOnClickListener(this);
        mRightDown.setOnClickListener(this);
    }


    @Override
    public void onBindViewHolder(XiMaFMRecentlyListenCard xiMaFMRecentlyListenCard, ActionHelperRelatedData itemExtra) {
        // A null card returns before the base bind, leaving the previous card and its views in
        // place.
        if (xiMaFMRecentlyListenCard == null) {
            return;
        }
        super.onBindViewHolder(xiMaFMRecentlyListenCard, itemExtra);
        //刷卡片
        updateCard();

    }

    private void updateCard() {

        // Index 0 fills the primary album fields and index 1 fills the second; when the history is
        // null or empty, the card's fields keep whatever values they already had.
        List<PlayHistory> playHistoryList = XimaPlayHistoryHelper.getInstance().getAllAlbumsPlayHistory();
        if (playHistoryList != null && playHistoryList.size() != 0) {
            PlayHistory playHistory = playHistoryList.get(0);
            if (playHistory != null && playHistory.getHistoryAlbum() != null) {
                PlayHistoryAlbum playHistoryAlbum = playHistory.getHistoryAlbum();
                long albumId = playHistoryAlbum.getAlbumId();
                long trackId = playHistoryAlbum.getTrackId();
                card.trackName = playHistoryAlbum.getTrackTitle();
                card.albumId = albumId;
                card.trackId = trackId;
                // The document id, paid flag and track position are looked up through the helper
                // by album or track id, not read from the history entry.
                card.docId = XimaPlayHistoryHelper.getInstance().getDocIdByAlbumId(albumId);
                card.isPaid = XimaPlayHistoryHelper.getInstance().isPaid(albumId);
                card.trackOrderNumber = XimaPlayHistoryHelper.getInstance().getTrackPosInAlbum(trackId);
                card.albumImage = playHistoryAlbum.getAlbumCoverUrlMiddle();
            }
            // With exactly one history entry, the second slot reuses the first, so both slots
            // describe the same album.
            PlayHistory playHistory2 = playHistory;
            if (playHistoryList.size() != 1) {
                playHistory2 = playHistoryList.get(1);
            }
            if (playHistory2 != null && playHistory2.getHistoryAlbum() != null) {
                PlayHistoryAlbum playHistoryAlbum = playHistory2.getHistoryAlbum();
                long albumId = playHistoryAlbum.getAlbumId();
                long trackId = playHistoryAlbum.getTrackId();
                card.secondTrackName = playHistoryAlbum.getTrackTitle();
                card.secondAlbumId = albumId;
                card.secondTrackId = trackId;
                card.secondDocId = XimaPlayHistoryHelper.getInstance().getDocIdByAlbumId(albumId);
                card.secondIsPaid = XimaPlayHistoryHelper.getInstance().isPaid(albumId);
                card.secondTrackOrderNumber = XimaPlayHistoryHelper.getInstance().getTrackPosInAlbum(trackId);
                card.secondAlbumImage = playHistoryAlbum.getAlbumCoverUrlMiddle();
            }
        }

        // All six texts must be non-empty for the card to show; for example, a second album
        // without a cover leaves errorDetected true.
        boolean errorDetected = true;
        if (!TextUtils.isEmpty(card.trackName)
                && !TextUtils.isEmpty(card.docId)
                && !TextUtils.isEmpty(card.albumImage)
                && !TextUtils.isEmpty(card.secondTrackName)
                && !TextUtils.isEmpty(card.secondDocId)
                && !TextUtils.isEmpty(card.secondAlbumImage)) {
            errorDetected = false;
        }
        // 数据不完整时将卡片高度置为0以隐藏整个卡片
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // The height is set on every refresh, not only when hiding, so a card collapsed to 0
        // earlier returns to its 135dp height once its data is complete.
        params.height = errorDetected ? 0 : originHeight;
        itemView.setLayoutParams(params);
        if (errorDetected) return;

        // Both left images load the same primary cover: one is blurred as the backdrop and one is
        // cropped to a circle on top.
        mLeftImageBackground
                .withImageUrl(card.albumImage)
                .withDirectUrl(true)
                .withBlurEffect(60, 24)
                .build();
        mLeftImageView
                .withImageUrl(card.albumImage)
                .withRoundAsCircle(true)
                .withDirectUrl(true)
                .build();

        mRightUpLine1.setText("我的收藏");

        // The top-right slot shows the first favorite when any exist, and otherwise fixed prompt
        // text and a local drawable; a null first favorite leaves the slot's previous image and
        // second line unchanged.
        if (card.mFavoritesCardsList != null && card.mFavoritesCardsList.size() != 0) {
            News news = card.mFavoritesCardsList.get(0);
            if (news != null) {
                mRightUpImageView.withImageUrl(news.image).build();
                mRightUpLine2.setText(news.title);
            }
        } else {
            mRightUpLine2.setText("快去收藏吧");
            mRightUpImageView.setImageDrawable(getResources().getDrawable(R.drawable.recently_listen_favourite));
        }

        mRightDownLine1.setText("收听历史");

        if (card == null || TextUtils.isEmpty(card.secondAlbumImage)) {
            return;
        }
        // The URL is treated as direct only when it begins with http; for example, both an http
        // and an https address pass, and any other form does not.
        mRightDownImageView
                .withImageUrl(card.secondAlbumImage)
                .withDirectUrl(card.secondAlbumImage.startsWith("http"))
                .build();
        mRightDownLine2.setText(card.secondTrackName);

    }

    /**
     * Registration is paired with onDetach, and the two must alternate, because EventBus rejects
     * registering the same subscriber twice.
     */
    @Override
    public void onAttach() {
        super.onAttach();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the refresh can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdate(XimaFmHistoryUpdateEvent event) {
        //刷卡片
        updateCard();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // R.id.left is the blurred backdrop mLeftImageBackground, not the circular cover drawn
            // over it.
            case R.id.left:
                actionHelper.launchNews(getContext(), card);
                break;
            case R.id.right_up://打开收藏，无收藏时打开排行榜
                if (card != null) {
                    if (card.mFavoritesCardsList != null && card.mFavoritesCardsList.size() != 0) {
                        actionHelper.launchFavourite(getContext(), card);
                    } else {
                        actionHelper.launchRankList(getContext(), card);
                    }
                }
                break;
            case R.id.right_down:
                actionHelper.launchHistory(getContext(), card);
                break;
            default:
                actionHelper.launchHistory(getContext(), card);
                break;
        }
    }


}
