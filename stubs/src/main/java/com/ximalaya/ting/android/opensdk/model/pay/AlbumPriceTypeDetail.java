// Stand-in for the Ximalaya open SDK's AlbumPriceTypeDetail: one way an album is sold, and its price.
package com.ximalaya.ting.android.opensdk.model.pay;

import com.google.gson.annotations.SerializedName;

public class AlbumPriceTypeDetail {
    @SerializedName("price_type")
    private int priceType;
    private double price;

    public int getPriceType() {
        return priceType;
    }

    public double getPrice() {
        return price;
    }
}
