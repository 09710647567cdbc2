/*
 * Holds one entry of the profile page's watch and listen history in a single shape, whatever its
 * source. The static getHistoryCard overloads fill it from Migu channel or movie cards, Migu
 * channel or movie history records, Ximalaya history beans, or SDK play history. The video sources
 * also copy the category currently held by MiguJumpManager. The reverse converters turn a card
 * back into MiguBundleParams, a MiguChannelHistory, a MiguMovieHistory or an XiMaHistoryBean, so a
 * card can be saved or opened through its source's own types. Apart from the public isRemoved,
 * fields are written only by these factories.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.data;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.model.history.PlayHistory;
import com.ximalaya.ting.android.opensdk.model.history.PlayHistoryAlbum;
import com.wellatro.news.ui.migu.MiGuMovieCard;
import com.wellatro.news.ui.migu.MiguChannelCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguBundleParams;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguChannelHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguMovieHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguJumpManager;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayHistoryHelper;

/**
 * 我的-》追剧/电影/听书
 */

public class NaviProfileChuileiHistoryData {


    /**
     * Public and also exposed through isRemoved(); only the two scroll-card factories copy a value
     * into it, and every other factory leaves it false.
     */
    public boolean isRemoved;
    // 显示数据
    private String coverImage;
    private String title;
    // 视频(除播单)
    private String docid;
    private String h5Url;
    // 电视播单
    private String prdCountId;
    private String categoryName;
    private String categoryId;
    private boolean isFavorite;
    /**
     * Every factory leaves this at 0, so getMiguBundleParams always passes 0.
     */
    private long requestTime;
    // 电影
    private boolean isNative;
    // 音频
    private String trackTitle;
    /**
     * Set from getTrackTime for beans and from the album's getTrackDuration for SDK play history.
     */
    private long trackTime;
    private long albumId;
    private long trackId;
    private boolean isPaid;
    private int trackOrderNumber;

    /**
     * Scroll-card factories also copy docid and the removed flag. The category comes from a fresh
     * MiguJumpManager.newInstance() read at call time, so it is whatever category is current at
     * that moment.
     */
    public static NaviProfileChuileiHistoryData getHistoryCard(MiguChannelCard scrollCard) {
        NaviProfileChuileiHistoryData card = new NaviProfileChuileiHistoryData();
        card.title = scrollCard.title;
        card.coverImage = scrollCard.coverImage;
        card.docid = scrollCard.docid;
        card.isRemoved = scrollCard.removed;
        card.h5Url = scrollCard.url;
        card.prdCountId = scrollCard.mDisplayInfo.action;
        card.isFavorite = scrollCard.isFavorite;
        card.categoryName = MiguJumpManager.newInstance().currentCategory;
        card.categoryId = MiguJumpManager.newInstance().currentCategoryId;
        card.requestTime = 0;
        return card;
    }

    /**
     * Channel history carries no docid, so docid stays null; isNative is true only for the exact
     * string "native".
     */
    public static NaviProfileChuileiHistoryData getHistoryCard(MiguChannelHistory channelHistory) {
        NaviProfileChuileiHistoryData card = new NaviProfileChuileiHistoryData();
        card.title = channelHistory.getTitle();
        card.coverImage = channelHistory.getImage();
        card.isNative = TextUtils.equals("native", channelHistory.getVideoPlayType());
        card.h5Url = channelHistory.getH5Url();
        card.prdCountId = channelHistory.getPrdCount();
        card.isFavorite = channelHistory.getFavorite();
        card.categoryName = MiguJumpManager.newInstance().currentCategory;
        card.categoryId = MiguJumpManager.newInstance().currentCategoryId;
        card.requestTime = 0;
        return card;
    }

    /**
     * Example: a videoPlayType of 2 gives isNative true, and 1 or any other value gives false.
     */
    public static NaviProfileChuileiHistoryData getHistoryCard(MiGuMovieCard scrollCard) {
        NaviProfileChuileiHistoryData card = new NaviProfileChuileiHistoryData();
        card.title = scrollCard.title;
        card.coverImage = scrollCard.coverImage;
        card.docid = scrollCard.docid;
        card.isRemoved = scrollCard.removed;
        card.h5Url = scrollCard.url;
        card.isNative = 2 == scrollCard.videoPlayType;
        card.prdCountId = scrollCard.mDisplayInfo.action;
        card.isFavorite = scrollCard.isFavorite;
        card.categoryName = MiguJumpManager.newInstance().currentCategory;
        card.categoryId = MiguJumpManager.newInstance().currentCategoryId;
        card.requestTime = 0;
        return card;
    }

    /**
     * Movie history has no product count, so prdCountId stays null and getMiguBundleParams passes
     * null for it.
     */
    public static NaviProfileChuileiHistoryData getHistoryCard(MiguMovieHistory migutvHistory) {
        NaviProfileChuileiHistoryData card = new NaviProfileChuileiHistoryData();
        card.title = migutvHistory.getTitle();
        card.coverImage = migutvHistory.getImage();
        card.docid = migutvHistory.getDocId();
        card.h5Url = migutvHistory.getH5Url();
        card.isNative = 2 == migutvHistory.getVideoPlayType();
        card.isFavorite = migutvHistory.getFavorite();
        card.categoryName = MiguJumpManager.newInstance().currentCategory;
        card.categoryId = MiguJumpManager.newInstance().currentCategoryId;
        card.requestTime = 0;
        return card;
    }

