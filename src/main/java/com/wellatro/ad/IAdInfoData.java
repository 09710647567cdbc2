/*
 * Contract for ad payload data, implemented by AdInfoData and by the null object
 * NullableAdInfoData; isNullable, inherited from INullable, tells the two apart. The constants
 * give the media types, the description labels and the third-party provider codes.
 */
package com.wellatro.ad;

import android.view.View;

import com.wellatro.news.data.card.Card;
import com.wellatro.video.INullable;

public interface IAdInfoData extends INullable {
    /**
     * Media type values for getType; TYPE_UNKNOWN is what the null object reports.
     */
    int TYPE_UNKNOWN = 0;
    int TYPE_VIDEO = 1;
    int TYPE_GIF = 2;
    int TYPE_IMAGE = 3;

    String DESC_DETAIL = "查看详情";
    String DESC_DOWNLOAD = "立即下载";
    String DESC_OPEN = "打开";

    /**
     * Provider codes for getThirdAdType; 0 matches none of them.
     */
    int AD_TENCENT = 1;
    int AD_BAIDU = 4;
    int AD_TOUTIAO = 5;

    void setImageUrl(String url);

    String getImageUrl();

    void setDuration(int duration);

    int getDuration();

    void setCard(Card card);

    Card getCard();

    void setDesc(String description);

    String getDesc();

    int getType();

    void setType(int type);

    int getThirdAdType();

    void setThirdAdType(int type);

    void setThirdAdView(View view);

    View getThirdAdView();
}
