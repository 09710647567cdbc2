/*
 * Parses video_live cards. The base video-live fields come first, then the background-music name,
 * a self-media info bean, and optional video-collection ids and docs. fromJSON adds extra rules
 * for displayType 25: it returns null when the card lacks a positive picture height or a cover. It
 * reads video_type last. Subclasses call the protected parseCardFields, so they share exactly this
 * field parsing.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CreateByFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CreateByFactory(contentType = "video_live", createBy = "CardFactoryForVideoLive")
public class VideoLiveCard extends BaseVideoLiveCard {

    private String bgmName;

    // 视频合集
    private List<String> videoCollection;

    // 视频合集标题
    private String videoCollectionTitle;

    // 视频合集合计数量
    private int videoCollectionCount;

    // 视频合集列表
    public List<VideoCollectionDocs> videoCollectionDocs;

    // 自媒体信息实体类
    public WeMediaInfoBean weMediaInfoBean;

    /**
     * 视频合集中视频实体
     */
    public static class VideoCollectionDocs implements Serializable{
        //视频docId
        private String docid;
        //视频标题
        private String title;
        //视频封面图片地址
        private String image;
        /**
         * Read with optInt, so a missing or non-numeric c_vc_doc_ids leaves 0.
         */
        private int c_vc_doc_ids;

        public String getDocid() {
            return docid;
        }

        public void setDocid(String docid) {
            this.docid = docid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getCVcDocIds() {
            return this.c_vc_doc_ids;
        }

        public void setCVcDocIds(int c_vc_doc_ids) {
            this.c_vc_doc_ids = c_vc_doc_ids;
        }
    }

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return VideoLiveCard.fromJSON(jsonObject);
    }

    /**
     * Returns null for null input, or for a displayType 25 card that fails the cover check.
     * createFrom passes that null on to its callers.
     */
    @Nullable
    public static VideoLiveCard fromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        VideoLiveCard card = new VideoLiveCard();
        parseCardFields(jsonObject, card);

        if (card.displayType == 25) {
            if (card.picHeight <= 0 || TextUtils.isEmpty(card.mCoverPicture)) {
                return null;
            }
            // A displayType 25 card whose mDisplayMode is still 0 after parsing is moved to mode
            // 1. Other modes are kept.
            if (card.mDisplayMode == 0) {
                card.mDisplayMode = 1;
            }
        }
        card.videoType = jsonObject.optString("video_type");
        return card;
    }

    /**
     * The base parse runs first, so the fields set here are layered over it. videoCollection and
     * videoCollectionDocs stay null, not empty, when their keys are absent or are not arrays.
     */
    protected static void parseCardFields(JSONObject jsonObject, VideoLiveCard card) {
        BaseVideoLiveCard.parseCardFields(jsonObject, card);
        card.bgmName = jsonObject.optString("ugc_bgm_name");
        card.weMediaInfoBean = parseWeMiaInfo(jsonObject);

        // Each id is taken with optString, so every index adds one text entry, even for non-string
        // values. An empty array gives an empty list, which isVideoCollection treats as no
        // collection.
        if (jsonObject.has("vc_ids")){
            JSONArray videoCollectionIds = jsonObject.optJSONArray("vc_ids");
            if(videoCollectionIds != null) {
                card.videoCollection = new ArrayList<>();
                for (int i=0; i<videoCollectionIds.length(); ++i) {
                    card.videoCollection.add(videoCollectionIds.optString(i));
                }
            }
        }
        // getJSONObject throws when an element is not an object. The catch then ends the loop,
        // keeping docs added before it and dropping the rest. For example, [obj, 5, obj] keeps
        // only the first doc.
        try {
            if (jsonObject.has("vc_docs")) {
                JSONArray vc_docs = jsonObject.optJSONArray("vc_docs");
                if (vc_docs != null) {
                    card.videoCollectionDocs = new ArrayList<>();
                    for (int i = 0; i < vc_docs.length(); ++i) {
                        VideoCollectionDocs videoCollectionDocs = new VideoCollectionDocs();
                        JSONObject o = vc_docs.getJSONObject(i);
                        videoCollectionDocs.setDocid(o.optString("docid"));
                        videoCollectionDocs.setTitle(o.optString("title"));
                        videoCollectionDocs.setImage(o.optString("image"));
                        videoCollectionDocs.setCVcDocIds(o.optInt("c_vc_doc_ids"));
                        card.videoCollectionDocs.add(videoCollectionDocs);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After the base copy, only bgmName is carried over, and only when the source is a
     * VideoLiveCard. The collection and self-media fields keep this card's own values.
     */
    @Override
    public void copyContent(Card source, boolean isFullCopy) {
        super.copyContent(source, isFullCopy);
        if (!(source instanceof VideoLiveCard)) {
            return;
        }
        VideoLiveCard videoLiveSource = (VideoLiveCard)source;
        this.bgmName = videoLiveSource.bgmName;
    }

    /**
     * Valid means the inherited url field is non-empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }

    public String getBgmName() {
        return bgmName;
    }

    public List<String> getVideoCollection() {
        return videoCollection;
    }

    // 获取视频合集ID 默认取第一个
    public String getVideoCollectionId() {
        // A null list and an empty list both yield an empty string rather than null.
        if(videoCollection != null && !videoCollection.isEmpty()) {
            return videoCollection.get(0);
        }
        return "";
    }

    public void setVideoCollection(List<String> videoCollection) {
        this.videoCollection = videoCollection;
    }

    public boolean isVideoCollection() {
        return videoCollection != null && !videoCollection.isEmpty();
    }

    // 获取视频合集标题
    public String getVideoCollectionTitle() {
        return videoCollectionTitle;
    }

    // 设置视频合集标题
    public void setVideoCollectionTitle(String videoCollectionTitle) {
        this.videoCollectionTitle = videoCollectionTitle;
    }

    // 获取视频合集中的视频数量
    public int getVideoCollectionCount() {
        return videoCollectionCount;
    }

    // 设置视频合集中视频总数量
    public void setVideoCollectionCount(int videoCollectionCount) {
        this.videoCollectionCount = videoCollectionCount;
    }

    /**
     * 解析wemedia中的多个字段。
     */
    public static WeMediaInfoBean parseWeMiaInfo(JSONObject object) {
        WeMediaInfoBean infoBean = new WeMediaInfoBean();
        try {
            JSONObject weMediaInfo = object.getJSONObject("wemedia_info");
            infoBean.setImage(weMediaInfo.optString("image"));
            infoBean.setName(weMediaInfo.optString("name"));
            infoBean.setChannelId(weMediaInfo.optString("channel_id"));
            infoBean.setSummary(weMediaInfo.optString("summary"));
            infoBean.setMediaDomain(weMediaInfo.optString("media_domain"));
            infoBean.setSourceType(weMediaInfo.optInt("source_type"));
            infoBean.setPlusV(weMediaInfo.optInt("plus_v"));
            infoBean.setPostcount(weMediaInfo.optInt("postcount"));
            infoBean.setAuthentication(weMediaInfo.optString("authentication"));
            infoBean.setSunnyplan_mark(weMediaInfo.optInt("sunnyplan_mark")); // 阳光计划
            infoBean.setSunnyplan_snnum(weMediaInfo.optString("sunnyplan_snnum"));
            infoBean.setCopy_right_mark(weMediaInfo.optInt("copy_right_mark")); // 原创
            infoBean.setSunnyplan_certlevel(weMediaInfo.optString("sunnyplan_certlevel")); //阳光计划认证标
            infoBean.setIs_changfeng(weMediaInfo.optInt("is_changfeng"));
            infoBean.setAccount_click(weMediaInfo.optInt("account_click"));
            infoBean.setUserid(weMediaInfo.optInt("userid"));
            infoBean.setRank(weMediaInfo.optInt("rank"));
            infoBean.setFromId(weMediaInfo.optString("fromId"));
            infoBean.setType(weMediaInfo.optString("type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoBean;
    }

}
