/*
 * Keeps per-user, per-day task state in SharedPreferences. Two bounded lists record which articles
 * and videos have already been read. Timestamp keys record whether a daily limit or toast has
 * already happened today. Each public pair is a thin wrapper that passes one fixed key to a shared
 * helper. Every read and write goes through getPref, so every value is scoped to the account that
 * is active at the time of the call.
 */
package com.wellatro.news.ui.lovereward.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.GlobalDataCache;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class TacitTaskCache {

  /**
   * List keys hold ids joined with commas, newest first; the other keys hold epoch-millisecond
   * timestamps.
   */
  private static final String KEY_READ_DOC_LIST = "read_doc_list";
  private static final String KEY_READ_VIDEO_LIST = "read_video_list";
  private static final String KEY_DOC_REACH_LIMIT_TIME = "docReachLimitTime";
  private static final String KEY_VIDEO_REACH_LIMIT_TIME = "videoReachLimitTime";
  private static final String KEY_SHARE_REACH_LIMIT_TIME = "shareReachLimitTime";
  private static final String KEY_COMMENT_REACH_LIMIT_TIME = "commentReachLimitTime";
  private static final String KEY_DOC_TOAST = "docToast";
  private static final String KEY_VIDEO_TOAST = "videoToast";

  public static boolean isDocRead(String aDocId) {
    return isHistoryRead(KEY_READ_DOC_LIST, aDocId);
  }

  public static void setDocRead(String aDocId) {
    setHistoryRead(KEY_READ_DOC_LIST, aDocId);
  }

  public static boolean isVideoRead(String aDocId) {
    return isHistoryRead(KEY_READ_VIDEO_LIST, aDocId);
  }

  public static void setVideoRead(String aDocId) {
    setHistoryRead(KEY_READ_VIDEO_LIST, aDocId);
  }

  /**
   * A linear search over at most MAX_HISTORY_COUNT stored ids.
   */
  private static boolean isHistoryRead(String key, String aDocId) {
    List<String> docIds = getStringList(key);
    return docIds.contains(aDocId);
  }

  /**
   * Inserts at the head and then trims from the tail, so the oldest ids are dropped first. The
   * same id written twice is stored twice, and each copy takes a slot.
   */
  private static void setHistoryRead(String key, String aDocId) {
    List<String> docIds = getStringList(key);
    docIds.add(0, aDocId);
    while (docIds.size() > MAX_HISTORY_COUNT) {
      docIds.remove(docIds.size() - 1);
    }
    putStringList(key, docIds);
  }

  public static boolean isDocReachLimitToday() {
    return isSPValueToday(KEY_DOC_REACH_LIMIT_TIME);
  }

  public static void setDocReachLimitToday() {
    setSPValueToday(KEY_DOC_REACH_LIMIT_TIME);
  }

  public static boolean isVideoReachLimitToday() {
    return  isSPValueToday(KEY_VIDEO_REACH_LIMIT_TIME);
  }

  public static void setVideoReachLimitToday() {
    setSPValueToday(KEY_VIDEO_REACH_LIMIT_TIME);
  }

  public static boolean isShareReachLimitToday() {
    return isSPValueToday(KEY_SHARE_REACH_LIMIT_TIME);
  }

  public static void setShareReachLimitToday() {
    setSPValueToday(KEY_SHARE_REACH_LIMIT_TIME);
  }

  public static boolean isCommentReachLimitToday() {
    return isSPValueToday(KEY_COMMENT_REACH_LIMIT_TIME);
  }

  public static void setCommentReachLimitToday() {
    setSPValueToday(KEY_COMMENT_REACH_LIMIT_TIME);
  }

  public static boolean isDocToastToday() {
    return isSPValueToday(KEY_DOC_TOAST);
  }

  public static void setDocToastToday() {
    setSPValueToday(KEY_DOC_TOAST);
  }

  public static boolean isVideoToastToday() {
    return isSPValueToday(KEY_VIDEO_TOAST);
  }

  public static void setVideoToastToday() {
    setSPValueToday(KEY_VIDEO_TOAST);
  }

  /**
   * A stored 0, or no value at all, means never set. A timestamp from an earlier day is deleted
   * here, so the next check for that key finds nothing.
   */
  private static boolean isSPValueToday(String key) {
    SharedPreferences sp = getPref();
    long reachLimitTime = sp.getLong(key, 0);
    if (reachLimitTime == 0) {
      return false;
    }
    boolean result = isToday(reachLimitTime);
    if (!result) {
      // 时间不是今天，则清空。
      sp.edit().remove(key).apply();
    }
    return result;
  }

  /**
   * Stores the current moment; isToday later compares only its calendar day, so the time of day
   * doesn't matter.
   */
  private static void setSPValueToday(String key) {
    getEditor().putLong(key, System.currentTimeMillis()).apply();
  }

  /**
   * Compares year and day-of-year in the default time zone. For example, 23:59 and 00:01 of the
   * next day differ by one day-of-year and so count as not today. The year check stops the same
   * day number in another year from matching.
   */
  private static boolean isToday(long time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);
    int lastYear = calendar.get(Calendar.YEAR);
    int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
    calendar.setTimeInMillis(System.currentTimeMillis());
    int thisYear = calendar.get(Calendar.YEAR);
    int today = calendar.get(Calendar.DAY_OF_YEAR);
    return lastYear == thisYear && lastDay == today;
  }

  /**
   * Always returns a new, mutable LinkedList, so callers can add and remove items without touching
   * the stored string; a missing or empty value gives an empty list.
   */
  @NonNull
  private static List<String> getStringList(String key) {
    List<String> result = new LinkedList<>();
    String value = getPref().getString(key, null);
    if (!TextUtils.isEmpty(value)) {
      String[] arr = value.split(",");
      result.addAll(Arrays.asList(arr));
    }
    return result;
  }

  /**
   * Every item is prefixed with a comma and the first comma is then removed, so ["b","a"] becomes
   * ",b,a" and then "b,a". An empty or null list removes the key instead.
   */
  private static void putStringList(String key, List<String> list) {
    SharedPreferences.Editor editor = getEditor();
    if (list == null || list.isEmpty()) {
      editor.remove(key);
    } else {
      StringBuilder sb = new StringBuilder();
      for (String s : list) {
        sb.append(',').append(s);
      }
      sb.deleteCharAt(0);
      editor.putString(key, sb.toString());
    }
    editor.apply();
  }

  /**
   * The file name includes the active user id, so each account gets its own history and flags. The
   * call needs getActiveAccount() to return an account.
   */
  private static SharedPreferences getPref() {
    String userId = String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid);
    return CommonBusinessModule.getInstance().getApplication()
            .getSharedPreferences("tacit_task_sp_" + userId, Context.MODE_PRIVATE);
  }

  private static SharedPreferences.Editor getEditor() {
    return getPref().edit();
  }

  /**
   * Upper bound on each read-history list, enforced in setHistoryRead.
   */
  private static final int MAX_HISTORY_COUNT = 100;
}
