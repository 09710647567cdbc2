/*
 * Gson model with three string fields bound by @SerializedName: a detail description, purchase
 * notes and a comment list.
 */
package com.wellatro.news.data.payfm;

import com.google.gson.annotations.SerializedName;

public class AlbumDetailDiyData {

    @SerializedName("detailsPageDesc")
    public String detailsPageDesc;
    @SerializedName("purchaseNotes")
    public String purchaseNotes;
    @SerializedName("commentList")
    public String commentList;
}
