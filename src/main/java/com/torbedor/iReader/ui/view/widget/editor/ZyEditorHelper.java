package com.torbedor.iReader.ui.view.widget.editor;

import android.content.res.Configuration;
import android.text.Spanned;
import android.widget.ImageView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;

import java.util.ArrayList;
import java.util.List;

import editor.html.HtmlSpanCodec;

/**
 * What the idea editor shares: the emoticon packs, their pictures, and the reading of stored idea
 * content (an HTML-like text with &lt;zyemot&gt; emoticons) into styled text.
 */
public final class ZyEditorHelper {

    /** Parse modes of HtmlSpanCodec: 1 emoticons as pictures, 3 as plain text. */
    static final int MODE_IMAGE = 1;
    static final int MODE_SIMPLE = 3;

    /** What a screen using the editor does with its buttons. */
    public interface IInteractListener {
        void insertImg(ZyEditorView view);

        void submit(ZyEditorView view, String content);

        void insertBook(ZyEditorView view, String bookName);
    }

    private ZyEditorHelper() {
    }

    public static boolean isLandscape() {
        return APP.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The packs for a scene, as a list the caller may change; asks for them when none are known. */
    public static List<EmotPackInfo> getLstEmot(int sceneType) {
        List<EmotPackInfo> packs = new ArrayList<>(EmotDataManager.getPacks());
        if (packs.isEmpty() && !EmotDataManager.loading) {
            EmotDataManager.requestPacks();
        }
        return packs;
    }

    /** A pack the user does not own and that is not free must be bought first. */
    public static boolean isNeedBuy(EmotPackInfo pack) {
        return pack != null && pack.own == 0 && pack.is_free == 0;
    }

    /** Shows an emoticon's (isEmot) or a pack icon's picture, kept in the cache by id. */
    public static void setBitmap(final ImageView view, boolean isEmot, int id, final String url) {
        if (view == null || url == null || url.length() == 0) {
            return;
        }
        String cachePath = PATH.getCacheDir() + (isEmot ? "emot_" : "emotpack_") + id;
        view.setTag(url);
        VolleyLoader.getInstance().get(url, cachePath, new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                // A view reused for another picture meanwhile keeps the newer one.
                if (response != null && response.mBitmap != null && url.equals(view.getTag())) {
                    view.setImageBitmap(response.mBitmap);
                }
            }

            @Override
            public void onErrorResponse(ErrorVolley error) {
            }
        });
    }

    /** Stored content as styled text, emoticons as pictures. */
    public static Spanned fromHtml(String content) {
        return HtmlSpanCodec.parseHtml(content, MODE_IMAGE, -1);
    }

    /** Stored content as plain text: only the emoticons are read, into their text form. */
    public static String fromHtmlOnlyHandleEmot(String content) {
        return HtmlSpanCodec.parseHtml(content, MODE_SIMPLE, -1).toString();
    }

    /** The text form of an emoticon source: its name in brackets. */
    public static String getEmotSimpleFormat(String src) {
        if (src == null) {
            return "";
        }
        if (src.startsWith("[") && src.endsWith("]")) {
            return src;
        }
        return "[" + src + "]";
    }
}
