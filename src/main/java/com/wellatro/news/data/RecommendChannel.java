package com.wellatro.news.data;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 渠道推荐bean
 *
 */
@Keep
public class RecommendChannel implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized instances keep loading after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -561256092416396105L;

    private String fromId;
    private String gameName;
    private String word;

    /**
     * 获取fromId
     *
     * @return 返回fromId
     */
    public String getFromId() {
        return fromId;
    }

    /**
     * 设置fromId
     *
     * @param fromId 对fromId进行赋值
     */
    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    /**
     * 获取gameName
     *
     * @return 返回gameName
     */
    public String getGameName() {
        return gameName;
    }

    /**
     * 设置gameName
     *
     * @param gameName 对gameName进行赋值
     */
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * 获取word
     *
     * @return 返回word
     */
    public String getWord() {
        return word;
    }

    /**
     * 设置word
     *
     * @param word 对word进行赋值
     */
    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Requires the exact same class, so an instance of a subclass never equals a RecommendChannel.
     * A null field matches only another null field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RecommendChannel that = (RecommendChannel) o;

        // For each field, a non-null value is compared with equals and a null value must meet null
        // on the other side. For example, fromId null against "a" returns false.
        if (fromId != null ? !fromId.equals(that.fromId) : that.fromId != null) {
            return false;
        }
        if (gameName != null ? !gameName.equals(that.gameName) : that.gameName != null) {
            return false;
        }
        return word != null ? word.equals(that.word) : that.word == null;
    }

    /**
     * Follows the same null rules as equals, counting a null field as 0, so equal objects always
     * hash the same. An instance with all three fields null hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = fromId != null ? fromId.hashCode() : 0;
        result = 31 * result + (gameName != null ? gameName.hashCode() : 0);
        result = 31 * result + (word != null ? word.hashCode() : 0);
        return result;
    }
}
