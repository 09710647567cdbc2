/*
 * Callback that receives a loaded video collection response once a fetch completes.
 */
package com.wellatro.news.ui.newsmain.newscollection;

import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;

/**
 * 视频合集获取接口
 */
public interface VideoCollectionFetchListener {
    void fetchFinish(NewsCollectionResponse response);

}
