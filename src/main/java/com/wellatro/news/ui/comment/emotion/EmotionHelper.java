package com.wellatro.news.ui.comment.emotion;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.wellatro.news.HipuApplication;
import com.wellatro.news.R;
import com.wellatro.news.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emotions of assets/emotions: each group lies in emotions/<typeName>/ with its
 * emotionGroup.json (written by EmotionJsonGenerator), its thumbnail and its pictures. In a text an
 * emotion stands as its desc, e.g. "[可爱]", and is shown as its picture.
 */
public class EmotionHelper {
    private static final String EMOTIONS_DIR = "emotions";
    private static final String GROUP_FILE = "emotionGroup.json";
    private static final Pattern EMOTION_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    private static final List<EmotionGroup> emotionGroups = new ArrayList<>();
    private static final Map<String, Emotion> emotionMap = new HashMap<>();
    private static final Map<String, Bitmap> bitmapCache = new HashMap<>();
    private static boolean initialized;

    private EmotionHelper() {
    }

    private static Context getContext() {
        return HipuApplication.getInstance().getApplication();
    }

    /** Reads the groups once; later calls do nothing. */
    public static synchronized void initEmotions() {
        if (initialized) {
            return;
        }
        initialized = true;
        AssetManager assets = getContext().getAssets();
        String[] dirs;
        try {
            dirs = assets.list(EMOTIONS_DIR);
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
            return;
        }
        if (dirs == null) {
            return;
        }
        // Each group is a folder; only an entry's first path segment names it.
        Set<String> groupDirs = new LinkedHashSet<>();
        for (String entry : dirs) {
            int slash = entry.indexOf('/');
            groupDirs.add(slash < 0 ? entry : entry.substring(0, slash));
        }
        Gson gson = new Gson();
        for (String dir : groupDirs) {
            String groupDir = EMOTIONS_DIR + "/" + dir + "/";
            InputStream in = null;
            try {
                in = assets.open(groupDir + GROUP_FILE);
                EmotionGroup group = gson.fromJson(new InputStreamReader(in, "UTF-8"), EmotionGroup.class);
                if (group == null || group.getRawEmotions() == null) {
                    continue;
                }
                // Paths in the json are relative to the group's own folder.
                for (Emotion emotion : group.getRawEmotions()) {
                    emotion.setRes(groupDir + emotion.getRes());
                    emotionMap.put(emotion.getDesc(), emotion);
                }
                group.setEmotions(group.getRawEmotions());
                if (!TextUtils.isEmpty(group.getTypeThumbnail())) {
                    group.setTypeThumbnail(groupDir + group.getTypeThumbnail());
                }
                emotionGroups.add(group);
            } catch (IOException e) {
                // a file of emotions/ that is no group
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        Collections.sort(emotionGroups, new Comparator<EmotionGroup>() {
            @Override
            public int compare(EmotionGroup o1, EmotionGroup o2) {
                return o1.getPriority() - o2.getPriority();
            }
        });
    }

    public static List<EmotionGroup> getEmotionGroups() {
        initEmotions();
        return emotionGroups;
    }

    /** The emotion whose desc is the given text, or null. */
    public static Emotion getEmotion(String desc) {
        initEmotions();
        return desc == null ? null : emotionMap.get(desc);
    }

    /**
     * The text with each known emotion desc shown as its picture, textSize high. Text without any
     * comes back as it was given.
     */
    public static CharSequence getEmotionText(CharSequence text, float textSize) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        initEmotions();
        SpannableString result = null;
        Matcher matcher = EMOTION_PATTERN.matcher(text);
        while (matcher.find()) {
            Emotion emotion = emotionMap.get(matcher.group());
            if (emotion == null) {
                continue;
            }
            Drawable drawable = getDrawable(EmotionGroup.RES_TYPE_ASSET, emotion, true);
            if (drawable == null) {
                continue;
            }
            if (result == null) {
                result = new SpannableString(text);
            }
            drawable.setBounds(0, 0, (int) textSize, (int) textSize);
            result.setSpan(new CenterAlignImageSpan(drawable), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result == null ? text : result;
    }

    /** The emotion's desc shown as its picture, size pixels high. */
    public static CharSequence getEmotionSpan(Emotion emotion, int size) {
        SpannableString span = new SpannableString(emotion.getDesc());
        Drawable drawable = getDrawable(EmotionGroup.RES_TYPE_ASSET, emotion, true);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
            span.setSpan(new CenterAlignImageSpan(drawable), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Puts the emotion in place of the selection (or at the cursor) of the edit text. */
    public static void appendEmotion(EditText editText, Emotion emotion) {
        if (editText == null || emotion == null || TextUtils.isEmpty(emotion.getDesc())) {
            return;
        }
        Editable editable = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end),
                getEmotionSpan(emotion, (int) editText.getTextSize()));
    }

    /**
     * Deletes what lies before the cursor: a whole emotion when its picture ends there, else one
     * character; a selection is deleted as a whole.
     */
    public static void deleteEmotion(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0 || end < 0) {
            return;
        }
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (end == 0) {
            return;
        }
        CenterAlignImageSpan[] spans = editable.getSpans(end - 1, end, CenterAlignImageSpan.class);
        for (CenterAlignImageSpan span : spans) {
            if (editable.getSpanEnd(span) == end) {
                int spanStart = editable.getSpanStart(span);
                editable.removeSpan(span);
                editable.delete(spanStart, end);
                return;
            }
        }
        editable.delete(end - 1, end);
    }

    /**
     * The picture of an emotion of a panel: DEL shows the delete key, NULL cells have none. With
     * cache the decoded picture is kept for the next call.
     */
    public static Drawable getDrawable(int resType, Emotion emotion, boolean cache) {
        if (emotion == Emotion.DEL) {
            return getContext().getResources().getDrawable(R.drawable.emotion_delete);
        }
        if (emotion == null || emotion == Emotion.NULL) {
            return null;
        }
        return getDrawable(resType, emotion.getRes(), cache);
    }

    public static Drawable getDrawable(int resType, String res) {
        return getDrawable(resType, res, false);
    }

    private static Drawable getDrawable(int resType, String res, boolean cache) {
        if (resType != EmotionGroup.RES_TYPE_ASSET || TextUtils.isEmpty(res)) {
            return null;
        }
        Context context = getContext();
        Bitmap bitmap;
        synchronized (bitmapCache) {
            bitmap = bitmapCache.get(res);
        }
        if (bitmap == null) {
            InputStream in = null;
            try {
                in = context.getAssets().open(res);
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            if (bitmap == null) {
                return null;
            }
            if (cache) {
                synchronized (bitmapCache) {
                    bitmapCache.put(res, bitmap);
                }
            }
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
