/*
 * Requests reading information for one chapter of a book and maps the reply to VipInfo. Each
 * loadChapter call builds a fresh HttpRequest, so earlier requests are not cancelled. The attached
 * ChapterHttpListener is given this loader, which gives it access to parseChapter and the
 * callback.
 */
package audiobook;

import android.text.TextUtils;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.ChapterJsonUtil;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpRequest;

/**
 * 获取章节信息，主要是处理vip章节
 */
public class ChapterLoader {
    public static final String readUrl = URL.URL_BASE_PHP + "/zybk/api/book/read";

    ChapterCallback callback;

    public ChapterLoader(ChapterCallback callback){
        this.callback = callback;
    }

    /**
     * 意义：
     *  获取章节信息，主要是处理vip章节
     */
    public void loadChapter(String bookId, String chapterId) {
        HttpRequest task = new HttpRequest();
        // Request Listener
        task.setOnHttpEventListener(new ChapterHttpListener(this));
        String requestUrl = buildReadUrl(bookId, chapterId);
        task.getUrlString(requestUrl, 2, 1);

    }

    /**
     * 构造url
     */
    private String buildReadUrl(String bookId, String chapterId) {
        StringBuilder builder = new StringBuilder(readUrl);
        builder.append("?");

        builder.append("bid=")
                .append(bookId);
        builder.append("&chapterId=");
        // An empty or null chapterId still appends the key with no value. For bookId 12 and
        // chapterId null, the URL is .../read?bid=12&chapterId= before appendURLParam runs.
        if (TextUtils.isEmpty(chapterId)) {
            builder.append("");
        } else {
            builder.append(chapterId);
        }
        String url = builder.toString();
        url = URL.appendURLParam(url);
        return url;
    }


    /**
     * 解析返回结果
     */
    final VipInfo parseChapter(String json) {
        // Every Throwable, errors included, is logged and turned into a null result.
        try {
            return ChapterJsonUtil.parseObject(json, VipInfo.class);
        } catch (Throwable e) {
            LOG.e(e);
            return null;
        }
    }


    /**
     * 回调
     */
    public interface ChapterCallback {
        void onLoaded(VipInfo info);

        void onEmpty();
    }
}
