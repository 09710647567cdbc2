/*
 * Holds one audio album as fastjson maps it from JSON, and fits it into the download list model as
 * a single entry whose chapter id is always 0, so matching goes by album id alone.
 */
package com.torbedor.iReader.batch.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.torbedor.iReader.tools.StringUtil;

public class VoiceAlbumInfo extends DownloadData<VoiceAlbumInfo> implements Comparable<VoiceAlbumInfo> {
    /**
     * 有声小说ID
     */
    @JSONField(name = "id")
    public     int mVoiceAlbumId;
    /**
     * 有声小说名
     */
    @JSONField(name = "name")
    public     String mAlbumName;
    /**
     * 有声小说介绍主播
     */
    @JSONField(name = "speakerName")
    public     String mPlayer;
    /**
     * 有声小说介绍作者
     */
    @JSONField(name = "author")
    public     String mAuthor;
    /**
     * 有声小说 缩略图地址
     */
    @JSONField(name = "coverSquare")
    public     String mCoverPic;
    /**
     * 有声小说 缩略图地址
     */
    @JSONField(name = "cover")
    public     String mPicUrl;
    public     String mAlbumType;
    /**
     * 总章节数
     */
    @JSONField(name = "issues")
    public     String mTotalPrograms;
    @JSONField(name = "buyInfo")
    public     String mBuyInfo;
    public     long   timeStamp;

    /**节目名称*/
    @JSONField(name = "programName")
    public     String mProgramName;
    public     long   storageSpace;
    public     int    count;
    @JSONField(name = "speakerDesc")
    public String mSpeakerDesc;

    /**
     * Falls back from the speaker description to the author, then to an empty string.
     */
    public String getAlbumSpeakerDesc() {
        return !StringUtil.isEmptyNull(mSpeakerDesc) ? mSpeakerDesc
                : !StringUtil.isEmpty(mAuthor) ? mAuthor : "";
    }

    /**
     * Builds an author and narrator label from whichever of the two is present, or an empty string
     * when neither is.
     */
    public String getTingAuthor() {
        if (!StringUtil.isEmptyNull(mAuthor) && !StringUtil.isEmpty(mPlayer)) {
            return "作者：" + mAuthor + "  " + "演播：" + mPlayer;
        }
         else if (!StringUtil.isEmpty(mAuthor)) {
            return "作者：" + mAuthor;
        } else if (!StringUtil.isEmpty(mPlayer)) {
            return "演播：" + mPlayer;
        } else {
            return "";
        }
    }
    public VoiceAlbumInfo() {
    }

    /**
     * 降序，数值越大，排序靠前
     * @param another
     * @return
     */
    @Override
    public int compareTo(VoiceAlbumInfo another) {
        // Sorts newer first: with this at 5 and another at 9 the result is 1, so the one at 9
        // comes before this one.
        return another.timeStamp > timeStamp  ? 1 :
               (another.timeStamp == timeStamp) ? 0 :-1;
    }

    @Override
    public int getChapterId() {
        return 0;
    }

    @Override
    public String getChapterName() {
        return mProgramName;
    }

    @Override
    public String getBookId() {
        return String.valueOf(mVoiceAlbumId);
    }

    @Override
    public String getBookName() {
        return mAlbumName;
    }

    @Override
    public int getType() {
        // A missing type counts as 0; a non-numeric type makes Integer.parseInt throw.
        return StringUtil.isEmpty(mAlbumType) ? 0 : Integer.parseInt(mAlbumType);
    }

    @Override
    public boolean checkEquals(VoiceAlbumInfo bean) {
        return bean != null && bean.mVoiceAlbumId == mVoiceAlbumId;
    }

    @Override
    public boolean checkEquals(String bookId, int chapterId) {
        // The chapter id is ignored, so any chapter id matches once the book id equals the album
        // id.
        return !StringUtil.isEmpty(bookId) && bookId.equals(String.valueOf(mVoiceAlbumId));
    }
}
