// Stand-in for the Ximalaya open SDK's Album: an album and its price types.
package com.ximalaya.ting.android.opensdk.model.album;

import com.ximalaya.ting.android.opensdk.model.pay.AlbumPriceTypeDetail;

import java.util.List;

public class Album {
    private List<AlbumPriceTypeDetail> priceTypeInfos;

    public List<AlbumPriceTypeDetail> getPriceTypeInfos() {
        return priceTypeInfos;
    }
}
