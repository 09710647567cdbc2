/*
 * Describes one fee request: album, chapters, request type, and a status that picks the action,
 * with a callback for the result. The key combines album, chapters and action, and FeeManager and
 * the listeners identify the task by it. Ordering by status and timestamp decides which task goes
 * first.
 */
package app.fee;

import callback.ResultCallback;

import java.util.ArrayList;

/**
 * 购买任务
 */
public class PurchaseTask implements Comparable {
    public static final int TYPE_BUY = 0;
    public static final int TYPE_PLAY = 1;
    public static final int TYPE_PLAY_PREVIEW = 2;
    public static final int TYPE_OPEN = 3;
    public static final int TYPE_CACHE = 4;
    public static final int TYPE_DOWNLOAD = 5;
    public static final int TYPE_RETRY = 6;
    public static final int TYPE_PLAY_CLUB = 7;
    public static final int TYPE_PLAY_TRIAL = 8;
    public static final int TYPE_PLAY_BATCH = 9;

    public static final int FLAG_ENABLED = 1;
    public static final int FLAG_DISABLED = 0;

    public static final String DOWN_ACTION = "down";
    public static final String EMPTY_ACTION = "";
    public static final String PLAY_ACTION = "play";

    public static final String DETAIL_ACTION = "detail";


    public int reqType;
    public boolean batch;
    public int priority;

    public int albumId;
    public ArrayList<Integer> chapterIds;
    public int status;

    /**
     * Receives the PlaybackParams2 result. FeeQueryTask checks whether it is an ActionHandler2 for
     * club playback.
     */
    public ResultCallback<PlaybackParams2> callback;
    public long timestamp;
    public String key;

    public String fromType;

    //服务端返回 isPreview 为 Y
    public boolean preview;

    //标记任务是否已取消
    public volatile boolean cancelled;

    /**
     * albumId, chapterIds, status and batch are set before buildKey runs. timestamp records the
     * creation time used for ordering.
     */
    public PurchaseTask(int req, boolean batch, int album, ArrayList<Integer> chapters, String type, int payment, ResultCallback<PlaybackParams2> result) {
        this.albumId = album;
        this.chapterIds = chapters;
        this.status = payment;
        this.callback = result;
        this.batch = batch;
        this.key = buildKey();
        this.timestamp = System.currentTimeMillis();
        this.reqType = req;
        this.fromType = type;
    }

    /**
     * Single tasks give album_firstChapter_action: for example, album 7, chapters [3, 4] and
     * TYPE_BUY give "7_3_buy". Batch keys use the chapter list's hashCode and add "_batch_".
     */
    private String buildKey() {
        return batch ? (albumId + "_" + chapterIds.hashCode() + "_" + actionForStatus(status) + "_batch_" + reqType) : (albumId + "_" + getFirstChapterId() + "_" + actionForStatus(status));
    }

    /**
     * All five play statuses share "play". TYPE_RETRY and unknown statuses map to the empty
     * action.
     */
    private String actionForStatus(int status) {
        switch (status) {
            case TYPE_BUY:
                return "buy";
            case TYPE_PLAY:
            case TYPE_PLAY_CLUB:
            case TYPE_PLAY_PREVIEW:
            case TYPE_PLAY_TRIAL:
            case TYPE_PLAY_BATCH:
                return PLAY_ACTION;
            case TYPE_OPEN:
                return "open";
            case TYPE_CACHE:
                return "cache";
            case TYPE_DOWNLOAD:
                return DOWN_ACTION;
            default:
                return EMPTY_ACTION;
        }
    }

    @Override
    public int compareTo(Object obj) {
        return compareOrder((PurchaseTask) obj);
    }

    public int getFirstChapterId() {
        int p = -1;
        if (chapterIds != null && chapterIds.size() > 0) p = chapterIds.get(0);
        return p;
    }

    /**
     * Only plain, trial, preview and club play count as playable; batch play does not.
     */
    public static boolean isPlayable(int status) {
        switch (status) {
            case TYPE_PLAY:
            case TYPE_PLAY_TRIAL:
            case TYPE_PLAY_PREVIEW:
                return true;
            case TYPE_PLAY_CLUB:
                return true;
        }
        return false;
    }

    /**
     * Lower status values come first. Within one status, download and cache tasks come oldest
     * first and all others newest first.
     */
    public int compareOrder(PurchaseTask o) {
        if (status == o.status) {
            return (int) ((status == TYPE_DOWNLOAD || status == TYPE_CACHE) ? timestamp - o.timestamp : o.timestamp - timestamp);
        } else {
            return status - o.status;
        }
    }
}
