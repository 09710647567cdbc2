/*
 * A Gson-mapped banner holding an image URL, a link target and a jump type, read from the
 * "img_url", "link" and "jump_type" keys. @Keep stops code shrinking from renaming or stripping
 * the class, which reflection-based mapping relies on.
 */
package com.wellatro.news.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Banner
{
    @SerializedName("img_url")
    private String imageUrl;
    @SerializedName("link")
    private String pageAddress;

    /**
     * Known values for the jump type; the type field itself is never checked against them.
     */
    public static final String TYPE_LINK = "link";
    public static final String TYPE_DOC = "docid";
    @SerializedName("jump_type")
    private String type;

    public Banner()
    {
    }

    public Banner(String imageUrl, String pageAddress)
    {
        this.imageUrl = imageUrl;
        this.pageAddress = pageAddress;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getPageAddress()
    {
        return pageAddress;
    }

    public void setPageAddress(String pageAddress)
    {
        this.pageAddress = pageAddress;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
