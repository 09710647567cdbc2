/*
 * Measures one reading or listening session and reports it when finished. Time accumulates across
 * resume/pause pairs on the uptime clock, while openBeginTime takes a DATE.getFixedTimeStamp value
 * at the first resume after a reset. finish reports sessions of at least 30 seconds through BEvent
 * and to TaskMgr in whole seconds, then resets the instance. A static list holds resumed instances
 * so finishAll can finish them all with the crash flag. The expected order is create, setters,
 * resume, any pause/resume pairs, then finish.
 */
package com.torbedor.iReader.task;

import android.os.SystemClock;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.tools.DATE;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReadDuration implements ReadTimer {
    public static final int MIN_READ_DURATION = 30000;
    public static final String TYPE_READ = "read";
    public static final String TYPE_TTS = "TTS";
    public static final String TYPE_LISTEN = "listen";
    public static final String TYPE_CLUB = "club";
    public static final String TYPE_ONLINE = "online";
    public static final String TYPE_LOCAL = "local";
    /**
     * Instances are added on resume and removed on finish; finishAll works from a copy of this
     * list.
     */
    private static List<ReadDuration> activeDurations = new ArrayList();
    public String bookId;
    public String bookType;
    public String readType;
    public String playType;
    public String programId;
    public Set<String> chapterSet;
    public int source;
    /**
     * Set by the first resume of a session. A value of 0 means the session was never resumed, and
     * finish then reports nothing.
     */
    public long openBeginTime;
    /**
     * Uptime at which the current running span began, or 0 while paused; isRunning tests exactly
     * this.
     */
    public long beginTime;
    /**
     * Sum of the completed running spans, in milliseconds.
     */
    public long savedDuration;
    /**
     * Last total computed by buildEventMap; reset does not clear it.
     */
    public long readDuration;
    /**
     * Uptime of the last pause, which resume uses to detect pauses of more than an hour.
     */
    public long pauseTime;

    public static ReadDuration create() {
        return new ReadDuration();
    }

    private ReadDuration() {
        this.bookId = "0";
        this.chapterSet = new LinkedHashSet();
        this.bookType = "";
        this.readType = "";
        this.playType = "";
        this.programId = "";
        this.source = -1;
        this.openBeginTime = 0L;
        this.beginTime = 0L;
        this.savedDuration = 0L;
        this.readDuration = 0L;
        this.pauseTime = 0L;
        // start only resets the fields; timing begins with the first resume.
        this.start();
    }

    public ReadDuration setReadType(String readType) {
        this.readType = readType;
        return this;
    }

    public ReadDuration setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public ReadDuration setBookType(String bookType) {
        this.bookType = bookType;
        return this;
    }

    public ReadDuration setBook(String bookId, String chapterId) {
        this.setBookId(bookId);
        this.addChapter(chapterId);
        return this;
    }

    public ReadDuration addChapter(String chapterId) {
        if (!TextUtils.isEmpty(chapterId)) {
            this.chapterSet.add(chapterId);
        }

        return this;
    }

    public ReadDuration setPlay(String playType, String programId) {
        this.playType = playType;
        this.programId = programId;
        return this;
    }

    public ReadDuration setSource(int source) {
        this.source = source;
        return this;
    }

    @Override
    public void start() {
        this.reset();
    }

    @Override
    public void resume() {
        // resume calls made while already running are ignored, so they cannot restart the current
        // span.
        if (!this.isRunning()) {
            // A pause longer than an hour closes the previous session first
            if (this.isExpired(this.pauseTime)) {
                // finish(false) reports the old session and resets the fields, so book id, type,
                // source and chapters are copied first and restored for the new session. readType,
                // playType and programId survive because reset leaves them alone.
                String keptBookId = this.bookId;
                String keptBookType = this.bookType;
                int keptSource = this.source;
                Set<String> keptChapters = new LinkedHashSet<String>(this.chapterSet);
                this.finish(false);
                this.bookId = keptBookId;
                this.bookType = keptBookType;
                this.source = keptSource;
                this.chapterSet.addAll(keptChapters);
            }

            if (this.openBeginTime == 0L) {
                this.openBeginTime = DATE.getFixedTimeStamp();
            }

            this.beginTime = this.now();
            if (TextUtils.isEmpty(this.bookId)) {
                this.bookId = "0";
            }

            // The contains check keeps a single list entry per instance across repeated
            // pause/resume cycles.
            if (!activeDurations.contains(this)) {
                activeDurations.add(this);
            }

            this.sendEvent("start", (Map) null);
        }
    }

    @Override
    public void pause() {
        // pauseTime is updated even when already paused, but time is only added while running, so
        // a second pause adds nothing. For example, a resume at uptime 10,000 and a pause at
        // 40,000 give savedDuration 30,000.
        this.pauseTime = this.now();
        if (this.beginTime != 0L) {
            this.savedDuration += this.pauseTime - this.beginTime;
            this.beginTime = 0L;
            this.sendEvent("pause", (Map) null);
        }
    }

    @Override
    public void finish(boolean crashHappen) {
        // buildEventMap returns null for sessions that were never resumed or lasted under 30 s.
        // Nothing is then reported, but the instance is still removed and reset.
        ArrayMap<String, String> info = this.buildEventMap(crashHappen);
        if (info != null) {
            BEvent.event("reading_time", info, false);
            // Milliseconds are truncated to whole seconds, so 45,900 ms is reported as 45.
            TaskMgr.getInstance().addReadTask(this.bookId, this.bookType, (int) (this.readDuration / 1000L), this.readType);
            this.sendEvent("event", info);
        }

        activeDurations.remove(this);
        this.reset();
    }

    public synchronized void reset() {
        this.sendEvent("clear", (Map) null);
        this.openBeginTime = 0L;
        this.beginTime = 0L;
        this.savedDuration = 0L;
        this.pauseTime = 0L;
        this.bookId = "0";
        this.bookType = "";
        this.source = -1;
        this.chapterSet.clear();
    }

    /**
     * Sets readDuration as a side effect even when it returns null. For example, a saved 30,000 ms
     * plus a span begun at uptime 50,000 and finished at 65,000 gives 45,000, which passes the
     * 30,000 threshold.
     */
    private ArrayMap<String, String> buildEventMap(boolean crashHappen) {
        if (this.openBeginTime == 0L) {
            return null;
        } else {
            this.readDuration = this.currentReadTime();
            if (!this.isLongEnough(this.readDuration)) {
                return null;
            } else {
                ArrayMap<String, String> map = new ArrayMap();
                map.put("begintime", String.valueOf(this.openBeginTime));
                map.put("readtime", String.valueOf(this.readDuration));
                map.put("bookid", this.bookId);
                map.put("tg", this.bookType);
                map.put("type", this.readType);
                map.put("cid", this.getChapterIds());
                // A source of -1 means none was set, so "src" is left out.
                if (this.source != -1) {
                    map.put("src", String.valueOf(this.source));
                }

                if (crashHappen) {
                    map.put("crash_mark", "true");
                }

                // A non-empty play type also fires a separate click event. biz_type is added only
                // for the club and listen read types.
                if (!TextUtils.isEmpty(this.playType)) {
                    map.put("play_type", this.playType);
                    ArrayMap<String, String> map1 = new ArrayMap();
                    if ("club".equals(this.readType)) {
                        map1.put("biz_type", "knowledge_pay");
                    } else if ("listen".equals(this.readType)) {
                        map1.put("biz_type", "treader");
                    }

                    map1.put("page_type", "detail");
                    map1.put("page_key", this.bookId);
                    map1.put("cli_res_type", "eff_play");
                    map1.put("play_mode", this.playType);
                    map1.put("cli_res_id", this.programId);
                    BEvent.clickEvent(map1, true, null);
                }

                return map;
            }
        }
    }

    private String getChapterIds() {
        if (this.chapterSet.size() == 0) {
            return "";
        } else {
            // Ids are joined with commas in insertion order, so chapters added as "12" then "15"
            // give "12,15".
            StringBuilder sb = new StringBuilder();
            int len = this.chapterSet.size();
            String[] ids = this.chapterSet.toArray(new String[len]);

            for (int i = 0; i < len; ++i) {
                String id = ids[i];
                if (i != 0) {
                    sb.append(",");
                }

                sb.append(id);
            }

            return sb.toString();
        }
    }

    private long now() {
        // Uptime does not advance in deep sleep and is unaffected by wall-clock changes.
        return SystemClock.uptimeMillis();
    }

    private long currentReadTime() {
        // While paused, only the saved total is returned; while running, the live span is added to
        // it.
        return this.beginTime == 0L ? this.savedDuration : this.now() - this.beginTime + this.savedDuration;
    }

    private boolean isLongEnough(long duration) {
        return duration >= 30000L;
    }

    private boolean isRunning() {
        return this.beginTime != 0L;
    }

    private boolean isExpired(long pauseTimer) {
        // A pause time of 0 means the timer was never paused, so it never expires. Otherwise the
        // limit is 3,600,000 ms.
        if (pauseTimer == 0L) {
            return false;
        } else {
            long duration = this.now() - pauseTimer;
            return duration > 3600000L;
        }
    }

    @Override
    public String toString() {
        return "ReadDuration{mOpenBookBeginTime=" + this.openBeginTime + ", mBookId='" + this.bookId + '\'' + ", mProgramId='" + this.programId + '\'' + ", mBookType='" + this.bookType + '\'' + ", mReadType='" + this.readType + '\'' + ", mPlayType='" + this.playType + '\'' + ", mBeginTime=" + this.beginTime + ", mSavedDuration=" + this.savedDuration + ", mReadDuration=" + this.readDuration + ", mPauseTime=" + this.pauseTime + ", mChapterSet=" + this.chapterSet + '}';
    }

    private void sendEvent(String action, Map<String, String> map) {
    }

    public static void finishAll() {
        // finish() removes the entry from activeDurations, so iterate over a copy
        Iterator<ReadDuration> iterator = new ArrayList<ReadDuration>(activeDurations).iterator();

        while (iterator.hasNext()) {
            ReadDuration timer = iterator.next();
            if (timer != null) {
                // Each timer is finished with crashHappen true, so any event it reports carries
                // crash_mark.
                timer.finish(true);
            }
        }

    }
}