    /**
     * Audio factories leave the Migu fields (h5Url, category and prdCountId) null and isNative
     * false.
     */
    public static NaviProfileChuileiHistoryData getHistoryCard(XiMaHistoryBean historyBean) {
        NaviProfileChuileiHistoryData card = new NaviProfileChuileiHistoryData();
        card.coverImage = historyBean.getCoverImage();
        card.title = historyBean.getAlbumTitle();
        card.docid = historyBean.getDocId();
        card.albumId = historyBean.getAlbumId();
        card.trackTitle = historyBean.getTrackTitle();
        card.trackId = historyBean.getTrackId();
        card.trackTime = historyBean.getTrackTime();
        card.isPaid = historyBean.isPaid();
        card.trackOrderNumber = historyBean.getTrackOrderNumber();
        return card;
    }

    /**
     * The SDK record lacks the docid, the payment flag and the track order. These are looked up in
     * XimaPlayHistoryHelper, keyed by album id or by track id, while everything else is read
     * through getHistoryAlbum.
     */
    public static NaviProfileChuileiHistoryData getHistoryCard(PlayHistory playHistory) {
        NaviProfileChuileiHistoryData card = new NaviProfileChuileiHistoryData();
        PlayHistoryAlbum historyAlbum = playHistory.getHistoryAlbum();
        card.coverImage = historyAlbum.getAlbumCoverUrlMiddle();
        card.title = historyAlbum.getAlbumTitle();
        card.albumId = historyAlbum.getAlbumId();
        card.docid = XimaPlayHistoryHelper.getInstance().getDocIdByAlbumId(card.albumId);
        card.trackTitle = historyAlbum.getTrackTitle();
        card.trackId = historyAlbum.getTrackId();
        card.trackTime = historyAlbum.getTrackDuration();
        card.isPaid = XimaPlayHistoryHelper.getInstance().isPaid(card.albumId);
        card.trackOrderNumber = XimaPlayHistoryHelper.getInstance().getTrackPosInAlbum(card.trackId);
        return card;
    }


    /**
     * Carries only what a Migu page needs to reopen the entry: the title becomes tvName, and
     * neither h5Url nor isNative is passed.
     */
    public static MiguBundleParams getMiguBundleParams(NaviProfileChuileiHistoryData historyCard) {
        MiguBundleParams params = new MiguBundleParams();
        params.categoryId = historyCard.categoryId;
        params.categoryName = historyCard.categoryName;
        params.docid = historyCard.docid;
        params.isFavorite = historyCard.isFavorite;
        params.prdCountId = historyCard.prdCountId;
        params.requestTime = historyCard.requestTime;
        params.tvName = historyCard.title;
        return params;
    }

    /**
     * The record is stamped with the current time rather than any time the card held, and its last
     * two arguments are null.
     */
    public static MiguChannelHistory getMiguChannelHistory(NaviProfileChuileiHistoryData historyCard) {
        return new MiguChannelHistory(historyCard.prdCountId, historyCard.title, historyCard.h5Url,
                historyCard.isNative ? "native" : "h5", historyCard.coverImage,
                historyCard.isFavorite, System.currentTimeMillis(), null, null);
    }

    /**
     * The play type round-trips as 2 when native and 1 otherwise, so a movie stored with type 3
     * comes back as 1. The record is stamped with the current time, and the empty strings fill
     * positions the card has no data for.
     */
    public static MiguMovieHistory getMiguMovieHistory(NaviProfileChuileiHistoryData historyCard) {
        return new MiguMovieHistory(historyCard.docid, historyCard.title, "", historyCard.coverImage,
                historyCard.h5Url, historyCard.isNative ? 2 : 1, historyCard.isFavorite,
                System.currentTimeMillis(), "", "");
    }

    /**
     * Inverse of the XiMaHistoryBean factory: copies the same nine fields back through the
     * builder.
     */
    public static XiMaHistoryBean getXiMaHistoryBean(NaviProfileChuileiHistoryData data) {
        XiMaHistoryBean.Builder builder = new XiMaHistoryBean.Builder();
        builder.coverImage(data.coverImage);
        builder.albumTitle(data.title);
        builder.docId(data.docid);
        builder.trackTitle(data.trackTitle);
        builder.trackId(data.trackId);
        builder.trackTime(data.trackTime);
        builder.isPaid(data.isPaid);
        builder.trackOrderNumber(data.trackOrderNumber);
        builder.albumId(data.albumId);
        return builder.build();
    }

    public boolean isNative() {
        return isNative;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getTitle() {
        return title;
    }

    public String getDocid() {
        return docid;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getPrdCountId() {
        return prdCountId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public long getTrackTime() {
        return trackTime;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getTrackId() {
        return trackId;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public int getTrackOrderNumber() {
        return trackOrderNumber;
    }
}
