/*
 * Holds an audiobook's detail reply as mapped by fastjson. It checks the book against the shared
 * VoicePlayerManager: whether it is the book now playing, whether saved progress exists, and
 * whether the screen should start playback.
 */
package audiobook;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.VoicePlayerManager;

public class RelateBook {

    /** 书名 */
    @JSONField(name = "bookName")
    public String bookName;

    /** 书籍ID */
    @JSONField(name = "bookId")
    public String bookId;

    /** 封面地址 */
    @JSONField(name = "picUrl")
    public String picUrl;

    @JSONField(name = "pv")
    public String pv;

    /** 1 表示打开界面就播放 */
    @JSONField(name = "autoPlay")
    public int autoPlay;

    @JSONField(name = "audioType")
    public int audioType;

    @JSONField(name = "player")
    public String player;


    /**
     * The play state must equal 3 and an engine and a current chapter must exist; the chapter's
     * mBookId is then turned into text and matched against bookId.
     */
    public boolean isPlayingBook() {
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }

        VoicePlayerManager manager = VoicePlayerManager.getInstance();

        return manager.getPlayState() == 3 &&
                manager.engine != null &&
                manager.currentChapter != null &&
                String.valueOf(manager.currentChapter.mBookId).equals(bookId);
    }

    public boolean hasPlayProgress() {
        // bookId must be a decimal integer string; null or other text makes Integer.valueOf throw.
        ChapterBean chapterBean = VoicePlayerManager.getInstance().loadChapter(Integer.valueOf(bookId));
        // Progress means a positive chapter id or position; both zero, or no saved chapter, gives
        // false.
        if (chapterBean != null && (chapterBean.getChapterId() > 0 || chapterBean.mPosition > 0)) {
            return true;
        }
        return false;
    }

    /**
     * 是否打开界面的时候就播放
     */
    public boolean isAutoPlay() {
        return autoPlay == 1;
    }
}
