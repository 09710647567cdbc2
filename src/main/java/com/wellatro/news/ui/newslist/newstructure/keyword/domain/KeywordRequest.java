/*
 * Carries the parameters of a keyword channel request as immutable public fields. fromKeywordData
 * copies each of the nine values from KeywordData in the same positional order as the constructor.
 * The refresh, load-more and update use cases are typed on this request.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.domain;

import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordData;
import com.wellatro.thor.domain.bean.RefreshRequest;

public class KeywordRequest extends RefreshRequest {
    //groupId: 分组id
    public final String groupId;
    //groupFromId: 分组源参数的id
    public final String groupFromId;
    //channelId: 频道id值
    public final String channelId;
    //keyword: 关键字
    public final String keyword;
    //keywordId: 关键字id
    public final String keywordId;
    //keywordType: 关键字类型
    public final String keywordType;
    public final String cType;
    public final String actionSource;
    public final int sourceType;

    /**
     * Seven String parameters sit side by side, so passing two of them in swapped order still
     * compiles. Argument order must be checked by hand.
     */
    public KeywordRequest(String groupId, String groupFromId, String channelId, String keyword, String keywordId, String keywordType, String cType, String actionSource, int sourceType) {
        this.groupId = groupId;
        this.groupFromId = groupFromId;
        this.channelId = channelId;
        this.keyword = keyword;
        this.keywordId = keywordId;
        this.keywordType = keywordType;
        this.cType = cType;
        this.actionSource = actionSource;
        this.sourceType = sourceType;
    }

    /**
     * Dereferences keywordData directly, so passing null throws NullPointerException. The String
     * fields are copied as references, not validated.
     */
    public static KeywordRequest fromKeywordData(KeywordData keywordData) {
        return new KeywordRequest(keywordData.groupId, keywordData.groupFromId, keywordData.channelId, keywordData.keyword, keywordData.keywordId, keywordData.keywordType, keywordData.cType, keywordData.actionSource, keywordData.sourceType);

    }
}
