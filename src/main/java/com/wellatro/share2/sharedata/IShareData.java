package com.wellatro.share2.sharedata;

import android.os.Parcelable;

import com.wellatro.share2.YdShareDataType;

/**
 * 分享的数据
 */
public interface IShareData extends Parcelable {
    /**
     * 分享的数据类型
     *
     * @see YdShareDataType
     */
    YdShareDataType getDataType();
}
