/*
 * Supplies the share payload for a given target media; YdShare.share calls it once per share.
 */
package com.wellatro.share2;

import com.wellatro.share2.sharedata.IShareData;

import java.io.Serializable;

/**
 * Because it extends Serializable, implementations must be serializable.
 */
public interface IShareDataAdapter extends Serializable {

    IShareData getShareData(YdSocialMedia media);
}
