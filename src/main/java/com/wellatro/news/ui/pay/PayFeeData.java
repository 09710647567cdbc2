/*
 * Holds the tip target and document fields. Gson maps the JSON keys onto the fields, and
 * Serializable lets the object travel in Intent extras. Six String fields carry @JsonParseNonNull;
 * targetAvatarPlusV and defFee do not.
 */
package com.wellatro.news.ui.pay;

import com.google.gson.annotations.SerializedName;
import com.wellatro.news.common.exception.JsonParseNonNull;

import java.io.Serializable;
import java.util.List;

public class PayFeeData implements Serializable {
    private static final long serialVersionUID = 4526495540055339984L;

    @SerializedName("docid")
    @JsonParseNonNull
    public String docid;
    @SerializedName("mediaId")
    @JsonParseNonNull
    public String mediaId;
    @SerializedName("doc_publish_time")
    @JsonParseNonNull
    public String docPublishTime;
    @SerializedName("target_nickname")
    @JsonParseNonNull
    public String targetNickname;
    @SerializedName("target_avatar")
    @JsonParseNonNull
    public String targetAvatar;
    @SerializedName("doc_title")
    @JsonParseNonNull
    public String docTitle;
    @SerializedName("target_avatar_plus_v")
    public int targetAvatarPlusV;
    @SerializedName("def_fee")
    public List<Double> defFee;
}
