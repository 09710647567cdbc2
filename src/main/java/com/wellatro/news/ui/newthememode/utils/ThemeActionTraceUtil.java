/*
 * Keeps one app-wide stack of source records so a page can tell where the user's current
 * navigation came from. addEventId pushes a record whose key is the context's hashCode string, or
 * the given key when the context is null, and whose value is a source label chosen by
 * generateEventId. removeEventId pops the top record when its key matches, then also pops a push
 * or search record left directly beneath it. getLastValue and getSecondLastValue read the labels
 * at the top and one below. Each add needs a matching remove with the same context or key, or the
 * stack stops unwinding in step with the pages.
 */
package com.wellatro.news.ui.newthememode.utils;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newthememode.ui.ThemeCenterActivity;
import com.wellatro.news.util.LogUtils;

import java.util.Stack;

/**
 * 管理专题、推送、搜索等事件的追踪源头
 */
public class ThemeActionTraceUtil {

    private static final String LOG_TAG = "ThemeActionTraceUtil";

    /**
     * Ordered bottom to top by arrival, so the top is the most recent source; every access in this
     * class goes through the single instance.
     */
    private final Stack<SrcItem> mSrcStack;

    /**
     * Source labels serve both as record values and as record keys that removeEventId matches
     * without regard to case.
     */
    public static String SRC_PUSH = "push";
    public static String SRC_THEME = "theme_aggregate";
    public static String SRC_NEWS="relativenews";
    public static String SRC_HOMEPAGE="homepage";
    public static String SRC_OTHER = "other";
    public static String SRC_SUG="search_sug_channel";


    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily and only once.
     */
    private static class InstanceHolder {
        static ThemeActionTraceUtil instance = new ThemeActionTraceUtil();
    }

    public static ThemeActionTraceUtil getInstance(){
        return ThemeActionTraceUtil.InstanceHolder.instance;
    }

    private ThemeActionTraceUtil() {
        mSrcStack = new Stack<>();
    }

    /**
     * 生成key
     *
     * @param context
     * @param keyObject 对象key
     * @return
     */
    public String generateContexKey(Context context, String keyObject) {
        // A non-null context always wins over keyObject, so the same activity instance yields the
        // same key on add and remove.
        if (context != null) {
            int key = context.hashCode();
            return String.valueOf(key);
        }
        return keyObject;
    }

    /**
     * 添加点击的事件 。将key标记 然后下次进入该页面只要没有回退都能知道当前源自于哪里
     *
     * @param contex
     * @param key
     */
    public void addEventId(Context contex,String key) {
        // Returns only when both inputs are missing; a null context with a key, or a context
        // alone, still records.
        if ((contex == null)&&TextUtils.isEmpty(key)) {
            return;
        }
        key = generateContexKey(contex,key);
        // The key passed on is the generated one, so with a non-null context the push/theme/search
        // checks see a hashCode string and the label comes from the context type; addEventId(null,
        // "push") stores key "push" with value "push".
        String value = generateEventId(contex, key);                         // 这里的key或者是context.hashCode 或者是 clickid
        SrcItem item = new SrcItem(key, value);
        LogUtils.i(LOG_TAG, "addEventId=" + item);
        mSrcStack.add(item);
        printStack("addEventId");
    }

    /**
     * 移除事件     事件和调用add 一定要成对
     *
     * @param contex
     * @param key
     */
    public void removeEventId(Context contex, String key) {
        // Requires the same context or key that was given to addEventId, since matching is by the
        // generated key.
        if (contex == null && TextUtils.isEmpty(key)) {
            return;
        }
        if (mSrcStack == null || mSrcStack.isEmpty()) {
            return;
        }
        key = contex != null ? generateContexKey(contex,key):key;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        LogUtils.i(LOG_TAG, "removeEventId" + key);
        SrcItem item = mSrcStack.peek();
        // Pops only when the top matches; a non-matching call leaves that top record in place,
        // though the step below can still drop a push or search record.
        if (key.equalsIgnoreCase(item.key)) {    // 如果是当前的  直接移除
            mSrcStack.pop();
            LogUtils.i(LOG_TAG, "remove" + item);
        }
        // Example: bottom-to-top [push, hash1]; removing with the context whose hashCode is hash1
        // pops hash1, then finds key "push" on top and pops it too, leaving the stack empty.
        if (!mSrcStack.isEmpty()) {   // 下一个 有可能是 推送或者搜索
            item = mSrcStack.peek();
            if ((item != null) && ((SRC_PUSH.equalsIgnoreCase(item.key))
            ||(SRC_SUG.equalsIgnoreCase(item.key)))) {  // 推送或搜索的一并移除
                mSrcStack.pop();
                LogUtils.i(LOG_TAG, "remove_next" + item);
            }
        }
        printStack("removeEventId");

    }

    /**
     * 上二个点击的事件append
     *
     * @return
     */
    public String getSecondLastValue() {
        // Returns "" unless at least two records exist.
        String result = "";
        if (mSrcStack == null) {
            return result;
        }
        printStack("getSecondLastValue");
        int size = mSrcStack.size();
        if (size > 1) {
            // With size 3, index 1 is the record just under the top.
            result = mSrcStack.get(size - 2).value;
            LogUtils.d(LOG_TAG, "getSecondLastValue=" + result + "\nkey=" + mSrcStack.get(size - 2).key);
        }
        return result;
    }

    /**
     * 最近一个点击的事件append
     *
     * @return
     */
    public String getLastValue() {
        String result = "";
        if (mSrcStack == null) {
            return result;
        }
        int size = mSrcStack.size();
        // Returns "" when the stack is empty.
        if (size > 0) {
            result = mSrcStack.get(size - 1).value;
        }
        return result;
    }

    /**
     * 将事件对应到上报的来源
     *      优先级
     *      push / theme_aggregate / sug
     *          > relativenews > homepage > theme_aggregate
     *          > other
     * @param context   上报数据者类型对应
     * @param keyObject
     * @return
     */
    private String generateEventId(Context context, String keyObject) {
        // Key checks run before the context checks, so push, theme and search keys keep their own
        // label whatever the context is.
        if (SRC_PUSH.equalsIgnoreCase(keyObject)) {
            return keyObject;
        }
        if (SRC_THEME.equalsIgnoreCase(keyObject)) {
            return keyObject;
        }
        if (SRC_SUG.equalsIgnoreCase(keyObject)){
            return keyObject;
        }
        // A null context fails every instanceof test and falls through to SRC_OTHER.
        if (context instanceof NewsActivity) {
            return SRC_NEWS;
        }
        if (context instanceof NavibarHomeActivity) {
            return SRC_HOMEPAGE;
        }
        else if(context instanceof ThemeCenterActivity) {
            return SRC_THEME;
        }
        return SRC_OTHER;
    }

    /**
     * Non-static inner class; key identifies the pushing page or event, value is the source label
     * read back by the getters.
     */
    class SrcItem{
        String key ="";
        String value="";

        SrcItem(String key,String value){
            this.key = key;
            this.value = value;
        }


        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("\n key=");
            builder.append(key);
            builder.append("\n value");
            builder.append(value);
            return builder.toString();
        }
    }

    /**
     * Logs every record from bottom to top between start and end markers tagged with the caller's
     * name.
     */
    private void printStack(String src){
        LogUtils.d(LOG_TAG,"start----"+src);
        if (mSrcStack != null){
            for (int i =0;i < mSrcStack.size();i++){
                LogUtils.d(LOG_TAG,mSrcStack.get(i).toString());
            }
        }
        LogUtils.d(LOG_TAG,"end----"+src);
    }

}
