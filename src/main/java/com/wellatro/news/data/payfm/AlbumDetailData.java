/*
 * Gson data model for a paid audio album's detail, with each field bound to a JSON key by
 * @SerializedName. The nested sub_info list carries per-item entries, each with its own list of
 * audio files. Keys absent from the response leave Java defaults, so strings and lists may be
 * null, numbers 0 and flags false. The class holds no logic.
 */
package com.wellatro.news.data.payfm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlbumDetailData {

    /**
     * Several values, such as isEnd, playOrder and programDiscountPrice, are kept as strings
     * exactly as sent, so numeric or boolean use needs parsing by the caller.
     */
    @SerializedName("saleType")
    public String saleType;
    @SerializedName("global_id")
    public String globalId;
    @SerializedName("id")
    public String id;
    @SerializedName("programName")
    public String programName;
    @SerializedName("programLogo")
    public String programLogo;
    /**
     * Kept as a raw string; this class doesn't parse its contents.
     */
    @SerializedName("diyJson")
    public String diyJson;
    /**
     * Null when sub_info is absent, empty when it is an empty array.
     */
    @SerializedName("sub_info")
    public List<SubInfoEntity> subInfo;
    @SerializedName("suitable")
    public String suitable;
    @SerializedName("cp_number")
    public String cpNumber;
    @SerializedName("reward")
    public String reward;
    /**
     * Stored as an int flag; is_resource_free below is a separate boolean key, and Gson fills each
     * independently.
     */
    @SerializedName("free_flag")
    public int freeFlag;
    @SerializedName("type")
    public String type;
    @SerializedName("author")
    public String author;
    @SerializedName("is_resource_free")
    public boolean isResourceFree;
    @SerializedName("is_user_need_buy")
    public boolean isUserNeedBuy;
    @SerializedName("updateTime")
    public String updateTime;
    /**
     * The key's digits move into the field name unchanged: img180_240 becomes img180240, and
     * img640_640 becomes img640640.
     */
    @SerializedName("img180_240")
    public String img180240;
    @SerializedName("tags")
    public String tags;
    @SerializedName("comment_count")
    public int commentCount;
    /**
     * Kept as a double, while the discount price further down stays a string.
     */
    @SerializedName("price")
    public double price;
    @SerializedName("ratingStar")
    public int ratingStar;
    @SerializedName("img640_640")
    public String img640640;
    @SerializedName("isEnd")
    public String isEnd;
    @SerializedName("pay_type")
    public int payType;
    @SerializedName("rid")
    public String rid;
    @SerializedName("currentResNum")
    public int currentResNum;
    @SerializedName("expectResNum")
    public int expectResNum;
    @SerializedName("recommendedReason")
    public String recommendedReason;

    @SerializedName("programDetails")
    public String programDetails;       //节目内容摘要
    @SerializedName("programUrl")
    public String programUrl;           //节目描述链接
    @SerializedName("purchaseNotes")
    public String purchaseNotes;        //购买须知
    @SerializedName("compere")
    public String compere;              //主播
    @SerializedName("shortName")
    public String shortName;
    @SerializedName("listenManuscript")
    public String listenManuscript;     //听稿
    @SerializedName("presenter")
    public String presenter;            //主讲人
    @SerializedName("publishingHouse")
    public String publishingHouse;      //出版社
    @SerializedName("playOrder")
    public String playOrder;
    @SerializedName("programDiscountPrice")
    public String programDiscountPrice; //专辑的折扣价


    /**
     * One instance per element of sub_info; it repeats several album-level keys, such as
     * programId, programName, compere and tags, at the entry level.
     */
    public static class SubInfoEntity {
        /**
         * Static nested, so Gson can create instances without an enclosing object; there is one
         * instance per element of an item's audiolist.
         */
        public static class AudiolistEntity {
            @SerializedName("filePath")
            public String filePath;
            @SerializedName("size")
            public String size;
            /**
             * A string rather than a boolean, so flag-style values arrive exactly as the server
             * sends them.
             */
            @SerializedName("isDefault")
            public String isDefault;

            @SerializedName("audioStream")
            public String audioStream;
        }

        @SerializedName("id")
        public String id;
        @SerializedName("is_resource_free")
        public boolean isResourceFree;
        @SerializedName("is_user_need_buy")
        public boolean isUserNeedBuy;
        @SerializedName("sourceSort")
        public String sourceSort;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("img640_640")
        public String img640640;
        @SerializedName("description")
        public String description;
        @SerializedName("duration")
        public String duration;
        @SerializedName("title")
        public String title;
        @SerializedName("updateTime")
        public String updateTime;
        @SerializedName("global_id")
        public String globalId;
        @SerializedName("publishStatus")
        public String publishStatus;
        @SerializedName("htmlUrl")
        public String htmlUrl;
        @SerializedName("listenManuscript")
        public String listenManuscript;
        @SerializedName("compere")
        public String compere;
        @SerializedName("categoryTag")
        public String categoryTag;
        @SerializedName("programId")
        public String programId;
        @SerializedName("programName")
        public String programName;
        @SerializedName("sub_id")
        public String subId;
        @SerializedName("tags")
        public String tags;
        @SerializedName("audiolist")
        public List<AudiolistEntity> audiolist;

    }

}
