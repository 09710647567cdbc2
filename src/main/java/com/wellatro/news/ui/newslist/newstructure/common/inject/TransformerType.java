/*
 * Four transformer kinds, used as map keys through TransformerKey.
 */
package com.wellatro.news.ui.newslist.newstructure.common.inject;

public enum TransformerType {
    FillCardChannelAndGroupInfo,
    UpdateRefreshTimestamp,
    GenericRefreshExceptionTips,
    GenericRefreshSuccessTips,
}
